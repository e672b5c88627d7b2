/*
 * A Builder gathers the address, headers and body, build() turns them into one okhttp3 POST, and
 * RequestCall.execute sends it and posts the answer to the main looper for the StringCallback.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Replacement for the okhttputils library (com.zhy.http.okhttp, not served), with only what
 * util/okUtil/MyOkhttp calls: postString() posts a text body, post() a multipart form with files.
 * The request goes through okhttp3; the callback runs on the main thread, onError on a transport
 * failure or a status other than 2xx. Its client carries the app's setting that points the
 * addresses at the stand-in backend (MyOkhttpGet.BACKEND).
 */
public class OkHttpUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(MyOkhttpGet.BACKEND)
            .build();

    public static Builder postString() {
        return new Builder();
    }

    public static Builder post() {
        return new Builder();
    }

    public static class Builder {
        private final Request.Builder request = new Request.Builder();
        private final Map<String, String> params = new LinkedHashMap<>();
        private final MultipartBody.Builder files = new MultipartBody.Builder().setType(MultipartBody.FORM);
        private String content;
        private MediaType mediaType;

        public Builder url(String url) {
            request.url(url);
            return this;
        }

        public Builder addHeader(String key, String value) {
            request.addHeader(key, value);
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder addFile(String name, String filename, File file) {
            files.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public RequestCall build() {
            if (content != null) {
                // Without a mediaType the text goes out with no Content-Type in this stub, while
                // the library's postString defaults to plain text in UTF-8.
                return new RequestCall(request.post(RequestBody.create(mediaType, content)).build());
            }
            // Params go into a multipart body here even when no file was added, while the library
            // sends them URL-encoded when there are no files.
            for (Map.Entry<String, String> param : params.entrySet()) {
                files.addFormDataPart(param.getKey(), param.getValue());
            }
            return new RequestCall(request.post(files.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("response code " + response.code()));
                        return;
                    }
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, 0);
                        }
                    });
                }
            });
        }
    }
}
