package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * The stand-in's addresses of login, registration, two-step verification, activation, third-party
 * sign-in and password recovery. Users are the shared "users": a user with AuthTwo true must pass a
 * second step, one with a LockRemark is locked, one without a PhoneNum must bind a phone first.
 * Section "login": the human-check configs (verifyConfigForWeb for account logins, verifyConfig for
 * SMS codes), the QQ and WeChat identities that those services would report (thirdParty; UserName
 * once bound), and what it made: codes (address: the code it "sent" there) and pictures (guid:
 * picture code). Passwords arrive RSA-encrypted with the public key of the pair it made at start.
 */
public class LoginHandler {
    private static final String LOGIN = "login.gamerent.example/api/";
    private static final String THIRDBIND = "thirdbind.gamerent.example/api/";
    private final Store store;
    private final JsonObject login;
    private final KeyPair keys;
    private final Random random = new Random();
    /** The QQ/WeChat identities whose binding waits for a check: by the check's ticket. */
    private final Map<String, JsonObject> pendingBindings = new HashMap<>();

    LoginHandler(Backend backend) {
        store = backend.store;
        login = store.section("login");
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        backend.on(LOGIN + "Login/GetGraphicVerifyCodeConfigForWeb", request -> Backend.ok(login.get("verifyConfigForWeb")));
        backend.on(THIRDBIND + "GraphicVerifyCode/GetGraphicVerifyCodeConfig", request -> Backend.ok(login.get("verifyConfig")));
        for (String host : new String[]{LOGIN, THIRDBIND}) {
            backend.on(host + "GraphicVerifyCode/GetVerifyCodeV2", this::picture);
            backend.on(host + "GraphicVerifyCode/IsVerifyCodeRightV2", request -> pictureRight(request.param("verifyCodeGuid"),
                    request.param("code"), !"false".equals(request.param("isClear"))) ? Backend.ok(new JsonObject()) : Backend.fail("1", "图形验证码错误"));
        }
        backend.on(LOGIN + "Login/GetPwdRsaPublicKey", this::publicKey);
        backend.on(THIRDBIND + "Verify/SendVerifyCode", this::sendCode);
        backend.on(LOGIN + "Login/GetTokenByUserName", this::loginByAccount);
        backend.on(LOGIN + "Login/GetTokenByPhoneNo", this::loginByPhone);
        backend.on(LOGIN + "Login/GetTokenByPhoneNoNoBinding", this::setPassword);
        backend.on(LOGIN + "Login/GetAuthTwoWay", request -> withUser(request, "MemberCode", "authtwo", user -> Backend.ok(ways(user))));
        backend.on(THIRDBIND + "Verify/SendVerfiyCodeByEncryptCode", request -> withUser(request, "EncryptCode", "authtwo",
                user -> send(address(user, "8".equals(request.param("SendWay"))))));
        backend.on(LOGIN + "Login/GetTokenByAuthTwo", request -> withUser(request, "MemberCode", "authtwo",
                user -> used(address(user, "8".equals(field(request, "SendWay"))), field(request, "VerfyCode"))
                        ? Backend.ok(store.session(bound(field(request, "MemberCode"), user))) : Backend.fail("1", "验证码错误")));
        backend.on(LOGIN + "Reg/ValidateRegUserInfo", request -> withUser(request, "ValidateRegCode", "activate", this::userInfo));
        backend.on(LOGIN + "Reg/ValidateReg", request -> withUser(request, "ValidateRegCode", "activate", user -> activate(request, user)));
        backend.on(THIRDBIND + "Authorize/AuthorizeRedirect", this::authorize);
        backend.on(LOGIN + "Login/ThirdPartyBindingRedirect", this::bindingRedirect);
        backend.on(LOGIN + "Login/ThirdbindAccount", this::bindAccount);
        backend.on(LOGIN + "Reg/RegByPhone", this::registerByPhone);
        backend.on("tg.gamerent.example/Api/Extension/UserCenter/ExistsByNumber", request -> Backend.ok(userWith("UserId", request.param("number")) != null));
        backend.on(LOGIN + "findpwd/GetFindPwdWay", this::findPasswordWays);
        backend.on(THIRDBIND + "Verify/SendVerfiyCodeByFindPwd", request -> withUser(request, "FindPwdWayCode", "findpwd",
                user -> send(address(user, "5".equals(request.param("Way"))))));
        backend.on(LOGIN + "findpwd/TestVerifyCode", request -> withUser(request, "FindPwdWayCode", "findpwd", user -> testCode(request, user)));
        backend.on(LOGIN + "findpwd/SetNewPwd", request -> withUser(request, "FindPwdVerfyCode", "resetpwd", user -> newPassword(request, user)));
    }

