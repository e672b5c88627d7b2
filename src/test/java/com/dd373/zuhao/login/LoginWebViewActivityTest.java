/*
 * Drives the QQ web login screen by calling its WebViewClient directly instead of loading real
 * pages. open() builds the activity with the extras the order detail's "上号" passes and hands back
 * the client through a one-element array. A launcher registered for GAME in the shadow package
 * manager lets the success redirect start the game. The test then checks that a success redirect
 * starts the game and closes the screen, and that an error redirect sets the result code and the
 * decoded code and message.
 */
package com.dd373.zuhao.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dd373.zuhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginWebViewActivityTest {
    /**
     * Used both as the packageName extra and as the registered launcher's package, so the started
     * intent's component can be compared with it.
     */
    private static final String GAME = "com.tencent.tmgp.sgame";

    /** The screen as the order detail's "上号" starts it, and its WebView's client. */
    private static LoginWebViewActivity open(WebViewClient[] client) {
        Intent intent = new Intent().putExtra("url", "https://openmobile.qq.com/oauth2.0/m_authorize?client_id=1")
                .putExtra("account", "10001").putExtra("pwd", "game-pwd").putExtra("gameAppId", "1")
                .putExtra("packageName", GAME).putExtra("gameLoginCode", "");
        LoginWebViewActivity web = Robolectric.buildActivity(LoginWebViewActivity.class, intent).setup().get();
        // The activity is the return value, so the client goes out through the array slot, which
        // the caller reuses on each open().
        client[0] = shadowOf((WebView) web.findViewById(R.id.web)).getWebViewClient();
        return web;
    }

    @Test
    public void qqWebLoginStartsTheGameOrReportsTheError() {
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = GAME;
        game.activityInfo.name = GAME + ".Main";
        // Registers a launcher activity named GAME + ".Main" for a MAIN/LAUNCHER intent on GAME,
        // so a launcher lookup for the game package finds something to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME), game);
        WebViewClient[] client = new WebViewClient[1];
        LoginWebViewActivity web = open(client);
        WebView view = web.findViewById(R.id.web);
        // Finishing the authorize page makes the screen load a script into the WebView; the check
        // shows that script assigns the "account" extra, 10001, to the field u.
        client[0].onPageFinished(view, "https://openmobile.qq.com/oauth2.0/m_authorize");
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("u.value = \"10001\""));
        assertTrue(client[0].shouldOverrideUrlLoading(view, "auth://www.qq.com?#access_token=AT&openid=OID&pay_token=PT"));
        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(GAME, started.getComponent().getPackageName());
        assertEquals("OID", started.getStringExtra("openid"));
        assertEquals("AT", started.getStringExtra("access_token"));
        assertTrue(web.isFinishing());

        // Refills client[0] with the fresh screen's client, so the error redirect below goes to
        // the second activity.
        web = open(client);
        client[0].shouldOverrideUrlLoading(view, "auth://www.qq.com?#error=100&error_description=password%20wrong");
        // error=100 becomes the "code" extra, and error_description is URL-decoded, so
        // password%20wrong arrives as "password wrong", under result code 10001.
        assertEquals(10001, shadowOf(web).getResultCode());
        assertEquals("100", shadowOf(web).getResultIntent().getStringExtra("code"));
        assertEquals("password wrong", shadowOf(web).getResultIntent().getStringExtra("msg"));
    }
}
