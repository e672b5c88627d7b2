/*
 * Drives StartActivity from the package's launch intent through the agreement tip, the storage
 * request, the update dialog and the stored login, then follows the screens it starts. Every
 * launch goes through launch(), which records the controller so close() can destroy it and revoke
 * the storage permissions after the test, or between phases inside one test. answer() plays the
 * user's reply to the last permission request. next() pops started intents, skipping those that
 * have neither a component nor a MIME type. Backend settings that a test changes are put back in
 * finally blocks, so later tests see the seeded values.
 */
package com.dd373.zuhao.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.update.DownConstant;
import com.dd373.zuhao.update.UpdateDialog;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash and the guide, from the launcher intent, with the layouts, strings and spans that
 * aapt linked.
 */
public class StartActivityTest extends BackendTestBase {
    /**
     * Robolectric's application; the preferences, package manager and permission grants used below
     * all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers started by launch(), in launch order; close() destroys them and empties the
     * list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private StartActivity launch() {
        // The launcher intent for this package, so StartActivity starts the way the launcher would
        // start it; setup() takes it through create, start, resume and visible.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<StartActivity> screen = Robolectric.buildActivity(StartActivity.class, launcher).setup();
        // Recorded so that close() can destroy the screen even when the test fails before the
        // screen finishes.
        screens.add(screen);
        return screen.get();
    }

    /** Ends the screens as the system does once they finished, and forgets the permissions. */
    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        screens.clear();
        // Revoking both storage permissions keeps a grant from answer(..., true) from carrying
        // over, so the next launch asks again and sees a fresh request.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Answers the activity's storage request as the user would: granted or refused. */
    private void answer(Activity activity, boolean granted) {
        // Precondition: the activity has already asked for permissions; with no request this is
        // null and the following lines throw.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (granted) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // One result per storage permission: 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED,
        // so a refusal marks both as denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{granted ? 0 : -1, granted ? 0 : -1});
    }

    /** The newest screen the app opened, past the system's permission requests. */
    private static Intent next(Activity activity) throws Exception {
        // Waits until something has been started, then pops the most recent intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An intent with neither a component nor a type is skipped by recursing, so the first
        // intent that names a screen or a MIME type, such as the installer intent, is returned.
        return intent.getComponent() == null && intent.getType() == null ? next(activity) : intent;
    }

    @Test
    public void agreementTipLinksAndDecline() throws Exception {
        StartActivity activity = launch();
        View tip = activity.findViewById(R.id.ll_tip);
        assertEquals(View.GONE, tip.getVisibility());
        // The tip starts hidden and is shown by work on the main looper; advancing the looper by
        // 500 ms must be enough to run it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, tip.getVisibility());

        TextView tvTip = activity.findViewById(R.id.tv_tip);
        Spanned text = (Spanned) tvTip.getText();
        String[] titles = {"《服务协议》", "《隐私政策》"};
        String[] pages = {"help_detail.html?Id=9eb0c3adf8bf421b957e07d329f409c9", "help_detail.html?Id=privacypolicy"};
        // The test expects getSpans to return the two links in the same order as titles and pages,
        // and each link must cover exactly its title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(tvTip);
            // Each click must start the web screen with a url that ends in the matching help page.
            Intent web = next(activity);
            assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").endsWith(pages[i]));
        }

