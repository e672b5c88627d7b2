/*
 * Checks the sold-orders list. It uses the seller of order 5004, as set up by order("5004",
 * "SellerId"), and gives that seller 21 copies of order 5001. The list reaches all 22 orders in
 * pages of 20 and 2. The completed tab shows only order 5004, whose confirmed delete sets
 * SellerDeleted and leaves the tab empty.
 */
package com.dd373.zuhao.my.activity;

import android.support.v7.widget.RecyclerView;

import com.dd373.zuhao.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MySellShopActivityTest extends OrdersTestBase {

    @Test
    public void soldOrdersPageAndAFinishedOneIsDeleted() throws Exception {
        JsonObject cancelled = order("5004", "SellerId");
        String userId = cancelled.get("SellerId").getAsString();
        for (int i = 0; i < 21; i++) {
            copy("rentOrders", "5001").addProperty("SellerId", userId);
        }
        MySellShopActivity activity = Robolectric.buildActivity(MySellShopActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // The 5001 copies show the 订单延时 action on their rows.
        assertNotNull(find(list.getChildAt(0), "订单延时"));
        pullUp(list);
        // The second page adds the last 2.
        await(() -> list.getAdapter().getItemCount() == 22);
        pullUp(list);
        // A further pull-up keeps the list at 22, with position 21 still bound.
        assertNotNull(list.findViewHolderForAdapterPosition(21));

        activity.findViewById(R.id.ll_complete).performClick();
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertNotNull(find(list.getChildAt(0), cancelled.get("ID").getAsString()));
        find(list.getChildAt(0), "删除订单").performClick();
        confirm();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cancelled.get("SellerDeleted").getAsBoolean());
        // Reopening the tab reloads it, showing the empty text once the order is deleted.
        activity.findViewById(R.id.ll_complete).performClick();
        await(() -> find(list.getChildAt(0), "这里太冷清了，什么都没有") != null);
    }
}
