/*
 * Sends HTTP POST requests to a URL given by the caller and reports each outcome to a CallBack as
 * three strings: data, code and message. Five static overloads differ only in what they send. Four
 * send a JSON object or array as a UTF-8 JSON string, either with two plain headers or with a
 * token-based set of session and device headers. The fifth sends a multipart upload of one local
 * file plus form fields. Every overload reads the reply the same way: first an outer Status
 * envelope, then, when its code is "0", an inner Result envelope parsed out of the status data.
 */
package com.dd373.zuhao.util.okUtil;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dd373.zuhao.R;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.LogUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so each call builds its own request and callback and
 * calls share nothing.
 */
public class MyOkhttp {
    /**
     * Receives one result per completed request. On a transport failure or an unreadable reply,
     * code is "1" and data is empty; otherwise code carries the server's status or result code as
     * text.
     */
    public interface CallBack {
        void onRequestComplete(String data, String code, String msg);
    }

    /**
     * Posts body as a JSON string with only the appVersion and User-Agent headers and no token.
     * body must be non-null, because it is logged and serialized with toString before the request
     * is built.
     */
    public static void Okhttp(final Context context, String url, JSONObject body, final CallBack callBack) {
        LogUtil.showLog("===============请求地址=>>>", url + "\n");
        LogUtil.showLog("===============参数=>>>", body.toString() + "\n");
        // content receives text produced now, so changes made to body after this call do not
        // change what is sent.
        OkHttpUtils
                .postString()
                .addHeader("appVersion", AppUtil.getAppVersionName(context))
                .addHeader("User-Agent", "com.dd373.zuhao")
                .content(body.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Transport failures are logged and reported with the same defaults as a body
                    // that is not JSON.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "e=" + e.getMessage());
                        callBack.onRequestComplete("", "1", context.getResources().getString(R.string.net_lost));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the whole raw reply before any parsing, which helps when the fields
                        // below come out as defaults.
                        Log.e("TAG", "response=" + response);
                        // Defaults, used when a field is absent, JSON null, or not reached because
                        // parsing failed. Any code other than "0" skips the inner parse.
                        String code = "1";
                        // The default message is read from resources when the reply arrives, so it
                        // follows the device locale at that moment.
                        String msg = context.getResources().getString(R.string.net_lost);
                        String data = "";
                        try {
                            // Throws JSONException when the reply is not a JSON object, such as an
                            // empty string or a plain-text page; the catch then leaves all three
                            // defaults in place.
                            JSONObject jsonObject = new JSONObject(response);
                            // The has and isNull checks stop an explicit JSON null from becoming
                            // the text "null" through optString. optString turns numbers and
                            // nested objects into text, so StatusCode 0 becomes "0" and an object
                            // in StatusData becomes its JSON string.
                            if (jsonObject.has("StatusCode") && !jsonObject.isNull("StatusCode")) {
                                code = jsonObject.optString("StatusCode");
                            }
                            if (jsonObject.has("StatusMsg") && !jsonObject.isNull("StatusMsg")) {
                                msg = jsonObject.optString("StatusMsg");
                            }
                            if (jsonObject.has("StatusData") && !jsonObject.isNull("StatusData")) {
                                data = jsonObject.optString("StatusData");
                            }
                            // Only a success status goes one level deeper. The inner Result fields
                            // replace the outer ones field by field, and a missing inner field
                            // keeps the outer value. Example:
                            // {"StatusCode":0,"StatusMsg":"ok","StatusData":{"ResultCode":"2","ResultData":{"id":5}}}
                            // ends with code "2", msg "ok" and data "{\"id\":5}".
                            if (code.equals("0")) {
                                // When StatusData is absent, empty or not an object, this throws
                                // after code is already "0". The callback then gets "0" together
                                // with the outer message and the raw StatusData text, or "" if
                                // StatusData was absent.
                                JSONObject jsonObject_data = new JSONObject(data);
                                if (jsonObject_data.has("ResultCode") && !jsonObject_data.isNull("ResultCode")) {
                                    code = jsonObject_data.optString("ResultCode");
                                }
                                if (jsonObject_data.has("ResultMsg") && !jsonObject_data.isNull("ResultMsg")) {
                                    msg = jsonObject_data.optString("ResultMsg");
                                }
                                if (jsonObject_data.has("ResultData") && !jsonObject_data.isNull("ResultData")) {
                                    data = jsonObject_data.optString("ResultData");
                                }
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught. Values assigned before the failure are
                            // kept and still delivered below.
                            e.printStackTrace();
                        }
                        LogUtil.showLog("===============请求成功sign=>>>", data + "\n");
                        LogUtil.showLog("===============请求成功code=>>>", code + "\n");
                        LogUtil.showLog("===============请求成功msg=>>>", msg + "\n");
                        // Reached both after a clean parse and after a caught JSON error, so the
                        // caller gets one result either way.
                        callBack.onRequestComplete(data, code, msg);
                    }
                });
    }

    /**
     * Same as the JSONObject overload except that the body is a JSON array; the reply handling
     * below matches it step for step.
     */
    public static void Okhttp(final Context context, String url, JSONArray body, final CallBack callBack) {
        LogUtil.showLog("===============请求地址=>>>", url + "\n");
        LogUtil.showLog("===============参数=>>>", body.toString() + "\n");
        OkHttpUtils
                .postString()
                .addHeader("appVersion", AppUtil.getAppVersionName(context))
                .addHeader("User-Agent", "com.dd373.zuhao")
                .content(body.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Failure handling and reply parsing repeat the JSONObject overload word for
                    // word. A change to this logic has to be made in all five copies.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "e=" + e.getMessage());
                        callBack.onRequestComplete("", "1", context.getResources().getString(R.string.net_lost));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response=" + response);
                        String code = "1";
                        String msg = context.getResources().getString(R.string.net_lost);
                        String data = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("StatusCode") && !jsonObject.isNull("StatusCode")) {
                                code = jsonObject.optString("StatusCode");
                            }
                            if (jsonObject.has("StatusMsg") && !jsonObject.isNull("StatusMsg")) {
                                msg = jsonObject.optString("StatusMsg");
                            }
                            if (jsonObject.has("StatusData") && !jsonObject.isNull("StatusData")) {
                                data = jsonObject.optString("StatusData");
                            }
                            // As in the first overload, a "0" status whose data is not an object
                            // leaves code "0" with the outer message and data.
                            if (code.equals("0")) {
                                JSONObject jsonObject_data = new JSONObject(data);
                                if (jsonObject_data.has("ResultCode") && !jsonObject_data.isNull("ResultCode")) {
                                    code = jsonObject_data.optString("ResultCode");
                                }
                                if (jsonObject_data.has("ResultMsg") && !jsonObject_data.isNull("ResultMsg")) {
                                    msg = jsonObject_data.optString("ResultMsg");
                                }
                                if (jsonObject_data.has("ResultData") && !jsonObject_data.isNull("ResultData")) {
                                    data = jsonObject_data.optString("ResultData");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.showLog("===============请求成功sign=>>>", data + "\n");
                        LogUtil.showLog("===============请求成功code=>>>", code + "\n");
                        LogUtil.showLog("===============请求成功msg=>>>", msg + "\n");
                        callBack.onRequestComplete(data, code, msg);
                    }
                });
    }

    /**
     * Token overload for a JSON object body. The token is sent twice: raw in a token header, and
     * after "Bearer " in Authorization. These go with platform "2", the device model and the OS
     * release string.
     */
    public static void Okhttp(final Context context, String token, String url, JSONObject body, final CallBack callBack) {
        LogUtil.showLog("===============请求地址=>>>", url + "\n");
        LogUtil.showLog("===============参数=>>>", body.toString() + "\n");
        // A fresh map for each call, handed whole to headers(), so no header values carry over
        // between requests.
        Map<String, String> map = new HashMap<>();
        map.put("Connection", "keep-alive");
        map.put("token", token);
        map.put("platform", "2");
        map.put("phoneModel", Build.MODEL);
        map.put("systemVersion", Build.VERSION.RELEASE);
        map.put("Authorization", "Bearer " + token);
        map.put("appVersion", AppUtil.getAppVersionName(context));
        map.put("User-Agent", "com.dd373.zuhao");
        // The headers come from the map rather than from addHeader, so these eight entries make up
        // all of the request's custom headers.
        OkHttpUtils
                .postString()
                .headers(map)
                .content(body.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Same error and reply handling as the first overload, including the
                    // "0"-then-inner-parse rule.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "e=" + e.getMessage());
                        callBack.onRequestComplete("", "1", context.getResources().getString(R.string.net_lost));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response=" + response);
                        String code = "1";
                        String msg = context.getResources().getString(R.string.net_lost);
                        String data = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("StatusCode") && !jsonObject.isNull("StatusCode")) {
                                code = jsonObject.optString("StatusCode");
                            }
                            if (jsonObject.has("StatusMsg") && !jsonObject.isNull("StatusMsg")) {
                                msg = jsonObject.optString("StatusMsg");
                            }
                            if (jsonObject.has("StatusData") && !jsonObject.isNull("StatusData")) {
                                data = jsonObject.optString("StatusData");
                            }
                            if (code.equals("0")) {
                                JSONObject jsonObject_data = new JSONObject(data);
                                if (jsonObject_data.has("ResultCode") && !jsonObject_data.isNull("ResultCode")) {
                                    code = jsonObject_data.optString("ResultCode");
                                }
                                if (jsonObject_data.has("ResultMsg") && !jsonObject_data.isNull("ResultMsg")) {
                                    msg = jsonObject_data.optString("ResultMsg");
                                }
                                if (jsonObject_data.has("ResultData") && !jsonObject_data.isNull("ResultData")) {
                                    data = jsonObject_data.optString("ResultData");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.showLog("===============请求成功sign=>>>", data + "\n");
                        LogUtil.showLog("===============请求成功code=>>>", code + "\n");
                        LogUtil.showLog("===============请求成功msg=>>>", msg + "\n");
                        callBack.onRequestComplete(data, code, msg);
                    }
                });
    }

    /**
     * Multipart upload of the single file at localMedia's path, sent as part "file" with parmMap
     * as form fields. The caller's parmMap is changed: it gains appVersion, User-Agent, chunk,
     * chunks and name. These overwrite any entries with the same keys and stay in the map after
     * the call.
     */
    public static void Okhttp(final Context context, String url, final Map<String, String> parmMap, LocalMedia localMedia, final CallBack callBack) {
        LogUtil.showLog("===============请求地址=>>>", url + "\n");
        // Logged before the extra entries are added, so the log shows only the caller's own
        // fields.
        LogUtil.showLog("===============参数=>>>", parmMap.toString() + "\n");
        // This map stays empty, so the request has no custom headers; appVersion and User-Agent
        // travel as form fields in parmMap instead.
        Map<String, String> map = new HashMap<>();
        parmMap.put("appVersion", AppUtil.getAppVersionName(context));
        parmMap.put("User-Agent", "com.dd373.zuhao");
        // Both the name field and the file part's filename come from this File, so they always
        // match.
        File file = new File(localMedia.getPath());
        // chunk and chunks are fixed at "0" and "1" for every call, and nothing here splits the
        // file.
        parmMap.put("chunk", "0");
        parmMap.put("chunks", "1");
        parmMap.put("name", file.getName());
        OkHttpUtils
                .post()
                .headers(map)
                .addFile("file", file.getName(), file)
                .params(parmMap)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Same failure result and two-level envelope parsing as the JSON overloads; a
                    // multipart reply is read the same way.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "e=" + e.getMessage());
                        callBack.onRequestComplete("", "1", context.getResources().getString(R.string.net_lost));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response=" + response);
                        String code = "1";
                        String msg = context.getResources().getString(R.string.net_lost);
                        String data = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("StatusCode") && !jsonObject.isNull("StatusCode")) {
                                code = jsonObject.optString("StatusCode");
                            }
                            if (jsonObject.has("StatusMsg") && !jsonObject.isNull("StatusMsg")) {
                                msg = jsonObject.optString("StatusMsg");
                            }
                            if (jsonObject.has("StatusData") && !jsonObject.isNull("StatusData")) {
                                data = jsonObject.optString("StatusData");
                            }
                            if (code.equals("0")) {
                                JSONObject jsonObject_data = new JSONObject(data);
                                if (jsonObject_data.has("ResultCode") && !jsonObject_data.isNull("ResultCode")) {
                                    code = jsonObject_data.optString("ResultCode");
                                }
                                if (jsonObject_data.has("ResultMsg") && !jsonObject_data.isNull("ResultMsg")) {
                                    msg = jsonObject_data.optString("ResultMsg");
                                }
                                if (jsonObject_data.has("ResultData") && !jsonObject_data.isNull("ResultData")) {
                                    data = jsonObject_data.optString("ResultData");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.showLog("===============请求成功sign=>>>", data + "\n");
                        LogUtil.showLog("===============请求成功code=>>>", code + "\n");
                        LogUtil.showLog("===============请求成功msg=>>>", msg + "\n");
                        // data is handed on as text, for example "{\"id\":5}" or "[1,2]", so
                        // whoever receives it must still parse it.
                        callBack.onRequestComplete(data, code, msg);
                    }
                });
    }

    /**
     * Combines the token header set with a JSON array body; every other step matches the token
     * JSONObject overload.
     */
    public static void Okhttp(final Context context, String token, String url, JSONArray body, final CallBack callBack) {
        LogUtil.showLog("===============请求地址=>>>", url + "\n");
        LogUtil.showLog("===============参数=>>>", body.toString() + "\n");
        // Same eight headers as the token JSONObject overload. The two maps are built separately,
        // so a header change must be made in both.
        Map<String, String> map = new HashMap<>();
        map.put("Connection", "keep-alive");
        map.put("token", token);
        map.put("platform", "2");
        map.put("phoneModel", Build.MODEL);
        map.put("systemVersion", Build.VERSION.RELEASE);
        map.put("Authorization", "Bearer " + token);
        map.put("appVersion", AppUtil.getAppVersionName(context));
        map.put("User-Agent", "com.dd373.zuhao");
        OkHttpUtils
                .postString()
                .headers(map)
                .content(body.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Error path reports empty data, code "1" and the localized net_lost text, the
                    // same triple as every other overload.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "e=" + e.getMessage());
                        callBack.onRequestComplete("", "1", context.getResources().getString(R.string.net_lost));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response=" + response);
                        String code = "1";
                        String msg = context.getResources().getString(R.string.net_lost);
                        String data = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("StatusCode") && !jsonObject.isNull("StatusCode")) {
                                code = jsonObject.optString("StatusCode");
                            }
                            if (jsonObject.has("StatusMsg") && !jsonObject.isNull("StatusMsg")) {
                                msg = jsonObject.optString("StatusMsg");
                            }
                            if (jsonObject.has("StatusData") && !jsonObject.isNull("StatusData")) {
                                data = jsonObject.optString("StatusData");
                            }
                            // Codes are compared as text, so a StatusCode of 0 and one of "0" both
                            // pass, while "00" or 0.0 do not.
                            if (code.equals("0")) {
                                JSONObject jsonObject_data = new JSONObject(data);
                                if (jsonObject_data.has("ResultCode") && !jsonObject_data.isNull("ResultCode")) {
                                    code = jsonObject_data.optString("ResultCode");
                                }
                                if (jsonObject_data.has("ResultMsg") && !jsonObject_data.isNull("ResultMsg")) {
                                    msg = jsonObject_data.optString("ResultMsg");
                                }
                                if (jsonObject_data.has("ResultData") && !jsonObject_data.isNull("ResultData")) {
                                    data = jsonObject_data.optString("ResultData");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.showLog("===============请求成功sign=>>>", data + "\n");
                        LogUtil.showLog("===============请求成功code=>>>", code + "\n");
                        LogUtil.showLog("===============请求成功msg=>>>", msg + "\n");
                        // The last step of every reply path: the callback gets whichever values
                        // survived the defaults, the outer envelope and the optional inner
                        // envelope.
                        callBack.onRequestComplete(data, code, msg);
                    }
                });
    }
}
