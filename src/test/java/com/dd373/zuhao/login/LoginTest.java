/*
 * Drives the login, registration, QQ and WeChat sign-in, account binding, two-step, activation,
 * set-password and password recovery screens under Robolectric against a backend whose JSON store
 * the test reads and edits. Screens are built through start so that closeScreens can destroy them
 * and empty the stored codes and pictures after each test. Codes are read from the store after
 * each request, captchas are passed by clicking inside the shown dialog, and assertLoggedIn checks
 * the result code, the session token and the saved refresh token. Some tests add lock or AuthTwo
 * fields to user records and remove them within the same test.
 */
package com.dd373.zuhao.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login jobs against the stand-in: each screen started as its caller starts it, its views
 * clicked, codes read where the stand-in keeps the ones it "sent".
 */
public class LoginTest extends BackendTestBase {
    /** UserName, password, phone, e-mail of the two users in data.json. */
    private static final String[][] USERS = {{"zhangsan", "zs123456", "13800000001", "zhangsan@mail.example"},
            {"lisi", "ls654321", "13900000002", "lisi@mail.example"}};
    /**
     * Every controller built through start, in order; closeScreens walks this list to tear each
     * screen down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            // Pausing, stopping and destroying every started screen keeps one test's activities
            // from living on into the next.
            controller.pause().stop().destroy();
        }
        // Emptying codes and pictures makes sent and findPasswordScreen see only what the current
        // test produced; findPasswordScreen reads the first picture entry, so a leftover one would
        // give a wrong answer.
        login().add("codes", new JsonObject());
        login().add("pictures", new JsonObject());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the returned screen is already laid out and has
        // sent its first requests.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** LoginActivity as Mine's "not logged in" header starts it. */
    private LoginActivity open() {
        return start(LoginActivity.class, new Intent());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static JsonObject login() {
        // The "login" section of the backend store; it holds the sent codes, the picture answers,
        // verifyConfig and the thirdParty identities.
        return backend.store.section("login");
    }

    private static JsonObject user(String userName) {
        return backend.store.user(userName);
    }

    /** The screen that this one starts next. */
    private static Intent next(Activity screen) throws Exception {
        // Polls because the next screen starts only after a backend reply; the one-element array
        // lets the lambda hand out the intent it found.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The code that the stand-in sent to the phone or e-mail address. */
    private static String sent(String address) throws Exception {
        // Waits for a code stored under this exact address, so the address must be typed the same
        // way the screen sends it.
        await(() -> login().getAsJsonObject("codes").has(address));
        return login().getAsJsonObject("codes").get(address).getAsString();
    }

    private static void passCaptcha() throws Exception {
        // The captcha dialog opens after a backend reply, so the wait needs it to be both the
        // latest dialog and showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof TCaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        // The click goes to the second child of the dialog's first content child; any change to
        // that dialog's view tree moves this target.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
    }

    /** Ticks the agreement and logs in by account, on the login screen or to bind on the binding screen. */
    private static void logIn(Activity screen, String account, String pwd) {
        type(screen, R.id.et_account, account);
        type(screen, R.id.et_pwd, pwd);
        // iv_login_tip ticks the agreement; qqSignIn shows that a sign-in without it only toasts.
        click(screen, R.id.iv_login_tip);
        // The login screen's button is tv_login, while the binding screen's is tv_logon.
        click(screen, screen instanceof LoginActivity ? R.id.tv_login : R.id.tv_logon);
    }

    /** Asks for the SMS code on the phone tab, passing the captcha when the stand-in asks for one, and logs in with it. */
    private static void logInByPhone(LoginActivity login, String phone, boolean captcha) throws Exception {
        // tv_login_phone switches to the phone tab before the phone fields are filled.
        click(login, R.id.tv_login_phone);
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_get_code);
        // Pass captcha only while verifyConfig asks for a graphic check, or passCaptcha waits for
        // a dialog that never shows.
        if (captcha) {
            passCaptcha();
        }
        type(login, R.id.et_input_coed, sent(phone));
        click(login, R.id.iv_login_tip);
        click(login, R.id.tv_login);
    }

    /** The screen finished with 100, and the session it keeps is the user's. */
    private static void assertLoggedIn(Activity screen, String userName) throws Exception {
        await(screen::isFinishing);
        assertEquals(100, shadowOf(screen).getResultCode());
        // Looks the current token up in the store's "main" records, so a session held by any other
        // user fails here.
        assertEquals(userName, backend.store.user(UserBean.getToken(), "main").get("UserName").getAsString());
        // The refresh token must also have been written to shared preferences under refresh_token.
        assertEquals(UserBean.getRefreshToken(), SharePrefrensUtils.get(screen, "refresh_token", ""));
    }

    @Test
    public void accountLogin() throws Exception {
        // Each user logs in on a fresh screen, and the second session replaces the first, which
        // the token lookup confirms.
        for (String[] user : USERS) {
            LoginActivity login = open();
            logIn(login, user[0], user[1]);
            assertLoggedIn(login, user[0]);
        }
        // An account of only spaces counts as empty and is refused before any request, so the
        // toast is read at once, with no await.
        logIn(open(), "    ", "zs123456");
        assertEquals("请输入账号", toast());
    }

    @Test
    public void accountLoginRefusedOrLocked() throws Exception {
        logIn(open(), "zhangsan", "wrong-pwd");
        // A wrong password is refused by the backend, so the toast arrives later; the token
        // staying empty shows no session was kept.
        await(() -> "账号或密码错误".equals(toast()));
        assertEquals("", UserBean.getToken());

        // LockRemark and LockExpirationDate on lisi's record make the login end in the lock dialog
        // instead of finishing.
        user("lisi").addProperty("LockRemark", "违规");
        user("lisi").addProperty("LockExpirationDate", "2099-01-01");
        logIn(open(), "lisi", "ls654321");
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_title) != null);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertEquals("您的账户已被系统封停！", ((TextView) lock.findViewById(R.id.mydialog_title)).getText().toString());
        assertEquals("", UserBean.getToken());
        // The lock fields come off so that later logins of lisi succeed.
        user("lisi").remove("LockRemark");
        user("lisi").remove("LockExpirationDate");
    }

    @Test
    public void phoneLogin() throws Exception {
        for (String[] user : USERS) {
            LoginActivity login = open();
            logInByPhone(login, user[2], user == USERS[0]);
            assertLoggedIn(login, user[0]);
            // The second asks for the code where the stand-in wants no captcha.
            login().getAsJsonObject("verifyConfig").addProperty("IsNeedGraphicVerifyCode", false);
        }
        // The graphic check is switched back on after the loop, so later flows that pass a captcha
        // find it asked for.
        login().getAsJsonObject("verifyConfig").addProperty("IsNeedGraphicVerifyCode", true);
        LoginActivity login = open();
        click(login, R.id.tv_login_phone);
        // A number starting with 2 fails the local phone check, so the toast is there at once.
        type(login, R.id.et_phone, "23800000001");
        click(login, R.id.tv_get_code);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_phone, "13800000001");
        // A code that was never sent is refused by the backend, so this toast is awaited.
        type(login, R.id.et_input_coed, "000000");
        click(login, R.id.iv_login_tip);
        click(login, R.id.tv_login);
        await(() -> "手机验证码错误".equals(toast()));
    }

    @Test
    public void qqSignIn() throws Exception {
        // Without the agreement tick, the QQ button only toasts.
        click(open(), R.id.iv_login_qq);
        assertEquals("请仔细阅读《服务协议》和《隐私政策》并同意后，才能注册/登录", toast());
        LoginActivity login = open();
        click(login, R.id.iv_login_tip);
        click(login, R.id.iv_login_qq);
        // The tap ends in a toast, so the test calls the screen's listener with the JSON that the
        // SDK would hand it.
        assertEquals("请先下载并安装QQ", toast());
        // QQ's answer, as its SDK hands it to the listener: the identity bound to lisi logs in.
        login.listener.onComplete("{\"access_token\":\"qq-access-token-1\"}");
        assertLoggedIn(login, "lisi");
        login = open();
        login.listener.onComplete("{\"access_token\":\"qq-access-token-2\"}");
        // qq-access-token-2 belongs to no user, so the screen starts binding with Way 10 and the
        // QQ nickname instead of finishing.
        Intent bind = next(login);
        assertEquals(10, bind.getIntExtra("Way", 0));
        assertEquals("QQ玩家二", bind.getStringExtra("NickName"));
    }

    /** WeChat's answer to the sign-in, as it reaches WXEntryActivity. */
    private WXEntryActivity weChatAnswers(int errCode, String code) {
        // Builds a SendAuth.Resp the way the WeChat SDK delivers it and passes it to onResp on a
        // new entry screen.
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void weChatSignIn() throws Exception {
        LoginActivity login = open();
        click(login, R.id.iv_login_tip);
        click(login, R.id.iv_login_we_chat);
        assertEquals("请先下载并安装微信", toast());
        // wx-code-1 belongs to zhangsan, so the entry screen finishes and the login screen opened
        // before it gets the session.
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1").isFinishing());
        assertLoggedIn(login, "zhangsan");
        login = open();
        // A denied answer still finishes the entry screen and leaves login open; the next answer,
        // with the unbound wx-code-2, starts binding with Way 9.
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null).isFinishing());
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        assertEquals(9, next(login).getIntExtra("Way", 0));
    }

    /** The binding screen after a sign-in with the WeChat or the QQ identity that no user has yet. */
    private LoginBindAccountActivity bindScreen(boolean qq) throws Exception {
        // Robolectric records the binding intent without starting it, so the intent is taken from
        // the login screen and used to build the binding screen here.
        LoginActivity login = open();
        if (qq) {
            login.listener.onComplete("{\"access_token\":\"qq-access-token-2\"}");
        } else {
            weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        }
        return start(LoginBindAccountActivity.class, next(login));
    }

    /** The user that the unbound WeChat (0) or QQ (1) identity is bound to now; unbinds it. */
    private static String unbind(int qq) {
        // Index 3 - 2 * qq gives entry 3 for WeChat (qq = 0) and entry 1 for QQ (qq = 1). Removing
        // UserName makes the identity unbound again for later tests, and null means nothing was
        // bound.
        JsonObject identity = login().getAsJsonArray("thirdParty").get(3 - 2 * qq).getAsJsonObject();
        return identity.has("UserName") ? identity.remove("UserName").getAsString() : null;
    }

    @Test
    public void bindToExistingAccount() throws Exception {
        for (int i = 0; i < 2; i++) {
            LoginBindAccountActivity bind = bindScreen(i == 1);
            // This screen takes accounts of 6 characters and more: lisi gives her phone.
            logIn(bind, USERS[i][2 * i], USERS[i][1]);
            assertLoggedIn(bind, USERS[i][0]);
        }
        // Once bound, wx-code-2 logs zhangsan in directly, with no binding screen.
        LoginActivity login = open();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        assertLoggedIn(login, "zhangsan");
        assertEquals("zhangsan", unbind(0));
        assertEquals("lisi", unbind(1));

        // A 4-character account fails the 6-to-100 length check before any request, so the toast
        // is read at once.
        logIn(bindScreen(false), "abcd", "zs123456");
        assertEquals("请输入6-100位的账号", toast());
    }

    @Test
    public void bindHeldBackByLock() throws Exception {
        user("zhangsan").addProperty("LockRemark", "违规");
        user("zhangsan").addProperty("LockExpirationDate", "2099-01-01");
        logIn(bindScreen(true), "zhangsan", "zs123456");
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_title) != null);
        // Once the lock dialog is up, no progress dialog may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        // The QQ identity stays unbound, so the lock stopped the bind.
        assertNull(unbind(1));
        user("zhangsan").remove("LockRemark");
        user("zhangsan").remove("LockExpirationDate");
    }

    @Test
    public void bindWaitsForTheSecondStep() throws Exception {
        // AuthTwo makes the bind answer demand a second step; it is removed once the verify screen
        // is built, when that answer has already come.
        user("zhangsan").addProperty("AuthTwo", true);
        LoginBindAccountActivity bind = bindScreen(true);
        logIn(bind, "zhangsan", "zs123456");
        LoginVerifyActivity verify = start(LoginVerifyActivity.class, next(bind));
        user("zhangsan").remove("AuthTwo");
        await(() -> text(verify, R.id.tv_bind_account).equals("绑定手机：13800000001"));
        // Until the code is verified, the QQ identity is still unbound.
        assertNull(unbind(1));
        click(verify, R.id.tv_get_code);
        type(verify, R.id.et_input_coed, sent("13800000001"));
        click(verify, R.id.tv_verify);
        assertLoggedIn(verify, "zhangsan");
        assertEquals("zhangsan", unbind(1));
    }

    @Test
    public void registerAndBind() throws Exception {
        String[] phones = {"13700000001", "13700000002"};
        // Run 0 registers through the WeChat binding screen and run 1 through the QQ one; the new
        // user is named by the phone, so unbind(i) returns that phone.
        for (int i = 0; i < 2; i++) {
            LoginBindAccountActivity bind = bindScreen(i == 1);
            click(bind, R.id.tv_no_account);
            type(bind, R.id.et_phone, phones[i]);
            click(bind, R.id.tv_get_code);
            passCaptcha();
            type(bind, R.id.et_input_coed, sent(phones[i]));
            type(bind, R.id.et_set_pwd, "new-pwd-" + i);
            click(bind, R.id.iv_login_tip);
            click(bind, R.id.tv_logon);
            assertLoggedIn(bind, phones[i]);
            assertEquals(phones[i], unbind(i));
        }
        LoginBindAccountActivity bind = bindScreen(false);
        click(bind, R.id.tv_no_account);
        type(bind, R.id.et_phone, "13700000003");
        // A 5-digit code fails the local 6-digit check, so no captcha or request comes before the
        // toast.
        type(bind, R.id.et_input_coed, "12345");
        type(bind, R.id.et_set_pwd, "new-pwd-3");
        click(bind, R.id.iv_login_tip);
        click(bind, R.id.tv_logon);
        assertEquals("请输入6位验证码", toast());
    }

    @Test
    public void registerByPhone() throws Exception {
        for (String phone : new String[]{"13600000001", "13600000002"}) {
            LoginActivity login = open();
            click(login, R.id.tv_logon);
            // The intent is kept so that it can be handed back to the login screen with
            // receiveResult.
            Intent logonIntent = next(login);
            LogonActivity logon = start(LogonActivity.class, logonIntent);
            type(logon, R.id.et_phone, phone);
            click(logon, R.id.tv_get_code);
            passCaptcha();
            type(logon, R.id.et_input_coed, sent(phone));
            type(logon, R.id.et_pwd, "logon-pwd");
            // The first gives a referral number: an existing user's.
            type(logon, R.id.et_extension, phone.endsWith("1") ? "10001" : "");
            click(logon, R.id.iv_login_tip);
            click(logon, R.id.tv_logon);
            assertLoggedIn(logon, phone);
            // Handing result 100 back to the login screen makes it set result 100 as well.
            shadowOf(login).receiveResult(logonIntent, 100, null);
            assertEquals(100, shadowOf(login).getResultCode());
        }
        LogonActivity logon = start(LogonActivity.class, new Intent());
        // Ten digits fail the phone check before any request.
        type(logon, R.id.et_phone, "1360000000");
        click(logon, R.id.tv_get_code);
        assertEquals("请输入正确的手机号", toast());
    }

    /** The two-step screen after an account login of a user who has the second step on. */
    private LoginVerifyActivity verifyScreen(String[] user) throws Exception {
        // AuthTwo is on only for this login request; the wait for tv_bind_account shows the verify
        // screen has loaded the user's phone.
        user(user[0]).addProperty("AuthTwo", true);
        LoginActivity login = open();
        logIn(login, user[0], user[1]);
        LoginVerifyActivity verify = start(LoginVerifyActivity.class, next(login));
        user(user[0]).remove("AuthTwo");
        await(() -> text(verify, R.id.tv_bind_account).equals("绑定手机：" + user[2]));
        return verify;
    }

    @Test
    public void twoStepVerification() throws Exception {
        for (String[] user : USERS) {
            LoginVerifyActivity verify = verifyScreen(user);
            String address = user[2];
            if (user == USERS[1]) {
                // For lisi, ll_more opens a list dialog in which item 1 switches to e-mail, so her
                // code is read under her e-mail address.
                click(verify, R.id.ll_more);
                ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_list)).performItemClick(null, 1, 1);
                assertEquals("绑定邮箱：" + user[3], text(verify, R.id.tv_bind_account));
                address = user[3];
            }
            click(verify, R.id.tv_get_code);
            type(verify, R.id.et_input_coed, sent(address));
            click(verify, R.id.tv_verify);
            assertLoggedIn(verify, user[0]);
        }
        LoginVerifyActivity verify = verifyScreen(USERS[0]);
        // A code that was never sent gives an error toast after the backend reply.
        type(verify, R.id.et_input_coed, "000000");
        click(verify, R.id.tv_verify);
        await(() -> "验证码错误".equals(toast()));
        // A check whose ways never came still lets another way be picked.
        LoginVerifyActivity expired = start(LoginVerifyActivity.class, new Intent().putExtra("account", "gone"));
        // The account "gone" has no pending check, and the toast about it arrives after a reply.
        await(() -> "验证已失效，请重新操作".equals(toast()));
        click(expired, R.id.ll_more);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_list)).performItemClick(null, 1, 1);
    }

    @Test
    public void activateByBindingPhone() throws Exception {
        for (String[] user : USERS) {
            // An empty PhoneNum makes the account login lead to the activation screen instead of
            // finishing.
            user(user[0]).addProperty("PhoneNum", "");
            LoginActivity login = open();
            logIn(login, user[0], user[1]);
            LoginActivationAccountActivity activation = start(LoginActivationAccountActivity.class, next(login));
            await(() -> user[0].equals(text(activation, R.id.tv_nick)));
            type(activation, R.id.et_phone, user[2]);
            click(activation, R.id.tv_get_code);
            passCaptcha();
            type(activation, R.id.et_input_coed, sent(user[2]));
            click(activation, R.id.tv_logon);
            assertLoggedIn(activation, user[0]);
            // Activation writes the phone back to the record, which also restores the value
            // cleared at the start of the loop.
            assertEquals(user[2], user(user[0]).get("PhoneNum").getAsString());
        }
        LoginActivationAccountActivity activation = start(LoginActivationAccountActivity.class, new Intent());
        type(activation, R.id.et_phone, "1380000000");
        click(activation, R.id.tv_get_code);
        assertEquals("请输入正确的手机号", toast());
    }

    /** The set-password screen after the first SMS login of a phone without an account. */
    private LoginSetPasswordActivity setPasswordScreen(String phone) throws Exception {
        LoginActivity login = open();
        // These phones have no account, so the SMS login goes on to set a password; passing the
        // captcha relies on verifyConfig asking for the graphic check.
        logInByPhone(login, phone, true);
        return start(LoginSetPasswordActivity.class, next(login));
    }

    @Test
    public void setPasswordAfterFirstSmsLogin() throws Exception {
        for (String phone : new String[]{"13500000001", "13500000002"}) {
            LoginSetPasswordActivity setPassword = setPasswordScreen(phone);
            type(setPassword, R.id.et_pwd, "first-pwd");
            click(setPassword, R.id.tv_logon_login);
            assertLoggedIn(setPassword, phone);
            // store.login succeeding with the new password shows that the password was saved.
            assertNotNull(backend.store.login(phone, "first-pwd"));
        }
        // A referral number that no user has stops the request.
        LoginSetPasswordActivity setPassword = setPasswordScreen("13500000003");
        type(setPassword, R.id.et_pwd, "first-pwd");
        type(setPassword, R.id.et_extension, "99999");
        click(setPassword, R.id.tv_logon_login);
        // After the progress dialog closes, the screen stays open and no record exists for the
        // phone.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(setPassword.isFinishing());
        assertNull(user("13500000003"));
    }

    /** The account screen of password recovery, its picture code typed as given, or as shown when null. */
    private FindPassWordAccountActivity findPasswordScreen(String account, String picture) throws Exception {
        LoginActivity login = open();
        click(login, R.id.tv_forget_pwd);
        FindPassWordAccountActivity screen = start(FindPassWordAccountActivity.class, next(login));
        // The picture's answer is in the pictures section once the image has loaded, and the first
        // entry is the one typed.
        await(() -> ((ImageView) screen.findViewById(R.id.iv_code)).getDrawable() != null);
        type(screen, R.id.et_account, account);
        type(screen, R.id.et_input_coed, picture != null ? picture
                : login().getAsJsonObject("pictures").entrySet().iterator().next().getValue().getAsString());
        return screen;
    }

    @Test
    public void recoverForgottenPassword() throws Exception {
        for (String[] user : USERS) {
            FindPassWordAccountActivity account = findPasswordScreen(user[0], null);
            click(account, R.id.tv_do_next);
            FindPassWordSelectActivity select = start(FindPassWordSelectActivity.class, next(account));
            // zhangsan recovers by phone and lisi by e-mail, and each code is read under the
            // matching address.
            click(select, user == USERS[0] ? R.id.ll_by_phone : R.id.ll_by_email);
            FindPassWordCodeActivity code = start(FindPassWordCodeActivity.class, next(select));
            click(code, R.id.tv_get_code);
            type(code, R.id.et_input_coed, sent(user == USERS[0] ? user[2] : user[3]));
            click(code, R.id.tv_do_next);
            FindPassWordResetActivity reset = start(FindPassWordResetActivity.class, next(code));
            type(reset, R.id.et_pwd, "reset-pwd");
            click(reset, R.id.tv_do_next);
            FindPassWordSuccessActivity success = start(FindPassWordSuccessActivity.class, next(reset));
            // Reaching the success screen finishes the account and reset screens and leaves the
            // user logged in.
            assertTrue(account.isFinishing() && reset.isFinishing());
            assertEquals(user[0], backend.store.user(UserBean.getToken(), "main").get("UserName").getAsString());
            click(success, R.id.tv_my_account);
            // tv_my_account stores click position 3.
            assertEquals(3, UserBean.getClickPos());
            assertNotNull(backend.store.login(user[0], "reset-pwd"));
            // Puts the original password back so later logins with USERS still work.
            user(user[0]).addProperty("Password", user[1]);
        }
        // Resets the position set above before the failing attempt.
        UserBean.setClickPos(-1);
        FindPassWordAccountActivity account = findPasswordScreen("zhangsan", "0000");
        // A wrong picture code disables tv_do_next after the backend reply.
        await(() -> !account.findViewById(R.id.tv_do_next).isEnabled());
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        // The login and activation screens both carry an agreement text whose first two clickable
        // spans are checked in order.
        for (Activity screen : new Activity[]{open(), start(LoginActivationAccountActivity.class, new Intent())}) {
            TextView agreement = screen.findViewById(R.id.tv_logon_agreement);
            ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
            String[] pages = {"Id=9eb0c3adf8bf421b957e07d329f409c9", "Id=privacypolicy"};
            for (int i = 0; i < 2; i++) {
                // Clicking the span itself starts CommonWebActivity; next waits for that intent,
                // and each page is told apart by the end of its url extra.
                links[i].onClick(agreement);
                Intent page = next(screen);
                assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
                assertTrue(page.getStringExtra("url").endsWith(pages[i]));
            }
        }
    }
}
