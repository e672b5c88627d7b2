package com.dd373.zuhao;

import android.support.v4.app.Fragment;
import android.os.Looper;

import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.fragment.BaseFragment;
import com.dd373.zuhao.fragment.HallsPageFragment;
import com.dd373.zuhao.fragment.HomePageFragment;
import com.dd373.zuhao.fragment.MinePageFragment;
import com.dd373.zuhao.rent.activity.RentHistoryActivity;
import com.dd373.zuhao.util.SharePrefrensUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tabs: tapped, chosen by EventMessage, and restored from UserBean's clickPos.
 */
public class MainActivityTest extends BackendTestBase {

    /** The fragment of that class is the only one shown, and its tab the only one selected. */
    private static void assertShown(MainActivity activity, Class<?> tab, int tabView) {
        shadowOf(Looper.getMainLooper()).idle();
        int tabs = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                assertEquals(fragment.getClass().getSimpleName(), fragment.getClass() != tab, fragment.isHidden());
                tabs++;
            }
        }
        assertEquals(3, tabs);
        for (int id : new int[]{R.id.tv_home, R.id.tv_hall, R.id.tv_publish, R.id.tv_mine}) {
            assertEquals(id == tabView, activity.findViewById(id).isSelected());
        }
    }

    @Test
    public void tabsByTapEventAndClickPos() throws Exception {
        UserBean.setClickPos(-1); // no tab left asked for by an earlier test's screens
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertShown(activity, HomePageFragment.class, R.id.tv_home);
        activity.findViewById(R.id.tv_mine).performClick();
        assertShown(activity, MinePageFragment.class, R.id.tv_mine);
        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals(RentHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertShown(activity, MinePageFragment.class, R.id.tv_mine);

        EventBus.getDefault().post(new EventMessage(1, "1"));
        assertShown(activity, HallsPageFragment.class, R.id.tv_hall);

        // a screen that closed to go back to the home tab
        UserBean.setClickPos(0);
        controller.pause().resume();
        assertShown(activity, HomePageFragment.class, R.id.tv_home);
        assertEquals(-1, UserBean.getClickPos());

        // logged out elsewhere: Mine drops the stored session
        SharePrefrensUtils.put(activity, "refresh_token", "token");
        EventBus.getDefault().post(new EventMessage(100, ""));
        await(() -> "".equals(SharePrefrensUtils.get(activity, "refresh_token", "")));
        controller.destroy();
    }
}
