/*
 * Exercises the welfare detail screen for one activity id: its header, joining with a pay
 * password, sharing, customer service, and the join-record and my-code pages held in fragments.
 * detail() opens the screen and waits for the title, list() finds one fragment tab's RecyclerView,
 * and join() goes through the pay-password dialog until a toast appears. Each test starts as a
 * guest, and tests that need a user log in first. Store lists padded out for paging are trimmed
 * back in finally.
 */
package com.dd373.zuhao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.fragment.JoinRecordFragment;
import com.dd373.zuhao.fragment.MyWelfareCodeFragment;
import com.dd373.zuhao.login.LoginActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WelfareAssociationDetailActivityTest extends BackendTestBase {

    /** Each test starts as a guest; those of a user log in. */
    @Before
    public void guest() {
        // Drops any login left over from an earlier test, so the guest cases run without a
        // session.
        UserBean.clearAll();
    }

    private static WelfareAssociationDetailActivity detail(String id) throws Exception {
        WelfareAssociationDetailActivity activity = Robolectric.buildActivity(WelfareAssociationDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TextView title = activity.findViewById(R.id.tv_main_title);
        // An empty title means the detail has not loaded yet; callers rely on the header fields
        // being filled once this returns.
        await(() -> title.getText().length() > 0);
        return activity;
    }

    private static RecyclerView list(WelfareAssociationDetailActivity activity, Class<? extends Fragment> tab) {
        // Fragments are matched by class; this returns null while that tab's fragment does not
        // exist yet, which aRecreatedDetailKeepsItsPages waits on.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // Both tabs use the same list id, so the fragment decides which list is returned.
                return fragment.getView().findViewById(R.id.rv_welfare_code);
            }
        }
        return null;
    }

    private static void join(WelfareAssociationDetailActivity activity, String payPassword) throws Exception {
        activity.findViewById(R.id.ll_join_click).performClick();
        // The pay-password dialog opened by the join click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_inputs)).setText(payPassword);
        dialog.findViewById(R.id.tv_positive).performClick();
        // Waits for any toast at all, so a caller must reset ShadowToast before a second join, or
        // this returns on the earlier toast.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void joinWithThePayPasswordAddsACode() throws Exception {
        logIn("zhangsan", "zs123456");
        WelfareAssociationDetailActivity activity = detail("601");
        TextView chances = activity.findViewById(R.id.tv_join_num);
        // The chance count shown to a logged-in user before joining is three.
        await(() -> "您还有3次参与机会".equals(chances.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_lock).getVisibility());
        assertEquals("2026.12.01-2026.12.31", ((TextView) activity.findViewById(R.id.tv_activity_time)).getText().toString());
        RecyclerView records = list(activity, JoinRecordFragment.class);
        // One join record exists before the test joins.
        await(() -> records.getAdapter().getItemCount() == 1);

        join(activity, "111111");
        // A wrong pay password gives an error toast and, as the later counts show, adds no record.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // Clears the toast so that the next join() waits for the new answer.
        ShadowToast.reset();
        join(activity, "123456");
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // A successful join costs one chance and adds one record.
        await(() -> "您还有2次参与机会".equals(chances.getText().toString()) && records.getAdapter().getItemCount() == 2);
        // The new code is listed at the top.
        assertEquals("6010002", ((TextView) records.getChildAt(0).findViewById(R.id.tv_code)).getText().toString());
    }

    @Test
    public void guestWithAStaleSessionSeesTheActivityAndIsSentToLogin() throws Exception {
        // A refresh token the backend does not know, so the screen loads as a guest whose session
        // fails.
        UserBean.setRefreshToken("stale");
        WelfareAssociationDetailActivity activity = detail("602");
        assertEquals("满10人开奖", ((TextView) activity.findViewById(R.id.tv_award_type)).getText().toString());
        // Join and share each start the login screen for a result with request code 100 instead of
        // doing their action.
        for (int id : new int[]{R.id.ll_join_click, R.id.ll_share}) {
            activity.findViewById(id).performClick();
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        }
        RecyclerView codes = list(activity, MyWelfareCodeFragment.class);
        View panel = ((View) codes.getParent()).findViewById(R.id.ll_un_login);
        // The my-codes tab shows its not-logged-in panel instead of codes.
        await(() -> panel.getVisibility() == View.VISIBLE);

        // The second user has used up every chance on activity 602, so the join click only gives
        // the used-up toast.
        logIn("lisi", "ls654321");
        detail("602").findViewById(R.id.ll_join_click).performClick();
        assertEquals("您的参与次数已用完，邀请好友注册成为会员获得参与次数！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSaysWhichAppIsMissing() throws Exception {
        logIn("zhangsan", "zs123456");
        WelfareAssociationDetailActivity activity = detail("601");
        // Robolectric's package manager has neither app installed, so each share target reports
        // its app as missing.
        activity.findViewById(R.id.ll_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_wx).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ll_qq).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceNeedsQqAndOpensItsPage() throws Exception {
        WelfareAssociationDetailActivity activity = detail("601");
        activity.findViewById(R.id.ll_chat).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        // Registering a package under the name the screen checks is enough; the second tap then
        // opens the service page in the web screen.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        activity.findViewById(R.id.ll_chat).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://kf.gamerent.example/fuli", web.getStringExtra("url"));
    }

    @Test
    public void myCodesShowTheUsersWinningCode() throws Exception {
        logIn("zhangsan", "zs123456");
        WelfareAssociationDetailActivity activity = detail("604");
        // Activity 604 has ended, so the join button shows the ended state.
        assertEquals("已结束", ((TextView) activity.findViewById(R.id.btn_no_click)).getText().toString());
        RecyclerView codes = list(activity, MyWelfareCodeFragment.class);
        await(() -> codes.getAdapter().getItemCount() == 1);
        ((SlidingTabLayout) activity.findViewById(R.id.tabs)).getTitleView(2).performClick();
        await(() -> codes.getChildCount() == 1);
        assertEquals("6040001", ((TextView) codes.getChildAt(0).findViewById(R.id.tv_code)).getText().toString());
        // The lucky icon marks the user's winning code.
        assertEquals(View.VISIBLE, codes.getChildAt(0).findViewById(R.id.iv_lucky_img).getVisibility());
    }

    @Test
    public void aRecreatedDetailKeepsItsPages() throws Exception {
        logIn("zhangsan", "zs123456");
        ActivityController<WelfareAssociationDetailActivity> screen = Robolectric.buildActivity(WelfareAssociationDetailActivity.class,
                new Intent().putExtra("id", "604")).setup();
        // Recreating only once the my-codes fragment exists checks that the restored fragments
        // come back with their pages.
        await(() -> list(screen.get(), MyWelfareCodeFragment.class) != null);
        // recreate() gives a new activity instance, so every lookup after this is made on it.
        WelfareAssociationDetailActivity activity = screen.recreate().get();
        TextView title = activity.findViewById(R.id.tv_main_title);
        await(() -> title.getText().length() > 0);
        RecyclerView codes = list(activity, MyWelfareCodeFragment.class);
        await(() -> codes.getAdapter().getItemCount() == 1);
        ((SlidingTabLayout) activity.findViewById(R.id.tabs)).getTitleView(2).performClick();
        await(() -> codes.getChildCount() == 1);
        assertEquals("6040001", ((TextView) codes.getChildAt(0).findViewById(R.id.tv_code)).getText().toString());
    }

    @Test
    public void joinRecordsPageOnAndSayWhenNoneYet() throws Exception {
        JsonArray codes = backend.store.section("home").getAsJsonArray("fuLiCodes");
        // 25 copies of the third seeded code are moved to activity 602, enough for a first page of
        // 20 and a second page of 5.
        for (int i = 0; i < 25; i++) {
            JsonObject code = codes.get(2).getAsJsonObject().deepCopy();
            code.addProperty("FuLiActivityID", "602");
            codes.add(code);
        }
        try {
            WelfareAssociationDetailActivity activity = detail("602");
            RecyclerView records = list(activity, JoinRecordFragment.class);
            await(() -> records.getAdapter().getItemCount() == 20);
            // An await whose condition already holds, then a scroll far past the end to ask for
            // the next page.
            await(() -> true);
            ((ScrollView) activity.findViewById(R.id.main_content)).scrollTo(0, 100000);
            await(() -> records.getAdapter().getItemCount() == 25);
        } finally {
            for (int i = 0; i < 25; i++) {
                // Removing index 3 twenty-five times drops exactly the appended copies.
                codes.remove(3);
            }
        }
        // Activity 603 has not started yet: its button and the empty join-record page show the
        // coming-soon texts.
        WelfareAssociationDetailActivity coming = detail("603");
        assertEquals("即将开始", ((TextView) coming.findViewById(R.id.btn_no_click)).getText().toString());
        // The empty-state title sits in the parent of the record list.
        View empty = (View) list(coming, JoinRecordFragment.class).getParent();
        await(() -> "即将开始，敬请期待".equals(((TextView) empty.findViewById(R.id.tv_title)).getText().toString()));
    }
}
