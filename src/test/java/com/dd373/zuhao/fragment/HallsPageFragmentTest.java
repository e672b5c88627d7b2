/*
 * Drives the hall tab of MainActivity through Robolectric against the test backend. It covers the
 * first page and paging, opening a listing, route levels, sorting, the 筛选 popup, keyword search
 * and entering the hall for one game. Every test first calls openHall, which sets the shared
 * fields controller, main, hall and list that the helpers read. Actions that reload the list go
 * through newPage, which waits for a freshly fetched first item and for the loading dialog to
 * close. Taps go through click, which spaces repeated taps on one view by more than a second.
 * Tests that edit backend.store do it under the store's lock and put the records back in a finally
 * block.
 */
package com.dd373.zuhao.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.hall.bean.HallListBean;
import com.dd373.zuhao.home.activity.HallSearchActivity;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.ShopDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hall tab of MainActivity against the stand-in: browsing, opening, route levels, sort, the
 * 筛选 popup, keyword search and entering the hall for one game.
 */
public class HallsPageFragmentTest extends BackendTestBase {
    /**
     * Built by openHall and destroyed in tearDown, so each test has to reach openHall before
     * anything fails, or tearDown meets a null controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /** The hall tab's own views. */
    private View hall;
    private ListView list;
    /**
     * Time of the last tap on each view; static, so it outlives a single test. click reads it to
     * hold back a second tap on the same view within 1000 ms.
     */
    private static final Map<View, Long> clicks = new HashMap<>();

