package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend servers, which can't be had here: one local HTTP server that
 * answers the addresses of UrlModel from an in-memory store seeded from data.json. The app reaches
 * it through the system property zuhao.backend=http://127.0.0.1:PORT, which makes both HTTP
 * clients send https://HOST/PATH as http://127.0.0.1:PORT/HOST/PATH. Each area's handler class
 * registers its addresses with on(); answers use the envelope that MyOkhttp and MyOkhttpGet unwrap.
 */
public class Backend {

    /** Answers one address: a JSON text (mostly ok() or fail()), byte[] for a file, or a URI to redirect to. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    private static final Gson gson = new Gson();
    public final Store store;
    public final String url;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private final ChatHandler chat;

    private Backend(int port) throws IOException {
        store = new Store(new InputStreamReader(Backend.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8));
        new StartHandler(this);
        new MineHandler(this);
        new LoginHandler(this);
        new DisputesHandler(this);
        chat = new ChatHandler(this);
        new RentHandler(this);
        new HomeHandler(this);
        new ShopHandler(this);
        new HallHandler(this);
        new OrdersHandler(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the stand-in on the port (0: a free one); its address is in url. */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    /** Stops serving, the chat hub too. */
    public void stop() throws InterruptedException {
        server.stop(0);
        chat.stop();
    }

    /** Registers an address as host and path, e.g. "login.gamerent.example/api/Login/RefreshToken". */
    public void on(String address, Route route) {
        routes.put(address.toLowerCase(), route);
    }

    /** The two-level envelope with ResultCode "0". */
    public static String ok(Object data) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultCode", "0");
        result.addProperty("ResultMsg", "成功");
        result.add("ResultData", gson.toJsonTree(data));
        return envelope(result);
    }

    /** The two-level envelope with an error code and message and no data. */
    public static String fail(String code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultCode", code);
        result.addProperty("ResultMsg", msg);
        return envelope(result);
    }

    /** The answer to a token that the store did not issue or that expired. */
    public static String expired() {
        return fail("4001", "登录已失效，请重新登录");
    }

    private static String envelope(JsonObject result) {
        JsonObject status = new JsonObject();
        status.addProperty("StatusCode", 0);
        status.addProperty("StatusMsg", "");
        status.add("StatusData", result);
        return status.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 404;
        byte[] body = new byte[0];
        try {
            Request request = new Request(exchange);
            Route route = routes.get(request.address.toLowerCase());
            if (route != null) {
                Object answer;
                synchronized (store) {
                    answer = route.answer(request);
                }
                status = 200;
                body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
                if (answer instanceof URI) {
                    exchange.getResponseHeaders().set("Location", answer.toString());
                    status = 307;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
        }
        System.out.println("stand-in backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in alone: port as the argument (default a free one). */
    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("zuhao.backend=" + backend.url);
    }
}
