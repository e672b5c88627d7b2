package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Replacement for okhttputils' StringCallback (the library is not served): receives the response
 * body as text, or the failure, on the main thread.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
