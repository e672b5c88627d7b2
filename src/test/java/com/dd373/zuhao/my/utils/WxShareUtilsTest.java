/*
 * Checks that WxShareUtils.shareWeb, called off the main thread with a bare activity, reports
 * through a toast that the sharing app is missing.
 */
package com.dd373.zuhao.my.utils;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WxShareUtilsTest {

    /** Shared from a worker thread, as the listing and welfare screens share; WeChat is not installed here. */
    @Test
    public void shareWithoutWeChatSaysSo() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The call runs on its own thread, which is joined. Idling the main looper afterwards then
        // runs whatever the call posted there, including the toast the assertion reads.
        Thread share = new Thread(() -> WxShareUtils.shareWeb(screen, "YOUR_WX_APP_ID",
                "https://rental.example/m/#/goods_details?id=1", "title", "description", null, true));
        share.start();
        share.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
