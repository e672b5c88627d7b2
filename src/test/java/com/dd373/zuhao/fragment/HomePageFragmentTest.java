/*
 * Checks the home tab of MainActivity against the test backend: its sections, pull to refresh, the
 * back-to-top button, the first-launch popup advert and where each link leads. home clears the
 * stored user data, builds the activity and waits until the boutique list and the link grid have
 * adapters. Each test sets setIsshowGg before calling home to decide whether the advert may show.
 * pull is a public gesture helper: down, two moves and up, all with the same time stamp.
 */
package com.dd373.zuhao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.activity.GetRedPacketActivity;
import com.dd373.zuhao.activity.HelpDetailActivity;
import com.dd373.zuhao.activity.WelfareAssociationActivity;
import com.dd373.zuhao.banner.BannerView;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.my.activity.ShopDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageFragmentTest extends BackendTestBase {

    /** A finger pulling the view down by dy px (up when negative) and letting go. */
    public static void pull(View view, int dy) {
        long time = SystemClock.uptimeMillis();
        // For dy = 1500 the finger goes through y = 10, 160, 1510 and 1510. For a negative dy
        // every y is moved 400 px lower, so dy = −300 gives 410, 380, 110 and 110.
        int[] ys = {10, 10 + dy / 10, 10 + dy, 10 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[i], 100, ys[i] + (dy < 0 ? 400 : 0), 0));
        }
    }

    private static MainActivity home() throws Exception {
        UserBean.clearAll();
        UserBean.setClickPos(-1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_boutique_list);
        GridView grid = activity.findViewById(R.id.gv_show);
        // The list and the grid get their adapters only after requests answer, so the test waits
        // for both.
        await(() -> list.getAdapter() != null && grid.getAdapter() != null);
        answered(); // the notices too
        return activity;
    }

    @Test
    public void homeTabShowsItsSectionsRefreshesAndGoesBackToTop() throws Exception {
        UserBean.setIsshowGg(false);
        MainActivity activity = home();
        ListView list = activity.findViewById(R.id.lv_boutique_list);
        assertEquals(5, ((GridView) activity.findViewById(R.id.gv_show)).getAdapter().getCount());
        assertEquals(3000, ((BannerView) activity.findViewById(R.id.xb_photo)).getBannerViewPager().getAdapter().getCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_image)).getAdapter().getItemCount());
        assertEquals("年终租号节活动公告", ((TextView) activity.findViewById(R.id.tv_banner1)).getText().toString());
        // The boutique list shows two rows, and the first one's price reads ¥ 2.68/时.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("¥ 2.68/时", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

        SmartRefreshLayout refresh = activity.findViewById(R.id.sfl_refresh);
        // A 1500 px pull starts a refresh at once; the wait is for it to end.
        pull(refresh, 1500);
        assertTrue(refresh.isRefreshing());
        await(() -> !refresh.isRefreshing());

        ScrollView scroll = activity.findViewById(R.id.scroll_view);
        // After scrolling 300 px down the back-to-top button shows. After its tap, a second of
        // looper time and one computeScroll finish the smooth scroll at 0, and the button is
        // hidden again.
        scroll.scrollTo(0, 300);
        View goTop = activity.findViewById(R.id.rl_go_top);
        assertEquals(View.VISIBLE, goTop.getVisibility());
        goTop.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.computeScroll();
        assertEquals(0, scroll.getScrollY());
        assertEquals(View.GONE, goTop.getVisibility());
    }

    private static Dialog popup() {
        // Of the dialogs shown, the advert is the one still showing that has a close button; null
        // when there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_close) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void firstPopupAdvertShowsOnceAndLeadsToItsLink() throws Exception {
        UserBean.setIsshowGg(true);
        MainActivity activity = home();
        await(() -> popup() != null);
        Dialog dialog = popup();
        // The advert image starts GetRedPacketActivity with activeId 1, and the close button then
        // hides the dialog.
        dialog.findViewById(R.id.iv_img).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetRedPacketActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("activeId"));
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());

        dialog.dismiss();
        // A second start of the home screen after the advert was seen: even after clearAll in
        // home, the flag stays false and no advert shows.
        home();
        assertFalse(UserBean.isIsshowGg());
        assertNull(popup());
    }

    @Test
    public void homeLinksOpenTheirScreens() throws Exception {
        UserBean.setIsshowGg(false);
        MainActivity activity = home();
        GridView grid = activity.findViewById(R.id.gv_show);
        // Grid items 1 to 4 start these screens. Item 0 starts nothing and switches tabs instead,
        // so its entry is null and it is checked last.
        Class<?>[] targets = {null, WelfareAssociationActivity.class, GetRedPacketActivity.class, HelpDetailActivity.class, CommonWebActivity.class};
        for (int i = 1; i < 5; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        RecyclerView strip = activity.findViewById(R.id.rv_image);
        // The third image of the strip and the notice bar both open notice 5401 with titleType 1;
        // the loop takes both intents off the queue in order.
        strip.getChildAt(2).findViewById(R.id.iv_image).performClick();
        activity.findViewById(R.id.ll_banner1).performClick();
        for (int i = 0; i < 2; i++) {
            Intent notice = shadowOf(activity).getNextStartedActivity();
            assertEquals("5401", notice.getStringExtra("id"));
            assertEquals(1, notice.getIntExtra("titleType", 0));
        }
        BannerView banner = activity.findViewById(R.id.xb_photo);
        // After the jump, the pager child whose left edge equals the pager's scroll offset is the
        // page in view. Only that page is tapped, and it opens listing 3001.
        banner.getBannerViewPager().setCurrentItem(1502, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            View page = banner.getBannerViewPager().getChildAt(i);
            if (page.getLeft() == banner.getBannerViewPager().getScrollX()) {
                page.performClick();
            }
        }
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3001", shop.getStringExtra("shopId"));

        grid.performItemClick(null, 0, 0);
        // Item 0 hides fragment 0, the home tab, and starts no activity.
        await(() -> activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
