/*
 * Tests the seller's published-listings screen against the test backend. listing() adds a copy of
 * listing 3003 owned by the user, open() waits for the first row, and click() waits out
 * NoDoubleClickListener's minimum gap before tapping a first-row button. The first test takes a
 * listing off sale, puts it back on sale after a password change, then edits and deletes it. The
 * second shows that putting a listing on sale after a second page has loaded leaves the list at
 * its first page. The third checks that a row bound after a row without a role name still shows
 * its name.
 */
package com.dd373.zuhao.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.adapter.MyPublishShopAdapter;
import com.dd373.zuhao.rent.activity.RentPublishActivity;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPublishShopActivityTest extends OrdersTestBase {

    /** A copy of listing 3003 (和平精英, account login, on sale) published by the user. */
    private static JsonObject listing(String userId) {
        JsonObject listing = copy("listings", "3003");
        listing.addProperty("SellerId", userId);
        return listing;
    }

    private static MyPublishShopActivity open(RecyclerView[] list) throws Exception {
        MyPublishShopActivity activity = Robolectric.buildActivity(MyPublishShopActivity.class).setup().get();
        list[0] = activity.findViewById(R.id.rv_list);
        // A child may be the empty-state view; the wait only needs the first bind to have
        // happened.
        await(() -> list[0].getAdapter() != null && list[0].getChildCount() > 0);
        return activity;
    }

    /** Clicks the button of the first row, a second after the last click (NoDoubleClickListener). */
    private static void click(RecyclerView list, int id) throws Exception {
        View button = list.getChildAt(0).findViewById(id);
        await(() -> button.getVisibility() == View.VISIBLE);
        // Without this pause, a tap within MIN_CLICK_DELAY_TIME of the previous one would be
        // dropped as a double click.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
        button.performClick();
    }

    @Test
    public void listingGoesOffAndOnSaleWithANewPasswordIsEditedAndDeleted() throws Exception {
        String userId = logInNewUser();
        JsonObject listing = listing(userId);
        // An order on this listing, bought by the same user.
        JsonObject order = copy("rentOrders", "5002");
        order.add("ShopID", listing.get("ID"));
        order.addProperty("BuyerId", userId);
        RecyclerView[] list = new RecyclerView[1];
        MyPublishShopActivity activity = open(list);
        assertTrue(find(list[0].getChildAt(0), "待租赁") != null);
        click(list[0], R.id.tv_down);
        // Taking the listing off sale turns its row from 待租赁 to 仓库中.
        await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()) && find(list[0].getChildAt(0), "仓库中") != null);
        answered(); // the list's reload too

        click(list[0], R.id.tv_up);
        // The first attempt to go back on sale asks the seller to confirm the password was
        // changed; confirming opens a dialog that shows the current password Ls3003pwd.
        await(() -> dialog("请确保您的帐号密码已修改！") != null);
        confirm();
        await(() -> dialog("新密码：") != null);
        Dialog change = dialog("新密码：");
        assertEquals("Ls3003pwd", ((TextView) change.findViewById(R.id.tv_pwd)).getText().toString());
        View sure = change.findViewById(R.id.tv_sure);
        // Sure stays disabled until a new password is typed.
        assertFalse(sure.isEnabled());
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("Ls3003new");
        sure.performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        answered();
        // The backend stores the new password on the listing.
        assertEquals("Ls3003new", listing.get("GamePassword").getAsString());

        await(() -> list[0].getChildAt(0) != null && find(list[0].getChildAt(0), "仓库中") != null);
        click(list[0], R.id.tv_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(RentPublishActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(listing.get("ID").getAsString(), edit.getStringExtra("shopId"));
        // With the password changed, this second tap puts the listing on sale directly, and its
        // State becomes 1.
        click(list[0], R.id.tv_up);
        await(() -> "上架成功".equals(ShadowToast.getTextOfLatestToast()) && find(list[0].getChildAt(0), "待租赁") != null);
        answered();
        assertEquals(1, listing.get("State").getAsInt());

        // With the only listing on sale, the ll_no_up tab shows the empty-state text.
        activity.findViewById(R.id.ll_no_up).performClick();
        await(() -> find(list[0].getChildAt(0), "这里太冷清了，什么都没有") != null);
        activity.findViewById(R.id.ll_all_order).performClick();
        await(() -> find(list[0].getChildAt(0), "待租赁") != null);
        click(list[0], R.id.tv_down);
        await(() -> find(list[0].getChildAt(0), "仓库中") != null);
        // The listing is taken off sale again before it is deleted with a confirmed dialog.
        click(list[0], R.id.tv_delete);
        confirm();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(listing.get("Deleted").getAsBoolean());
    }

    @Test
    public void onSaleAfterLoadMoreShowsTheListOnce() throws Exception {
        String userId = logInNewUser();
        JsonObject newest = null;
        // Twenty-one listings, all in state 8 (仓库中); newest keeps the last one so it can be hidden
        // afterwards.
        for (int i = 0; i < 21; i++) {
            newest = listing(userId);
            newest.addProperty("State", 8);
        }
        RecyclerView[] list = new RecyclerView[1];
        open(list);
        pullUp(list[0]);
        // The second page brings the count from 20 to 21.
        await(() -> list[0].getAdapter().getItemCount() == 21);
        list[0].scrollToPosition(0);
        await(() -> list[0].findViewHolderForAdapterPosition(0) != null);
        list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_up).performClick();
        await(() -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
        // After going on sale, the list holds 20 items: a reload of the first page, not that page
        // added to the 21 already shown.
        await(() -> list[0].getAdapter().getItemCount() == 20);
        newest.addProperty("Deleted", true); // the hall's tests count the listings on sale
    }

    @Test
    public void aRowShowsItsRoleNameAfterOneWithout() throws Exception {
        String userId = logInNewUser();
        JsonObject named = listing(userId), unnamed = listing(userId);
        // Empty FormValues leave this listing with no role name.
        unnamed.add("FormValues", new JsonArray());
        RecyclerView[] list = new RecyclerView[1];
        open(list);
        await(() -> list[0].getAdapter().getItemCount() == 2);
        MyPublishShopAdapter adapter = (MyPublishShopAdapter) list[0].getAdapter();
        // first is the index of the named row: if row 0 has no role name, first is 1, so row 0 is
        // bound first and row 1 second.
        int first = adapter.getData().get(0).getRoleName() == null ? 1 : 0;
        // A single holder serves both binds, so whatever the unnamed bind hides must be shown
        // again by the named bind.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list[0], adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 1 - first);
        adapter.onBindViewHolder(row, first);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_name).getVisibility());
        named.addProperty("Deleted", true); // the hall's tests count the listings on sale
        unnamed.addProperty("Deleted", true);
    }
}
