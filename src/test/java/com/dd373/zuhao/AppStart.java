package com.dd373.zuhao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.activity.GuidActivity;
import com.dd373.zuhao.util.SharePrefrensUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README, "Start"), not a test: surefire's default run leaves it out. It runs the app
 * under Robolectric from the launcher intent against the stand-in backend and answers as a user:
 * 同意 on the agreement, storage permission granted, the guide's last page entered. System
 * properties: start.user (a user of data.json whose refresh token is stored: a later launch),
 * start.tab (a tab of MainActivity to tap at the end). Each screen reached is printed with the
 * text of its visible views and drawn to target/start-N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends BackendTestBase {
    private int screens;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            SharePrefrensUtils.put(app, "is_frist_in", false);
            SharePrefrensUtils.put(app, "refresh_token", backend.store.session(backend.store.user(user)).get("RefreshToken").getAsString());
        }
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        if (user.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show(activity);
            activity.findViewById(R.id.tv_agreement).performClick();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("permission asked: " + String.join(", ", request.requestedPermissions) + " -> granted");
        shadowOf((Application) app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        activity = follow(activity);
        if (activity instanceof GuidActivity) {
            ViewPager pager = activity.findViewById(R.id.view_pager);
            pager.setCurrentItem(2, false);
            show(activity);
            pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.tv_in).performClick();
            activity = follow(activity);
        }
        String tab = System.getProperty("start.tab", "");
        if (!tab.isEmpty()) {
            show(activity);
            ((ViewGroup) activity.findViewById(R.id.tv_home).getParent()).getChildAt(Integer.parseInt(tab)).performClick();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = follow(activity);
            }
        }
        show(activity);
    }

    /** Opens the activity that the intent names, as the system would. */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the activity to start the next screen of the app and opens that. */
    private Activity follow(Activity activity) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next.getComponent() == null) {
            System.out.println("  handed to the system: " + next.getAction() + " " + next.getType());
            return follow(activity);
        }
        return open(next);
    }

    /** Lets the backend's answers arrive for a second, then prints the screen and draws it. */
    private void show(Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        screens++;
        System.out.println("screen " + screens + ": " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + screens + ".png";
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
