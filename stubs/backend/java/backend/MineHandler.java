package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The stand-in's addresses of the Mine tab, the account cancellation and the real-name
 * certification: profile, trade info, cancellation requests, certification status, verify ways,
 * picture codes, sent codes, banks and the bank-card check. The users' profile and certification
 * fields are on the shared users; the rest is section "mine" of data.json. Alipay is not here: its
 * certification is only recorded, never passed.
 */
public class MineHandler {
    private static final String NEW_USER = "newuser.gamerent.example/";
    private static final String THIRDBIND = "thirdbind.gamerent.example/api/";
    private static final String PAY = "newpay.gamerent.example/Api/";
    private final Store store;
    private final JsonObject mine;
    private final Random random = new Random();

    MineHandler(Backend backend) {
        store = backend.store;
        mine = store.section("mine");
        backend.on(NEW_USER + "Api/User/UserCenter/GetUserBaseInfo", request -> fields(request, "PhoneNum", "QQ", "Level", "Nickname", "Avatar"));
        backend.on("login.gamerent.example/api/Users/InfoForUserside", request -> fields(request, "UserName"));
        backend.on("login.gamerent.example/api/SignoutRequest/Request", this::signoutRequest);
        backend.on(NEW_USER + "MembersCardCertApply/GetCertificateStatus", this::certificateStatus);
        backend.on(NEW_USER + "MembersCardCertApply/GetUserInfo", request -> fields(request, "RealName", "CardNo"));
        backend.on(NEW_USER + "Api/MembersCardCertApply/UserCenter/AlipayUserCertifyOpenInitialize", this::alipayInitialize);
        backend.on(NEW_USER + "Api/MembersCardCertApply/UserCenter/AlipayUserCertifyOpenCertify", this::alipayCertify);
        backend.on(NEW_USER + "Api/MembersCardCertApply/UserCenter/AlipayUserCertifyOpenQuery", this::alipayQuery);
        backend.on("securityverify.gamerent.example/api/VerifyWay/UserCenter/Get", this::verifyWays);
        backend.on(THIRDBIND + "GraphicVerifyCode/GetVerifyCode", this::pictureCode);
        backend.on(THIRDBIND + "GraphicVerifyCode/IsVerifyCodeRight", this::isPictureCodeRight);
        backend.on(THIRDBIND + "Verify/SendVerfiyCodeToBindingId", this::sendCode);
        backend.on(THIRDBIND + "Binding/IsBingingByMid", this::isBinding);
        backend.on(PAY + "BankInfo/UserCenter/BankList", this::bankList);
        backend.on(PAY + "Withdraw/UserCenter/GetAccountBankInfo", this::accountBankInfo);
        backend.on(PAY + "Certification/CertificateByBankCard", this::certificateByBankCard);
    }

    /** The user of the request's token, a live one of the called service. */
    private JsonObject user(Request request) {
        return store.user(request.token, request.host);
    }

    private static String text(JsonObject object, String name) {
        return object.get(name).getAsString();
    }

