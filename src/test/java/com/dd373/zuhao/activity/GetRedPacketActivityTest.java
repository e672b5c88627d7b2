/*
 * Claims the red packets of one activity through GetRedPacketActivity as lisi. It checks each
 * row's range label, the hidden use buttons before the claim and the shown ones after it, the
 * bottom button's change from 一键领取 to 查看红包, and where each button leads. The claim appends to the
 * backend store's live redPackets array, so the added entries are dropped in a finally block. An
 * activeId of 9 ends on the no-data view.
 */
package com.dd373.zuhao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.my.activity.MyRedPacketActivity;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GetRedPacketActivityTest extends BackendTestBase {

    /**
     * The activeId extra selects which activity's packets the screen asks the backend for.
     */
    private static GetRedPacketActivity open(String activeId) {
        return Robolectric.buildActivity(GetRedPacketActivity.class, new Intent().putExtra("activeId", activeId)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void claimAllPacketsThenSeeThem() throws Exception {
        logIn("lisi", "ls654321");
        // The store's live array: its size is read before the claim so the cleanup knows where the
        // appended entries start.
        JsonArray packets = backend.store.data.getAsJsonArray("redPackets");
        int before = packets.size();
        try {
            GetRedPacketActivity activity = open("1");
            ListView list = activity.findViewById(R.id.lv_red_packet);
            TextView button = activity.findViewById(R.id.tv_get_red_packet);
            // The adapter is only set once the backend's answer has been handled.
            await(() -> list.getAdapter() != null);
            assertEquals("一键领取", button.getText().toString());
            // getView with a null convertView builds a fresh row each time, so every check reads
            // the adapter's current data.
            assertEquals("适用于租号全部游戏", text(list.getAdapter().getView(0, null, list), R.id.tv_range));
            assertEquals("适用于租号部分游戏", text(list.getAdapter().getView(1, null, list), R.id.tv_range));
            assertEquals("适用于全部游戏商品", text(list.getAdapter().getView(2, null, list), R.id.tv_range));
            assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_use).getVisibility());

            button.performClick();
            // The claim's answer shows the use buttons; the wait ends once the third row's button
            // is visible.
            await(() -> list.getAdapter().getView(2, null, list).findViewById(R.id.tv_use).getVisibility() == View.VISIBLE);
            assertEquals("查看红包", button.getText().toString());
            assertEquals("红包领取成功", ShadowToast.getTextOfLatestToast());
            assertEquals(before + 3, packets.size());
            View web = list.getAdapter().getView(2, null, list);
            web.findViewById(R.id.tv_use).performClick();
            assertEquals("https://www.gamerent.example/", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
            // The first row's use button finishes the screen and sets clickPos 1, the tab index
            // HelpActivity's hall entry also sets.
            list.getAdapter().getView(0, null, list).findViewById(R.id.tv_use).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(1, UserBean.getClickPos());
            // Sleeping for MIN_CLICK_DELAY_TIME keeps NoDoubleClickListener from dropping this
            // second tap on the same button.
            Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
            button.performClick();
            assertEquals(MyRedPacketActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Removing at index before each time drops exactly the entries past the original size,
            // so with three added the loop runs three times.
            while (packets.size() > before) {
                packets.remove(before);
            }
        }
        GetRedPacketActivity unknown = open("9");
        await(() -> unknown.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }
}
