package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the stand-in: the address (original host and path), the token header, the query
 * and multipart fields as params, uploaded files, and the body text (JSON for the app's posts).
 */
public class Request {
    /** Original host and path, e.g. "login.gamerent.example/api/Login/RefreshToken". */
    public final String address;
    /** The original host, e.g. "zuhao.gamerent.example". */
    public final String host;
    /** The "token" header, "" without one. */
    public final String token;
    public final String body;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    Request(HttpExchange exchange) throws IOException {
        address = exchange.getRequestURI().getRawPath().substring(1);
        host = address.split("/")[0];
        String header = exchange.getRequestHeaders().getFirst("token");
        token = header == null ? "" : header;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(decode(keyValue[0]), keyValue.length > 1 ? decode(keyValue[1]) : "");
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            body = "";
            multipart(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        } else {
            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The body parsed as JSON (an object or an array). */
    public JsonElement json() {
        return JsonParser.parseString(body);
    }

    /** A query or form field, "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    private void multipart(String text, String boundary) {
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
    }
}
