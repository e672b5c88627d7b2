/*
 * Checks HelpActivity's article lists, its more menu and HelpDetailActivity, with the backend
 * answering each article request. The titleType extra picks the list: the notices list is reached
 * the way the home screen's tv_more opens it, and titleType 2 gives the help list. Tapping a row
 * starts the detail screen with the article's id and the list's titleType. The detail screen's
 * title and time are checked, along with the HTML it loads into its web view, which carries
 * font-size styling in vw units.
 */
package com.dd373.zuhao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpActivityTest extends BackendTestBase {

    /**
     * Waits until the backend's answer has set the adapter; the list's context is the activity, so
     * callers cast it back to reach its other views.
     */
    private static ListView articles(Intent intent) throws Exception {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_data);
        await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void noticesAndHelpCentreListArticlesNewestFirst() throws Exception {
        UserBean.clearAll();
        UserBean.setIsshowGg(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_more).performClick();
        // The intent MainActivity started for tv_more is the one used to build the notices screen,
        // so its extras are exactly what the home screen sends.
        ListView notices = articles(shadowOf(home).getNextStartedActivity());
        assertEquals("公告", ((TextView) ((Activity) notices.getContext()).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, notices.getAdapter().getCount());
        assertEquals("年终租号节活动公告", ((TextView) notices.getAdapter().getView(0, null, notices)).getText().toString());

        ListView help = articles(new Intent().putExtra("titleType", 2));
        assertEquals(3, help.getAdapter().getCount());
        assertEquals("如何上号", ((TextView) help.getAdapter().getView(0, null, help)).getText().toString());
        // Taps position 2 (id 2), the third row; the started intent carries that article's id,
        // 5501, and titleType 2.
        help.performItemClick(null, 2, 2);
        Intent detail = shadowOf((Activity) help.getContext()).getNextStartedActivity();
        assertEquals("5501", detail.getStringExtra("id"));
        assertEquals(2, detail.getIntExtra("titleType", 0));
    }

    @Test
    public void moreMenuDrawsItsPanelAndOpensATab() throws Exception {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, new Intent().putExtra("titleType", 2)).setup().get();
        activity.findViewById(R.id.iv_more).performClick();
        ViewGroup menu = activity.findViewById(R.id.menu_layout);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // willNotDraw being false on the panel's first child shows that the panel draws something
        // of its own.
        assertFalse(menu.getChildAt(0).willNotDraw());
        activity.findViewById(R.id.tv_menu_hall).performClick();
        // The hall entry leaves clickPos 1 for MainActivity, which picks its tab from clickPos
        // when resumed, and closes this screen.
        assertEquals(1, UserBean.getClickPos());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void articleShowsItsTitleTimeAndRewrittenContent() throws Exception {
        Intent intent = new Intent().putExtra("id", "5403").putExtra("titleType", 1);
        HelpDetailActivity activity = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
        // titleType 1 gives the detail screen the notice-detail title.
        assertEquals("公告详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TextView title = activity.findViewById(R.id.tv_detail_title);
        await(() -> title.getText().length() > 0);
        assertEquals("防骗提醒", title.getText().toString());
        assertEquals("2026-12-01 08:00:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        // The shadow keeps the last loadDataWithBaseURL call, so the HTML the activity built from
        // the article content can be checked directly.
        String html = shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("color:red;font-size:5vw") && html.contains("<p style=\"font-size:5vw;\">"));

        HelpDetailActivity unknown = Robolectric.buildActivity(HelpDetailActivity.class, new Intent().putExtra("id", "9")).setup().get();
        // An id of 9 gets no article: the sleep lets any answer arrive, await(() -> true) runs the
        // main looper once to handle it, and the title stays empty.
        Thread.sleep(500);
        await(() -> true);
        assertEquals("", ((TextView) unknown.findViewById(R.id.tv_detail_title)).getText().toString());
    }
}
