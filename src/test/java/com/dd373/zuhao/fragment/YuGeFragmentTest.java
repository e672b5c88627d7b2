/*
 * Checks ChatActivity: an emoji sent from its panel, the consult chat opened from a listing's
 * detail page, robot answers, the hand-over to a person and rating the service. find searches the
 * view tree for a shown TextView by part of its text and lays out any RecyclerView on the way so
 * all its rows exist as children. consult signs in, opens listing 3003's detail and starts the
 * chat that its 商家咨询 button asks for. It waits for the input bar and the robot's greeting.
 */
package com.dd373.zuhao.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.ChatActivity;
import com.dd373.zuhao.my.activity.ShopDetailActivity;
import com.dd373.zuhao.my.activity.ShopDetailActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class YuGeFragmentTest extends BackendTestBase {

    /** The shown TextView under root whose text holds text (lists laid out whole), or null. */
    public static TextView find(View root, String text) {
        // Measured 1080 px wide and up to 20000 px tall, the list creates rows a screen-sized
        // layout would not, so a search can reach older messages.
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        // Depth-first in child order, so the first match wins. Every string contains "", so an
        // empty text matches the first shown TextView, and the call is used only for its layout.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void emojiPanelPutsItsCodeThatShowsAsImage() throws Exception {
        logIn("lisi", "ls654321");
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
        await(() -> chat.findViewById(R.id.ll_input).isShown());
        chat.findViewById(R.id.tv_emoji).performClick();
        RecyclerView emojis = chat.findViewById(R.id.rv_emoji);
        find(emojis, ""); // lays the panel out
        // The emoji at position 1 puts its code into the input box. The sent message shows that
        // code as text carrying exactly one ImageSpan.
        emojis.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgEmoji).performClick();
        chat.findViewById(R.id.tv_send).performClick();
        Spanned sent = (Spanned) find(chat.findViewById(R.id.rv_list), "[大笑]").getText();
        assertEquals(1, sent.getSpans(0, sent.length(), ImageSpan.class).length);
        // A second tap on the emoji button hides the panel again.
        chat.findViewById(R.id.tv_emoji).performClick();
        assertFalse(emojis.isShown());
    }

    /** The consult chat as the listing's detail opens it (商家咨询), once the robot greeted. */
    private static ChatActivity consult() throws Exception {
        logIn("zhangsan", "zs123456");
        ShopDetailActivity detail = ShopDetailActivityTest.open("3003");
        detail.findViewById(R.id.ll_chat).performClick();
        // The chat is built from the intent the detail screen started, so it gets the same extras
        // as in the app.
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> chat.findViewById(R.id.ll_input).isShown() && find(chat.findViewById(R.id.rv_list), "您好，我是租号小助手") != null);
        return chat;
    }

    @Test
    public void robotAnswersThenPersonTakesOverAndServiceIsRated() throws Exception {
        final ChatActivity chat = consult();
        final View list = chat.findViewById(R.id.rv_list);
        assertEquals("租号小助手", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        // Each step taps an option in the chat and waits for the reply it loads. The steps are the
        // first question, 未解决, 转人工客服 and the 充值提现 topic, after which a person named in the chat
        // answers.
        find(list, "1. 怎么租号？").performClick();
        await(() -> find(list, "下单支付后到订单详情上号") != null && find(list, "2. 可以提前还号吗？") != null);
        find(list, "未解决").performClick();
        await(() -> find(list, "转人工客服") != null);
        find(list, "转人工客服").performClick();
        await(() -> find(list, "2. 充值提现") != null);
        find(list, "2. 充值提现").performClick();
        await(() -> find(list, "请问充值提现有什么问题") != null && find(list, "客服小林") != null);

        // Ending the chat shows the rating panel; a good rating adds 好评 to the list.
        chat.findViewById(R.id.tv_end).performClick();
        await(() -> chat.findViewById(R.id.ll_comment).isShown());
        chat.findViewById(R.id.tv_good).performClick();
        await(() -> find(list, "好评") != null);
    }

    @Test
    public void answerWithoutRelatedQuestionsEndsTheChat() throws Exception {
        RecyclerView list = consult().findViewById(R.id.rv_list);
        find(list, "2. 上号失败怎么办？").performClick();
        await(() -> find(list, "2. 押金什么时候退？") != null);
        // The options take one click per 2 s, so the test waits just over that before tapping
        // again.
        Thread.sleep(2001); // the options take one click in 2 s (YGChatAdapter.doubleClick)
        find(list, "2. 押金什么时候退？").performClick();
        await(() -> find(list, "押金原路退回") != null);
        // The last row of the list holds the whole answer, so no further question options follow
        // it.
        assertEquals("订单完成且无维权时，押金原路退回。", find(list.getChildAt(list.getChildCount() - 1), "押金原路退回").getText().toString());
    }
}
