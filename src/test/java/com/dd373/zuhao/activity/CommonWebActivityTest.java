/*
 * Drives CommonWebActivity and VerifyWebActivity under Robolectric without loading any page: links
 * are pushed by hand through the web view's WebViewClient, and each reaction is read from the
 * activity shadow's queue of started activities. A login link on the cashier page starts
 * LoginActivity for a result, and the answer to it rewrites the cashier domain's cookie from
 * UserBean. Both pages stay open on a volume key, and the verify page finishes on back.
 */
package com.dd373.zuhao.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonWebActivityTest extends BackendTestBase {

    /** The cashier page as OrderSureActivity opens it for the order. */
    public static CommonWebActivity cashier(String orderId) {
        // The order id goes into the url's query with an empty toPay; setup() runs create through
        // resume, so the web view and its client exist when this returns.
        return Robolectric.buildActivity(CommonWebActivity.class, new Intent().putExtra("gameId", "104")
                .putExtra("url", "https://newpay.example/m/cashier_desk_new.html?orderId=" + orderId + "&toPay=")).setup().get();
    }

    @Test
    public void cashierPageLinks() throws Exception {
        // Logs in first so that UserBean holds this user's tokens before the page starts.
        logIn("zhangsan", "zs123456");
        CommonWebActivity page = cashier("5003");
        ShadowActivity shadow = shadowOf(page);
        WebView web = page.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A key other than back must not close the page.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(page.isFinishing());
        client.shouldOverrideUrlLoading(web, "https://login.gamerent.example/m/login.html?returnUrl=cashier");
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        // Class name and request code are joined into one string so that a single assertion checks
        // both.
        assertEquals(LoginActivity.class.getName() + " 1000", login.intent.getComponent().getClassName() + " " + login.requestCode);
        // The refresh token is changed before the result comes back, so the cookie check below
        // shows the value UserBean holds at result time, not the one from logIn.
        UserBean.setRefreshToken("renewed");
        shadow.receiveResult(login.intent, 100, null);
        assertTrue(CookieManager.getInstance().getCookie("https://newpay.example/m/cashier_desk_new.html").contains("refreshToken=renewed"));
        client.shouldOverrideUrlLoading(web, "https://newuser.gamerent.example/m/usercenter/id_verify.html");
        assertEquals(RealNameAuthenticationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The app's own scheme starts a screen whose orderId extra is empty.
        client.shouldOverrideUrlLoading(web, "ddrent://product");
        assertEquals("", shadow.getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void verifyPageClosesOnBackOnly() {
        VerifyWebActivity page = Robolectric.buildActivity(VerifyWebActivity.class,
                new Intent().putExtra("url", "https://newuser.gamerent.example/m/verify.html")).setup().get();
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
