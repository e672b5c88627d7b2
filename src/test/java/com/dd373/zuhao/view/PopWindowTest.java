/*
 * Drives three pickers through taps on their rows and their sure button, then checks what each one
 * reports to its listener. show() opens a window at the bottom of a bare Robolectric activity and
 * idles the main looper so the list is laid out. row() idles the looper again before it looks up a
 * view holder, so every tap acts on the current binding.
 */
package com.dd373.zuhao.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dd373.zuhao.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pickers of the publish screens, filled and shown as those screens do: the login type
 * (PopWindow), the promotions list (PopMoreSelectionWindow, multi choice) and the choice grid of an
 * attribute (PopSelectionWindow).
 */
@RunWith(RobolectricTestRunner.class)
public class PopWindowTest {
    /**
     * setup() takes the plain Activity through creation to resume, so its decor view exists and
     * can anchor a popup.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void pickersReportTheChoice() throws Exception {
        // A one-element array, so the anonymous listener can write the chosen position back to the
        // test.
        int[] chosen = {-1};
        PopWindow loginType = new PopWindow(activity);
        loginType.setTitle("登录方式");
        loginType.setData(new JSONArray("[{title: '上号器', isSelect: false}, {title: '帐号密码', isSelect: false}]"), new PopWindow.OnClick() {
            @Override
            public void sureOnClick(int position) {
                chosen[0] = position;
            }

            @Override
            public void cancelClick() {
            }
        });
        // Taps the second row. The listener must then receive position 1 when sure is pressed, and
        // the window must close.
        row(show(loginType).findViewById(R.id.rv_list), 1).performClick();
        // Lets work posted by the tap run before the sure button is clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        loginType.getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals(1, chosen[0]);
        assertFalse(loginType.isShowing());

        JSONArray[] picked = new JSONArray[1];
        PopMoreSelectionWindow promotions = new PopMoreSelectionWindow(activity, 1);
        promotions.setData(new JSONArray("[{show: '租3送1', isSelect: false}, {show: '租5送2', isSelect: false}]"), 1, array -> picked[0] = array);
        RecyclerView list = show(promotions).findViewById(R.id.rv_list);
        row(list, 0).performClick();
        row(list, 1).performClick();
        promotions.getContentView().findViewById(R.id.tv_sure).performClick();
        // Both rows were tapped in the multi-choice list, so both entries handed to the listener
        // must have isSelect true.
        assertEquals("true true", picked[0].optJSONObject(0).optBoolean("isSelect") + " " + picked[0].optJSONObject(1).optBoolean("isSelect"));

        PopSelectionWindow skins = new PopSelectionWindow(activity);
        skins.setData(new JSONArray("[{show: '传说皮肤', isSelect: false}, {show: '限定皮肤', isSelect: false}]"), 2, array -> picked[0] = array);
        GridView grid = show(skins).findViewById(R.id.gv_list);
        // Each getView call with a null convertView builds a fresh row, and its click acts on the
        // adapter's data.
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(1, null, grid).performClick();
        skins.getContentView().findViewById(R.id.tv_sure).performClick();
        // Two taps on row 0 and one on row 1 must leave only row 1 selected.
        assertEquals("false true", picked[0].optJSONObject(0).optBoolean("isSelect") + " " + picked[0].optJSONObject(1).optBoolean("isSelect"));
    }

    private View show(PopupWindow window) {
        // Anchored at the bottom of the decor view with no offset.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(getMainLooper()).idle();
        return window.getContentView();
    }

    /** The row as the list lays it out, after the last tap's rebinding. */
    private static View row(RecyclerView list, int position) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Gives null, and so a NullPointerException here, if the position is not laid out in the
        // list.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
