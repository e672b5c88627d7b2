package com.dd373.zuhao.my.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.util.SharePrefrensUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends BackendTestBase {

    /** Confirms the MyDialog that the click opened. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mydialog_positive).performClick();
    }

    @Test
    public void showsVersionClearsCacheOpensAgreementAndLogsOut() throws Exception {
        logIn("zhangsan", "zs123456");
        // The refresh token is saved to preferences so that logout's clearing of it can be
        // observed.
        SharePrefrensUtils.put(RuntimeEnvironment.getApplication(), "refresh_token", UserBean.getRefreshToken());
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        // A 1 MiB file in the cache directory makes the screen report "1.00M".
        Files.write(cached.toPath(), new byte[1024 * 1024]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cacheSize = setting.findViewById(R.id.tv_cache_size);
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.tv_edition)).getText().toString());
        assertEquals("1.00M", cacheSize.getText().toString());
        setting.findViewById(R.id.rl_clean_cache).performClick();
        confirm();
        // After confirming, the size reads "0M" and the file is gone.
        assertEquals("0M", cacheSize.getText().toString());
        assertFalse(cached.exists());

        setting.findViewById(R.id.rl_personal).performClick();
        await(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertTrue(shadowOf(setting).getNextStartedActivity().getStringExtra("url").endsWith("Id=privacypolicy"));

        await(() -> setting.findViewById(R.id.btn_exit).isShown());
        setting.findViewById(R.id.btn_exit).performClick();
        confirm();
        // Logout sets result code 1002 and finishes the screen.
        assertEquals(1002, shadowOf(setting).getResultCode());
        assertTrue(setting.isFinishing());
        // The default "x" would come back if the key were removed. "" shows the key was kept and
        // set to empty.
        assertEquals("", SharePrefrensUtils.get(setting, "refresh_token", "x"));
        assertEquals("", UserBean.getToken());
    }
}
