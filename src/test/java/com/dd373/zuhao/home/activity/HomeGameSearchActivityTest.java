/*
 * Drives the game search screen against the backend test harness. Hot games load into a label
 * view, and the search field filters a result list: a query with no match shows the empty view, a
 * blank query hides the search fragment, and "YUAN" leaves one game. Picking that result posts an
 * EventBus message, finishes the screen and stores a click position in UserBean. A second screen
 * then lists the pick in its history and hides the hot section; it shows the hot section again
 * once history is cleared.
 */
package com.dd373.zuhao.home.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.UserBean;
import com.donkingliang.labels.LabelsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeGameSearchActivityTest extends BackendTestBase {
    /**
     * Holds the message text of the event posted by the pick, filled by onPick only while this
     * test is registered on the default EventBus.
     */
    private String picked;

    @Subscribe
    public void onPick(EventMessage message) {
        picked = message.getMessage();
    }

    @Test
    public void searchByPinyinPicksAGameAndKeepsHistory() throws Exception {
        // Resets UserBean so the click position read later comes from this run's pick.
        UserBean.clearAll();
        HomeGameSearchActivity activity = Robolectric.buildActivity(HomeGameSearchActivity.class).setup().get();
        LabelsView hot = activity.findViewById(R.id.lv_hot);
        // Hot labels arrive after a backend reply, so the test polls until both are laid out
        // before reading child 0.
        await(() -> hot.getChildCount() == 2);
        assertEquals("王者荣耀", ((TextView) hot.getChildAt(0)).getText().toString());
        SearchView search = activity.findViewById(R.id.sv_search);
        RecyclerView results = activity.findViewById(R.id.recy);
        await(() -> results.getAdapter() != null);

        search.setQuery("xyz", false);
        await(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        search.setQuery(" ", false);
        // A blank query hides the fg_search fragment rather than showing an empty list.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fg_search).isHidden());
        search.setQuery("YUAN", false);
        // Both the adapter count and the laid-out child count must reach 1, because child 0 is
        // read right after.
        await(() -> results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        assertEquals("原神", ((TextView) results.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Registering only around the click limits picked to the event that this click posts;
        // "104" is the message text expected for that game.
        EventBus.getDefault().register(this);
        results.getChildAt(0).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("104", picked);
        assertTrue(activity.isFinishing());
        assertEquals(1, UserBean.getClickPos());

        HomeGameSearchActivity again = Robolectric.buildActivity(HomeGameSearchActivity.class).setup().get();
        LabelsView history = again.findViewById(R.id.lv_history);
        assertEquals("原神", ((TextView) history.getChildAt(0)).getText().toString());
        // While history holds an entry the hot section is gone, and after clearing it returns only
        // after another backend reply, hence the await.
        assertEquals(View.GONE, again.findViewById(R.id.ll_hot).getVisibility());
        again.findViewById(R.id.ll_history_clear).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.ll_history).getVisibility());
        await(() -> again.findViewById(R.id.ll_hot).getVisibility() == View.VISIBLE);
    }
}
