/*
 * Gets a child token for one service from the login server, sending the main token and the
 * service's host, and stores it in that type's static UserBean slot. A 4001 answer first renews
 * the main token once with the stored refresh token, which also saves the new refresh token. The
 * fetch is then repeated once with renewal off, so a call makes at most three requests. Other
 * answers and transport failures go straight to the caller's callback.
 */
package com.dd373.zuhao.util.okUtil;

import android.content.Context;
import android.net.Uri;

import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.bean.LoginGetChildTokenBean;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.beanUtil.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Child tokens: each service (ZuHao, Pay, NewUser ...) takes its own token, got from the login
 * server with the main token. A caller whose request answered 4001 fetches it here and repeats the
 * request, which then sends the new token from UserBean.
 */
public class TokenUtil {

    /**
     * type: 1 ZuHao, 2 Pay, 3 NewUser, 4 Login, 5 Hb, 6 Order, 7 ThirdBind, 10 Securit. Calls back
     * "0" once the token is in its UserBean slot; any other code is the server's, the session can't
     * be renewed. A main token that has expired is first renewed with the refresh token.
     */
    public static void getChildToken(Context context, int type, MyOkhttpGet.ReqCallBack callBack) {
        getChildToken(context, type, callBack, true);
    }

    private static void getChildToken(final Context context, final int type, final MyOkhttpGet.ReqCallBack callBack, final boolean canRefresh) {
        Map<String, String> params = new HashMap<>();
        // Only the host of the type's base URL is sent; its scheme, port and path are dropped.
        params.put("ServiceType", Uri.parse(getBaseUrl(type)).getHost());
        MyOkhttpGet.getInstance(context);
        // The main token is read from UserBean when the request is sent, so the retry after a
        // refresh sends the renewed token.
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getToken(), UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_GET_CHILD_TOKEN, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    // The token is stored before the caller hears "0", so a request the caller
                    // repeats from its callback finds the new token.
                    setChildToken(type, GsonUtils.get().toObject(data, LoginGetChildTokenBean.class).getChildToken());
                    callBack.onReqSuccess(code, msg, data);
                } else if (code.equals("4001") && canRefresh) {
                    refreshToken(context, type, callBack);
                } else {
                    callBack.onReqSuccess(code, msg, data);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                callBack.onReqFailed(errorMsg);
            }
        });
    }

    /**
     * Same request as StartActivity's: a new Token and RefreshToken for the stored refresh token.
     */
    private static void refreshToken(final Context context, final int type, final MyOkhttpGet.ReqCallBack callBack) {
        // The keys are literals, so these puts cannot throw; the catch is there only because
        // JSONException is a checked exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RefreshToken", UserBean.getRefreshToken());
            jsonObject.put("ClientType", "5");
            jsonObject.put("RefreshTokenType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.LOGIN_REFRESH_TOKEN, jsonObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String msg) {
                if (code.equals("0")) {
                    try {
                        JSONObject re = new JSONObject(result);
                        // optString gives "" for a missing field. The refresh token is also saved
                        // to preferences, but the main token is kept only in UserBean.
                        UserBean.setToken(re.optString("Token"));
                        UserBean.setRefreshToken(re.optString("RefreshToken"));
                        SharePrefrensUtils.put(context, "refresh_token", UserBean.getRefreshToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The retry runs even when the answer could not be parsed, and the caller
                    // receives the retry's outcome.
                    getChildToken(context, type, callBack, false);
                } else {
                    // A failed renewal reaches the caller through onReqSuccess, carrying the
                    // refresh answer's code, not through onReqFailed.
                    callBack.onReqSuccess(code, msg, result);
                }
            }
        });
    }

    private static String getBaseUrl(int type) {
        switch (type) {
            case 1:
                return UrlModel.BASE_URL_ZUHAO;
            case 2:
                return UrlModel.BASE_URL_PAY;
            case 3:
                return UrlModel.BASE_URL_NEW_USER;
            case 4:
                return UrlModel.BASE_URL_LOGIN;
            case 5:
                return UrlModel.BASE_URL_HB;
            case 6:
                return UrlModel.BASE_URL_ORDER;
            case 7:
                return UrlModel.BASE_URL_THIRDBIND;
            // Any type not listed, e.g. 0 or 8 as well as 10, maps to the security-verify URL.
            default:
                return UrlModel.BASE_URL_SECURITYVERIFY;
        }
    }

    /**
     * Uses the same mapping as getBaseUrl; if the two switches disagreed, a token fetched for one
     * service would be stored in another service's slot.
     */
    private static void setChildToken(int type, String childToken) {
        switch (type) {
            case 1:
                UserBean.setZuHaoToken(childToken);
                break;
            case 2:
                UserBean.setPayToken(childToken);
                break;
            case 3:
                UserBean.setNewUserToken(childToken);
                break;
            case 4:
                UserBean.setLoginToken(childToken);
                break;
            case 5:
                UserBean.setHbToken(childToken);
                break;
            case 6:
                UserBean.setOrderToken(childToken);
                break;
            case 7:
                UserBean.setThirdBindToken(childToken);
                break;
            default:
                UserBean.setSecuritToken(childToken);
                break;
        }
    }
}
