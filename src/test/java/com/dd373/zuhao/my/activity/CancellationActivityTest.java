/*
 * Runs account cancellation end to end against the test backend. The test logs in as lisi, opens
 * the mine tab of MainActivity and taps the eighth row to start the cancellation screen, which is
 * then built from the captured intent. It checks the prefilled phone, when submit becomes enabled,
 * and the request stored in the backend's "mine" section. Finishing the screen and feeding its
 * result back to MainActivity is expected to show the logged-out layout and clear the token.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CancellationActivityTest extends BackendTestBase {

    @Test
    public void requestIsStoredAndMineLogsOut() throws Exception {
        logIn("lisi", "ls654321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine).performClick();
        TextView name = main.findViewById(R.id.tv_user_name);
        // Waits for the user name so the tab has loaded before its rows are counted.
        await(() -> "lisi".equals(name.getText().toString()));
        RecyclerView list = main.findViewById(R.id.rv_list);
        // With all eleven rows bound, row 7 is the one whose click starts the cancellation screen.
        await(() -> list.getChildCount() == 11);
        list.getChildAt(7).performClick();
        Intent[] started = new Intent[1];
        // The lambda must capture an effectively final variable, so the started intent is stored
        // through an array slot.
        await(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);

        CancellationActivity cancellation = Robolectric.buildActivity(CancellationActivity.class, started[0]).setup().get();
        View submit = cancellation.findViewById(R.id.tv_cancellation);
        assertEquals("13900000002", ((EditText) cancellation.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) cancellation.findViewById(R.id.et_reason)).setText("不再使用");
        // A reason alone leaves submit disabled; only after the QQ number is entered does it turn
        // on.
        assertFalse(submit.isEnabled());
        ((EditText) cancellation.findViewById(R.id.et_qq)).setText("20002002");
        assertTrue(submit.isEnabled());
        submit.performClick();
        await(() -> cancellation.findViewById(R.id.ll_complete).getVisibility() == View.VISIBLE);
        JsonObject request = backend.store.section("mine").getAsJsonArray("signoutRequests").get(0).getAsJsonObject();
        assertEquals("lisi", request.get("UserName").getAsString());
        // The test never sets the common-QQ choice, so the stored request carries "false".
        assertEquals("false", request.get("IsCommonlyUsedQQ").getAsString());

        cancellation.findViewById(R.id.tv_finish).performClick();
        assertTrue(cancellation.isFinishing());
        // Robolectric does not deliver activity results itself, so the cancellation screen's
        // result code is replayed into MainActivity by hand.
        shadowOf(main).receiveResult(started[0], shadowOf(cancellation).getResultCode(), null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_un_login).getVisibility());
        assertEquals("", UserBean.getToken());
    }
}
