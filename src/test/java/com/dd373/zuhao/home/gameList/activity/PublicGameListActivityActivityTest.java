/*
 * Checks the game list screen. Games of the first type tab load, and switching to another type tab
 * shows only that type's games. Clicking one game row finishes the screen and stores click
 * position 1 in UserBean.
 */
package com.dd373.zuhao.home.gameList.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PublicGameListActivityActivityTest extends BackendTestBase {

    /** The views of the shown tab (hidden ones are gone) showing this text. */
    private static ArrayList<View> shown(PublicGameListActivityActivity activity, String text) {
        // findViewsWithText matches case-insensitively on containment and skips children that are
        // not visible, which is why only the shown tab counts.
        ArrayList<View> views = new ArrayList<>();
        activity.findViewById(R.id.fragment_container).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    @Test
    public void gamesByTypePickOne() throws Exception {
        PublicGameListActivityActivity activity = Robolectric.buildActivity(PublicGameListActivityActivity.class).setup().get();
        // Waits until exactly two views in the container show this title, so the first tab has
        // loaded.
        await(() -> shown(activity, "王者荣耀").size() == 2);
        ArrayList<View> tabs = new ArrayList<>();
        activity.findViewById(R.id.magic_indicator2).findViewsWithText(tabs, "电脑游戏", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        await(() -> shown(activity, "英雄联盟").size() == 1);
        // The earlier tab's titles no longer match once its fragment is hidden.
        assertEquals(0, shown(activity, "王者荣耀").size());
        View row = shown(activity, "英雄联盟").get(0);
        // Climbs from the matching text view to the RecyclerView's direct child, so the click
        // lands on the item view rather than on its text.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, UserBean.getClickPos());
    }
}
