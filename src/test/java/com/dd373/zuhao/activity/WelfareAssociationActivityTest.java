/*
 * Runs the welfare activity list against the backend store: filtering by category and opening a
 * detail, then paging, pull-to-refresh and a failed refresh. Both tests read the list's
 * RecyclerView. Paging is driven by scrolling the outer ScrollView to its end with
 * scrollToBottom(). The activities added for paging are removed again in finally.
 */
package com.dd373.zuhao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.util.LoadingUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.dd373.zuhao.fragment.HomePageFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WelfareAssociationActivityTest extends BackendTestBase {

    private static void scrollToBottom(ScrollView scroll) throws Exception {
        await(() -> true);
        // Scrolling to the top first makes the second scrollTo a real change of position;
        // ScrollView skips onScrollChanged when the position stays the same, so a list already at
        // the bottom would not ask for the next page.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
    }

    @Test
    public void activitiesByCategoryOpenTheirDetail() throws Exception {
        WelfareAssociationActivity activity = Robolectric.buildActivity(WelfareAssociationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content_list);
        RecyclerView categories = activity.findViewById(R.id.rv_select_title);
        // Four activities and three categories from the seeded store, once both have loaded.
        await(() -> list.getChildCount() == 4 && categories.getChildCount() == 3);
        assertEquals("zhangsan", ((TextView) activity.findViewById(R.id.tv_name1)).getText().toString());
        // With four items, fewer than the page of 20 seen in the next test, the end footer is
        // shown at once.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_all_botom).getVisibility());
        // The third category narrows the list to two activities, whose states are asserted below.
        categories.getChildAt(2).findViewById(R.id.ll_all).performClick();
        await(() -> list.getChildCount() == 2);
        assertEquals("进行中", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("已结束", ((TextView) list.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_click).performClick();
        // The first row's button opens the detail for activity 602.
        assertEquals("602", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void pagingGoesOnAfterARefreshAndAFailedRefreshStops() throws Exception {
        JsonArray activities = backend.store.section("home").getAsJsonArray("fuLiActivities");
        // Appends 21 copies of the fourth seeded activity, with IDs 700 to 720, for 25 in all: a
        // first page of 20 and a second page of 5.
        for (int i = 0; i < 21; i++) {
            JsonObject copy = activities.get(3).getAsJsonObject().deepCopy();
            copy.addProperty("ID", String.valueOf(700 + i));
            activities.add(copy);
        }
        try {
            WelfareAssociationActivity activity = Robolectric.buildActivity(WelfareAssociationActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_content_list);
            ScrollView scroll = activity.findViewById(R.id.sv_contentView);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
            scrollToBottom(scroll);
            await(() -> list.getAdapter().getItemCount() == 25);
            scrollToBottom(scroll);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_all_botom).getVisibility());

            SmartRefreshLayout refresh = activity.findViewById(R.id.smart);
            scroll.scrollTo(0, 0);
            pull(refresh, 1500);
            // A refresh drops back to the first 20 items, and paging must work again after it.
            await(() -> list.getAdapter().getItemCount() == 20 && !refresh.isRefreshing());
            scrollToBottom(scroll);
            await(() -> list.getAdapter().getItemCount() == 25);

            // Pointing the app's backend at port 1 on the loopback address makes the next refresh
            // fail; the refresh must still stop and leave no loading dialog showing.
            System.setProperty("zuhao.backend", "http://127.0.0.1:1");
            scroll.scrollTo(0, 0);
            pull(refresh, 1500);
            await(() -> !refresh.isRefreshing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("zuhao.backend", backend.url);
            for (int i = 0; i < 21; i++) {
                // Removing index 4 twenty-one times drops every copy, because each removal shifts
                // the next copy into index 4.
                activities.remove(4);
            }
        }
    }
}