    private interface UserRoute {
        Object answer(JsonObject user) throws Exception;
    }

    /** Runs the route for the user of the code in this field, which the stand-in issued as this kind. */
    private Object withUser(Request request, String name, String kind, UserRoute route) throws Exception {
        JsonObject user = store.user(field(request, name), kind);
        return user == null ? Backend.fail("1", "验证已失效，请重新操作") : route.answer(user);
    }

    /** A query field, or a field of the JSON body; "" when absent. */
    private static String field(Request request, String name) {
        if (request.body.isEmpty()) {
            return request.param(name);
        }
        JsonElement value = request.json().getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    /** The envelope with a code other than 0 that still carries data. */
    private static String answer(String code, String msg, JsonObject data) {
        JsonObject answer = JsonParser.parseString(Backend.ok(data)).getAsJsonObject();
        answer.getAsJsonObject("StatusData").addProperty("ResultCode", code);
        answer.getAsJsonObject("StatusData").addProperty("ResultMsg", msg);
        return answer.toString();
    }

    private JsonObject userWith(String name, String value) {
        for (JsonElement user : store.data.getAsJsonArray("users")) {
            if (!value.isEmpty() && value.equals(text(user.getAsJsonObject(), name))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user of this UserName or phone when the password is theirs, else null. */
    private JsonObject account(String name, String password) {
        JsonObject user = store.user(name) != null ? store.user(name) : userWith("PhoneNum", name);
        return user != null && text(user, "Password").equals(password) ? user : null;
    }

    private Object publicKey(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("PublicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        return Backend.ok(answer);
    }

    /** The password that the app encrypted with the public key; "" when it can't be read. */
    private String decrypt(String password) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(password)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /** A new picture code, kept under a new guid, drawn as a PNG. */
    private Object picture(Request request) throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 100, 40);
        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        graphics.drawString(code.toString(), 12, 30);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String guid = UUID.randomUUID().toString();
        login.getAsJsonObject("pictures").addProperty(guid, code.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("VerifyCodeGuid", guid);
        answer.addProperty("VerifyCodeImag", Base64.getEncoder().encodeToString(png.toByteArray()));
        return Backend.ok(answer);
    }

    /** Whether the picture code of this guid was typed; clear uses it up. */
    private boolean pictureRight(String guid, String code, boolean clear) {
        JsonObject pictures = login.getAsJsonObject("pictures");
        boolean right = pictures.has(guid) && pictures.get(guid).getAsString().equalsIgnoreCase(code);
        if (right && clear) {
            pictures.remove(guid);
        }
        return right;
    }

    /** Whether the human check of this config passed: none asked, a captcha ticket, or a right picture code. */
    private boolean checked(String config, String ticket, String guid, String code) {
        return !login.getAsJsonObject(config).get("IsNeedGraphicVerifyCode").getAsBoolean() || !ticket.isEmpty() || pictureRight(guid, code, true);
    }

    /** Makes a code, keeps it as the one sent to the address (phone or e-mail) and answers that it went. */
    private Object send(String address) {
        if (address.isEmpty()) {
            return Backend.fail("1", "未绑定该验证方式");
        }
        login.getAsJsonObject("codes").addProperty(address, String.format("%06d", random.nextInt(1000000)));
        return Backend.ok(new JsonObject());
    }

    /** Whether the code is the one sent to the address; a right one is used up. */
    private boolean used(String address, String code) {
        JsonObject codes = login.getAsJsonObject("codes");
        boolean right = codes.has(address) && codes.get(address).getAsString().equals(code);
        if (right) {
            codes.remove(address);
        }
        return right;
    }

    private static String address(JsonObject user, boolean email) {
        return text(user, email ? "Email" : "PhoneNum");
    }

    private Object sendCode(Request request) {
        if (!checked("verifyConfig", request.param("TCodeTicket"), request.param("VerifyCodeGuid"), request.param("GraphicCode"))) {
            return Backend.fail("1", "请先完成安全验证");
        }
        return send(request.param("Address"));
    }

    /** A session for the user, unless held back (see held). */
    private String enter(JsonObject user, String locked, String activate, String authTwo) {
        String held = held(user, locked, activate, authTwo, null);
        return held != null ? held : Backend.ok(store.session(user));
    }

    /**
     * When a lock, a missing activation or a second step holds the user's login back: the code that
     * this address gives the case (null: not checked here) with its data; else null. An identity
     * to bind (else null) waits for the check's ticket.
     */
    private String held(JsonObject user, String locked, String activate, String authTwo, JsonObject identity) {
        JsonObject data = new JsonObject();
        if (locked != null && user.has("LockRemark")) {
            data.add("LockRemark", user.get("LockRemark"));
            data.add("LockExpirationDate", user.get("LockExpirationDate"));
            return answer(locked, "您的账户已被系统封停", data);
        }
        if (activate != null && text(user, "PhoneNum").isEmpty()) {
            data.addProperty("ValidateRegCode", waiting(store.issue(user, "activate"), identity));
            return answer(activate, "账户未激活，请绑定手机", data);
        }
        if (authTwo != null && user.has("AuthTwo") && user.get("AuthTwo").getAsBoolean()) {
            data.addProperty("AuthTwoPageCode", waiting(store.issue(user, "authtwo"), identity));
            return answer(authTwo, "请完成双重身份验证", data);
        }
        return null;
    }

    private Object loginByAccount(Request request) {
        if (!checked("verifyConfigForWeb", field(request, "Ticket"), field(request, "VerifyCodeGuid"), field(request, "GraphicVerifyCode"))) {
            return Backend.fail("1", "请先完成安全验证");
        }
        JsonObject user = account(field(request, "UserName"), decrypt(field(request, "Password")));
        return user == null ? Backend.fail("1", "账号或密码错误") : enter(user, "6010", "6011", "6013");
    }

    /** A phone without an account gets one: 6013 asks for its password (EncryptCode names the phone). */
    private Object loginByPhone(Request request) {
        String phone = field(request, "PhoneNo");
        if (!used(phone, field(request, "VerfyCode"))) {
            return answer("6005", "手机验证码错误", new JsonObject());
        }
        JsonObject user = userWith("PhoneNum", phone);
        if (user != null) {
            return enter(user, "6007", null, "6009");
        }
        JsonObject holder = new JsonObject();
        holder.addProperty("PhoneNum", phone);
        JsonObject data = new JsonObject();
        data.addProperty("EncryptCode", store.issue(holder, "setpwd"));
        return answer("6013", "请设置登录密码", data);
    }

    /**
     * A new user with the phone as UserName, the default avatar, level 1, no nickname and nothing
     * bound or certified yet; or null when the phone has one already.
     */
    private JsonObject register(String phone, String password) {
        if (userWith("PhoneNum", phone) != null) {
            return null;
        }
        JsonArray users = store.data.getAsJsonArray("users");
        JsonObject user = new JsonObject();
        user.addProperty("UserId", String.valueOf(10001 + users.size()));
        user.addProperty("UserName", phone);
        user.addProperty("Password", password);
        user.addProperty("PhoneNum", phone);
        user.addProperty("Nickname", "");
        user.addProperty("Level", 1);
        user.addProperty("Avatar", "//img.gamerent.example/avatar/default.png");
        user.addProperty("QQ", "");
        user.addProperty("Email", "");
        user.add("Bindings", new JsonArray());
        user.addProperty("CertState", "未认证");
        users.add(user);
        return user;
    }

    private Object setPassword(Request request) throws Exception {
        return withUser(request, "EncryptCode", "setpwd", holder -> {
            JsonObject user = text(holder, "PhoneNum").equals(field(request, "PhoneNo"))
                    ? register(field(request, "PhoneNo"), decrypt(field(request, "Password"))) : null;
            return user == null ? Backend.fail("1", "该手机号已注册") : Backend.ok(store.session(user));
        });
    }

    /** The ways (4 phone, 5 e-mail) on which the user can get a code. */
    private static JsonArray ways(JsonObject user) {
        JsonArray ways = new JsonArray();
        for (int way = 4; way <= 5; way++) {
            if (!address(user, way == 5).isEmpty()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("Way", way);
                entry.addProperty("BindingId", address(user, way == 5));
                ways.add(entry);
            }
        }
        return ways;
    }

    private Object userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("UserName", text(user, "UserName"));
        info.addProperty("Avatar", text(user, "Avatar"));
        return Backend.ok(info);
    }

    /** Binds the phone whose code came back, which activates the account. */
    private Object activate(Request request, JsonObject user) {
        String phone = field(request, "PhoneNo");
        if (!used(phone, field(request, "VerfyCode"))) {
            return Backend.fail("1", "手机验证码错误");
        }
        user.addProperty("PhoneNum", phone);
        return Backend.ok(store.session(bound(field(request, "ValidateRegCode"), user)));
    }

    /** The check's ticket, for which the identity (if any) waits to be bound. */
    private String waiting(String ticket, JsonObject identity) {
        if (identity != null) {
            pendingBindings.put(ticket, identity);
        }
        return ticket;
    }

    /** The user who passed the check of this ticket, now bound to the identity that waited for it, if any. */
    private JsonObject bound(String ticket, JsonObject user) {
        JsonObject identity = pendingBindings.remove(ticket);
        if (identity != null) {
            identity.addProperty("UserName", text(user, "UserName"));
        }
        return user;
    }

    /** The identity that QQ (Type 10, AccessToken) or WeChat (Type 9, Code) reports, under a new ticket. */
    private Object authorize(Request request) {
        String type = request.param("Type");
        String proof = request.param("9".equals(type) ? "Code" : "AccessToken");
        for (JsonElement identity : login.getAsJsonArray("thirdParty")) {
            JsonObject found = identity.getAsJsonObject();
            if (text(found, "Way").equals(type) && !proof.isEmpty() && proof.equals(text(found, "9".equals(type) ? "Code" : "AccessToken"))) {
                String ticket = store.issue(found, "authorize");
                JsonObject answer = new JsonObject();
                answer.addProperty("Url", "https://login.gamerent.example/Login/ThirdBack?state=" + ticket);
                answer.addProperty("Token", ticket);
                answer.addProperty("IsSafeBase64", "false");
                return Backend.ok(answer);
            }
        }
        return Backend.fail("1", "授权失败");
    }

    /** The identity whose ticket is in the redirect address, when it is the one named; else null. */
    private JsonObject authorized(String toUrl, String bindingId) {
        JsonObject identity = store.user(toUrl.replaceAll(".*state=", ""), "authorize");
        return identity != null && text(identity, "BindingID").equals(bindingId) ? identity : null;
    }

    /** Logs in the user bound to the identity; an identity not bound yet gets 6008 and its data. */
    private Object bindingRedirect(Request request) {
        JsonObject identity = store.user(request.param("Token"), "authorize");
        if (identity == null) {
            return Backend.fail("1", "授权失败");
        }
        if (identity.has("UserName")) {
            return enter(store.user(text(identity, "UserName")), "6006", "6005", null);
        }
        JsonObject data = identity.deepCopy();
        data.addProperty("Token", request.param("Token"));
        data.addProperty("ToUrl", request.param("ToUrl"));
        return answer("6008", "请绑定账号", data);
    }

    private Object bindAccount(Request request) {
        JsonObject identity = authorized(field(request, "ToUrl"), field(request, "BindingId"));
        if (identity == null) {
            return Backend.fail("1", "授权已失效，请重新登录");
        }
        if (!checked("verifyConfigForWeb", field(request, "Ticket"), field(request, "VerifyCodeGuid"), field(request, "GraphicVerifyCode"))) {
            return Backend.fail("1", "请先完成安全验证");
        }
        JsonObject user = account(field(request, "UserName"), decrypt(field(request, "Password")));
        if (user == null) {
            return Backend.fail("1", "账号或密码错误");
        }
        String held = held(user, "6012", "6013", "6014", identity);
        if (held != null) {
            return held;
        }
        identity.addProperty("UserName", text(user, "UserName"));
        return Backend.ok(store.session(user));
    }

    /** Way 4 registers by phone alone; a QQ or WeChat way also binds its authorized identity. */
    private Object registerByPhone(Request request) {
        JsonObject identity = authorized(field(request, "ToUrl"), field(request, "BindingID"));
        if (!"4".equals(field(request, "Way")) && identity == null) {
            return Backend.fail("1", "授权已失效，请重新登录");
        }
        String phone = field(request, "PhoneNo");
        if (userWith("PhoneNum", phone) != null) {
            return Backend.fail("1", "该手机号已注册");
        }
        if (!used(phone, field(request, "VerfyCode"))) {
            return Backend.fail("1", "手机验证码错误");
        }
        JsonObject user = register(phone, decrypt(field(request, "Password")));
        if (identity != null) {
            identity.addProperty("UserName", phone);
        }
        return Backend.ok(store.session(user));
    }

    private Object findPasswordWays(Request request) {
        if (!pictureRight(request.param("VerifyCodeGuid"), request.param("GraphicVerifyCode"), true)) {
            return Backend.fail("1", "图形验证码错误");
        }
        JsonObject user = store.user(request.param("UserName"));
        if (user == null) {
            return Backend.fail("1", "账号不存在");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("FindPwdWayCode", store.issue(user, "findpwd"));
        answer.add("Ways", ways(user));
        return Backend.ok(answer);
    }

    private Object testCode(Request request, JsonObject user) {
        if (!used(address(user, "5".equals(field(request, "Way"))), field(request, "VerifyCode"))) {
            return Backend.fail("1", "验证码错误");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("FindPwdVerfyCode", store.issue(user, "resetpwd"));
        return Backend.ok(answer);
    }

    private Object newPassword(Request request, JsonObject user) {
        store.expire(field(request, "FindPwdVerfyCode"));
        user.addProperty("Password", decrypt(field(request, "Pwd")));
        return Backend.ok(store.session(user));
    }
}
