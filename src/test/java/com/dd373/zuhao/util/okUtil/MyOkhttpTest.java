/*
 * Checks the app's GET helper (MyOkhttpGet), its POST and upload helper (MyOkhttp) and TokenUtil
 * against the local backend that BackendTestBase provides. Before each test a seeded user logs in,
 * its session and rental-service tokens go into UserBean, and an Echo route on the rental host
 * reports what arrived: the caller's user, body, query, chunk count and file. The callbacks from
 * get() and post() append each answer as {code, msg, data} to answers. next() waits for the oldest
 * answer and removes it, and each test reads it before sending its next request, so answers pair
 * with requests in order.
 */
package com.dd373.zuhao.util.okUtil;

import android.content.Context;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class MyOkhttpTest extends BackendTestBase {
    /**
     * The rental host. It prefixes the Echo route and also names the service that the store issues
     * the ZuHao token for, which is the host the route checks tokens against.
     */
    private static final String ZUHAO = "zuhao.gamerent.example";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds one {code, msg, data} entry per callback, or {"failed", errorMsg, ""} for a failure.
     * next() consumes it oldest first.
     */
    private final List<String[]> answers = new ArrayList<>();

    @Before
    public void logIn() {
        JsonObject user = backend.store.login("zhangsan", "zs123456");
        JsonObject session = backend.store.session(user);
        UserBean.setToken(session.get("Token").getAsString());
        UserBean.setRefreshToken(session.get("RefreshToken").getAsString());
        // The ZuHao token is issued for ZUHAO. The Echo route looks it up with request.host, so it
        // matches only requests sent to that host.
        UserBean.setZuHaoToken(backend.store.issue(user, ZUHAO));
        // Answers with what arrived; a token sent must be a live one of its host's service.
        backend.on(ZUHAO + "/api/Echo", request -> {
            // Gives null for an empty token as well as for one that the store did not issue for
            // this host or that has expired.
            JsonObject owner = backend.store.user(request.token, request.host);
            // An empty token is answered as anonymous with User "". Only a non-empty token that
            // the store does not recognise gets the 4001 envelope.
            if (!request.token.isEmpty() && owner == null) {
                return Backend.expired();
            }
            JsonObject echo = new JsonObject();
            echo.addProperty("User", owner == null ? "" : owner.get("UserName").getAsString());
            echo.addProperty("Body", request.body);
            echo.addProperty("Query", request.param("q"));
            echo.addProperty("Chunks", request.param("chunks"));
            // The uploaded bytes are decoded as UTF-8 so the upload test can compare them with the
            // text it wrote.
            echo.addProperty("File", request.files.containsKey("file") ? new String(request.files.get("file"), "UTF-8") : "");
            return Backend.ok(echo);
        });
        MyOkhttpGet.getInstance(context);
    }

    @Test
    public void getOverloadsUnwrapTheEnvelope() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("type", "10");
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_MENU, UrlModel.MENU_GET_MENUS, params, get());
        // The helper has unwrapped the two-level envelope: index 0 is ResultCode, 1 is ResultMsg
        // and 2 is ResultData as JSON text.
        String[] menus = next();
        assertEquals("0", menus[0]);
        assertEquals("成功", menus[1]);
        assertEquals("我发布的", new JSONArray(menus[2]).getJSONObject(0).getString("Name"));

        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_ZUHAO, UrlModel.CONFIG_MANAGE_GET_APP_SETING, "", get());
        assertEquals(1, new JSONObject(next()[2]).getInt("AppVersionCode"));

        params.clear();
        params.put("ServiceType", ZUHAO);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getToken(), UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_GET_CHILD_TOKEN, params, get());
        // Only the length of the child token is checked, because its value is issued anew on each
        // run.
        assertEquals(32, new JSONObject(next()[2]).getString("ChildToken").length());

        // The query string is passed already percent-encoded. The assertion below expects the
        // server to read it back decoded as one character.
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, "Echo", "?q=%E4%BD%A0", get());
        JSONObject echo = new JSONObject(next()[2]);
        assertEquals("zhangsan", echo.getString("User"));
        assertEquals("你", echo.getString("Query"));
    }

    @Test
    public void postOverloadsUnwrapTheEnvelope() throws Exception {
        JSONObject refresh = new JSONObject().put("RefreshToken", UserBean.getRefreshToken()).put("ClientType", "5").put("RefreshTokenType", "1");
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_LOGIN + UrlModel.LOGIN_REFRESH_TOKEN, refresh, post());
        String[] renewed = next();
        assertEquals("0", renewed[0]);
        // The refresh answer must carry the same refresh token that was sent.
        assertEquals(UserBean.getRefreshToken(), new JSONObject(renewed[2]).getString("RefreshToken"));

        String echo = UrlModel.BASE_URL_ZUHAO + "Echo";
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), echo, new JSONObject().put("Id", "7"), post());
        assertEquals("{\"Id\":\"7\"}", checkedEcho("zhangsan").getString("Body"));
        // This overload sends no token, so checkedEcho expects the anonymous user "".
        MyOkhttp.Okhttp(context, echo, new JSONArray().put("7"), post());
        assertEquals("[\"7\"]", checkedEcho("").getString("Body"));
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), echo, new JSONArray().put(8), post());
        // A number put into the JSONArray is sent unquoted, as [8], unlike the string "7" above.
        assertEquals("[8]", checkedEcho("zhangsan").getString("Body"));

        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), "图片".getBytes("UTF-8"));
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // An upload with an empty parameter map. The file arrives under the part name "file", and
        // the request carries a chunks parameter, which is expected to be "1" below.
        MyOkhttp.Okhttp(context, echo, new HashMap<String, String>(), media, post());
        JSONObject upload = checkedEcho("");
        assertEquals("图片", upload.getString("File"));
        assertEquals("1", upload.getString("Chunks"));

        // An address the server does not know still answers the caller.
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_ZUHAO + "Missing", new JSONObject(), post());
        // The backend has no route for this address, yet the callback still runs, with code "1"
        // rather than a failure.
        assertEquals("1", next()[0]);
    }

    @Test
    public void expiredTokenGets4001AndTokenUtilRenewsIt() throws Exception {
        String oldToken = UserBean.getToken();
        backend.store.expire(UserBean.getZuHaoToken());
        // Both the service token and the session token are now dead, so only the refresh token can
        // restore access.
        backend.store.expire(oldToken);
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, "Echo", "", get());
        assertEquals("4001", next()[0]);

        // Success here means fresh tokens: the session token must differ from the old one, and the
        // next Echo call must again be recognised as zhangsan.
        TokenUtil.getChildToken(context, 1, get());
        assertEquals("0", next()[0]);
        assertNotEquals(oldToken, UserBean.getToken());
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, "Echo", "", get());
        assertEquals("zhangsan", new JSONObject(next()[2]).getString("User"));
    }

    @Test
    public void tokenUtilHandsOnTheServerCodeWhenTheSessionIsGone() throws Exception {
        backend.store.expire(UserBean.getToken());
        // With the refresh token also expired nothing can be renewed, and the server's 4001 must
        // reach the callback unchanged.
        backend.store.expire(UserBean.getRefreshToken());
        TokenUtil.getChildToken(context, 3, get());
        assertEquals("4001", next()[0]);
    }

    /**
     * Reads the next answer, asserts success and the expected Echo user, and returns the echoed
     * fields for further checks.
     */
    private JSONObject checkedEcho(String user) throws Exception {
        String[] answer = next();
        assertEquals("0", answer[0]);
        JSONObject echo = new JSONObject(answer[2]);
        assertEquals(user, echo.getString("User"));
        return echo;
    }

    private String[] next() throws Exception {
        // Blocks until some callback has added an answer. await comes from BackendTestBase.
        await(() -> !answers.isEmpty());
        // Removing index 0 keeps the order first in, first out.
        return answers.remove(0);
    }

    private MyOkhttpGet.ReqCallBack<Object> get() {
        return new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                answers.add(new String[]{code, msg, data});
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A transport failure is stored with the code "failed", so an assertion on "0"
                // shows the error message instead of an empty entry.
                answers.add(new String[]{"failed", errorMsg, ""});
            }
        };
    }

    private MyOkhttp.CallBack post() {
        // MyOkhttp.CallBack gives its arguments as (data, code, msg). They are reordered here into
        // the same layout that get() uses.
        return (data, code, msg) -> answers.add(new String[]{code, msg, data});
    }
}
