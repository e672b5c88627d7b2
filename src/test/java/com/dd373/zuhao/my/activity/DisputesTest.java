/*
 * Tests the buyer's dispute (维权) screens against the test backend. fromDetail builds the intent
 * that OrderDetailActivity's buttons send. apply logs in, adds a rent token and waits out the
 * loading dialog. pick answers the image picker with temp files, and pickFirstReason chooses a
 * reason in the popup. The tests cover applying with photos, a failed upload, removed photos and a
 * refused appeal, both sides viewing an open dispute with the buyer cancelling it, and the refund
 * list of a settled dispute. Assertions read both the views and the order JSON the backend writes
 * to.
 */
package com.dd373.zuhao.my.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.PictureGalleryActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.my.bean.BuyOrderDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DisputesTest extends OrdersTestBase {

    /** The intent of OrderDetailActivity's follow-up buttons: its detail bean, GameInfo and platform, types "1". */
    private static Intent fromDetail(Class<?> screen, JsonObject order, String type) {
        // Deep copy, so the Title, GameInfo and other fields added here never reach the order
        // object the tests later check for State and Appeals.
        JsonObject detail = order.deepCopy();
        // The order's ShopID leads to its listing, which supplies the title and the GameOtherId
        // used for the game info text.
        JsonObject listing = backend.store.record("listings", order.get("ShopID").getAsString());
        detail.add("Title", listing.get("Title"));
        detail.addProperty("GameInfo", backend.store.gameInfo(listing.get("GameOtherId").getAsString()));
        detail.addProperty("GamePlatform", "安卓");
        detail.add("ShopInfo", new JsonObject());
        // Gson maps the enriched JSON onto the bean the screens read from the "bean" extra.
        BuyOrderDetailBean bean = new Gson().fromJson(detail, BuyOrderDetailBean.class);
        // gamequfu and logoName repeat the bean's GameInfo and GamePlatform; type picks the buyer
        // or seller view ("buy" or "sell").
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bean", bean).putExtra("gamequfu", bean.getGameInfo())
                .putExtra("logoName", bean.getGamePlatform()).putExtra("types", "1").putExtra("type", type);
    }

    /** The buyer's apply screen on the order, once its requests, the reasons too, are answered. */
    private static ApplyWeiQuanActivity apply(JsonObject order) throws Exception {
        JsonObject user = logIn("lisi", "ls654321");
        // The apply screen also needs a rent-side token, which the store issues for the logged-in
        // user.
        UserBean.setZuHaoToken(backend.store.issue(user, "zuhao.gamerent.example"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyWeiQuanActivity apply = Robolectric.buildActivity(ApplyWeiQuanActivity.class, fromDetail(ApplyWeiQuanActivity.class, order, "buy")).setup().get();
        // The screen shows a loading dialog while its first requests run; waiting for it to close
        // keeps later taps from racing those loads.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        answered();
        return apply;
    }

    /** Taps the add tile and hands the picker's answer back: one file of each content. */
    private static void pick(ApplyWeiQuanActivity apply, byte[]... contents) throws Exception {
        RecyclerView grid = apply.findViewById(R.id.iv_list);
        // The grid's last child is always the add tile; its fiv view opens the picker.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        Intent picker = shadowOf(apply).getNextStartedActivity();
        // The first file creates the ClipData with an image/png type and the rest are appended, so
        // every content becomes one item in order.
        ClipData clip = null;
        for (byte[] content : contents) {
            // Each byte array becomes its own temp file; an empty array gives an empty file, which
            // the upload rejects.
            File file = File.createTempFile("proof", ".png");
            Files.write(file.toPath(), content);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("proofs", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Returns the clip to the screen as the picker's RESULT_OK answer, as if the user had
        // chosen these files.
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, data);
    }

    /** Opens the reasons, taps the first and confirms. */
    private static void pickFirstReason(ApplyWeiQuanActivity apply) throws Exception {
        apply.findViewById(R.id.rl_select_weiquan).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView reasons = popup.findViewById(R.id.rv_list);
        // The popup's reason list loads asynchronously; four rows mean it has arrived.
        await(() -> reasons.getChildCount() == 4);
        reasons.getChildAt(0).performClick();
        popup.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void buyerAppliesWithPhotos() throws Exception {
        JsonObject order = copy("rentOrders", "5001");
        ApplyWeiQuanActivity apply = apply(order);
        View submit = apply.findViewById(R.id.btn_commit);
        // Two photos give three grid children, the two thumbnails plus the add tile.
        pick(apply, new byte[]{1}, new byte[]{2});
        RecyclerView grid = apply.findViewById(R.id.iv_list);
        await(() -> grid.getChildCount() == 3);
        // Photos without a reason leave submit disabled.
        assertFalse(submit.isEnabled());

        EditText content = apply.findViewById(R.id.et_content);
        // 201 characters trip the 200-character limit, which shows a toast and cuts the text to
        // 200.
        content.setText(new String(new char[201]).replace('\0', '字'));
        assertEquals("最多输入200个字符", ShadowToast.getTextOfLatestToast());
        assertEquals(200, content.length());
        content.setText("密码不对，登不上");
        pickFirstReason(apply);
        assertEquals("帐号无法登录", ((TextView) apply.findViewById(R.id.tv_weiquan)).getText().toString());
        assertTrue(submit.isEnabled());

        submit.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(apply).getNextStartedActivity()) != null);
        assertEquals(CheckWeiQuanActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // A successful submit moves the order to 交易维权 and stores an appeal on it.
        assertEquals("交易维权", order.get("State").getAsString());
        JsonObject appeal = order.getAsJsonArray("Appeals").get(0).getAsJsonObject();
        // Joins the reason, the remark and the number of comma-separated image entries, two for
        // the two photos picked.
        assertEquals("帐号无法登录 密码不对，登不上 2", appeal.get("Reason").getAsString() + " " + appeal.get("ReasonRemark").getAsString()
                + " " + appeal.get("Images").getAsString().split(",").length);
    }

    @Test
    public void failedUploadDeletedPhotosAndARefusedAppeal() throws Exception {
        JsonObject order = copy("rentOrders", "5001");
        ApplyWeiQuanActivity apply = apply(order);
        RecyclerView grid = apply.findViewById(R.id.iv_list);
        // The middle file is empty, so this batch ends with the "上传文件不能为空" toast.
        pick(apply, new byte[]{1}, new byte[0], new byte[]{3});
        await(() -> "上传文件不能为空".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(1000);
        pick(apply, new byte[]{4});
        // Three children mean two photos plus the tile; the preview below shows that the second
        // photo is the newly picked {4}.
        await(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(apply).getNextStartedActivity();
        assertEquals(PictureGalleryActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<LocalMedia> photos = preview.getParcelableArrayListExtra("list");
        // The preview gets the photo list and a pos index into it; the file at that index holds
        // byte 4.
        assertArrayEquals(new byte[]{4}, Files.readAllBytes(Paths.get(photos.get(preview.getIntExtra("pos", 0)).getPath())));

        // Deleting the first photo twice leaves only the add tile.
        grid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        await(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        await(() -> grid.getChildCount() == 1);
        pickFirstReason(apply);
        // A reason with no photo keeps submit disabled; together with the first test, this shows
        // submit needs both a reason and at least one photo, while the content text is not
        // required.
        assertFalse(apply.findViewById(R.id.btn_commit).isEnabled());

        pick(apply, new byte[]{5});
        await(() -> apply.findViewById(R.id.btn_commit).isEnabled());
        // Moving the order to 交易成功 just before submit makes the backend refuse the appeal, so no
        // Appeals field is written.
        order.addProperty("State", "交易成功");
        apply.findViewById(R.id.btn_commit).performClick();
        await(() -> "当前订单状态不能提交维权".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.has("Appeals"));
    }

    @Test
    public void bothSidesSeeTheDisputeAndTheBuyerCancelsIt() throws Exception {
        JsonObject order = copy("rentOrders", "5001");
        order.addProperty("State", "交易维权");
        // Copies the settled appeal of order 5005 and sets its State to 0, which the rows show as
        // 维权中.
        JsonObject open = backend.store.record("rentOrders", "5005").getAsJsonArray("Appeals").get(0).getAsJsonObject().deepCopy();
        open.addProperty("State", 0);
        order.add("Appeals", new JsonArray());
        order.getAsJsonArray("Appeals").add(open);

        logIn("lisi", "ls654321");
        // Buyer view: the row shows the reason and state and offers a cancel button.
        CheckWeiQuanActivity buyer = Robolectric.buildActivity(CheckWeiQuanActivity.class, fromDetail(CheckWeiQuanActivity.class, order, "buy")).setup().get();
        RecyclerView buyerList = buyer.findViewById(R.id.rv_list);
        await(() -> buyerList.getChildCount() == 1);
        assertEquals("交易维权", ((TextView) buyer.findViewById(R.id.tv_state)).getText().toString());
        View row = buyerList.getChildAt(0);
        assertEquals("帐号无法登录 维权中", ((TextView) row.findViewById(R.id.tv_weiquan)).getText() + " " + ((TextView) row.findViewById(R.id.tv_state_content)).getText());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cancel_state).getVisibility());

        logIn("zhangsan", "zs123456");
        // The seller sees the same dispute, but the cancel button is GONE on the seller's row.
        CheckWeiQuanActivity seller = Robolectric.buildActivity(CheckWeiQuanActivity.class, fromDetail(CheckWeiQuanActivity.class, order, "sell")).setup().get();
        RecyclerView sellerList = seller.findViewById(R.id.rv_list);
        await(() -> sellerList.getChildCount() == 1);
        assertEquals(View.GONE, sellerList.getChildAt(0).findViewById(R.id.tv_cancel_state).getVisibility());

        // The previous login was the seller's, so the buyer logs in again before cancelling.
        logIn("lisi", "ls654321");
        row.findViewById(R.id.tv_cancel_state).performClick();
        // After confirming, the row's history reads 买家已取消维权, and both the header and the stored
        // order go back to 支付成功.
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_positive).performClick();
        await(() -> "买家已取消维权".equals(((TextView) buyerList.getChildAt(0).findViewById(R.id.tv_course_content)).getText().toString()));
        assertEquals("支付成功", ((TextView) buyer.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("支付成功", order.get("State").getAsString());
    }

    @Test
    public void refundsOfASettledDispute() throws Exception {
        logIn("zhangsan", "zs123456");
        // fromDetail deep-copies this record, so passing the stored order 5005 leaves it
        // untouched.
        Intent intent = fromDetail(CheckTuiKuanActivity.class, backend.store.record("rentOrders", "5005"), "buy");
        CheckTuiKuanActivity refunds = Robolectric.buildActivity(CheckTuiKuanActivity.class, intent).setup().get();
        RecyclerView list = refunds.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        // The first row joins the reason, the amount ¥8.40 and the refund state.
        assertEquals("帐号无法登录 ¥8.40 退款成功", ((TextView) row.findViewById(R.id.tv_back_course)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_back_money)).getText() + " " + ((TextView) row.findViewById(R.id.tv_return_state)).getText());

        // Without the gamequfu extra, the screen still fills the game line as game/platform/QQ.
        intent.removeExtra("gamequfu");
        CheckTuiKuanActivity withoutRoute = Robolectric.buildActivity(CheckTuiKuanActivity.class, intent).setup().get();
        assertEquals("和平精英/安卓/QQ", ((TextView) withoutRoute.findViewById(R.id.tv_game_des)).getText().toString());
    }
}
