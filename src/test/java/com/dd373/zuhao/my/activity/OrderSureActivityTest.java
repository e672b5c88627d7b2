/*
 * Drives the rental confirmation screen that a listing's rent button opens. `confirm()` reaches
 * the screen and waits for lease types and rent, `tap()` spaces clicks past the double-click
 * guard, `money()` reads rent, deposit and total in one string, and `order()` places the order and
 * returns the cashier intent. The tests compare the amounts shown against the `rentOrders` record
 * the order leaves in the backend store. Some tests change shared seed records (a red packet, a
 * listing's State, the server time) and restore or reset them so that other tests see the seed as
 * expected. `OrderDetailActivityTest` and `PaySuccessActivityTest` reuse these helpers.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

import static com.dd373.zuhao.my.activity.ShopDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderSureActivityTest extends BackendTestBase {

    /** The confirmation as the listing's detail opens it (立即租号), once lease types and rent show. */
    static OrderSureActivity confirm(String shopId) throws Exception {
        ShopDetailActivity detail = ShopDetailActivityTest.open(shopId);
        detail.findViewById(R.id.ll_immediately_zu).performClick();
        // `peek` leaves the intent in the queue for `getNextStartedActivity` to take on the next
        // line.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        OrderSureActivity activity = Robolectric.buildActivity(OrderSureActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_list);
        // It waits for both the lease type rows and a non-empty rent, so `money()` and row clicks
        // see loaded values.
        await(() -> types.getChildCount() > 0 && !text(activity.getWindow().getDecorView(), R.id.tv_z_money).isEmpty());
        return activity;
    }

    /** A tap a second after the last, as NoDoubleClickListener lets through. */
    static void tap(View view) throws InterruptedException {
        // Every tap first sleeps the listener's minimum delay, so consecutive taps are never
        // dropped as double clicks. Each tap costs that much test time.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
        view.performClick();
    }

    /** 租金, 押金 and 合计 as shown. */
    static String money(OrderSureActivity activity) {
        View page = activity.getWindow().getDecorView();
        // Values are joined with single spaces. An empty deposit gives two spaces, as in `"¥36.00
        // 36.00"`.
        return text(page, R.id.tv_z_money) + " " + text(page, R.id.tv_y_money) + " " + text(page, R.id.tv_all_money);
    }

    /** Places the order; the cashier page it opens. */
    static Intent order(OrderSureActivity activity) throws Exception {
        tap(activity.findViewById(R.id.ll_immediately_zu));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void confirmQuantityAndCoupon() throws Exception {
        logIn("zhangsan", "zs123456");
        OrderSureActivity activity = confirm("3003");
        View page = activity.getWindow().getDecorView();
        // Listing 3003 opens at 3 units: rent ¥6.30 (¥2.10 each), deposit ¥10.00, total 16.30. The
        // coupon row stays hidden until a coupon applies.
        assertEquals("3 ¥6.30 ¥10.00 16.30", text(page, R.id.tv_number) + " " + money(activity));
        assertEquals(View.GONE, page.findViewById(R.id.rl_yh_select).getVisibility());
        tap(page.findViewById(R.id.ll_add));
        // Each add raises the rent by ¥2.10, so 4 units show ¥8.40.
        await(() -> money(activity).startsWith("¥8.40"));
        tap(page.findViewById(R.id.ll_add));
        await(() -> "1张可用优惠券".equals(text(page, R.id.tv_yh_money)));
        // At 5 units the rent is ¥10.50, the total 20.50, and the rent-5-get-1 activity applies.
        assertEquals("5 ¥10.50 ¥10.00 20.50 已符合优惠活动租5送1,送1小时", text(page, R.id.tv_number) + " " + money(activity) + " " + text(page, R.id.tv_yh_activity));
        page.findViewById(R.id.rl_yh_select).performClick();
        RecyclerView packets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_redPacket);
        await(() -> packets.getChildCount() == 2);
        packets.getChildAt(1).performClick();
        // Picking the second packet leaves rent and deposit as they were and lowers the total from
        // 20.50 to 17.50. The 3.00 taken off is stored as `UseRedPacketMoney`, and the free unit
        // as `ActAddCount` 1.
        assertEquals("租号通用红包 ¥10.50 ¥10.00 17.50", text(page, R.id.tv_yh_money) + " " + money(activity));
        Intent cashier = order(activity);
        assertEquals(CommonWebActivity.class.getName(), cashier.getComponent().getClassName());
        String orderId = cashier.getStringExtra("url").replaceAll(".*orderId=(\\d+)&toPay=$", "$1");
        JsonObject stored = backend.store.record("rentOrders", orderId);
        assertEquals("等待支付 5 1 3.0", stored.get("State").getAsString() + " " + stored.get("Count") + " " + stored.get("ActAddCount") + " " + stored.get("UseRedPacketMoney"));
        assertEquals(orderId, backend.store.record("redPackets", "7001").get("OrderId").getAsString());
    }

    @Test
    public void couponOutOfReachAgainIsNotSent() throws Exception {
        logIn("zhangsan", "zs123456");
        JsonObject packet = backend.store.record("redPackets", "7001");
        // The shared seed packet's `OrderId` is emptied first, so it is available even if
        // `confirmQuantityAndCoupon` has already bound it.
        packet.addProperty("OrderId", "");
        OrderSureActivity activity = confirm("3003");
        View page = activity.getWindow().getDecorView();
        tap(page.findViewById(R.id.ll_add));
        tap(page.findViewById(R.id.ll_add));
        await(() -> "1张可用优惠券".equals(text(page, R.id.tv_yh_money)));
        page.findViewById(R.id.rl_yh_select).performClick();
        RecyclerView packets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_redPacket);
        await(() -> packets.getChildCount() == 2);
        packets.getChildAt(1).performClick();
        // Dropping back to 4 units hides the coupon row. The order then stores 0.0 and leaves the
        // packet unbound.
        tap(page.findViewById(R.id.ll_reduce));
        await(() -> page.findViewById(R.id.rl_yh_select).getVisibility() == View.GONE);
        String orderId = order(activity).getStringExtra("url").replaceAll(".*orderId=(\\d+)&toPay=$", "$1");
        assertEquals("0.0 ", backend.store.record("rentOrders", orderId).get("UseRedPacketMoney") + " " + packet.get("OrderId").getAsString());
    }

    @Test
    public void placeOrderAndPay() throws Exception {
        logIn("zhangsan", "zs123456");
        OrderSureActivity activity = confirm("3008");
        RecyclerView types = activity.findViewById(R.id.rv_list);
        tap(types.getChildAt(1));
        await(() -> money(activity).startsWith("¥36.00"));
        // The second lease type of 3008 costs ¥36.00 with no deposit, and its quantity cannot be
        // raised.
        assertEquals("1 ¥36.00  36.00", text(activity.getWindow().getDecorView(), R.id.tv_number) + " " + money(activity));
        assertFalse(activity.findViewById(R.id.ll_add).isEnabled());
        Intent cashier = order(activity);
        assertEquals("104", cashier.getStringExtra("gameId"));
        // This regex is anchored on the cashier host. Any other URL stays whole, and the record
        // lookup below then finds no order.
        String orderId = cashier.getStringExtra("url").replaceAll("^https://newpay.example/m/cashier_desk_new.html\\?orderId=(\\d+)&toPay=$", "$1");
        JsonObject stored = backend.store.record("rentOrders", orderId);
        // The stored price 40.0 at discount 90 gives the ¥36.00 shown (40 × 0.9). Nothing is paid
        // yet.
        assertEquals("等待支付 2 40.0 90 0", stored.get("State").getAsString() + " " + stored.get("ZuType") + " " + stored.get("Price")
                + " " + stored.get("Discount").getAsString() + " " + stored.get("ActualPayMoney"));
    }

    @Test
    public void storedOrderOwesTheDiscountedRentAsShown() throws Exception {
        logIn("lisi", "ls654321");
        OrderSureActivity activity = confirm("3001"); // 85 % off 时租 ¥3.15: ¥2.68 an hour
        tap(activity.findViewById(R.id.ll_add));
        tap(activity.findViewById(R.id.ll_add));
        // The hourly rate is rounded to ¥2.68 before multiplying, so 4 hours show ¥10.72 rather
        // than 4 × 2.6775 = 10.71.
        await(() -> money(activity).equals("¥10.72  10.72"));
        String orderId = order(activity).getStringExtra("url").replaceAll(".*orderId=(\\d+)&toPay=$", "$1");
        View detail = OrdersTestBase.detail(orderId, "buy").getWindow().getDecorView();
        // The detail screen must show the same discounted amount that was stored.
        await(() -> "应付金额 ¥10.72".equals(text(detail, R.id.tv_type) + " " + text(detail, R.id.tv_pay_money)));
    }

    @Test
    public void tooFewRentalsShowsMessage() throws Exception {
        logIn("zhangsan", "zs123456");
        // Listing 3005 demands at least two earlier rentals, so placing the order only toasts and
        // starts nothing.
        OrderSureActivity activity = confirm("3005");
        tap(activity.findViewById(R.id.ll_immediately_zu));
        await(() -> "租号2次及以上才可租用此号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedOrderReachesFailedScreen() throws Exception {
        logIn("zhangsan", "zs123456");
        OrderSureActivity activity = confirm("3004");
        JsonObject listing = backend.store.record("listings", "3004");
        // The shared listing's State is changed after the screen has loaded, so the order is
        // refused. The `finally` block restores State 1 for other tests.
        listing.addProperty("State", 3);
        try {
            PayFailActivity failed = Robolectric.buildActivity(PayFailActivity.class, order(activity)).setup().get();
            assertEquals("该帐号正在出租中", text(failed.getWindow().getDecorView(), R.id.tv_message));
            failed.findViewById(R.id.btn_shop_list).performClick();
            assertEquals(MyBuyShopActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
            failed.findViewById(R.id.btn_continue_buy).performClick();
            assertTrue(failed.isFinishing());
            assertEquals(1, UserBean.getClickPos());
        } finally {
            listing.addProperty("State", 1);
        }
    }

    @Test
    public void baoYeCanBePickedAfterMidnight() throws Exception {
        String time = "zuhao.gamerent.example/api/AjaxApp/GetDateTime";
        // The server clock is pinned to 01:30. The second lease type then shows 6 h 29 min left,
        // ending at 07:59, and can still be picked.
        backend.on(time, request -> Backend.ok("2026-12-17 01:30:00"));
        try {
            logIn("zhangsan", "zs123456");
            OrderSureActivity activity = confirm("3004");
            View baoYe = ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildAt(1);
            assertEquals("仅剩6小时29分钟", text(baoYe, R.id.tv_time));
            tap(baoYe);
            await(() -> money(activity).startsWith("¥10.50"));
        } finally {
            // The time endpoint is reset to answer with the current local time in the same format.
            backend.on(time, request -> Backend.ok(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
    }
}
