/*
 * Drives the order detail screen through whole user flows. Most tests use `order()` to copy a seed
 * order onto a fresh, logged-in user, open `OrderDetailActivity` with an orderId and a "buy" or
 * "sell" type, and await a loaded field before asserting anything. Bottom-bar buttons are found by
 * their exact label and clicked, and each result is read in one of three places: the shadow's
 * queue of started intents, the latest toast or dialog, or the backend store's records. The test
 * keeps the copied `JsonObject` and edits fields such as State or LoginTokenInfo after the screen
 * has loaded. The next request then sees the change, and `BuyerDeleted` shows that the backend
 * writes into that same object.
 */
package com.dd373.zuhao.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonHtmlActivity;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.login.LoginWebViewActivity;
import com.dd373.zuhao.util.AppUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends OrdersTestBase {

    /** The screen that the click on this button of the order's bottom bar starts. */
    private static Intent started(Activity activity, String button) throws Exception {
        // `find` matches the whole label exactly. If the text differs it returns null, and
        // `performClick` then throws instead of the test timing out.
        find(activity.findViewById(R.id.ll_button), button).performClick();
        // A one-element array lets the lambda store the intent, because a lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // `getNextStartedActivity` removes the intent from the queue, so the loop keeps the first
        // non-null one it pulls. A later call to `started` on the same activity sees only the
        // starts that come after it.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The game app of 王者荣耀, as installed. */
    private static PackageInfo game() {
        // Only `packageName` is set. Installing it under that name is what turns the "game not
        // found" toast into a start of the login web screen in `buyerGetsIntoTheGame`.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.tencent.tmgp.sgame";
        return game;
    }

    @Test
    public void buyerAndSellerSeeTheOrder() throws Exception {
        // This test reads seed order 5002 itself rather than a copy, so it only reads and never
        // changes the record.
        logIn("zhangsan", "zs123456");
        OrderDetailActivity buyer = detail("5002", "buy");
        // The account field showing the order id marks the load as finished, so the fields checked
        // after it are already filled.
        await(() -> text(buyer, R.id.tv_account).equals("5002"));
        assertEquals("当前状态：交易成功", text(buyer, R.id.tv_state));
        assertEquals("2026-12-10 19:31~2026-12-10 22:31", text(buyer, R.id.tv_time));
        assertEquals("帐号密码上号", text(buyer, R.id.tv_value));
        assertEquals("-¥2.00", text(buyer, R.id.tv_use_yh));
        // Label and amount are joined with a space so one assert covers both. The buyer side
        // labels the total as the amount actually paid and shows the coupon deduction on its own
        // line.
        assertEquals("实际支付 ¥14.30", text(buyer, R.id.tv_type) + " " + text(buyer, R.id.tv_pay_money));
        assertNotNull(find(buyer.findViewById(R.id.container), "角色名:  落地成盒"));
        assertNotNull(find(buyer.findViewById(R.id.ll_button), "再次购买"));

        // The same order seen by its seller gets a different total label and offers deletion
        // instead of buying again.
        logIn("lisi", "ls654321");
        OrderDetailActivity seller = detail("5002", "sell");
        await(() -> text(seller, R.id.tv_account).equals("5002"));
        assertEquals("合计金额 ¥16.00", text(seller, R.id.tv_type) + " " + text(seller, R.id.tv_pay_money));
        assertNotNull(find(seller.findViewById(R.id.ll_button), "删除订单"));
    }

    @Test
    public void orderMadeThroughThePayPathShowsInBothListsAndIsPaidFromItsDetail() throws Exception {
        // A new user has no other orders, so the order placed next is the only row of the buy
        // list.
        logInNewUser();
        Intent placed = OrderSureActivityTest.order(OrderSureActivityTest.confirm("3003"));
        // The regex keeps the digits between `orderId=` and the trailing `&toPay=`, so
        // `...?orderId=6001&toPay=` gives "6001". A URL not ending that way comes back whole.
        String id = placed.getStringExtra("url").replaceAll(".*orderId=(\\d+)&toPay=$", "$1");
        MyBuyShopActivity bought = Robolectric.buildActivity(MyBuyShopActivity.class).setup().get();
        RecyclerView list = bought.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() > 0 && find(list.getChildAt(0), id) != null);
        list.getChildAt(0).findViewById(R.id.ll_all).performClick();
        // The detail is built from the intent that the row click started, so its extras are
        // whatever the list passes, not what `detail()` sets.
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(bought).getNextStartedActivity()).setup().get();
        await(() -> find(activity.findViewById(R.id.ll_button), "立即支付") != null);
        Intent cashier = started(activity, "立即支付");
        assertEquals(CommonWebActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("https://pay.example/m/cashier_desk_new.html?orderId=" + id + "&toPay=", cashier.getStringExtra("url"));
        // Opening the cashier leaves the stored order unpaid.
        assertEquals("等待支付", backend.store.record("rentOrders", id).get("State").getAsString());

        // The same order must also be listed in the seller's list of sold orders.
        logIn("lisi", "ls654321");
        MySellShopActivity sold = Robolectric.buildActivity(MySellShopActivity.class).setup().get();
        RecyclerView soldList = sold.findViewById(R.id.rv_list);
        await(() -> soldList.getChildCount() > 0 && find(soldList.getChildAt(0), id) != null);
    }

    @Test
    public void unpaidOrderIsCancelled() throws Exception {
        // The copy of seed 5003 belongs to a new buyer and is unpaid, so cancelling it leaves the
        // shared seed untouched.
        String id = order("5003", "BuyerId").get("ID").getAsString();
        OrderDetailActivity activity = detail(id, "buy");
        await(() -> text(activity, R.id.tv_state).equals("当前状态：等待支付"));
        assertEquals("应付金额 ¥9.00", text(activity, R.id.tv_type) + " " + text(activity, R.id.tv_pay_money));
        find(activity.findViewById(R.id.ll_button), "取消订单").performClick();
        // This confirms the cancel dialog. The screen then reloads the state, and the store record
        // changes with it.
        confirm();
        await(() -> text(activity, R.id.tv_state).equals("当前状态：交易取消"));
        assertEquals("取消原因：买家取消订单", text(activity, R.id.tv_message));
        assertEquals("交易取消", backend.store.record("rentOrders", id).get("State").getAsString());
    }

    @Test
    public void finishedOrderIsDeletedAndARunningOneRefused() throws Exception {
        JsonObject order = order("5002", "BuyerId");
        OrderDetailActivity activity = detail(order.get("ID").getAsString(), "buy");
        await(() -> text(activity, R.id.tv_state).equals("当前状态：交易成功"));
        // State is changed only after the screen has shown the finished order, so the delete
        // button is still there but the backend refuses. The result is a toast, and the activity
        // does not finish.
        order.addProperty("State", "支付成功");
        find(activity.findViewById(R.id.ll_button), "删除订单").performClick();
        confirm();
        await(() -> "订单未完成，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // With the finished state back, deleting closes the screen with result code 113. It sets
        // `BuyerDeleted` on the record rather than removing it.
        order.addProperty("State", "交易成功");
        find(activity.findViewById(R.id.ll_button), "删除订单").performClick();
        confirm();
        await(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(113, shadowOf(activity).getResultCode());
        assertTrue(order.get("BuyerDeleted").getAsBoolean());
    }

    @Test
    public void sellerExtendsTheOrderInMinutes() throws Exception {
        JsonObject order = order("5001", "SellerId");
        OrderDetailActivity activity = detail(order.get("ID").getAsString(), "sell");
        await(() -> text(activity, R.id.tv_state).equals("当前状态：支付成功"));
        find(activity.findViewById(R.id.ll_button), "订单延时").performClick();
        View sure = ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive);
        EditText minutes = ShadowDialog.getLatestDialog().findViewById(R.id.et_inputs);
        // The confirm button of the delay dialog starts disabled while the field is empty.
        assertFalse(sure.isEnabled());
        minutes.setText("0");
        // A typed "0" is cleared from the field at once, so zero minutes can never be confirmed
        // and the button stays disabled.
        assertEquals("", minutes.getText().toString());
        assertFalse(sure.isEnabled());
        minutes.setText("900000");
        sure.performClick();
        // 900000 minutes is 15000 hours, which the message shows as "1.5w" hours remaining.
        await(() -> text(activity, R.id.tv_message).equals("还剩1.5w小时结束"));
        // The extension is recorded as the first entry of the order's `AutoAssemblys` with its
        // minutes in the text.
        assertEquals("卖家延长租期900000分钟", order.getAsJsonArray("AutoAssemblys").get(0).getAsJsonObject().get("AssemblyInfo").getAsString());
    }

    @Test
    public void buyerGetsIntoTheGame() throws Exception {
        OrderDetailActivity activity = detail(order("5001", "BuyerId").get("ID").getAsString(), "buy");
        View login = activity.findViewById(R.id.ll_login_game);
        await(() -> login.getVisibility() == View.VISIBLE);
        login.performClick();
        // Before the game package is installed, a click only shows the "install the game first"
        // toast.
        assertEquals("未找到游戏，请先安装游戏", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getPackageManager()).installPackage(game());
        // The second click comes a second after the first, the same spacing `tap()` uses, so it is
        // not dropped as a double click.
        Thread.sleep(1000);
        login.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The account and password handed to the login web screen come from the copied order.
        assertEquals("2810001002", web.getStringExtra("account"));
        assertEquals("Zs3002pwd", web.getStringExtra("pwd"));
        assertTrue(web.getStringExtra("url").endsWith("client_id=100000101"));
    }

    @Test
    public void failedOneKeyLoginShowsItsPopupAndRenewsTheToken() throws Exception {
        JsonObject order = order("5001", "BuyerId");
        OrderDetailActivity activity = detail(order.get("ID").getAsString(), "buy");
        await(() -> activity.findViewById(R.id.ll_login_game).getVisibility() == View.VISIBLE);
        shadowOf(activity.getPackageManager()).installPackage(game());
        activity.findViewById(R.id.ll_login_game).performClick();
        // The login screen is started for a result. `receiveResult` below must be given this same
        // intent with request code 10001 to reach the screen's handler.
        Intent web = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The order is given a stored login token so that its removal by the repair action can be
        // observed.
        order.add("LoginTokenInfo", JsonParser.parseString("{\"OpenId\":\"o\",\"AccessToken\":\"a\",\"PayToken\":\"p\"}"));
        Intent failure = new Intent().putExtra("code", "110405").putExtra("msg", "帐号异常");
        // The user's token is expired before the failure is delivered, so the screen's next
        // request has to renew it first.
        backend.store.expire(UserBean.getZuHaoToken());
        shadowOf(activity).receiveResult(web, 10001, failure);
        await(() -> dialog("若一键上号失败，请点击修复上号") != null);
        // The token is expired again so the repair request also has to renew it before it can
        // clear the order's token.
        backend.store.expire(UserBean.getZuHaoToken());
        dialog("若一键上号失败，请点击修复上号").findViewById(R.id.mydialog_positive).performClick();
        await(() -> !order.has("LoginTokenInfo"));

        // `putExtra` overwrites code on the same failure intent. Code 100013 brings the
        // contact-support popup, and the code "1" below only toasts the message.
        shadowOf(activity).receiveResult(web, 10001, failure.putExtra("code", "100013"));
        await(() -> dialog("一键上号失败，请联系客服或申请维权") != null);
        shadowOf(activity).receiveResult(web, 10001, failure.putExtra("code", "1"));
        await(() -> ShadowToast.showedToast("帐号异常"));
    }

    @Test
    public void followUpsOpenDisputeRefundAndTheListing() throws Exception {
        OrderDetailActivity running = detail(order("5001", "BuyerId").get("ID").getAsString(), "buy");
        await(() -> find(running.findViewById(R.id.ll_button), "申请维权") != null);
        Intent dispute = started(running, "申请维权");
        assertEquals(ApplyWeiQuanActivity.class.getName(), dispute.getComponent().getClassName());
        // The `gamequfu` extra is the listing's game and server fields joined by slashes.
        assertEquals("王者荣耀/苹果/QQ/QQ1区", dispute.getStringExtra("gamequfu"));
        assertEquals("buy", dispute.getStringExtra("type"));

        JsonObject cancelled = order("5004", "BuyerId");
        // Seed 5004 is cancelled. Adding `RefundInfo` is what makes the view-refund button appear.
        cancelled.add("RefundInfo", JsonParser.parseString("{\"Reason\":\"押金退回\",\"RefundRecords\":[]}"));
        OrderDetailActivity refunded = detail(cancelled.get("ID").getAsString(), "buy");
        await(() -> find(refunded.findViewById(R.id.ll_button), "查看退款") != null);
        assertEquals(CheckTuiKuanActivity.class.getName(), started(refunded, "查看退款").getComponent().getClassName());
        // `started` is called twice on one activity, and each call takes its own intent. Rebuying
        // passes the copied listing's ID, because `order()` rewrote `ShopID`.
        assertEquals(cancelled.get("ShopID").getAsString(), started(refunded, "再次购买").getStringExtra("shopId"));
    }

    @Test
    public void helpPageOpensFromTheAccountAndGoesBackToTheOrder() throws Exception {
        JsonObject order = order("5001", "BuyerId");
        // LoginType 1 on the copied listing makes the account-and-password help link visible.
        backend.store.record("listings", order.get("ShopID").getAsString()).addProperty("LoginType", 1);
        OrderDetailActivity activity = detail(order.get("ID").getAsString(), "buy");
        View about = activity.findViewById(R.id.tv_about_account_pwd);
        await(() -> about.getVisibility() == View.VISIBLE);
        assertEquals("2810001002", text(activity, R.id.tv_game_account));
        about.performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppUtil.LOGIN_GAME_HELP_NO, help.getStringExtra("id"));

        // `intoHtml` with type 1 and the order id opens the help page. Its back button starts this
        // order's detail again and finishes the page.
        AppUtil.intoHtml(activity, 1, order.get("ID").getAsString());
        CommonHtmlActivity page = Robolectric.buildActivity(CommonHtmlActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> text(page, R.id.tv_title).equals("如何上号"));
        page.findViewById(R.id.iv_back).performClick();
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(order.get("ID").getAsString(), back.getStringExtra("orderId"));
        assertTrue(page.isFinishing());
    }
}