    /**
     * Empties all three tokens before each test, so the hall opens signed out; the 筛选 attribute
     * test relies on this to be sent to the login screen first.
     */
    @Before
    public void signOut() {
        UserBean.setToken("");
        UserBean.setRefreshToken("");
        UserBean.setZuHaoToken("");
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void browseLoadMoreBackToTopAndRefresh() throws Exception {
        // Twenty copies of listing 3003 with IDs 3100 to 3119 raise the five listings to 25, so
        // the first page of 20 leaves five for loading more.
        JsonArray listings = backend.store.data.getAsJsonArray("listings");
        synchronized (backend.store) {
            for (int i = 0; i < 20; i++) {
                JsonObject copy = backend.store.record("listings", "3003").deepCopy();
                copy.addProperty("ID", String.valueOf(3100 + i));
                copy.addProperty("CreateTime", "2026-11-01 10:00:00");
                listings.add(copy);
            }
        }
        try {
            openHall(20);
            assertEquals("3008 3005 3004 3003 3001", String.join(" ", ids().subList(0, 5)));
            assertEquals("英雄联盟/艾欧尼亚", ((TextView) row(1).findViewById(R.id.tv_route_des)).getText().toString());
            // Selecting the last of the 20 rows and idling a second for layout leaves the list
            // unable to scroll further down, which is where loading more can start.
            list.setSelection(19);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(list.canScrollVertically(1));
            // Dragging up from 300 to 100 px on the refresh layout asks for the next page: 20 + 5
            // = 25 rows.
            drag(hall.findViewById(R.id.sfl_refresh), 300, 100);
            await(() -> ids().size() == 25);
            click(hall.findViewById(R.id.rl_go_top));
            await(() -> list.getFirstVisiblePosition() == 0);
            // Dragging down from 10 to 900 px pulls to refresh, which reloads only the first page,
            // so the count drops back from 25 to 20.
            drag(hall.findViewById(R.id.sfl_refresh), 10, 900);
            await(() -> ids().size() == 20);
        } finally {
            // The copies were appended to the array, so dropping its last 20 entries removes
            // exactly them and leaves the five originals.
            synchronized (backend.store) {
                for (int i = 0; i < 20; i++) {
                    listings.remove(listings.size() - 1);
                }
            }
        }
    }

    @Test
    public void openListingGivesShopId() throws Exception {
        openHall(5);
        // Row 1 of the default order is listing 3005 (3008, 3005, 3004, 3003, 3001), and its ID is
        // what the started ShopDetailActivity receives as shopId.
        click(row(1));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3005", started.getStringExtra("shopId"));
    }

    @Test
    public void chooseGameAndRouteLevels() throws Exception {
        openHall(5);
        click(hall.findViewById(R.id.ll_game));
        AdapterView<?> grid = hall.findViewById(R.id.mgv_list);
        // One game and then three route levels, each tap loading the options of the next level
        // into the same grid.
        for (String name : new String[]{"王者荣耀", "安卓", "微信", "微信1区"}) {
            tap(grid, name);
        }
        newPage(() -> click(hall.findViewById(R.id.tv_sure)));
        assertEquals("[3001]", ids().toString());
        assertEquals("王者荣耀", ((TextView) hall.findViewById(R.id.tv_game)).getText().toString());
        // Back to the game level, then 原神 picked from the whole grid and again from the grid
        // filtered by its spelling.
        click(hall.findViewById(R.id.ll_game));
        // The level tabs: four here, one for the game and one for each route level chosen; the
        // first takes the panel back to the game level.
        RecyclerView levels = hall.findViewById(R.id.rv_left_game);
        await(() -> levels.getChildCount() == 4 && !ShadowDialog.getLatestDialog().isShowing());
        click(levels.getChildAt(0));
        tap(grid, "原神");
        ((EditText) hall.findViewById(R.id.et_search)).setText("yuan");
        tap(grid, "原神");
        newPage(() -> click(hall.findViewById(R.id.tv_sure)));
        assertEquals("[3008]", ids().toString());
    }

    @Test
    public void sortByPrice() throws Exception {
        openHall(5);
        click(hall.findViewById(R.id.ll_sort));
        // Ascending price gives 3003, 3001, 3005, 3004, 3008; descending gives exactly the
        // reverse.
        newPage(() -> click(hall.findViewById(R.id.rl_price_up)));
        assertEquals("[3003, 3001, 3005, 3004, 3008]", ids().toString());
        assertEquals("价格升序", ((TextView) hall.findViewById(R.id.tv_sort)).getText().toString());
        click(hall.findViewById(R.id.ll_sort));
        newPage(() -> click(hall.findViewById(R.id.rl_price_down)));
        assertEquals("[3008, 3004, 3005, 3001, 3003]", ids().toString());
    }

    @Test
    public void filterLoginTypeDepositAndPrice() throws Exception {
        openHall(5);
        View popup = openFilter();
        // Both choices together leave the two listings that use 帐号密码 login and take a deposit.
        tap(popup.findViewById(R.id.gv_login_type), "帐号密码");
        tap(popup.findViewById(R.id.gv_deposit), "有押金");
        newPage(() -> click(popup.findViewById(R.id.tv_screen_sure)));
        assertEquals("[3005, 3003]", ids().toString());
        // A preset tapped and dropped with the close button; then typed bounds, the high one past
        // the ceiling.
        View again = openFilter();
        tap(again.findViewById(R.id.gv_price), "5元内");
        click(again.findViewById(R.id.iv_close));
        View third = openFilter();
        ((EditText) third.findViewById(R.id.et_low)).setText("3");
        ((EditText) third.findViewById(R.id.et_high)).setText("99999999");
        // A high bound above 9999999 brings up a toast and the field is cut back to 9999999, so
        // low 3 and high 9999999 leave only 3005.
        assertEquals("最大金额为9999999", ShadowToast.getTextOfLatestToast());
        assertEquals("9999999", ((EditText) third.findViewById(R.id.et_high)).getText().toString());
        newPage(() -> click(third.findViewById(R.id.tv_screen_sure)));
        assertEquals("[3005]", ids().toString());
        // 重置; then 不限 dropped: no filter either, and 筛选 is not marked.
        View fourth = openFilter();
        click(fourth.findViewById(R.id.tv_reset));
        newPage(() -> click(fourth.findViewById(R.id.tv_screen_sure)));
        assertEquals(5, ids().size());
        View fifth = openFilter();
        tap(fifth.findViewById(R.id.gv_price), "不限");
        newPage(() -> click(fifth.findViewById(R.id.tv_screen_sure)));
        assertEquals(5, ids().size());
        // Once no filter is in force, the 筛选 label is drawn again in color_text_3.
        assertEquals(main.getResources().getColor(R.color.color_text_3), ((TextView) hall.findViewById(R.id.tv_select)).getCurrentTextColor());
    }

    @Test
    public void filterAttributesRenewTokenOrLogIn() throws Exception {
        openHall(5);
        // An EventMessage with code 1 and a game ID puts the hall on that game, here 101, and
        // reloads the list.
        newPage(() -> EventBus.getDefault().post(new EventMessage(1, "101")));
        // Without a session the attributes can't be had: the login screen.
        click(hall.findViewById(R.id.ll_select));
        await(() -> LoginActivity.class.getName().equals(nextStarted()));
        // The session is made directly in the store and only the main token is set; the child
        // token stays empty, so the attribute request has to get one first.
        JsonObject session = backend.store.session(backend.store.login("zhangsan", "zs123456"));
        UserBean.setToken(session.get("Token").getAsString());
        // With one, the child token is fetched and the request repeated.
        View popup = openFilter();
        ViewGroup rows = popup.findViewById(R.id.ll_form);
        // The attribute form of game 101 has three rows; the first row's grid holds the 王者 option.
        assertEquals(3, rows.getChildCount());
        tap(rows.getChildAt(0).findViewById(R.id.gv_list), "王者");
        newPage(() -> click(popup.findViewById(R.id.tv_screen_sure)));
        assertEquals("[3001]", ids().toString());
    }

    @Test
    public void emptyFirstPageThenRetry() throws Exception {
        JsonArray listings;
        synchronized (backend.store) {
            // The real listings are swapped out for an empty array just for the first load, and
            // are back before the retry tap, which then finds the five originals.
            listings = backend.store.data.remove("listings").getAsJsonArray();
            backend.store.data.add("listings", new JsonArray());
        }
        try {
            // With zero rows, openHall waits for the empty view to show instead of for rows.
            openHall(0);
        } finally {
            synchronized (backend.store) {
                backend.store.data.add("listings", listings);
            }
        }
        click(hall.findViewById(R.id.ll_empty));
        await(() -> ids().size() == 5);
    }

    @Test
    public void keywordSearch() throws Exception {
        openHall(5);
        search("和平精英");
        assertEquals("[3004, 3003]", ids().toString());
        // No listing matches this keyword, so the empty view shows in place of the list.
        search("黑色玫瑰");
        assertEquals(View.VISIBLE, hall.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void routeLevelPastTheListOrWithoutOptions() throws Exception {
        // Game 105 is a copy of 103 with an empty GameOthers array. 103 gets a level 7 after its
        // area level, made by clearing IsLast on route 1 and appending a last route.
        JsonObject lol = backend.store.record("games", "103");
        JsonObject noOptions = lol.deepCopy();
        noOptions.addProperty("ID", "105");
        noOptions.addProperty("GameName", "测试游戏");
        noOptions.add("GameOthers", new JsonArray());
        JsonObject shopType = new JsonObject();
        shopType.addProperty("RouteName", "商品类型");
        shopType.addProperty("LevelType", 7);
        shopType.addProperty("IsLast", true);
        synchronized (backend.store) {
            backend.store.data.getAsJsonArray("games").add(noOptions);
            lol.getAsJsonArray("Routes").get(1).getAsJsonObject().addProperty("IsLast", false);
            lol.getAsJsonArray("Routes").add(shopType);
        }
        try {
            openHall(5);
            // 103's last level (7) is dropped: the area level ends the route.
            click(hall.findViewById(R.id.ll_game));
            AdapterView<?> grid = hall.findViewById(R.id.mgv_list);
            tap(grid, "英雄联盟");
            tap(grid, "艾欧尼亚");
            newPage(() -> click(hall.findViewById(R.id.tv_sure)));
            assertEquals("[3005]", ids().toString());
            // 105's area level has no options: the hall still lists the game (nothing).
            newPage(() -> EventBus.getDefault().post(new EventMessage(1, "105")));
            assertEquals(View.VISIBLE, hall.findViewById(R.id.ll_empty).getVisibility());
        } finally {
            synchronized (backend.store) {
                // Undoes the three edits above in reverse, so 103 again ends at its area level.
                backend.store.data.getAsJsonArray("games").remove(noOptions);
                lol.getAsJsonArray("Routes").remove(shopType);
                lol.getAsJsonArray("Routes").get(1).getAsJsonObject().addProperty("IsLast", true);
            }
        }
    }

    @Test
    public void enterForOneGameAndReset() throws Exception {
        // Enters for game 103 after a keyword search and checks the game, the tab and the list. It
        // then confirms the game panel unchanged, resets with an empty game ID, and calls the
        // fragment's setSelectViewShow directly.
        openHall(5);
        // The keyword searched before is not kept for the game.
        search("王者");
        newPage(() -> EventBus.getDefault().post(new EventMessage(1, "103")));
        assertEquals("[3005]", ids().toString());
        assertTrue(main.findViewById(R.id.tv_hall).isSelected());
        assertEquals("英雄联盟", ((TextView) hall.findViewById(R.id.tv_game)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The game panel confirmed as it opens keeps the same listings.
        click(hall.findViewById(R.id.ll_game));
        newPage(() -> click(hall.findViewById(R.id.tv_sure)));
        assertEquals("[3005]", ids().toString());
        // Reset from elsewhere; then the host's reset, after which 筛选 still opens.
        newPage(() -> EventBus.getDefault().post(new EventMessage(1, "")));
        assertEquals(5, ids().size());
        assertEquals("选择游戏", ((TextView) hall.findViewById(R.id.tv_game)).getText().toString());
        ((HallsPageFragment) main.getSupportFragmentManager().getFragments().get(1)).setSelectViewShow();
        openFilter();
    }

    /** Starts the app's main screen, opens the hall tab and waits for a first page of this size. */
    private void openHall(int rows) throws Exception {
        // Without this, the first-launch advert could open over the hall.
        UserBean.setIsshowGg(false); // no first-launch advert over the hall
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.tv_hall));
        // The hall fragment is the second in the support fragment manager once its tab is chosen.
        hall = main.getSupportFragmentManager().getFragments().get(1).getView();
        list = hall.findViewById(R.id.lv_shop_list);
        // Rows alone are not enough: the loading dialog must be closed too, or later taps could
        // land on it.
        await(() -> ids().size() == rows && (rows > 0 || hall.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE)
                && !ShadowDialog.getLatestDialog().isShowing());
        answered(); // the game list too, which setUpData picks from
    }

    /** Keyword search through HallSearchActivity, whose result comes back to the hall. */
    private void search(String keyword) throws Exception {
        // The search icon starts HallSearchActivity for a result. The test builds that activity
        // from the same intent, fires the IME search action on its box, and passes its result code
        // and intent back to main by hand.
        click(hall.findViewById(R.id.iv_search));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HallSearchActivity.class.getName(), request.intent.getComponent().getClassName());
        HallSearchActivity search = Robolectric.buildActivity(HallSearchActivity.class, request.intent).setup().get();
        TextView box = search.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        newPage(() -> shadowOf(main).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent()));
    }

    private View openFilter() throws Exception {
        click(hall.findViewById(R.id.ll_select));
        // The popup is created on the tap, so the test polls until the application's latest popup
        // window exists and shows.
        await(() -> popup() != null && popup().isShowing());
        return popup().getContentView();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Takes the next started intent off the queue and gives its class name, or null when nothing
     * was started, so await can poll it.
     */
    private String nextStarted() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The listing IDs of the rows shown. */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof HallListBean.PageResultBean) {
                ids.add(((HallListBean.PageResultBean) list.getAdapter().getItem(i)).getID());
            }
        }
        return ids;
    }

    /**
     * A new, unattached view built from the adapter for that position, carrying the same click
     * handling as the shown row.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Runs the action and waits until the list holds a newly fetched page. */
    private void newPage(ThrowingRunnable action) throws Exception {
        Object first = list.getAdapter().getItem(0);
        action.run();
        await(() -> (list.getVisibility() != View.VISIBLE || list.getAdapter().getItem(0) != first) && !ShadowDialog.getLatestDialog().isShowing());
    }

    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** Taps the cell of a grid that shows this name, once the grid shows it, and waits for what the tap loads. */
    private static void tap(AdapterView<?> grid, String name) throws Exception {
        // Builds each cell anew from the adapter and reads its rb_name or tv_name label. It
        // returns the label when the label has its own click listener, or else the whole cell.
        Callable<View> cell = () -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View view = grid.getAdapter().getView(i, null, grid);
                View label = view.findViewById(R.id.rb_name) != null ? view.findViewById(R.id.rb_name) : view.findViewById(R.id.tv_name);
                if (name.equals(((TextView) label).getText().toString())) {
                    return label.hasOnClickListeners() ? label : view;
                }
            }
            return null;
        };
        // The grid is filled by a request, so the wait is for an adapter and then for a cell with
        // this name.
        await(() -> grid.getAdapter() != null && cell.call() != null);
        click(cell.call());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A tap a second after the last one on the view, which its double-tap guard lets through. */
    private static void click(View view) throws InterruptedException {
        // A view tapped at t and again at t + 300 ms sleeps 1001 − 300 = 701 ms, so the gap just
        // passes one second.
        Long last = clicks.get(view);
        if (last != null && System.currentTimeMillis() - last <= 1000) {
            Thread.sleep(1001 - (System.currentTimeMillis() - last));
        }
        // Idles the main looper for a second of virtual time, so posted work finishes before the
        // tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick is false when the view has no click listener, so a tap on a view without
        // one fails the test at once.
        assertTrue(view.performClick());
        clicks.put(view, System.currentTimeMillis());
    }

    /** A finger drag on the view from one height to another. */
    private static void drag(View view, float from, float to) {
        // Down, a 40 px step toward the end, the full move, then up, 10 ms apart. From 300 to 100
        // the finger goes to 260, then to 100.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 50, from + (to > from ? 40 : -40), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 50, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, 50, to, 0));
    }
}
