/*
 * Walks the rent-publish flow under Robolectric against the fake backend. A seller is logged in
 * before each test, each screen is opened from the intent the previous screen started, and views
 * are found by id or by the text they show. The helpers chain in the app's order. category reaches
 * a game search from MainActivity, publishScreen or a route screen reaches RentPublishActivity,
 * describe fills it and returns the account screen's intent, account and genshinAccount fill that
 * screen, and publish and prices finish on the rent screen. Every controller opened through open
 * is kept in screens, so destroyFinished can destroy finished ones before a new MainActivity is
 * built. The longest test reads the stored listings from backend.store and then edits one of them.
 */
package com.dd373.zuhao.rent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.PictureGalleryActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.MyPublishShopActivity;
import com.dd373.zuhao.my.activity.ShopDetailActivity;
import com.dd373.zuhao.my.adapter.MyGridImageAdapter;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an account for rent, from MainActivity's publish tab to the stored listing. */
public class RentPublishTest extends BackendTestBase {
    /**
     * TITLE and GENSHIN are titles that pass the title checks in these tests; DESCRIPTION is the
     * description typed by every describe call.
     */
    private static final String TITLE = "英雄联盟艾欧尼亚钻石段位全英雄出租中";
    private static final String GENSHIN = "原神冒险等级六十满命钟离纳西妲出租";
    private static final String DESCRIPTION = "钻石段位全英雄，皮肤九十八款，禁止挂机和恶意送人头";

