/*
 * search() opens the search screen for one role ("buy", "sell" or "publish"), enters the keywords,
 * fires the IME search action and waits for a first row that is not the empty text. The first test
 * finds a bought and a sold order by number and a published listing by title, and checks that a
 * blank search keeps the current results. The second gives a found listing a new password and
 * deletes it, first cancelling and then confirming the dialog.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dd373.zuhao.R;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MyShopSearchActivityTest extends OrdersTestBase {

    private static RecyclerView search(String type, String keyWords) throws Exception {
        MyShopSearchActivity activity = Robolectric.buildActivity(MyShopSearchActivity.class, new Intent().putExtra("type", type)).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText(keyWords);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The empty view can appear before results arrive, so the wait also requires the first row
        // not to be it.
        await(() -> list.getChildCount() > 0 && find(list.getChildAt(0), "这里太冷清了，什么都没有") == null);
        return list;
    }

    @Test
    public void ordersAndListingsAreFoundByNumberOrTitle() throws Exception {
        logIn("zhangsan", "zs123456");
        RecyclerView bought = search("buy", "5002");
        assertEquals(1, bought.getAdapter().getItemCount());
        assertNotNull(find(bought.getChildAt(0), "交易成功"));
        EditText field = bought.getRootView().findViewById(R.id.et_search);
        // A keyword of spaces leaves the one result in place.
        field.setText("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, bought.getAdapter().getItemCount());

        RecyclerView sold = search("sell", "5001");
        assertNotNull(find(sold.getChildAt(0), "订单延时"));

        logIn("lisi", "ls654321");
        // The title keyword 艾欧尼亚 finds lisi's listing 3005.
        RecyclerView published = search("publish", "艾欧尼亚");
        assertEquals(1, published.getAdapter().getItemCount());
        assertNotNull(find(published.getChildAt(0), "3005"));
    }

    @Test
    public void foundListingGetsANewPasswordAndIsDeletedOnceConfirmed() throws Exception {
        JsonObject listing = copy("listings", "3003");
        listing.addProperty("SellerId", logInNewUser());
        listing.addProperty("State", 8); // 仓库中
        RecyclerView found = search("publish", listing.get("ID").getAsString());
        found.getChildAt(0).findViewById(R.id.tv_change_pwd).performClick();
        await(() -> dialog("新密码：") != null);
        View sure = dialog("新密码：").findViewById(R.id.tv_sure);
        // Sure stays disabled until a new password is entered.
        assertFalse(sure.isEnabled());
        ((EditText) dialog("新密码：").findViewById(R.id.et_new_pwd)).setText("Ls3003new");
        sure.performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        answered(); // the search again
        assertEquals("Ls3003new", listing.get("GamePassword").getAsString());

        found.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // The negative button closes the dialog without deleting.
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_negative).performClick();
        assertFalse(listing.has("Deleted"));
        // Waits out the double-click gap so the second delete tap counts.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
        found.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        confirm();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        answered();
        assertTrue(listing.get("Deleted").getAsBoolean());
        // Once deleted, the repeated search finds nothing and shows the empty text.
        assertNotNull(find(found.getChildAt(0), "这里太冷清了，什么都没有"));
    }
}