        // Declining closes the start screen before any storage permission is requested.
        activity.findViewById(R.id.tv_dis_agreement).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void firstLaunchAgreesThenGuideOpensMain() throws Exception {
        StartActivity activity = launch();
        // Waits out the tip's delay so the agree button is showing before it is clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.id.tv_agreement).performClick();
        // Granting storage on a first launch leads to the guide rather than the main screen.
        answer(activity, true);
        Intent guide = next(activity);
        assertEquals(GuidActivity.class.getName(), guide.getComponent().getClassName());

        GuidActivity guid = Robolectric.buildActivity(GuidActivity.class, guide).setup().get();
        ViewPager pager = guid.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The enter button stays hidden on the first of the three pages.
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.tv_in).getVisibility());
        // Jumps straight to the last page without a smooth scroll; the test then takes the pager's
        // last child as that page's view.
        pager.setCurrentItem(2, false);
        View tvIn = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.tv_in);
        assertEquals(View.VISIBLE, tvIn.getVisibility());
        tvIn.performClick();
        assertEquals(MainActivity.class.getName(), next(guid).getComponent().getClassName());
        // Leaving the guide stores the first-launch flag as false, which the other tests set
        // directly to skip the agreement and the guide.
        assertFalse((boolean) SharePrefrensUtils.get(app, "is_frist_in", true));
    }

    @Test
    public void updateOfferedRefusedOrTaken() throws Exception {
        // Marks this as a later launch, so the start begins with the storage request instead of
        // the agreement.
        SharePrefrensUtils.put(app, "is_frist_in", false);
        JsonObject setting = backend.store.section("start").getAsJsonObject("appSetting");
        // A version code of 2 in the remote settings brings up the update dialog; the finally
        // block puts back 1 and no forced update.
        setting.addProperty("AppVersionCode", 2);
        setting.addProperty("AppForceUpdate", true);
        try {
            // forced: 以后再说 closes the app
            StartActivity forced = launch();
            // The forced dialog still appears when storage is refused, and cancelling it finishes
            // the app.
            answer(forced, false);
            await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            assertTrue(forced.isFinishing());
            // Destroys the forced screen and revokes the permissions, so the next phase starts
            // from scratch.
            close();

            // storage refused: the start goes on without the download
            setting.addProperty("AppForceUpdate", false);
            StartActivity refused = launch();
            answer(refused, false);
            await(() -> ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
            // Tapping update asks for storage again; refusing a second time shows the settings
            // toast, and the start goes on to the main screen.
            answer(refused, false);
            assertEquals("您拒绝了应用存储权限,可能会导致您无法更新应用,请前往设置-应用权限打开相应权限", ShadowToast.getTextOfLatestToast());
            assertEquals(MainActivity.class.getName(), next(refused).getComponent().getClassName());
            close();

            // taken: the package from AppDownloadUrl goes to the installer, then the start goes on (newest first)
            StartActivity taken = launch();
            answer(taken, true);
            await(() -> ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
            // next() pops the newest intent first, so the main screen, started after the installer
            // intent, comes out before the APK install intent.
            assertEquals(MainActivity.class.getName(), next(taken).getComponent().getClassName());
            assertEquals("application/vnd.android.package-archive", next(taken).getType());
            // The file written at DOWNLOAD_PATH must equal the store's apk payload, read as UTF-8.
            assertEquals(backend.store.section("start").get("apk").getAsString(), new String(Files.readAllBytes(Paths.get(DownConstant.DOWNLOAD_PATH)), "UTF-8"));
        } finally {
            setting.addProperty("AppVersionCode", 1);
            setting.addProperty("AppForceUpdate", false);
        }
    }

    @Test
    public void storedRefreshTokenLogsInOrIsRefused() throws Exception {
        SharePrefrensUtils.put(app, "is_frist_in", false);
        // A real refresh token, taken from a backend session of a seeded user.
        String refreshToken = backend.store.session(backend.store.user("zhangsan")).get("RefreshToken").getAsString();
        SharePrefrensUtils.put(app, "refresh_token", refreshToken);
        StartActivity activity = launch();
        answer(activity, true);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        // Logging in from the stored refresh token fills UserBean with that token and a new access
        // token, and keeps the token in preferences.
        assertEquals(refreshToken, UserBean.getRefreshToken());
        assertFalse(UserBean.getToken().isEmpty());
        assertEquals(refreshToken, SharePrefrensUtils.get(app, "refresh_token", ""));

        // Once the backend expires the token, the next start still reaches the main screen but
        // clears the stored token.
        backend.store.expire(refreshToken);
        close();
        activity = launch();
        answer(activity, true);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("", SharePrefrensUtils.get(app, "refresh_token", ""));
    }

    @Test
    public void settingsWithoutADownloadUrlStillStart() throws Exception {
        SharePrefrensUtils.put(app, "is_frist_in", false);
        JsonObject setting = backend.store.section("start").getAsJsonObject("appSetting");
        // remove returns the old element so that finally can put it back; without the download URL
        // the start must still reach the main screen.
        JsonElement url = setting.remove("AppDownloadUrl");
        try {
            StartActivity activity = launch();
            answer(activity, true);
            assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        } finally {
            setting.add("AppDownloadUrl", url);
        }
    }
}