    @Before
    public void logInAsSeller() throws Exception {
        // logIn's result is passed to backend.store.issue with the zuhao.gamerent.example host,
        // and the returned token is stored as the ZuHao token. Every test therefore starts with a
        // seller holding that token.
        UserBean.setZuHaoToken(backend.store.issue(logIn("zhangsan", "zs123456"), "zuhao.gamerent.example"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Controllers of the screens opened through open, in opening order; this list only grows
     * during a test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens the screen the intent names; what was started before and not opened is dropped. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The empty while loop above drains the application's queue of started intents, so next()
        // afterwards sees only what this screen starts. The activity class is loaded from the
        // intent's component name, so the intent must name its component.
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        // The controller is added before setup, so destroyFinished still sees it if setup throws
        // partway.
        screens.add(screen);
        screen.setup();
        // what the screen posted while opening (fragment transactions) runs before the user acts
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** Destroys the screens the app finished, as Android does. */
    private void destroyFinished() {
        // Only screens that called finish and are not yet destroyed are destroyed, so running this
        // twice never destroys a screen twice.
        for (ActivityController<?> screen : screens) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
    }

    /** The screen the activity starts next. */
    private static Intent next(Activity activity) throws Exception {
        // The one-element array lets the lambda keep the intent it pulled, because a lambda cannot
        // assign a local. getNextStartedActivity removes that intent from the queue, so exactly
        // the intent that satisfied the wait is returned.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The view showing this text under root, or in the newest window (popups) when root is null. */
    private static View find(View root, String text) {
        // With no root, the search starts at the last registered window root, which is the popup
        // or dialog opened most recently.
        if (root == null) {
            String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
            return find(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), text);
        }
        // The search is depth-first over children in index order, so the first match in layout
        // order wins. Only the whole text counts, so a label with extra text around it is not
        // found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The loop condition also tests instanceof, so for a plain view the body never runs and
        // null is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row or button that shows this text, once it is there and shown. */
    private static void tap(View root, String text) throws Exception {
        View[] view = new View[1];
        // The wait covers lists and popups that fill later; a view that exists but is hidden is
        // not tapped.
        await(() -> (view[0] = find(root, text)) != null && view[0].isShown());
        // The label itself often has no click listener, so the loop climbs to the nearest ancestor
        // that has one, such as the list row holding the text. If no ancestor has one, the climb
        // ends in an exception.
        while (!view[0].hasOnClickListeners()) {
            view[0] = (View) view[0].getParent();
        }
        view[0].performClick();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * setText fires the field's text watchers just as typing would, though no key events are sent.
     */
    private static void type(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /** Taps the add tile of a picture grid and answers the picker with this many pictures. */
    private static void addPictures(Activity activity, RecyclerView grid, int count) throws Exception {
        // The grid must be laid out before its last child, the add tile, can be tapped.
        await(() -> grid.getChildCount() > 0);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        // The picker result is built by hand. Each picture is a temp file holding one byte; the
        // first starts the ClipData and the rest are added as items. With a count of 0, pictures
        // stays null.
        ClipData pictures = null;
        for (int i = 0; i < count; i++) {
            File shot = File.createTempFile("shot", ".png");
            Files.write(shot.toPath(), new byte[]{1});
            Uri picture = Uri.fromFile(shot);
            if (pictures == null) {
                pictures = ClipData.newRawUri("", picture);
            } else {
                pictures.addItem(new ClipData.Item(picture));
            }
        }
        Intent result = new Intent();
        result.setClipData(pictures);
        // The tap above started the picker. Its intent is taken from the queue and answered with
        // RESULT_OK, which delivers the pictures to the screen's result handling.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    /** Taps the button once it is enabled. */
    private static void press(View button) throws Exception {
        // Some buttons are enabled only after an asynchronous step, so the tap waits for that
        // first.
        await(button::isEnabled);
        button.performClick();
    }

    /** Taps the button again, past the double tap guard (NoDoubleClickListener); the toast it shows. */
    private static String again(View button) throws Exception {
        // Sleeping for MIN_CLICK_DELAY_TIME lets this tap pass the guard. The toast is reset so
        // the wait below sees only the toast caused by this tap.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
        ShadowToast.reset();
        button.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The search screen of a game category, reached from the app's publish tab. */
    private RentSearchActivity category(int position) throws Exception {
        // Finished screens from earlier steps are destroyed first, then a new MainActivity starts
        // the flow. Its publish tab starts RentHistoryActivity, whose menu grid must show two
        // categories, and tapping a tile starts the search screen that is returned.
        destroyFinished();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_publish).performClick();
        RentHistoryActivity history = open(next(main));
        GridView grid = history.findViewById(R.id.gv_menu);
        await(() -> grid.getChildCount() == 2);
        assertEquals("电脑游戏", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // performItemClick passes position as both the position and the id, so category(0) picks
        // the first tile and category(1) the second.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return open(next(history));
    }

    /** The listing screen as the route screen opens it. */
    private RentPublishActivity publishScreen(String gameId, String gameOtherId, String name) throws Exception {
        // The extras are those a route screen passes; name fills both gameName and name, e.g. a
        // bare game name for a game with no route levels.
        return open(new Intent(RuntimeEnvironment.getApplication(), RentPublishActivity.class).putExtra("gameId", gameId)
                .putExtra("gameOtherId", gameOtherId).putExtra("gameName", name).putExtra("name", name));
    }

    /** Title, description, deposit and pictures; Next → the account screen's intent. */
    private Intent describe(RentPublishActivity publish, String title, int pictures) throws Exception {
        answered(); // the game's login type too, which Next needs and the pictures' upload reads when it ends
        type(screen(publish), R.id.et_shop_title, title);
        type(screen(publish), R.id.et_shop_des, DESCRIPTION);
        // A deposit of 10 is stored as ForegiftAmonut 10.0, as the longest test checks.
        type(screen(publish), R.id.et_shop_cash_pledge, "10");
        addPictures(publish, publish.findViewById(R.id.rlv_picture), pictures);
        // Next may stay disabled until the pictures are in, so press waits for it. The account
        // screen's intent is returned for the caller to open.
        press(publish.findViewById(R.id.tv_do_next));
        return next(publish);
    }

    /** Account and passwords (the contacts come filled in) and the role name, once the game's rows are there. */
    private RentPublishAccountActivity account(Intent intent, String gameAccount, int attributes) throws Exception {
        RentPublishAccountActivity account = open(intent);
        ViewGroup forms = account.findViewById(R.id.ll_option);
        ViewGroup attributeRows = account.findViewById(R.id.ll_attribute);
        // ll_option holds the game's form fields and ll_attribute its attribute rows, both loaded
        // from the backend. attributes is the number of rows expected, e.g. 2 for game 104 and 4
        // for game 101 in these tests.
        await(() -> forms.getChildCount() > 0 && attributeRows.getChildCount() == attributes);
        answered(); // the contacts too
        type(screen(account), R.id.et_account_input, gameAccount);
        // The password is typed twice with the same value; one test later changes the second copy
        // to get the mismatch toast.
        type(screen(account), R.id.et_pwd_input, "Pwd12345");
        type(screen(account), R.id.et_pwd_again_input, "Pwd12345");
        // The first form field takes the role name, which the stored listing shows as its first
        // FormValues value.
        type(forms.getChildAt(0), R.id.et_input, "疾风剑豪");
        return account;
    }

    /** The account screen of a new 原神 listing with every field filled: 冒险等级, 五星角色 (multiple choice). */
    private RentPublishAccountActivity genshinAccount(Intent intent, String gameAccount) throws Exception {
        RentPublishAccountActivity account = account(intent, gameAccount, 2);
        // The first attribute row takes the level as text. The second opens a multiple-choice
        // popup in which two names are ticked and confirmed; these are stored as 104201,104203 per
        // the longest test.
        type(((ViewGroup) account.findViewById(R.id.ll_attribute)).getChildAt(0), R.id.et_input, "60");
        tap(account.findViewById(R.id.ll_attribute), "五星角色");
        tap(null, "钟离");
        tap(null, "纳西妲");
        tap(null, "确定");
        return account;
    }

    /** Hour and day prices, the agreement ticked, publish. */
    private static void prices(RentPublishRentActivity rent, String hour) throws Exception {
        answered();
        // The day price is always 30. Worked through the longest test, an hour price of 3 is
        // stored as PublishPrice 3.0 with BuyPrice 4.0, and the day price 30 with BuyPrice 31.0.
        type(screen(rent), R.id.et_hour, hour);
        type(screen(rent), R.id.et_day, "30");
        rent.findViewById(R.id.iv_select).performClick();
        rent.findViewById(R.id.tv_publish).performClick();
    }

    /** Next on the account screen, the prices, publish: the new listing's number. */
    private String publish(RentPublishAccountActivity account, String hour) throws Exception {
        // The rent screen started by the account screen is opened, priced and published. The
        // screen the rent screen starts next carries the new listing's number as its shopId extra.
        press(account.findViewById(R.id.tv_do_next));
        RentPublishRentActivity rent = open(next(account));
        prices(rent, hour);
        return next(rent).getStringExtra("shopId");
    }

    @Test
    public void publishTabShowsTheCategoriesAndOpensTheGamesOfOne() throws Exception {
        // The first category's search screen gets id "1". The history screen is reached through
        // its static hisActivity, and cancel finishes it with result code 1000.
        assertEquals("1", category(0).getIntent().getStringExtra("id"));
        Activity history = RentHistoryActivity.hisActivity;
        history.findViewById(R.id.iv_cancel).performClick();
        assertEquals(1000, shadowOf(history).getResultCode());
        assertTrue(history.isFinishing());
    }

    @Test
    public void recentGameOpensThePublishScreenAgainUntilTheHistoryIsCleared() throws Exception {
        // Going through search and one route level records that game and route as a recent pick. A
        // new history screen lists it, joined with four spaces around each >, and tapping it
        // starts publish with gameId 103 and gameOtherId 10301.
        RentSearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), RentSearchActivity.class).putExtra("id", "2"));
        tap(screen(search), "英雄联盟");
        tap(screen(open(next(search))), "艾欧尼亚");
        RentHistoryActivity history = open(new Intent(RuntimeEnvironment.getApplication(), RentHistoryActivity.class));
        tap(history.findViewById(R.id.lv_history), "英雄联盟    >    艾欧尼亚");
        Intent publish = next(history);
        assertEquals("103 10301", publish.getStringExtra("gameId") + " " + publish.getStringExtra("gameOtherId"));
        // Clearing makes the section INVISIBLE on this screen. A newly opened history screen sets
        // it GONE, which shows the clear was kept.
        history.findViewById(R.id.ll_clear_history).performClick();
        assertEquals(View.INVISIBLE, history.findViewById(R.id.ll_history).getVisibility());
        history = open(new Intent(RuntimeEnvironment.getApplication(), RentHistoryActivity.class));
        assertEquals(View.GONE, history.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void gameSearchShowsHotGamesAndNoMatchAndLetsGoOfItsReceiver() throws Exception {
        // The controller is built here instead of through open, so the test can destroy it and
        // then check that no receiver for broadcast_ren_account_game_list stays registered.
        ActivityController<RentSearchActivity> screen = Robolectric.buildActivity(RentSearchActivity.class,
                new Intent().putExtra("id", "1")).setup();
        RentSearchActivity search = screen.get();
        await(() -> find(screen(search), "热门") != null);
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("lol", false);
        // The query lol finds nothing in category 1, so ll_empty becomes visible.
        await(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        screen.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("broadcast_ren_account_game_list")).isEmpty());
    }

    @Test
    public void routeIsPickedLevelByLevel() throws Exception {
        // Each route level is its own screen. The loop opens the started intent, waits for the
        // search field's hint naming the level, records the hint, and taps the level's entry,
        // which starts the next level or, after the last one, publish.
        RentSearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), RentSearchActivity.class).putExtra("id", "1"));
        tap(screen(search), "王者荣耀");
        String hints = "";
        Activity route = search;
        for (String level : new String[]{"安卓", "微信", "微信1区"}) {
            route = open(next(route));
            TextView searchText = route.findViewById(R.id.search_src_text);
            await(() -> searchText.getHint() != null && searchText.getHint().length() > 0);
            hints += searchText.getHint() + " ";
            tap(route.findViewById(R.id.lv_route), level);
        }
        Intent publish = next(route);
        // The loop adds a space after each hint, so the expected text ends in one.
        assertEquals("适用手机 游戏区 游戏服 ", hints);
        assertEquals(RentPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The name extra joins the whole path with four spaces around each >, and gameOtherId is
        // the id the last level leads to, here 10132.
        assertEquals("王者荣耀    >    安卓    >    微信    >    微信1区 10132",
                publish.getStringExtra("name") + " " + publish.getStringExtra("gameOtherId"));
    }

    @Test
    public void listingTextIsCheckedHereAndByTheServer() throws Exception {
        // A title and one picture are enough to enable Next; the text checks happen only when Next
        // is tapped.
        RentPublishActivity publish = publishScreen("104", "104", "原神");
        answered();
        type(screen(publish), R.id.et_shop_title, GENSHIN);
        addPictures(publish, publish.findViewById(R.id.rlv_picture), 1);
        await(() -> publish.findViewById(R.id.tv_do_next).isEnabled());
        // A title of only spaces counts as empty.
        type(screen(publish), R.id.et_shop_title, "   ");
        publish.findViewById(R.id.tv_do_next).performClick();
        assertEquals("请输入商品标题", ShadowToast.getTextOfLatestToast());
        type(screen(publish), R.id.et_shop_title, "原神满命钟离");
        // Six characters fall short of the minimum of 15 that the toast names.
        assertEquals("商品标题最少15个字", again(publish.findViewById(R.id.tv_do_next)));
        type(screen(publish), R.id.et_shop_title, "原神满命钟离雷电将军送外挂一套随便玩");
        // This title is long enough, so the refusal comes from the content check.
        assertEquals("商品标题含有违规内容，请修改", again(publish.findViewById(R.id.tv_do_next)));
        type(screen(publish), R.id.et_shop_title, GENSHIN);
        type(screen(publish), R.id.et_shop_des, "满命钟离雷电将军纳西妲，想要更多加微信问");
        assertEquals("商品描述含有违规内容，请修改", again(publish.findViewById(R.id.tv_do_next)));
        // The rent-time field refuses 8 at once: the toast names the 1-5 hour range, and the field
        // is set to 5.
        type(screen(publish), R.id.et_shop_rent_time, "8");
        assertEquals("起租时长为1-5小时 5", ShadowToast.getTextOfLatestToast() + " "
                + ((TextView) publish.findViewById(R.id.et_shop_rent_time)).getText());
    }

    @Test
    public void picturesAreAddedUpToTenPreviewedAndRemoved() throws Exception {
        RentPublishActivity publish = publishScreen("104", "104", "原神");
        RecyclerView grid = publish.findViewById(R.id.rlv_picture);
        type(screen(publish), R.id.et_shop_title, GENSHIN);
        // Ten pictures fill the grid, so position 9 holds a picture rather than the add tile and
        // no more can be added.
        addPictures(publish, grid, 10);
        await(() -> publish.findViewById(R.id.tv_do_next).isEnabled());
        assertEquals("no add tile", MyGridImageAdapter.TYPE_PICTURE, grid.getAdapter().getItemViewType(9));
        // Tapping a picture itself, not its delete button, opens PictureGalleryActivity.
        grid.getChildAt(1).performClick();
        assertEquals(PictureGalleryActivity.class.getName(), next(publish).getComponent().getClassName());
        // Deleting the first picture brings the add tile back at position 9. Next then carries 9
        // comma-separated ImageUrls in the rentObject JSON.
        grid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        assertEquals(MyGridImageAdapter.TYPE_CAMERA, grid.getAdapter().getItemViewType(9));
        press(publish.findViewById(R.id.tv_do_next));
        assertEquals(9, new JSONObject(next(publish).getStringExtra("rentObject")).getString("ImageUrls").split(",").length);
    }

    @Test
    public void loginMethodIsPickedOrFixedByTheGame() throws Exception {
        // For game 102 the login-type row opens a picker. For game 101 it is fixed to 一键登录 and the
        // row is not clickable.
        RentPublishActivity publish = publishScreen("102", "10211", "和平精英    >    安卓    >    QQ");
        answered();
        publish.findViewById(R.id.ll_login_type).performClick();
        tap(null, "帐号密码登录");
        tap(null, "确定");
        assertEquals("帐号密码登录", ((TextView) publish.findViewById(R.id.tv_login_type)).getText().toString());
        RentPublishActivity king = publishScreen("101", "10132", "王者荣耀");
        answered();
        assertEquals("一键登录", ((TextView) king.findViewById(R.id.tv_login_type)).getText().toString());
        assertFalse(king.findViewById(R.id.ll_login_type).isClickable());
    }

    @Test
    public void tradingTipShowsAndOpensInFull() throws Exception {
        RentPublishActivity publish = publishScreen("104", "104", "原神");
        TextView tip = publish.findViewById(R.id.tv_tio);
        // The tip text comes from the backend, so its start is awaited. The more icon then opens a
        // popup, found by its 温馨提示 title in the newest window.
        await(() -> tip.getText().toString().startsWith("请勿发布他人帐号"));
        publish.findViewById(R.id.iv_tip_more).performClick();
        assertTrue(find(null, "温馨提示") != null);
    }

    @Test
    public void accountPasswordAndContactsAreChecked() throws Exception {
        RentPublishAccountActivity account = genshinAccount(describe(publishScreen("104", "104", "原神"), GENSHIN, 1), "zs_ys_new");
        // Phone and QQ are already filled before anything is typed in them.
        assertEquals("13800000001 2810001001", ((TextView) account.findViewById(R.id.et_phone_input)).getText() + " "
                + ((TextView) account.findViewById(R.id.et_qq_input)).getText());
        // A differing second password gives the mismatch toast. With the passwords equal again,
        // the phone number 23800000001 is refused for its format.
        type(screen(account), R.id.et_pwd_again_input, "Pwd54321");
        press(account.findViewById(R.id.tv_do_next));
        assertEquals("请确保两次输入密码一致", ShadowToast.getTextOfLatestToast());
        type(screen(account), R.id.et_pwd_again_input, "Pwd12345");
        type(screen(account), R.id.et_phone_input, "23800000001");
        assertEquals("联系电话格式不正确", again(account.findViewById(R.id.tv_do_next)));
    }

    @Test
    public void choiceFormFieldTakesAnOptionOfItsDescription() throws Exception {
        RentPublishAccountActivity account = account(describe(publishScreen("101", "10132", "王者荣耀"), GENSHIN, 1), "zs_wz_new", 4);
        // The field tagged fld1012 opens its options popup when tapped, and the option picked
        // becomes the field's text.
        View field = account.findViewById(R.id.ll_option).findViewWithTag("fld1012");
        field.performClick();
        tap(null, "未实名");
        tap(null, "确定");
        assertEquals("未实名", ((TextView) field.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void promotionsAreChosenAndAGameWithoutHidesThem() throws Exception {
        RentPublishAccountActivity account = account(describe(publishScreen("101", "10132", "王者荣耀"), GENSHIN, 1), "zs_wz_new", 4);
        // The two promotions picked are shown joined by a slash.
        tap(screen(account), "优惠活动");
        tap(null, "租3送1");
        tap(null, "租5送2");
        tap(null, "确定");
        assertEquals("租3送1/租5送2", ((TextView) account.findViewById(R.id.tv_activity_input)).getText().toString());
        tap(account.findViewById(R.id.ll_attribute), "贵族等级");
        tap(null, "V6-V10");
        tap(null, "确定");
        assertTrue(find(account.findViewById(R.id.ll_attribute), "V6-V10") != null);
        // A run for game 103 follows; after answered, its account screen hides ll_activity
        // entirely.
        account = account(describe(publishScreen("103", "10301", "英雄联盟"), TITLE, 1), "zs_lol_new", 2);
        answered();
        assertEquals(View.GONE, account.findViewById(R.id.ll_activity).getVisibility());
    }

    @Test
    public void accountPublishedBeforeIsRefused() throws Exception {
        // zs_ys3007 is the account of a listing already stored, so Next toasts the duplicate
        // refusal and starts no screen.
        RentPublishAccountActivity account = genshinAccount(describe(publishScreen("104", "104", "原神"), GENSHIN, 1), "zs_ys3007");
        press(account.findViewById(R.id.tv_do_next));
        await(() -> "该商品已发布,请不要重复发布".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void pricesShowTheBuyersPriceAndKeepToTheGamesRange() throws Exception {
        // The rent screen is opened directly, with rentData naming only game 103.
        RentPublishRentActivity rent = open(new Intent(RuntimeEnvironment.getApplication(), RentPublishRentActivity.class)
                .putExtra("rentData", "{\"GameId\":\"103\"}").putExtra("gameInfoLink", "英雄联盟/艾欧尼亚"));
        answered();
        type(screen(rent), R.id.et_hour, "3");
        // An hour price of 3 shows a buyer's price of 4.00, the same pair the stored listing keeps
        // as PublishPrice 3.0 and BuyPrice 4.0.
        assertEquals("购买价: 4.00元", ((TextView) rent.findViewById(R.id.tv_hour_more)).getText().toString());
        type(screen(rent), R.id.et_day, "3");
        rent.findViewById(R.id.iv_select).performClick();
        rent.findViewById(R.id.tv_publish).performClick();
        // A day price of 3 is refused on publish, as the minimum is 5. An hour price of 10000 is
        // refused while typing, and the field is cut to 9999.
        assertEquals("日租租金不得低于5元", ShadowToast.getTextOfLatestToast());
        type(screen(rent), R.id.et_hour, "10000");
        assertEquals("时租租金不得高于9999元 9999", ShadowToast.getTextOfLatestToast() + " " + ((TextView) rent.findViewById(R.id.et_hour)).getText());
        TextView agreement = rent.findViewById(R.id.tv_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        assertTrue(next(rent).getStringExtra("url").startsWith("https://cms.gamerent.example/m/default/help_detail.html"));
    }

    @Test
    public void successScreenShowsTheListingOrStartsAnother() throws Exception {
        // The same intent opens two success screens in turn. The first starts ShopDetailActivity
        // for 3001 with fabuinto 200; the second reopens RentHistoryActivity with
        // FLAG_ACTIVITY_REORDER_TO_FRONT.
        Intent success = new Intent(RuntimeEnvironment.getApplication(), RentPublishSuccessActivity.class).putExtra("shopId", "3001");
        RentPublishSuccessActivity screen = open(success);
        screen.findViewById(R.id.tv_look_at_shop).performClick();
        Intent shop = next(screen);
        assertEquals(ShopDetailActivity.class.getName() + " 3001 200", shop.getComponent().getClassName() + " "
                + shop.getStringExtra("shopId") + " " + shop.getStringExtra("fabuinto"));
        screen = open(success);
        screen.findViewById(R.id.tv_publish_continue).performClick();
        Intent history = next(screen);
        assertEquals(RentHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertTrue((history.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void expiredTokenIsRenewedAndWithoutASessionTheLoginOpens() throws Exception {
        // With only the ZuHao token expired, the publish screen still loads its game's description
        // hint. With all three tokens expired, it starts LoginActivity with type 1.
        backend.store.expire(UserBean.getZuHaoToken());
        RentPublishActivity publish = publishScreen("104", "104", "原神");
        await(() -> "请描述帐号的冒险等级、五星角色和武器，至少15个字".equals(((TextView) publish.findViewById(R.id.et_shop_des)).getHint().toString()));
        backend.store.expire(UserBean.getZuHaoToken());
        backend.store.expire(UserBean.getToken());
        backend.store.expire(UserBean.getRefreshToken());
        Intent login = next(publishScreen("104", "104", "原神"));
        assertEquals(LoginActivity.class.getName() + " 1", login.getComponent().getClassName() + " " + login.getIntExtra("type", 0));
    }

    @Test
    public void listingsOfTwoGamesPublishedFromTheStartAndEditedAreStoredForHallAndMyPublished() throws Exception {
        // 英雄联盟, with the image field 段位截图: A-Z list, one route level
        RentSearchActivity search = category(1);
        tap(screen(search), "英雄联盟");
        RentSearchRouteActivity route = open(next(search));
        tap(screen(route), "艾欧尼亚");
        // Two listing photos, then two more pictures in the form picture field fld1032; both
        // counts are checked in the stored listing below.
        RentPublishAccountActivity account = account(describe(open(next(route)), TITLE, 2), "zs_lol_new", 2);
        addPictures(account, account.findViewById(R.id.ll_option).findViewWithTag("fld1032").findViewById(R.id.rlv_picture), 2);
        // 段位 is a single choice whose pick is stored as 103103. The second attribute row takes the
        // text 98.
        tap(account.findViewById(R.id.ll_attribute), "段位");
        tap(null, "钻石");
        tap(null, "确定");
        type(((ViewGroup) account.findViewById(R.id.ll_attribute)).getChildAt(1), R.id.et_input, "98");
        // Hour price 3 becomes PublishPrice 3.0 and BuyPrice 4.0; the fixed day price 30 becomes
        // BuyPrice 31.0.
        String lol = publish(account, "3");

        // 原神 (no route): pinyin search, a promotion, a multiple choice attribute
        search = category(0);
        answered(); // the games, which the search filters
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("yuan", false);
        // The search results live in the fg_search fragment, so the tap searches that fragment's
        // view.
        tap(search.getSupportFragmentManager().findFragmentById(R.id.fg_search).getView(), "原神");
        account = genshinAccount(describe(open(next(search)), GENSHIN, 1), "zs_ys_new");
        tap(screen(account), "优惠活动");
        tap(null, "租10送2");
        tap(null, "确定");
        // The promotion picked is stored in Activitys as BuyCount 10 and AddCount 2.
        String genshin = publish(account, "5");

        // what the hall's and "my published" answers read (datamodel.md)
        JsonObject listing = backend.store.record("listings", lol);
        // gameInfo turns the stored GameOtherId into the slash-joined route text.
        assertEquals("英雄联盟/艾欧尼亚", backend.store.gameInfo(listing.get("GameOtherId").getAsString()));
        // SellerId, State, LoginType, deposit and photo count are checked in one string; the
        // deposit typed as 10 is stored as 10.0.
        assertEquals("10001 1 1 10.0 2", listing.get("SellerId").getAsString() + " " + listing.get("State") + " "
                + listing.get("LoginType") + " " + listing.get("ForegiftAmonut") + " " + listing.get("ImageUrls").getAsString().split(",").length);
        assertEquals("[{\"LeaseType\":1,\"BuyPrice\":4.0,\"PublishPrice\":3.0},{\"LeaseType\":2,\"BuyPrice\":31.0,\"PublishPrice\":30.0}]", listing.get("Prices").toString());
        assertEquals("疾风剑豪 2", listing.getAsJsonArray("FormValues").get(0).getAsJsonObject().get("Value").getAsString() + " "
                + listing.getAsJsonArray("FormValues").get(1).getAsJsonObject().get("Value").getAsString().split("\\|").length);
        assertEquals("103103 98", listing.getAsJsonArray("Attributes").get(0).getAsJsonObject().get("Value").getAsString() + " "
                + listing.getAsJsonArray("Attributes").get(1).getAsJsonObject().get("Value").getAsString());
        listing = backend.store.record("listings", genshin);
        assertEquals("原神 104 60 104201,104203 10 2", backend.store.gameInfo(listing.get("GameOtherId").getAsString()) + " " + listing.get("GameId").getAsString() + " "
                + listing.getAsJsonArray("Attributes").get(0).getAsJsonObject().get("Value").getAsString() + " "
                + listing.getAsJsonArray("Attributes").get(1).getAsJsonObject().get("Value").getAsString() + " "
                + listing.getAsJsonArray("Activitys").get(0).getAsJsonObject().get("BuyCount").getAsString() + " "
                + listing.getAsJsonArray("Activitys").get(0).getAsJsonObject().get("AddCount").getAsString());

        // The edit as MyPublishShopActivity opens it; a photo and a form picture go, the hour price changes
        String[] pictures = backend.store.record("listings", lol).get("ImageUrls").getAsString().split(",");
        // The stored photo URLs and form pictures are kept now, so the assertions after the edit
        // can name the ones that remain.
        String[] shots = backend.store.record("listings", lol).getAsJsonArray("FormValues").get(1).getAsJsonObject().get("Value").getAsString().split("\\|");
        // In edit mode the screen loads the listing by shopId. Once loaded, the grid shows two
        // photos plus the add tile, which is three children.
        RentPublishActivity publish = open(new Intent(RuntimeEnvironment.getApplication(), RentPublishActivity.class)
                .putExtra("shopId", lol).putExtra("isEditText", true).putExtra("gameId", "103"));
        RecyclerView grid = publish.findViewById(R.id.rlv_picture);
        await(() -> grid.getChildCount() == 3 && TITLE.equals(((TextView) publish.findViewById(R.id.et_shop_title)).getText().toString()));
        // Deleting child 0 leaves pictures[1]; the form picture grid below likewise loses its
        // first picture, leaving shots[1].
        grid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        press(publish.findViewById(R.id.tv_do_next));
        account = open(next(publish));
        answered();
        RecyclerView shotGrid = account.findViewById(R.id.ll_option).findViewWithTag("fld1032").findViewById(R.id.rlv_picture);
        await(() -> shotGrid.getChildCount() == 3);
        shotGrid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        assertEquals("钻石", ((TextView) ((ViewGroup) account.findViewById(R.id.ll_attribute)).getChildAt(0).findViewById(R.id.et_input)).getText().toString());
        press(account.findViewById(R.id.tv_do_next));
        RentPublishRentActivity rent = open(next(account));
        // The rent screen comes back with the stored hour price shown as 3.00, and prices then
        // changes it to 4.
        await(() -> "3.00".equals(((TextView) rent.findViewById(R.id.et_hour)).getText().toString()));
        prices(rent, "4");
        // After an edit, the rent screen finishes and starts MyPublishShopActivity instead of the
        // success screen.
        await(rent::isFinishing);
        assertEquals(MyPublishShopActivity.class.getName(), next(rent).getComponent().getClassName());
        listing = backend.store.record("listings", lol);
        // ImageIds is expected to be the kept URL's text after its last slash, e.g. a URL ending
        // in /a.png gives a.png.
        assertEquals(pictures[1] + " " + pictures[1].substring(pictures[1].lastIndexOf('/') + 1) + " " + shots[1] + " 4.0 103103",
                listing.get("ImageUrls").getAsString() + " " + listing.get("ImageIds").getAsString() + " "
                        + listing.getAsJsonArray("FormValues").get(1).getAsJsonObject().get("Value").getAsString() + " "
                        + listing.getAsJsonArray("Prices").get(0).getAsJsonObject().get("PublishPrice") + " "
                        + listing.getAsJsonArray("Attributes").get(0).getAsJsonObject().get("Value").getAsString());
    }

    @Test
    public void editShowsTheChosenOptionsByNameAndASaveKeepsThemAll() throws Exception {
        // a copy of 3007 (原神, 五星角色 钟离 and 雷电将军)
        JsonObject listing = backend.store.record("listings", "3007").deepCopy();
        // The copy gets the next free id and is appended to the store's listings array. The final
        // assertion reads this same object, so it sees what the save wrote.
        listing.addProperty("ID", backend.store.nextId("listings"));
        backend.store.data.getAsJsonArray("listings").add(listing);
        RentPublishActivity publish = open(new Intent(RuntimeEnvironment.getApplication(), RentPublishActivity.class)
                .putExtra("shopId", listing.get("ID").getAsString()).putExtra("isEditText", true).putExtra("gameId", "104"));
        answered();
        press(publish.findViewById(R.id.tv_do_next));
        RentPublishAccountActivity account = open(next(publish));
        answered();
        // The stored choice values are shown by their option names, comma-joined, on the second
        // attribute row.
        assertEquals("钟离,雷电将军", ((TextView) ((ViewGroup) account.findViewById(R.id.ll_attribute)).getChildAt(1).findViewById(R.id.et_input)).getText().toString());
        press(account.findViewById(R.id.tv_do_next));
        RentPublishRentActivity rent = open(next(account));
        prices(rent, "3");
        await(rent::isFinishing);
        // Saving without touching the choice keeps both stored values.
        assertEquals("104201,104202", listing.getAsJsonArray("Attributes").get(1).getAsJsonObject().get("Value").getAsString());
    }
}
