/*
 * Tests the real-name flow: the method picker, the certificate shown to a certified user, Sesame
 * certification through a web page, and bank-card certification with its checks. The tests edit
 * the user's store entry returned by uncertified() to set the certification state the screens
 * read. They follow each screen to the next one, which started() pops and checks. bankCard() opens
 * the bank-card screen through the picker, submitCard() fills in and submits its second panel, and
 * pick() lays out a dialog's list before tapping a row.
 */
package com.dd373.zuhao.auth.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name authentication: the method picker, the certificate, Sesame and bank card, the extra check. */
public class RealNameAuthenticationTest extends BackendTestBase {

    /** A new session of the user, not yet certified; the user's store entry. */
    private static JsonObject uncertified(String name, String password) throws Exception {
        // The returned object is the user's store entry, so this property and any later edits
        // change what the backend answers; bankCardCertifiesWhenNameIdAndCardMatch reads the
        // certified state back from it.
        JsonObject user = logIn(name, password);
        user.addProperty("CertState", "未认证");
        return user;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen the activity started last, asserted to be of this class. */
    private static Intent started(Activity activity, Class<?> screen) throws Exception {
        // A one-element array so the lambda can keep the intent it pops; each poll uses up at most
        // one started intent.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Taps row i of the list in the bottom dialog that is showing. */
    private static void pick(int list, int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(list);
        // A RecyclerView creates row views only when it is laid out; measuring it and laying it
        // out at 1000 by 1000 makes row i exist for the click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(i).performClick();
    }

    /** The bank-card screen as the method picker opens it, with the name and ID on file shown. */
    private static BankCardAuthenticationActivity bankCard(String realName) throws Exception {
        RealNameAuthenticationActivity picker = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        picker.findViewById(R.id.rl_bank).performClick();
        // The picker finishes itself when it opens the bank-card screen.
        assertTrue(picker.isFinishing());
        BankCardAuthenticationActivity bankCard = Robolectric.buildActivity(BankCardAuthenticationActivity.class,
                started(picker, BankCardAuthenticationActivity.class)).setup().get();
        // The name field is filled from the user's data once loaded; the caller gets the screen
        // only after it shows realName.
        await(() -> realName.equals(text(bankCard, R.id.et_name)));
        return bankCard;
    }

    /** lisi's bank-card screen, with her name and a wrong ID number on file. */
    private static BankCardAuthenticationActivity lisiBankCard() throws Exception {
        // Changes the ID number on file before the screen opens, so the ID the screen works with
        // comes from this edited entry.
        uncertified("lisi", "ls654321").addProperty("CardNo", "110101199202020000");
        return bankCard("李四");
    }

    /** Second panel: bank (row of the list, once loaded), card number, phone when asked; submits. */
    private static void submitCard(BankCardAuthenticationActivity bankCard, int bank, String card) throws Exception {
        // Each poll taps the bank selector again and checks the dialog's list, and passes once the
        // banks have loaded.
        await(() -> {
            bankCard.findViewById(R.id.ll_select_bank).performClick();
            return ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.rv_list).getAdapter().getItemCount() > 0;
        });
        pick(R.id.rv_list, bank);
        type(bankCard, R.id.et_card, card);
        // A phone number is typed even when the phone row is hidden.
        type(bankCard, R.id.et_phone, "13900000002");
        bankCard.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void certifiedUserSeesCertificateOthersPickAMethod() throws Exception {
        JsonObject user = uncertified("zhangsan", "zs123456");
        // Overrides the state set by uncertified() to certified, with certificate type 3.
        user.addProperty("CertState", "已认证");
        user.addProperty("CertificateType", 3);
        RealNameAuthenticationActivity status = Robolectric.buildActivity(RealNameAuthenticationActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // With type 1, a certified user's status screen finishes and forwards to the certificate.
        await(status::isFinishing);
        HaveAuthentictionActivity certificate = Robolectric.buildActivity(HaveAuthentictionActivity.class,
                started(status, HaveAuthentictionActivity.class)).setup().get();
        await(() -> "张三".equals(text(certificate, R.id.tv_real_name)));
        assertEquals("110101199001011234", text(certificate, R.id.tv_id_card));
        // Certificate type 3 is shown with the bank-card label.
        assertEquals("银行卡认证", text(certificate, R.id.tv_type));

        RealNameAuthenticationActivity picker = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        picker.findViewById(R.id.rl_sesame).performClick();
        started(picker, SesameCertificationActivity.class);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void sesameOpensAlipayPageAndCertificateOnceCertified() throws Exception {
        JsonObject user = uncertified("zhangsan", "zs123456");
        ActivityController<SesameCertificationActivity> controller = Robolectric.buildActivity(SesameCertificationActivity.class).setup();
        SesameCertificationActivity sesame = controller.get();
        // The ID field is prefilled from the user's data once loaded.
        await(() -> "110101199001011234".equals(text(sesame, R.id.et_num)));
        sesame.findViewById(R.id.btn_next).performClick();
        String url = started(sesame, CommonWebActivity.class).getStringExtra("url");
        // The certify id is everything after "certify_id=", whose 11 characters are skipped; for
        // ...certify_id=abc this gives abc.
        String certifyId = url.substring(url.indexOf("certify_id=") + 11);
        // The backend recorded a certification under that id, with the user's real name.
        assertEquals("张三", backend.store.section("mine").getAsJsonObject("certifies").getAsJsonObject(certifyId).get("RealName").getAsString());

        user.addProperty("CertState", "已认证");
        // Pausing and resuming makes the screen check the state again; now certified, it opens the
        // certificate and finishes.
        controller.pause().resume();
        started(sesame, HaveAuthentictionActivity.class);
        assertTrue(sesame.isFinishing());
    }

    @Test
    public void bankCardCertifiesWhenNameIdAndCardMatch() throws Exception {
        JsonObject user = uncertified("zhangsan", "zs123456");
        BankCardAuthenticationActivity bankCard = bankCard("张三");
        bankCard.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, bankCard.findViewById(R.id.ll_authentication_second_step).getVisibility());
        // The phone row of the second panel stays hidden in this flow.
        await(() -> bankCard.findViewById(R.id.ll_phone_yl).getVisibility() == View.GONE);
        submitCard(bankCard, 0, "6222020000000000018");
        started(bankCard, HaveAuthentictionActivity.class);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The store entry itself has become certified.
        assertEquals("已认证", user.get("CertState").getAsString());
    }

    @Test
    public void bankCardIsRefusedForAnotherAndChecksShowTheirMessages() throws Exception {
        BankCardAuthenticationActivity bankCard = lisiBankCard();
        bankCard.findViewById(R.id.btn_next).performClick();
        // A four-digit card number is refused with a toast; the full number then reaches the
        // comparison of name, ID and card, which fails because the ID on file was changed.
        submitCard(bankCard, 1, "6228");
        assertEquals("银行卡号有误", ShadowToast.getTextOfLatestToast());
        type(bankCard, R.id.et_card, "6228480000000000026");
        bankCard.findViewById(R.id.btn_commit).performClick();
        await(() -> "姓名、身份证号与银行卡信息不一致".equals(ShadowToast.getTextOfLatestToast()));
        // A mismatch sends the screen back to the first panel and leaves the store uncertified.
        assertEquals(View.VISIBLE, bankCard.findViewById(R.id.ll_authentication_first_step).getVisibility());
        assertEquals("未认证", backend.store.user("lisi").get("CertState").getAsString());
    }

    @Test
    public void editedIdNeedsAVerifyCodeAndAPictureCode() throws Exception {
        BankCardAuthenticationActivity bankCard = lisiBankCard();
        // A 17-digit ID, one short of the 18 used at the end; editing the ID brings up the
        // verification rows.
        type(bankCard, R.id.et_num, "11010119920202222");
        bankCard.findViewById(R.id.btn_next).performClick();
        await(() -> bankCard.findViewById(R.id.ll_yz).getVisibility() == View.VISIBLE);
        bankCard.findViewById(R.id.ll_select).performClick();
        // Confirming the dialog without picking a row leaves the code row hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(View.GONE, bankCard.findViewById(R.id.ll_yzm).getVisibility());
        pick(R.id.rv_select_customer, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入手机验证码", ((EditText) bankCard.findViewById(R.id.et_code)).getHint().toString());
        bankCard.findViewById(R.id.tv_btn_yzm).performClick();
        await(() -> "验证码已成功发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code the backend sent is read back from the store and typed in.
        JsonObject sent = backend.store.section("mine").getAsJsonObject("sentCodes").getAsJsonObject("lisi");
        type(bankCard, R.id.et_code, sent.get("Code").getAsString());
        bankCard.findViewById(R.id.btn_next).performClick();
        // The picture code is still empty, so the next step is refused.
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        type(bankCard, R.id.et_picture_code, backend.store.section("mine").get("pictureCode").getAsString());
        ImageView status = bankCard.findViewById(R.id.iv_input_status);
        // Typing the store's picture code changes the status icon; the test waits until it is
        // drawn from ic_publish_select_agreement.
        await(() -> status.getDrawable() != null && shadowOf(status.getDrawable()).getCreatedFromResId() == R.mipmap.ic_publish_select_agreement);
        bankCard.findViewById(R.id.btn_next).performClick();
        // With every code right, the 17-digit ID is refused as invalid.
        assertEquals("输入身份证不合法", ShadowToast.getTextOfLatestToast());

        // A full 18-digit ID passes, and the card that failed to match before now certifies the
        // user.
        type(bankCard, R.id.et_num, "110101199202022222");
        bankCard.findViewById(R.id.btn_next).performClick();
        submitCard(bankCard, 1, "6228480000000000026");
        started(bankCard, HaveAuthentictionActivity.class);
        assertEquals("已认证", backend.store.user("lisi").get("CertState").getAsString());
    }
}
