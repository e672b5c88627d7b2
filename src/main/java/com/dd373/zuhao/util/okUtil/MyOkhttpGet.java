/*
 * Sends asynchronous GET requests through one shared OkHttp client and hands the results back on
 * the main thread. The constructor, reached through getInstance, builds the client with 30-second
 * timeouts, the BACKEND interceptor and a per-host cookie jar, and creates the main-looper
 * Handler; the request methods read those static fields, so getInstance has to run first. The
 * request methods either build the URL from a base, a path and the parameters or take it whole,
 * add one of three header sets, and enqueue the call. In the methods that go through
 * successCallBack, a 2xx body has its JSON envelope unwrapped before onReqSuccess is called, while
 * requestGetByAsyn passes the raw body on. Network errors and other status codes go to
 * failedCallBack with a message.
 */
package com.dd373.zuhao.util.okUtil;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dd373.zuhao.DuDuApplication;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.LogUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOkhttpGet {
    /**
     * Shared by every request method and replaced each time the constructor runs; within this
     * class only the constructor assigns it, so a request made before getInstance has no client to
     * call.
     */
    public static OkHttpClient mOkHttpClient;
    private static volatile MyOkhttpGet mInstance;
    /**
     * Bound to the main looper, so every callback this class posts runs on the UI thread; within
     * this class only the constructor sets it.
     */
    private static Handler okHttpHandler;

    /**
     * Sent as the Cookie header by all three header builders; nothing in this class assigns it
     * after its initializer.
     */
    private static String cookie = "";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

    public static Object ReqCallBack;
    private static JSONArray childArray = new JSONArray();
    private static boolean isZuHao;
    private static boolean isNewUser;
    private static boolean isNewPay;

    /**
     * 请求方式：get
     * 参数格式：key=value形式
     */
    public static <T> Call requestGetByAsynWithForm(Context context, final String moudle, final String function, Map<String, String> params, final ReqCallBack<T> callBack) {
        // Returns the enqueued Call, which the caller can cancel, or null when building the
        // request threw; either way the outcome arrives through callBack on the main thread.
        // params must be non-null, because this log line calls toString before the try.
        LogUtil.showLog("===============请求地址=>>>", moudle + function + "\n");
        LogUtil.showLog("===============参数=>>>", params.toString() + "\n");
        try {
            // With params {page=1, name=a b} the loop yields page=1&name=a+b, since URLEncoder
            // turns a space into +; an empty map leaves the query empty, so the URL ends in a bare
            // question mark.
            StringBuilder tempParams = new StringBuilder();
            int pos = 0;
            for (String key : params.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                // Only values are URL-encoded; keys go in as given, in the map's iteration order.
                // A null value makes encode throw, so the method returns null and the failure
                // callback fires.
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                pos++;
            }
            // moudle and function are joined with no separator, so one of them must supply the
            // slash: base B with function /api/list and page=1 gives B/api/list?page=1.
            String url = String.format("%s%s?%s", moudle, function, tempParams.toString());
            // addHeaders() sends no token; the token overloads below add token and Authorization
            // headers.
            final Request request = addHeaders()
                    .url(url)
                    .build();
            //异步请求
            final Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Network errors, timeouts and cancellation land here on an OkHttp thread;
                    // failedCallBack re-posts the message to the UI thread.
                    failedCallBack("访问失败", callBack);
                    LogUtil.showLog("===============访问失败=>>>", e.toString() + "\n");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e("---------------结果>>>", response.headers().toString());
                    // isSuccessful means a status from 200 to 299; any other status, such as 404
                    // or 500, reports the net_lost string instead of the body.
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and closes it, so only the
                        // error branch needs an explicit close.
                        final String string = response.body().string();
                        LogUtil.showLog("===============请求成功=>>>", string + "\n");
                        // Hands the raw body to successCallBack, which parses the envelope on the
                        // main thread.
                        successCallBack(context, 1,"", moudle, function, params, "", string, callBack);
                    } else {
                        failedCallBack(context.getResources().getString(R.string.net_lost), callBack);
                        LogUtil.showLog("===================1>>>>", "服务器错误" + moudle + function + "\n");
                        response.close();
                    }
                }
            });
            return call;
        } catch (Exception e) {
            LogUtil.showLog("===============访问失败=>>>", e.toString() + "\n");
            failedCallBack("访问失败", callBack);
        }
        return null;
    }

    /**
     * 请求方式：get
     * 参数格式：URL具体请求地址
     */
    public static <T> Call requestGetByAsyn(Context context, final String url, final ReqCallBack<T> callBack) {
        // The URL is used exactly as given, with no encoding, under the token-free header set;
        // returns the Call, or null when building failed, as the form variant does.
        try {
            final Request request = addHeaders()
                    .url(url)
                    .build();
            //异步请求
            final Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    failedCallBack("访问失败", callBack);
                    LogUtil.showLog("===============访问失败=>>>", e.toString() + "\n");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e("---------------结果>>>", response.headers().toString());
                    // This overload skips the envelope parsing. Its result code is always "0",
                    // with the Set-Cookie values joined by commas and the raw body. It posts
                    // onReqSuccess to the main thread.
                    List<String> Cookies = response.headers().values("Set-Cookie");
                    if (response.isSuccessful()) {
                        final String string = response.body().string();
                        final String cookieText = listToString(Cookies);
                        okHttpHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onReqSuccess("0", cookieText, string);
                                }
                            }
                        });

                    } else {
                        failedCallBack(context.getResources().getString(R.string.net_lost), callBack);
                        response.close();

                    }
                }
            });
            return call;
        } catch (Exception e) {
            LogUtil.showLog("===============访问失败=>>>", e.toString() + "\n");
            failedCallBack("访问失败", callBack);
        }
        return null;
    }

    /**
     * 请求方式：get
     * 参数格式：key=value形式
     */
    public static <T> Call requestGetByAsynWithForm(Context context, final String token, final String moudle, final String function, Map<String, String> params, final ReqCallBack<T> callBack) {
        // Delegates with consult false, so the request carries the headers of addHeaders(token).
        return requestGetByAsynWithForm(context, false, token, moudle, function, params, callBack);
    }

    /**
     * The same with the customer-service headers of addHeaderOnly (CustomerId, DialogId and
     * CustomerName from UserBean), for the consult calls within a dialog.
     */
    public static <T> Call requestGetByAsynWithFormOnly(Context context, final String token, final String moudle, final String function, Map<String, String> params, final ReqCallBack<T> callBack) {
        return requestGetByAsynWithForm(context, true, token, moudle, function, params, callBack);
    }

    /**
     * Shared body of the two token form methods: consult picks the header set, and the URL and
     * response handling match the token-free form method above. A null token or header value makes
     * addHeader throw inside the try, so the failure callback fires and null is returned.
     */
    private static <T> Call requestGetByAsynWithForm(Context context, boolean consult, final String token, final String moudle, final String function, Map<String, String> params, final ReqCallBack<T> callBack) {
        LogUtil.showLog("===============请求地址=>>>", moudle + function + "\n");
        LogUtil.showLog("===============参数=>>>", params.toString() + "\n");
        try {
            StringBuilder tempParams = new StringBuilder();
            int pos = 0;
            for (String key : params.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                pos++;
            }
            String url = String.format("%s%s?%s", moudle, function, tempParams.toString());
            // The UserBean values are read when the request is built, so a consult request carries
            // whatever UserBean holds at that moment.
            final Request request = (consult ? addHeaderOnly(token) : addHeaders(token))
                    .url(url)
                    .build();
            //异步请求
            final Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    failedCallBack("访问失败", callBack);
                    LogUtil.showLog("===============访问失败=>>>", e.toString() + "\n");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e("---------------结果>>>", response.headers().toString());
                    if (response.isSuccessful()) {
                        final String string = response.body().string();
                        LogUtil.showLog("===============请求成功=>>>", string + "\n");
                        successCallBack(context, 2,token, moudle, function, params, "", string, callBack);
                    } else {
                        failedCallBack(context.getResources().getString(R.string.net_lost), callBack);
                        LogUtil.showLog("===================2>>>>", "服务器错误" + moudle + function + "\n");
                        response.close();
                    }
                }
            });
            return call;
        } catch (Exception e) {
            LogUtil.showLog("===============访问失败=>>>", e.toString() + "\n");
            failedCallBack("访问失败", callBack);
        }
        return null;
    }

    /**
     * 请求方式：get
     * 参数格式：String格式
     */
    public static <T> Call requestGetByAsynWithString(Context context, final String moudle, final String function, String params, final ReqCallBack<T> callBack) {
        LogUtil.showLog("===============请求地址=>>>", moudle + function + "\n");
        LogUtil.showLog("===============参数=>>>", params + "\n");
        try {
            // params is appended raw, with no question mark and no encoding, so the caller writes
            // the query itself, for example B + /api/x + ?id=5; a null params becomes the text
            // null through the string concatenation.
            String url = String.format("%s%s%s", moudle, function, "" + params);
            final Request request = addHeaders()
                    .url(url)
                    .build();
            //异步请求
            final Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    failedCallBack("访问失败", callBack);
                    LogUtil.showLog("===============访问失败=>>>", e.toString() + "\n");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e("---------------结果>>>", response.headers().toString());
                    if (response.isSuccessful()) {
                        final String string = response.body().string();
                        LogUtil.showLog("===============请求成功=>>>", string + "\n");
                        // Passes an empty map together with the raw string, since this path has no
                        // form parameters.
                        successCallBack(context, 3,"", moudle, function, new HashMap<String, String>(), params, string, callBack);
                    } else {
                        failedCallBack(context.getResources().getString(R.string.net_lost), callBack);
                        LogUtil.showLog("===================3>>>>", "服务器错误" + moudle + function + "\n");
                        response.close();
                    }
                }
            });
            return call;
        } catch (Exception e) {
            LogUtil.showLog("===============访问失败=>>>", e.toString() + "\n");
            failedCallBack("访问失败", callBack);
        }
        return null;
    }

    /**
     * 请求方式：get
     * 参数格式：String格式
     */
    public static <T> Call requestGetByAsynWithString(Context context, final String token, final String moudle, final String function, String params, final ReqCallBack<T> callBack) {
        // Same as the previous method but with addHeaders(token); the URL is still built from the
        // raw string.
        LogUtil.showLog("===============请求地址=>>>", moudle + function + "\n");
        LogUtil.showLog("===============参数=>>>", params + "\n");
        try {
            String url = String.format("%s%s%s", moudle, function, "" + params);
            final Request request = addHeaders(token)
                    .url(url)
                    .build();
            //异步请求
            final Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    failedCallBack("访问失败", callBack);
                    LogUtil.showLog("===============访问失败=>>>", e.toString() + "\n");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e("---------------结果>>>", response.headers().toString());
                    if (response.isSuccessful()) {
                        final String string = response.body().string();
                        LogUtil.showLog("===============请求成功=>>>", string + "\n");
                        successCallBack(context, 4,token, moudle, function, new HashMap<String, String>(), params, string, callBack);
                    } else {
                        failedCallBack(context.getResources().getString(R.string.net_lost), callBack);
                        LogUtil.showLog("===================4>>>>", "服务器错误" + moudle + function + "\n");
                        response.close();
                    }
                }
            });
            return call;
        } catch (Exception e) {
            LogUtil.showLog("===============访问失败=>>>", e.toString() + "\n");
            failedCallBack("访问失败", callBack);
        }
        return null;
    }

    /**
     * Header set without credentials: platform is fixed at 2, the device model, OS release and app
     * version are read on each call, and the User-Agent and the static cookie field are added as
     * well.
     */
    private static Request.Builder addHeaders() {

        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("platform", "2")
                .addHeader("phoneModel", android.os.Build.MODEL)
                .addHeader("systemVersion", android.os.Build.VERSION.RELEASE)
                .addHeader("appVersion", AppUtil.getAppVersionName(DuDuApplication.getContext()))
                .addHeader("User-Agent", "com.dd373.zuhao")
                .addHeader("Cookie", cookie);
    }
    /**
     * Used only through requestGetByAsynWithFormOnly; on top of the addHeaders(token) list it adds
     * User-Source and the UserBean values, each of which must be non-null or addHeader throws.
     */
    private static Request.Builder addHeaderOnly(String token) {

        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("token", token)
                .addHeader("platform", "2")
                .addHeader("phoneModel", android.os.Build.MODEL)
                .addHeader("systemVersion", android.os.Build.VERSION.RELEASE)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("appVersion", AppUtil.getAppVersionName(DuDuApplication.getContext()))
                .addHeader("User-Agent", "com.dd373.zuhao")
                .addHeader("Cookie", cookie)
                .addHeader("User-Source", "andrord")
                .addHeader("CustomerId", UserBean.getCustomerId())
                .addHeader("DialogId", UserBean.getDialogId())
                .addHeader("CustomerName", UserBean.getCustomerName())
                ;
    }

    /**
     * The token is sent twice, raw in token and prefixed in Authorization: token abc gives
     * Authorization: Bearer abc.
     */
    private static Request.Builder addHeaders(String token) {

        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("token", token)
                .addHeader("platform", "2")
                .addHeader("phoneModel", android.os.Build.MODEL)
                .addHeader("systemVersion", android.os.Build.VERSION.RELEASE)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("appVersion", AppUtil.getAppVersionName(DuDuApplication.getContext()))
                .addHeader("User-Agent", "com.dd373.zuhao")
                .addHeader("Cookie", cookie);
    }

    /**
     * The system property zuhao.backend (e.g. http://127.0.0.1:8080) sends every address to the
     * stand-in backend there, the host kept as the first path segment; unset, the addresses stay as
     * written. Both HTTP clients carry it.
     */
    public static final Interceptor BACKEND = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read on every request, so setting or clearing the property takes effect on the next
            // call without rebuilding the client.
            String backend = System.getProperty("zuhao.backend");
            if (backend != null) {
                String url = request.url().toString();
                request = request.newBuilder().url(backend + "/" + url.substring(url.indexOf("//") + 2)).build();
            }
            return chain.proceed(request);
        }
    };

    /**
     * Each construction builds a fresh client, cookie store and Handler and overwrites the static
     * fields, discarding earlier cookies; getInstance constructs it only once and passes the
     * application context.
     */
    public MyOkhttpGet(Context context) {
        // Held only in memory by this client's jar, so stored cookies are lost when the process
        // ends or a new instance is built.
        final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
        mOkHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS)//设置写入超时时间
                .addInterceptor(BACKEND)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Cookies are keyed by host only. Each save merges into the host's earlier
                        // list, replacing cookies with the same name, domain and path.
                        List<Cookie> merged = new ArrayList<>();
                        // Example: stored [a=1 path /, b=2 path /] and incoming [a=3 path /] give
                        // [b=2, a=3], with the kept old cookies first and then every new one in
                        // the order received.
                        List<Cookie> old = cookieStore.get(url.host());
                        if (old != null) {
                            for (Cookie c : old) {
                                boolean replaced = false;
                                for (Cookie n : cookies) {
                                    if (n.name().equals(c.name()) && n.domain().equals(c.domain()) && n.path().equals(c.path())) {
                                        replaced = true;
                                        break;
                                    }
                                }
                                if (!replaced) {
                                    merged.add(c);
                                }
                            }
                        }
                        merged.addAll(cookies);
                        // Because the key is the exact host, cookies saved from one subdomain are
                        // not loaded for another.
                        cookieStore.put(url.host(), merged);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        String cookieStr = "";
                        List<Cookie> cookies = cookieStore.get(url.host());
                        if (cookies != null) {
                            if (cookies.size() > 0) {
                                for (int i = 0; i < cookies.size(); i++) {
                                    cookieStr = cookieStr + ";" + cookies.get(i);
                                }
                                cookieStr = cookieStr.substring(1);
                            }

                        }
                        // Returns the host's stored list itself, or an empty list when the host
                        // has none, in which case the jar contributes no cookies to the request.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();
        // getMainLooper on any Context returns the process main looper, so posts run on the UI
        // thread no matter which thread called getInstance.
        okHttpHandler = new Handler(context.getMainLooper());
    }

    /**
     * The three String arguments carry, in order, the code, message and data that successCallBack
     * extracts, or "0", the joined Set-Cookie values and the raw body from requestGetByAsyn.
     */
    public interface ReqCallBack<T> {
        /**
         * 响应成功
         * 实体类数据
         */
        void onReqSuccess(String result, String retryTime, String acceptTime);

        /**
         * 响应失败
         */
        void onReqFailed(String errorMsg);
    }

    /**
     * 统一处理成功信息
     *
     * @param result
     * @param callBack
     * @param <T>
     */
    private static <T> void successCallBack(Context context, int pos, final String token, String moudle, String function, Map<String, String> params, String param,  final Object result, final ReqCallBack<T> callBack) {

        // Parsing happens inside the posted Runnable, so it runs on the main thread; a null
        // callBack skips parsing entirely.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    // Each field stays empty unless present and non-null, so a body that is not
                    // JSON ends in onReqSuccess with three empty strings after the JSONException
                    // is printed.
                    String StatusCode = "", StatusMsg = "", StatusData = "";
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result.toString());
                        if (json.has("StatusCode")&&!json.isNull("StatusCode")) {
                            StatusCode = json.optString("StatusCode");
                        }
                        if (json.has("StatusMsg")&&!json.isNull("StatusMsg")) {
                            StatusMsg = json.getString("StatusMsg");
                        }
                        if (json.has("StatusData")&&!json.isNull("StatusData")) {

                            StatusData = json.getString("StatusData");
                        }
                        // Only a StatusCode of 0 opens the inner layer: {StatusCode:0,
                        // StatusData:{ResultCode:1, ResultMsg:ok, ResultData:[...]}} yields (1,
                        // ok, the ResultData text); any other code passes the outer StatusCode,
                        // StatusMsg and StatusData on unchanged.
                        if (StatusCode.equals("0")) {
                            // getString turns a nested object into its JSON text, so StatusData
                            // may be an object or a string holding JSON; if it parses as neither,
                            // the exception leaves the outer values, with StatusCode still 0.
                            JSONObject resultJson = new JSONObject(StatusData);
                            if (resultJson.has("ResultCode")&&!resultJson.isNull("ResultCode")) {
                                StatusCode = resultJson.getString("ResultCode");
                            }
                            if (resultJson.has("ResultMsg")&&!resultJson.isNull("ResultMsg")) {
                                StatusMsg = resultJson.getString("ResultMsg");
                            }
                            if (resultJson.has("ResultData")&&!resultJson.isNull("ResultData")) {
                                StatusData = resultJson.getString("ResultData");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Called even after a parse failure, so callers judge the outcome by the code
                    // they receive rather than by which callback fired.
                    callBack.onReqSuccess(StatusCode, StatusMsg, StatusData);
                }
            }
        });
    }

    /**
     * 统一处理失败信息
     *
     * @param errorMsg
     * @param callBack
     * @param <T>
     */
    private static <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {

        // Posted like the success path, so onReqFailed also runs on the main thread; a null
        // callBack is ignored.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }

    /**
     * Single-method callback for the instance helpers below; both results and errors reach the
     * caller as onReqSuccess with a string.
     */
    public interface CallBack<T> {


        void onReqSuccess(Context context, String result);
    }

    /**
     * 统一处理成功信息
     *
     * @param result
     * @param callBack
     * @param <T>
     */
    private <T> void successCallBack(final Context context, final T result, final CallBack<T> callBack) {

        // result is cast to String inside the Runnable, so a non-String T throws
        // ClassCastException on the main thread rather than in the caller.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onReqSuccess(context, (String) result);
            }
        });
    }

    /**
     * 统一处理失败信息
     *
     * @param errorMsg
     * @param callBack
     * @param <T>
     */
    private <T> void failedCallBack(final Context context, final String errorMsg, final CallBack<T> callBack) {

        // Delivers errorMsg through onReqSuccess, the only method CallBack declares, so the
        // receiver cannot tell it from a result by the call alone.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqSuccess(context, errorMsg);
                }
            }
        });
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the lock lets only one constructor call succeed when several threads race on
     * first use.
     */
    public static MyOkhttpGet getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MyOkhttpGet.class) {
                if (mInstance == null) {
                    // The application context keeps the static instance from holding on to an
                    // Activity.
                    mInstance = new MyOkhttpGet(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Joins with commas and no spaces: [a=1; Path=/, b=2] gives a=1; Path=/,b=2, an empty list
     * gives the empty string, and null gives null.
     */
    public static String listToString(List<String> list) {
        if (list == null)
            return null;
        StringBuilder result = new StringBuilder();
        boolean first = true;
        //第一个前面不拼接","
        for (String string : list) {
            if (first) {
                first = false;
            } else {
                result.append(",");
            }
            result.append(string);
        }
        return result.toString();
    }

}