    /** These fields of the user (profile, name and ID number on file ...). */
    private Object fields(Request request, String... names) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject fields = new JsonObject();
        for (String name : names) {
            fields.add(name, user.get(name));
        }
        return Backend.ok(fields);
    }

    /** Keeps the request, with its user, for the staff who review cancellations. */
    private Object signoutRequest(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject signout = request.json().getAsJsonObject();
        signout.add("UserName", user.get("UserName"));
        mine.getAsJsonArray("signoutRequests").add(signout);
        return Backend.ok(null);
    }

    /** The trade notes of the category Cate. */
    private Object certificateStatus(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject status = new JsonObject();
        status.add("State", user.get("CertState"));
        status.add("RealName", user.get("RealName"));
        status.add("CardNo", user.get("CardNo"));
        status.add("CertificateType", user.get("CertificateType"));
        return Backend.ok(status);
    }

    /** Records a Sesame certification of the name and number; its id. */
    private Object alipayInitialize(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        if (!request.param("VerifyWay").isEmpty() && !verified(user, request.param("VerifyWay"), request.param("VerifyCode"))) {
            return Backend.fail("6004", "验证码错误");
        }
        JsonObject certify = new JsonObject();
        certify.add("UserName", user.get("UserName"));
        certify.addProperty("RealName", request.param("RealName"));
        certify.addProperty("CardNo", request.param("CardNo"));
        String certifyId = UUID.randomUUID().toString().replace("-", "");
        mine.getAsJsonObject("certifies").add(certifyId, certify);
        return Backend.ok(certifyId);
    }

    /** The Alipay page of a recorded certification. */
    private Object alipayCertify(Request request) {
        if (user(request) == null) {
            return Backend.expired();
        }
        if (!mine.getAsJsonObject("certifies").has(request.param("certifyId"))) {
            return Backend.fail("1", "认证记录不存在");
        }
        return Backend.ok(text(mine, "alipayGateway") + "?certify_id=" + request.param("certifyId"));
    }

    /** "true" once the user is certified; Alipay, which is not here, never certifies anyone. */
    private Object alipayQuery(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        return Backend.ok(String.valueOf("已认证".equals(text(user, "CertState"))));
    }

    /** The user's ways to prove it is them: phone code 1, e-mail code 8, pay password 2. */
    private Object verifyWays(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonArray ways = new JsonArray();
        String phone = text(user, "PhoneNum");
        ways.add(way(1, phone.substring(0, 3) + "****" + phone.substring(7)));
        if (user.has("Email")) {
            String email = text(user, "Email");
            ways.add(way(8, email.substring(0, 2) + "****" + email.substring(email.indexOf('@'))));
        }
        if (user.has("PayPassword")) {
            ways.add(way(2, ""));
        }
        return Backend.ok(ways);
    }

    private static JsonObject way(int way, String remark) {
        JsonObject object = new JsonObject();
        object.addProperty("Way", way);
        object.addProperty("Remark", remark);
        return object;
    }

    /**
     * A new picture code as a Base64 PNG. The code belongs to the caller's session cookie, and the
     * app sends always the same (none), so the latest code is the one that counts.
     */
    private Object pictureCode(Request request) throws IOException {
        String code = Integer.toString(1000 + random.nextInt(9000));
        mine.addProperty("pictureCode", code);
        BufferedImage image = new BufferedImage(80, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 80, 32);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
        graphics.drawString(code, 8, 24);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject answer = new JsonObject();
        answer.addProperty("VerifyCodeImag", Base64.getEncoder().encodeToString(png.toByteArray()));
        return Backend.ok(answer);
    }

    private Object isPictureCodeRight(Request request) {
        boolean right = text(mine, "pictureCode").equals(request.param("code"));
        if (Boolean.parseBoolean(request.param("isClearCookie"))) {
            mine.addProperty("pictureCode", "");
        }
        return right ? Backend.ok(true) : Backend.fail("1", "图形验证码错误");
    }

    /** Makes a six-digit code, keeps it for the user and "sends" it by the way SendWay (1 or 8). */
    private Object sendCode(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        String way = request.param("SendWay");
        if (!way.equals("1") && !(way.equals("8") && user.has("Email"))) {
            return Backend.fail("1", "请选择验证方式");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("Way", way);
        sent.addProperty("Code", Integer.toString(100000 + random.nextInt(900000)));
        sent.addProperty("Purpose", request.param("Purpose"));
        mine.getAsJsonObject("sentCodes").add(text(user, "UserName"), sent);
        return Backend.ok(null);
    }

    /** Whether the code proves the user by the way: the code last sent that way, or the pay password (2). */
    private boolean verified(JsonObject user, String way, String code) {
        if (way.equals("2")) {
            return user.has("PayPassword") && text(user, "PayPassword").equals(code);
        }
        JsonElement sent = mine.getAsJsonObject("sentCodes").get(text(user, "UserName"));
        return sent != null && text(sent.getAsJsonObject(), "Way").equals(way) && text(sent.getAsJsonObject(), "Code").equals(code);
    }

    private Object isBinding(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsBinding", user.getAsJsonArray("Bindings").contains(new JsonPrimitive(Integer.parseInt(request.param("Way")))));
        return Backend.ok(answer);
    }

    private Object bankList(Request request) {
        if (user(request) == null) {
            return Backend.expired();
        }
        return Backend.ok(mine.get("banks"));
    }

    /** The bank of a card number known to the banks, else BankId -1 with the message as BankName. */
    private Object accountBankInfo(Request request) {
        JsonObject card = card(request.param("account"));
        JsonObject info = new JsonObject();
        info.addProperty("BankId", card == null ? -1 : card.get("BankId").getAsInt());
        info.addProperty("BankName", card == null ? "暂不支持该银行卡" : text(bank(card.get("BankId").getAsString()), "Name"));
        return Backend.ok(info);
    }

    private JsonObject card(String account) {
        for (JsonElement card : mine.getAsJsonArray("bankCards")) {
            if (text(card.getAsJsonObject(), "BankAccount").equals(account)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject bank(String id) {
        for (JsonElement bank : mine.getAsJsonArray("banks")) {
            if (text(bank.getAsJsonObject(), "Id").equals(id)) {
                return bank.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Certifies the user when the card is of that bank and its holder's name and ID number are the
     * ones given (and, when a VerifyType is given, its code proves the user).
     */
    private Object certificateByBankCard(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject form = request.json().getAsJsonObject();
        if (form.has("VerifyType") && !verified(user, text(form, "VerifyType"), text(form, "VerifyCode"))) {
            return Backend.fail("6004", "验证码错误");
        }
        JsonObject card = card(text(form, "BankAccount"));
        if (card == null || !text(card, "BankId").equals(text(form, "BankId"))
                || !text(card, "RealName").equals(text(form, "RealName")) || !text(card, "IDCardNo").equalsIgnoreCase(text(form, "IDCardNo"))) {
            return Backend.fail("6006", "姓名、身份证号与银行卡信息不一致");
        }
        user.add("RealName", form.get("RealName"));
        user.add("CardNo", form.get("IDCardNo"));
        user.addProperty("CertState", "已认证");
        user.addProperty("CertificateType", 3);
        return Backend.ok(null);
    }
}
