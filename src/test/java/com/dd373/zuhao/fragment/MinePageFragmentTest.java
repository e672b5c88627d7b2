/*
 * Checks the Mine tab of MainActivity signed in and signed out: the profile header and the screen
 * each menu entry opens. openMine builds the activity, chooses the tab and waits until the menu
 * RecyclerView has the given number of rows: 11 signed in, 10 signed out. tap empties the queue of
 * started intents, taps a row and waits for the next intent. It keeps that intent in started, so
 * the lines after it can check more of the same intent.
 */
package com.dd373.zuhao.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.activity.GetRedPacketActivity;
import com.dd373.zuhao.activity.HelpActivity;
import com.dd373.zuhao.activity.WelfareAssociationActivity;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.CancellationActivity;
import com.dd373.zuhao.my.activity.MyBuyShopActivity;
import com.dd373.zuhao.my.activity.MyPublishShopActivity;
import com.dd373.zuhao.my.activity.MyRedPacketActivity;
import com.dd373.zuhao.my.activity.MySellShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MinePageFragmentTest extends BackendTestBase {
    private MainActivity main;
    /**
     * The intent most recently taken by tap; asserts read it after tap returns to check its class
     * as well as the extra already checked.
     */
    private Intent started;

    /** The Mine tab of the app's main screen, once its menu is there. */
    private void openMine(int rows) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine).performClick();
        RecyclerView list = main.findViewById(R.id.rv_list);
        // The menu is filled after a request, so the count of laid-out rows tells when it is
        // complete.
        await(() -> list.getAdapter() != null && list.getChildCount() == rows);
    }

    /**
     * Searches only rows laid out as children of the list, in order, by their tv_title text.
     */
    private View row(String name) {
        RecyclerView list = main.findViewById(R.id.rv_list);
        for (int i = 0; ; i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
    }

    /** Taps the menu entry with this name; the screen it starts. */
    private Intent tap(String name) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        row(name).performClick();
        // The assignment inside the condition leaves the awaited intent in started.
        await(() -> (started = shadowOf(main).getNextStartedActivity()) != null);
        return started;
    }

    @Test
    public void loggedInSeesProfileAndMenuEntriesOpenTheirScreens() throws Exception {
        logIn("zhangsan", "zs123456");
        openMine(11);
        TextView name = main.findViewById(R.id.tv_user_name);
        await(() -> "三哥".equals(name.getText().toString()));
        assertEquals("LV 3", ((TextView) main.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login).getVisibility());

        assertEquals(MyPublishShopActivity.class.getName(), tap("我发布的").getComponent().getClassName());
        assertEquals(MySellShopActivity.class.getName(), tap("我出租的").getComponent().getClassName());
        assertEquals(MyBuyShopActivity.class.getName(), tap("我租到的").getComponent().getClassName());
        assertEquals(MyRedPacketActivity.class.getName(), tap("我的红包").getComponent().getClassName());
        // 实名认证 starts RealNameAuthenticationActivity with type 1; the class is checked on the same
        // intent through started.
        assertEquals(1, tap("实名认证").getIntExtra("type", 0));
        assertEquals(RealNameAuthenticationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(WelfareAssociationActivity.class.getName(), tap("福利社").getComponent().getClassName());
        assertEquals(2, tap("帮助中心").getIntExtra("titleType", 0));
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
        // 注销账号 hands the account's phone and QQ numbers to CancellationActivity as extras.
        assertEquals("13800000001", tap("注销账号").getStringExtra("phoneNum"));
        assertEquals("10001001", started.getStringExtra("qqNum"));
        assertEquals(CancellationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", tap("新人红包").getStringExtra("activeId"));
        assertEquals(GetRedPacketActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://newuser.gamerent.example/m/usercenter/security.html", tap("账号安全").getStringExtra("url"));
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        // With no hotline configured, the entry starts nothing and shows this toast; tap is not
        // used, since it would wait for an intent that never comes.
        row("客服热线").performClick();
        assertEquals("后台未配置，无法跳转", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutSeesNotLoggedInAndEntriesAskToLogIn() throws Exception {
        UserBean.clearAll();
        openMine(10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_un_login).getVisibility());
        // Signed out, an entry that needs an account leads to LoginActivity, while 帮助中心 still
        // opens HelpActivity.
        assertEquals(LoginActivity.class.getName(), tap("我发布的").getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), tap("帮助中心").getComponent().getClassName());
        main.findViewById(R.id.tv_no_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
