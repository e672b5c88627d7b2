/*
 * Tests the red packet screen's tabs and paging against the backend store, which later tests
 * share. The first test walks the all, usable, used and expired tabs, checking each row's button
 * and scope text. It then opens the used packet's order and deletes the expired packet, which a
 * finally block puts back. The second test adds twenty copies of the first packet, loads the
 * second page by pulling up, then makes a refresh fail by pointing the backend property at an
 * unreachable address. Its finally block restores that URL and trims the array back to five.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dd373.zuhao.fragment.HomePageFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyRedPacketActivityTest extends BackendTestBase {

    /**
     * Text of the view id inside child row of the list; row counts visible children, not adapter
     * positions.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowPacketsByStateWithTheirButtons() throws Exception {
        logIn("zhangsan", "zs123456");
        JsonArray packets = backend.store.data.getAsJsonArray("redPackets");
        // Kept before the delete so the finally block can put it back.
        JsonObject expired = backend.store.record("redPackets", "7004");
        MyRedPacketActivity activity = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // zhangsan's four packets fill the all tab; the first row offers 删除.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("删除", text(list, 0, R.id.tv_button));
        assertEquals("使用范围：全品类。", text(list, 1, R.id.tv_about));

        activity.findViewById(R.id.rl_can_use_packet).performClick();
        await(() -> list.getChildCount() == 2 && text(list, 0, R.id.tv_title).equals("王者荣耀专享红包"));
        assertEquals("使用范围：王者荣耀。", text(list, 0, R.id.tv_about));
        activity.findViewById(R.id.rl_used).performClick();
        await(() -> list.getChildCount() == 1 && text(list, 0, R.id.tv_button).equals("查看"));
        list.getChildAt(0).findViewById(R.id.tv_button).performClick();
        // Peeking waits without consuming, so the next line still receives the intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals("5002", order.getStringExtra("orderId"));
        assertEquals("buy", order.getStringExtra("type"));

        try {
            activity.findViewById(R.id.rl_expired).performClick();
            await(() -> list.getChildCount() == 1 && text(list, 0, R.id.tv_button).equals("删除"));
            list.getChildAt(0).findViewById(R.id.tv_button).performClick();
            await(() -> list.getChildAt(0).findViewById(R.id.tv_button) == null);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // Re-adds the deleted packet at the end of the array, whatever the test's outcome.
            packets.add(expired);
        }
    }

    @Test
    public void pagesLoadOnPullUpAndAFailedLoadStopsTheSpinners() throws Exception {
        logIn("zhangsan", "zs123456");
        JsonArray packets = backend.store.data.getAsJsonArray("redPackets");
        for (int i = 0; i < 20; i++) {
            // Each copy gets a fresh ID from 7100 to 7119, giving zhangsan 24 packets.
            JsonObject copy = packets.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("ID", String.valueOf(7100 + i));
            packets.add(copy);
        }
        try {
            MyRedPacketActivity activity = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            // First page: 20 of the 24.
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
            list.scrollToPosition(19);
            // Load-more only fires from the bottom, so the list is scrolled to its end before the
            // upward pull.
            await(() -> !list.canScrollVertically(1));
            pull(activity.findViewById(R.id.smart), -300);
            // The pull-up loads the remaining 4.
            await(() -> list.getAdapter().getItemCount() == 24);

            // Port 1 on loopback refuses connections; the screen's next request goes to this
            // address, so the refresh fails.
            System.setProperty("zuhao.backend", "http://127.0.0.1:1");
            SmartRefreshLayout refresh = activity.findViewById(R.id.smart);
            list.scrollToPosition(0);
            // Back at the top, so the downward pull below starts a refresh rather than a
            // load-more.
            await(() -> !list.canScrollVertically(-1));
            pull(refresh, 1500);
            await(() -> !refresh.isRefreshing());
            // The failed load must stop the refresh spinner and close the loading dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("zuhao.backend", backend.url);
            // The store had five packets before this test; dropping index 5 until five remain
            // removes the twenty copies.
            while (packets.size() > 5) {
                packets.remove(5);
            }
        }
    }
}
