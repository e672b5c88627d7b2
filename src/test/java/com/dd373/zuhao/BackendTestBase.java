package com.dd373.zuhao;

import android.os.Looper;

import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.Call;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the stand-in backend: starts it on a free port and points
 * the app at it (zuhao.backend); await runs the paused main looper until the app's callbacks came.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected static Backend backend;

    /** A stand-in fresh from data.json for each test class, so that no class sees another's writes. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        backend = Backend.start(0);
        System.setProperty("zuhao.backend", backend.url);
    }

    /** The app's one loading dialog outlives a test's screens: closed while its window is still there. */
    @After
    public void closeLoading() {
        LoadingUtil.closeDialog();
    }

    /**
     * A new session of the user, as a login makes it (tokens in UserBean); the user's store entry.
     * What the last user's screens asked for is answered first, so that no late token of theirs lands in it.
     */
    protected static JsonObject logIn(String userName, String password) throws Exception {
        answered();
        JsonObject user = backend.store.login(userName, password);
        JsonObject session = backend.store.session(user);
        UserBean.clearAll();
        UserBean.setToken(session.get("Token").getAsString());
        UserBean.setRefreshToken(session.get("RefreshToken").getAsString());
        return user;
    }

    /** Runs the main looper until every request sent through MyOkhttpGet (none before its first) is answered and handled; a chat socket stays open. */
    protected static void answered() throws Exception {
        await(() -> {
            for (Call call : MyOkhttpGet.mOkHttpClient == null ? Collections.<Call>emptyList() : MyOkhttpGet.mOkHttpClient.dispatcher().runningCalls()) {
                if (call.request().header("Upgrade") == null) {
                    return false;
                }
            }
            return true;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
