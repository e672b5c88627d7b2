/*
 * Opens order chats the way a user reaches them, through OrderDetailActivity's service button, and
 * checks the history, the title, the order number and the unread marks. Two users log in one after
 * the other, and both chat screens stay alive, so a message sent on one must show up on the other
 * through the backend. The test sends text, an emoji code, a picked image and a text carrying an
 * image URL. find, imported from YuGeFragmentTest, returns null while a text is absent from a view
 * tree; when found, its result's text is read.
 */
package com.dd373.zuhao.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.entity.HistoryMsgByBusinessIdBean;
import com.dd373.zuhao.fragment.adapter.PreSaleChatAdapter;
import com.dd373.zuhao.my.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.dd373.zuhao.fragment.YuGeFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageChatWindowActivityTest extends BackendTestBase {

    /** The order's chat as OrderDetailActivity's 联系客服 opens it after a login (no zuhao token yet); its history shown. */
    private MessageChatWindowActivity open(String orderId, String type, final String history) throws Exception {
        // The chat screen is built from the intent the order screen actually started, so it gets
        // the same extras as in the app.
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId).putExtra("type", type)).setup().get();
        order.findViewById(R.id.tv_service).performClick();
        final MessageChatWindowActivity chat = Robolectric.buildActivity(MessageChatWindowActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        // The wait ends only when the given history text is listed, so the token request and the
        // history request have both been answered.
        await(() -> find(chat.findViewById(R.id.rv_list), history) != null);
        return chat;
    }

    @Test
    public void orderChatShowsHistoryAfterTokenRenewal() throws Exception {
        logIn("zhangsan", "zs123456");
        MessageChatWindowActivity chat = open("5002", "buy", "号已经还了");
        // The title names the other party of order 5002, and the unread mark belongs to a listed
        // message.
        assertEquals("lisi", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("订单编号：5002", ((TextView) chat.findViewById(R.id.tv_order_id)).getText().toString());
        assertNotNull(find(chat.findViewById(R.id.rv_list), "未读"));
    }

    @Test
    public void membersExchangeTextEmojiAndImage() throws Exception {
        logIn("lisi", "ls654321");
        final MessageChatWindowActivity buyer = open("5001", "buy", "祝你上分");
        // logIn first lets every request of the buyer's screen be answered, so no late token of
        // lisi's overwrites zhangsan's session.
        logIn("zhangsan", "zs123456");
        final MessageChatWindowActivity seller = open("5001", "sell", "能玩排位吗");
        // The input bars are shown only when the chat allows sending, so no text is typed before
        // both sides are ready.
        await(() -> seller.findViewById(R.id.ll_input).isShown() && buyer.findViewById(R.id.ll_input).isShown());
        final RecyclerView buyerList = buyer.findViewById(R.id.rv_list);
        final RecyclerView sellerList = seller.findViewById(R.id.rv_list);
        EditText input = seller.findViewById(R.id.et_content);

        // Spaces are tapped as a send before any real text; the six-row counts at the end also
        // cover whatever this tap adds.
        input.setText("   ");
        seller.findViewById(R.id.tv_send).performClick();
        input.setText("今晚十点前还号");
        seller.findViewById(R.id.tv_send).performClick();
        // The sender sees its own message as 未读 right away; the wait below ends once the buyer
        // lists it and the sender's mark is gone.
        assertNotNull(find(sellerList, "未读"));
        await(() -> find(buyerList, "今晚十点前还号") != null && find(sellerList, "未读") == null);

        seller.findViewById(R.id.tv_emoji).performClick();
        RecyclerView emojis = seller.findViewById(R.id.rv_emoji);
        // Searching the emoji panel is done only to lay it out, so that view holders exist for the
        // tap below.
        find(emojis, ""); // lays the panel out
        // The emoji at adapter position 4 puts its code [强] into the input box rather than sending
        // it.
        emojis.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imgEmoji).performClick();
        assertEquals("[强]", input.getText().toString());
        seller.findViewById(R.id.tv_send).performClick();
        await(() -> find(buyerList, "[强]") != null);
        Spanned emoji = (Spanned) find(buyerList, "[强]").getText();
        // The receiving side draws the code as exactly one ImageSpan over the text.
        assertEquals(1, emoji.getSpans(0, emoji.length(), ImageSpan.class).length);

        seller.findViewById(R.id.tv_img).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(seller).getNextStartedActivityForResult();
        // A three-byte temp file is returned as the picker's RESULT_OK data, the way a gallery
        // answers with a file Uri.
        File image = File.createTempFile("shot", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        shadowOf(seller).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The buyer's adapter data is a live list, so the wait reads its last entry as messages
        // arrive; type 6 is the image message.
        final List<HistoryMsgByBusinessIdBean> received = ((PreSaleChatAdapter) buyerList.getAdapter()).getData();
        await(() -> received.get(received.size() - 1).getType().equals("6"));
        assertTrue(received.get(received.size() - 1).getMsgContent().startsWith("//publicimg.shop.example/"));

        ((EditText) buyer.findViewById(R.id.et_content)).setText("好的，请看截图//publicimg.shop.example/ok.png");
        // Text with an image URL appended is sent from the buyer to the seller.
        buyer.findViewById(R.id.tv_send).performClick();
        await(() -> find(sellerList, "好的，请看截图") != null);
        // The sixth row, index 5, shows an image view with a tag set for the URL in the buyer's
        // text.
        assertNotNull(sellerList.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_img).getTag());
        // Both lists end with six rows, the history included, so no message went missing or was
        // doubled.
        assertEquals(6, received.size());
        assertEquals(6, sellerList.getAdapter().getItemCount());
    }
}
