/*
 * Drives the listing detail screen under Robolectric against the fake backend from
 * BackendTestBase. Each test opens the screen with a shopId extra, waits for its section container
 * to fill, then reads or clicks views by id. open and text are the shared entry and reader that
 * every test goes through. The tests cover the fields a listing shows, a listing that cannot be
 * rented, the share sheet and its three choices, a failing server-time request, copying the
 * listing number, and the login gate before an order. startRenting clears the stored user first,
 * so it does not depend on an earlier login.
 */
package com.dd373.zuhao.my.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.bean.ShopDetailByHallBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ShopDetailActivityTest extends BackendTestBase {

    /** The detail of a listing as the hall opens it, once it shows. */
    public static ShopDetailActivity open(String shopId) throws Exception {
        // setup() runs create, start and resume, but the listing arrives from the backend later.
        // open therefore waits until the container holds at least one section, so callers can read
        // fields without waiting themselves.
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("shopId", shopId)).setup().get();
        ViewGroup sections = activity.findViewById(R.id.container);
        await(() -> sections.getChildCount() > 0);
        return activity;
    }

    /**
     * Casts the view with this id under view to TextView and returns its text as a String. A
     * missing id or a view that is not a TextView fails the test with an exception.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void viewListing() throws Exception {
        // The decor view spans the whole window, so ids from any part of the layout resolve from
        // it.
        View page = open("3001").getWindow().getDecorView();
        assertEquals("8.5折", text(page, R.id.tv_discount));
        assertEquals("2.68", text(page, R.id.tv_dis_price));
        // The five lease-type labels are joined with single spaces, so one assertion checks all of
        // them and their order.
        assertEquals("日租 包早 包夜 十小时 周租", text(page, R.id.tv_zu_type_1) + " " + text(page, R.id.tv_zu_type_2) + " "
                + text(page, R.id.tv_zu_type_3) + " " + text(page, R.id.tv_zu_type_4) + " " + text(page, R.id.tv_zu_type_5));
        assertEquals("¥26.78", text(page, R.id.tv_zu_price_1));
        assertEquals("快速上号 免押金 2小时 无限制", text(page, R.id.tv_login_type) + " " + text(page, R.id.tv_y_money) + " "
                + text(page, R.id.tv_start_time) + " " + text(page, R.id.tv_zu_xz));
        // No space is put between tv_left_num and tv_right_num, so the last part is their two
        // texts side by side.
        assertEquals("王者荣耀/安卓/微信/微信1区 1/2", text(page, R.id.tv_qu_fu) + " " + text(page, R.id.tv_left_num) + text(page, R.id.tv_right_num));
        // fl_route holds one child per promotion, and the first child's tv_name is checked.
        assertEquals("租3送1", text(((ViewGroup) page.findViewById(R.id.fl_route)).getChildAt(0), R.id.tv_name));
        ViewGroup sections = page.findViewById(R.id.container);
        // Listing 3001 yields three sections. The third carries the rules text, and the first
        // holds the rv_tab list, whose third tab shows a title and a count on two lines.
        assertEquals(3, sections.getChildCount());
        assertEquals("3.国家法律规定，未成年人不能参与虚拟物品交易。", text(sections.getChildAt(2), R.id.tv_number3));
        assertEquals("稀有皮肤\n数量 2", text(((ViewGroup) sections.getChildAt(0).findViewById(R.id.rv_tab)).getChildAt(2), R.id.tv_title));
    }

    @Test
    public void listingOnRentCantBeRented() throws Exception {
        View page = open("3002").getWindow().getDecorView();
        assertEquals("无法租号 该帐号正在出租中", text(page, R.id.tv_ljzh) + " " + text(page, R.id.tv_taxi_or_down));
        // For 3002 the rent button is disabled as well as relabelled.
        assertFalse(page.findViewById(R.id.ll_immediately_zu).isEnabled());
    }

    @Test
    public void share() throws Exception {
        ShopDetailActivity activity = open("3001");
        // Only these two packages are installed. The ll_wx choice then ends in the not-installed
        // toast checked below.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        for (String app : new String[]{"com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            packages.installPackage(info);
        }
        // This resolve entry answers a service query for the sdkidentity action with the second
        // package. The ll_wb path then finds it and starts that package's share activity.
        ResolveInfo weiboService = new ResolveInfo();
        weiboService.serviceInfo = new ServiceInfo();
        weiboService.serviceInfo.packageName = "com.sina.weibo";
        weiboService.serviceInfo.applicationInfo = new ApplicationInfo();
        packages.addResolveInfoForIntent(new Intent("com.sina.weibo.action.sdkidentity").addCategory(Intent.CATEGORY_DEFAULT), weiboService);
        activity.findViewById(R.id.ll_share).performClick();
        // getRootView climbs from the ll_wx row to the dialog's root, so the later ll_qq tap
        // reuses the same sheet.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx).getRootView();
        sheet.findViewById(R.id.ll_wx).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // The ll_qq package is installed, yet the share still ends with the failure toast in this
        // environment.
        sheet.findViewById(R.id.ll_qq).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // A fresh sheet is opened for the ll_wb choice.
        activity.findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wb).performClick();
        // The share activity is started later, so the test waits with peek, which leaves the
        // intent queued for the get on the next line.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent weibo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo.sdk.share.ShareTransActivity", weibo.getComponent().getClassName());
        // Sending back RESULT_OK with _weibo_resp_errcode 0 goes through the activity's result
        // handling, which toasts success.
        shadowOf(activity).receiveResult(weibo, Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedServerTimeIsShown() throws Exception {
        // Only the server-time route is made to throw; every other backend route keeps answering.
        String time = "zuhao.gamerent.example/api/AjaxApp/GetDateTime";
        backend.on(time, request -> {
            throw new IllegalStateException("down");
        });
        try {
            // The screen is built without open because this test waits on a toast, not on the
            // section container.
            ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("shopId", "3001")).setup().get();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.net_lost), ShadowToast.getTextOfLatestToast());
            // The latest dialog must no longer be showing once the failure has been handled.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The finally block restores a handler that answers with the current time as
            // yyyy-MM-dd HH:mm:ss. This keeps the backend usable afterwards even when an assertion
            // above failed.
            backend.on(time, request -> Backend.ok(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
    }

    @Test
    public void copyNumber() throws Exception {
        ShopDetailActivity activity = open("3003");
        activity.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text and the toast are joined so one assertion checks both: the copied
        // text is the listing number 3003.
        assertEquals("3003 复制成功", clipboard.getText() + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startRenting() throws Exception {
        // With no stored user, the rent button must start LoginActivity rather than an order.
        UserBean.clearAll();
        ShopDetailActivity activity = open("3003");
        activity.findViewById(R.id.ll_immediately_zu).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // logIn comes from BackendTestBase. The screen is then opened afresh so it reads the new
        // login.
        logIn("zhangsan", "zs123456");
        ShopDetailActivity again = open("3003");
        again.findViewById(R.id.ll_immediately_zu).performClick();
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent order = shadowOf(again).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), order.getComponent().getClassName());
        // OrderSureActivity receives the listing as a serializable bean, plus qufu and type string
        // extras.
        assertEquals("3003 和平精英/安卓/QQ 安卓", ((ShopDetailByHallBean) order.getSerializableExtra("bean")).getShopId() + " "
                + order.getStringExtra("qufu") + " " + order.getStringExtra("type"));
    }
}
