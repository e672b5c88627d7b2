/*
 * Checks the bought-orders list for a new user. The user gets 21 copies of order 5002 pointing at
 * a deleted copy of listing 3003, plus one unpaid copy of order 5003. The list loads twenty per
 * page, so it needs two pages to reach all 22. The wait-pay tab shows only the unpaid order, with
 * its price and pay button, and tapping that row opens the detail with the order id and "buy".
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MyBuyShopActivityTest extends OrdersTestBase {

    @Test
    public void boughtOrdersShowByTabAndPage() throws Exception {
        String userId = logInNewUser();
        JsonObject listing = copy("listings", "3003");
        // The listing is marked Deleted, yet all orders pointing at it still count in the list
        // below.
        listing.addProperty("Deleted", true);
        for (int i = 0; i < 21; i++) {
            JsonObject order = copy("rentOrders", "5002");
            order.addProperty("BuyerId", userId);
            order.add("ShopID", listing.get("ID"));
        }
        String unpaid = copy("rentOrders", "5003").get("ID").getAsString();
        // Sets BuyerId on the stored record under the unpaid order's id.
        backend.store.record("rentOrders", unpaid).addProperty("BuyerId", userId);
        MyBuyShopActivity activity = Robolectric.buildActivity(MyBuyShopActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // First page: 20 of the 22 orders.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        pullUp(list);
        // The second page adds the last 2, and a further pull-up adds nothing, so the count stays
        // 22.
        await(() -> list.getAdapter().getItemCount() == 22);
        pullUp(list);
        assertEquals(22, list.getAdapter().getItemCount());

        activity.findViewById(R.id.ll_wait_pay).performClick();
        // The wait-pay tab narrows the list to the single unpaid order.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(unpaid, ((TextView) row.findViewById(R.id.tv_shop_id)).getText().toString());
        assertNotNull(find(row, "9.00"));
        assertNotNull(find(row, "立即支付"));
        row.findViewById(R.id.ll_all).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(unpaid, detail.getStringExtra("orderId"));
        assertEquals("buy", detail.getStringExtra("type"));
    }
}
