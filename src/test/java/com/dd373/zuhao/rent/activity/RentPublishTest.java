package com.dd373.zuhao.rent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.PictureGalleryActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.my.activity.ShopDetailActivity;
import com.dd373.zuhao.util.JsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an account for rent (issue 9, J1-J15), from MainActivity's publish tab to the stored listing. */
public class RentPublishTest extends BackendTestBase {
    private static final String TITLE = "英雄联盟艾欧尼亚钻石段位全英雄出租中";
    private static final String DESCRIPTION = "钻石段位全英雄，皮肤九十八款，禁止挂机和恶意送人头";

    @Before
    public void logIn() {
        JsonObject user = backend.store.user("zhangsan");
        UserBean.setToken(backend.store.session(user).get("Token").getAsString());
        UserBean.setZuHaoToken(backend.store.issue(user, "zuhao.gamerent.example"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        screens.add(screen);
        return screen.setup().get();
    }

    /** Destroys the screens the app finished, as Android does. */
    private void destroyFinished() {
        for (ActivityController<?> screen : screens) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
    }

    /** The screen the activity starts next. */
    private static Intent next(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The view showing this text under root, or in the newest window (popups) when root is null. */
    private static View find(View root, String text) {
        if (root == null) {
            String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
            return find(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), text);
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row or button that shows this text, once it is there. */
    private static void tap(View root, String text) throws Exception {
        View[] view = new View[1];
        await(() -> (view[0] = find(root, text)) != null);
        while (!view[0].hasOnClickListeners()) {
            view[0] = (View) view[0].getParent();
        }
        view[0].performClick();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void type(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /** Taps the add tile of a picture grid and answers the picker with this many pictures. */
    private static void addPictures(Activity activity, RecyclerView grid, int count) throws Exception {
        await(() -> grid.getChildCount() > 0);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        ClipData pictures = null;
        for (int i = 0; i < count; i++) {
            Uri picture = Uri.fromFile(File.createTempFile("shot", ".png"));
            if (pictures == null) {
                pictures = ClipData.newRawUri("", picture);
            } else {
                pictures.addItem(new ClipData.Item(picture));
            }
        }
        Intent result = new Intent();
        result.setClipData(pictures);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    private static void next(View button) throws Exception {
        await(button::isEnabled);
        button.performClick();
    }

    /** The search screen of a game category, reached from the app's publish tab. */
    private RentSearchActivity category(int position) throws Exception {
        destroyFinished();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_publish).performClick();
        RentHistoryActivity history = open(next(main));
        GridView grid = history.findViewById(R.id.gv_menu);
        await(() -> grid.getChildCount() == 2);
        assertEquals("电脑游戏", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        grid.performItemClick(grid.getChildAt(position), position, position);
        return open(next(history));
    }

    /** The listing screen as the route screen opens it. */
    private RentPublishActivity publishScreen(String gameId, String gameOtherId, String name) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), RentPublishActivity.class).putExtra("gameId", gameId)
                .putExtra("gameOtherId", gameOtherId).putExtra("gameName", name).putExtra("name", name));
    }

    /** Title, description, deposit and pictures; Next → the account screen's intent. */
    private Intent describe(RentPublishActivity publish, String title, int pictures) throws Exception {
        type(screen(publish), R.id.et_shop_title, title);
        type(screen(publish), R.id.et_shop_des, DESCRIPTION);
        type(screen(publish), R.id.et_shop_cash_pledge, "10");
        addPictures(publish, publish.findViewById(R.id.rlv_picture), pictures);
        next(publish.findViewById(R.id.tv_do_next));
        return next(publish);
    }

    /** Account and passwords (the contacts come filled in) and the role name, once the game's rows are there. */
    private RentPublishAccountActivity account(Intent intent, String gameAccount, int attributes) throws Exception {
        RentPublishAccountActivity account = open(intent);
        ViewGroup attributeRows = account.findViewById(R.id.ll_attribute);
        await(() -> attributeRows.getChildCount() == attributes);
        type(screen(account), R.id.et_account_input, gameAccount);
        type(screen(account), R.id.et_pwd_input, "Pwd12345");
        type(screen(account), R.id.et_pwd_again_input, "Pwd12345");
        type(((ViewGroup) account.findViewById(R.id.ll_option)).getChildAt(0), R.id.et_input, "疾风剑豪");
        return account;
    }

    /** Once every request the screens sent is answered. */
    private static void answered() throws Exception {
        await(() -> MyOkhttpGet.mOkHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hour and day prices, the agreement ticked, publish. */
    private static void prices(RentPublishRentActivity rent, String hour) throws Exception {
        answered();
        type(screen(rent), R.id.et_hour, hour);
        type(screen(rent), R.id.et_day, "30");
        rent.findViewById(R.id.iv_select).performClick();
        rent.findViewById(R.id.tv_publish).performClick();
    }

    /** Next on the account screen, the prices, publish: the new listing's number. */
    private String publish(RentPublishAccountActivity account, String hour) throws Exception {
        next(account.findViewById(R.id.tv_do_next));
        RentPublishRentActivity rent = open(next(account));
        prices(rent, hour);
        return next(rent).getStringExtra("shopId");
    }

    @Test
    public void listingsOfTwoGamesPublishedFromTheStartAndEditedAreStoredForHallAndMyPublished() throws Exception {
        // 英雄联盟, with the image field 段位截图: A-Z list, one route level
        RentSearchActivity search = category(1);
        tap(screen(search), "英雄联盟");
        RentSearchRouteActivity route = open(next(search));
        tap(screen(route), "艾欧尼亚");
        RentPublishAccountActivity account = account(describe(open(next(route)), TITLE, 2), "zs_lol_new", 2);
        addPictures(account, account.findViewById(R.id.ll_option).findViewWithTag("fld1032").findViewById(R.id.rlv_picture), 2);
        tap(account.findViewById(R.id.ll_attribute), "段位");
        tap(null, "钻石");
        tap(null, "确定");
        type(((ViewGroup) account.findViewById(R.id.ll_attribute)).getChildAt(1), R.id.et_input, "98");
        String lol = publish(account, "3");

        // 原神 (no route): pinyin search, a promotion, a multiple choice attribute
        search = category(0);
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("yuan", false);
        tap(search.getSupportFragmentManager().findFragmentById(R.id.fg_search).getView(), "原神");
        account = account(describe(open(next(search)), "原神冒险等级六十满命钟离雷电将军出租", 1), "zs_ys_new", 2);
        type(((ViewGroup) account.findViewById(R.id.ll_attribute)).getChildAt(0), R.id.et_input, "60");
        tap(account.findViewById(R.id.ll_attribute), "五星角色");
        tap(null, "钟离");
        tap(null, "纳西妲");
        tap(null, "确定");
        tap(screen(account), "优惠活动");
        tap(null, "租10送2");
        tap(null, "确定");
        String genshin = publish(account, "5");

        // what the hall's and "my published" answers read (datamodel.md)
        JsonObject listing = backend.store.record("listings", lol);
        assertEquals("英雄联盟/艾欧尼亚", backend.store.gameInfo(listing.get("GameOtherId").getAsString()));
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

        // J9: the edit as MyPublishShopActivity opens it; a photo and a form picture go, the hour price changes
        String[] pictures = backend.store.record("listings", lol).get("ImageUrls").getAsString().split(",");
        String[] shots = backend.store.record("listings", lol).getAsJsonArray("FormValues").get(1).getAsJsonObject().get("Value").getAsString().split("\\|");
        RentPublishActivity publish = open(new Intent(RuntimeEnvironment.getApplication(), RentPublishActivity.class)
                .putExtra("shopId", lol).putExtra("isEditText", true).putExtra("gameId", "103"));
        RecyclerView grid = publish.findViewById(R.id.rlv_picture);
        await(() -> grid.getChildCount() == 3 && TITLE.equals(((TextView) publish.findViewById(R.id.et_shop_title)).getText().toString()));
        grid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        next(publish.findViewById(R.id.tv_do_next));
        account = open(next(publish));
        RecyclerView shotGrid = account.findViewById(R.id.ll_option).findViewWithTag("fld1032").findViewById(R.id.rlv_picture);
        await(() -> shotGrid.getChildCount() == 3);
        shotGrid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        next(account.findViewById(R.id.tv_do_next));
        RentPublishRentActivity rent = open(next(account));
        await(() -> "3.00".equals(((TextView) rent.findViewById(R.id.et_hour)).getText().toString()));
        prices(rent, "4");
        await(rent::isFinishing);
        assertNull("no second list of my published", shadowOf(rent).getNextStartedActivity());
        listing = backend.store.record("listings", lol);
        assertEquals(pictures[1] + " " + pictures[1].substring(pictures[1].lastIndexOf('/') + 1) + " " + shots[1] + " 4.0",
                listing.get("ImageUrls").getAsString() + " " + listing.get("ImageIds").getAsString() + " "
                        + listing.getAsJsonArray("FormValues").get(1).getAsJsonObject().get("Value").getAsString() + " "
                        + listing.getAsJsonArray("Prices").get(0).getAsJsonObject().get("PublishPrice"));
    }
}
