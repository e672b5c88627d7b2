package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The stand-in's addresses of the user's orders and listings: the bought and sold orders (by state
 * tab, keyword, page), an order's detail as buyer or seller, its game account, cancel, delete,
 * extend, the pay data of an unpaid order, the one-key login popups and cache; the published
 * listings (by state, keyword, page), on and off sale, delete, the account and its password. Data:
 * the shared rentOrders, listings, games and leaseTypes, and section "orders" (the login popups).
 */
public class OrdersHandler {
    private static final String ZUHAO = "zuhao.gamerent.example/api/";
    private static final List<String> UNPAID = Arrays.asList("等待支付", "交易取消");
    private final Store store;

    OrdersHandler(Backend backend) {
        store = backend.store;
        backend.on(ZUHAO + "AjaxBuyer/GetOrderList", request -> orderList(request, "Buyer"));
        backend.on(ZUHAO + "AjaxSeller/GetOrderList", request -> orderList(request, "Seller"));
        backend.on(ZUHAO + "AjaxBuyer/GetOrderDetails", request -> orderDetails(request, "Buyer"));
        backend.on(ZUHAO + "AjaxSeller/GetOrderDetails", request -> orderDetails(request, "Seller"));
        backend.on(ZUHAO + "AjaxBuyer/GetGameAccountInfo", this::gameAccountInfo);
        backend.on(ZUHAO + "AjaxBuyer/CancelOrder", this::cancel);
        backend.on(ZUHAO + "AjaxBuyer/OrderBatchDelete", request -> deleteOrders(request, "Buyer"));
        backend.on(ZUHAO + "AjaxSeller/OrderBatchDelete", request -> deleteOrders(request, "Seller"));
        backend.on(ZUHAO + "AjaxSeller/OrderDelay", this::delay);
        backend.on(ZUHAO + "AjaxBuyer/GetPayUrl", this::payUrl);
        backend.on(ZUHAO + "AjaxGameLoginPopup/GetEnableGameLoginPopupConfigs",
                request -> user(request) == null ? Backend.expired() : Backend.ok(store.section("orders").get("loginPopups")));
        backend.on(ZUHAO + "AjaxApp/ClearQQGameLoginResultInfoCache", this::clearLoginCache);
        backend.on(ZUHAO + "AjaxSeller/GetShopListNew", this::shopList);
        backend.on(ZUHAO + "AjaxSeller/NeedShowTips", this::needShowTips);
        backend.on(ZUHAO + "AjaxSeller/BatchUpOrDown", this::upOrDown);
        backend.on(ZUHAO + "AjaxSeller/BatchDelete", this::deleteListings);
        backend.on(ZUHAO + "AjaxSeller/GetGameInfoByShopId", this::gameInfoByShopId);
        backend.on(ZUHAO + "AjaxSeller/UpdateGamePasswordByShopId", this::updatePassword);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long time(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /**
     * The order's rent after its discount (Price is before it), as the confirm screen counts it:
     * the discounted unit price, to the cent, times Count.
     */
    static double rent(JsonObject order) {
        int count = order.get("Count").getAsInt();
        return round(round(order.get("Price").getAsDouble() / count * (order.has("Discount") ? order.get("Discount").getAsDouble() / 100 : 1)) * count);
    }

    private JsonObject user(Request request) {
        return store.user(request.token, request.host);
    }

    /** The order, when the user is its Buyer or Seller (role) and has not deleted it; else null. */
    private JsonObject order(JsonObject user, String id, String role) {
        JsonObject order = store.record("rentOrders", id);
        return order != null && order.get(role + "Id").equals(user.get("UserId")) && !flag(order, role + "Deleted") ? order : null;
    }

    /** The listing, when the user is its seller and has not deleted it; else null. */
    private JsonObject listing(JsonObject user, String id) {
        JsonObject listing = store.record("listings", id);
        return listing != null && listing.get("SellerId").equals(user.get("UserId")) && !flag(listing, "Deleted") ? listing : null;
    }

    private static boolean flag(JsonObject record, String key) {
        return record.has(key) && record.get(key).getAsBoolean();
    }

    /** Adds a step at the top of the order's timeline (newest first). */
    private static void step(JsonObject order, String assType, String info) {
        JsonObject step = new JsonObject();
        step.addProperty("AssType", assType);
        step.addProperty("AssemblyInfo", info);
        step.addProperty("CreateTime", now());
        JsonArray steps = new JsonArray();
        steps.add(step);
        steps.addAll(order.getAsJsonArray("AutoAssemblys"));
        order.add("AutoAssemblys", steps);
    }

    /** The page PageIndex (from 1) of PageSize rows, as {PageIndex, PageSize, TotalRecord, PageResult}. */
    private static JsonObject page(Request request, List<JsonObject> rows) {
        int size = Integer.parseInt(request.param("PageSize"));
        int index = request.param("PageIndex").isEmpty() ? 1 : Integer.parseInt(request.param("PageIndex"));
        JsonArray result = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), (index - 1) * size), Math.min(rows.size(), index * size))) {
            result.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("PageIndex", index);
        page.addProperty("PageSize", size);
        page.addProperty("TotalRecord", rows.size());
        page.add("PageResult", result);
        return page;
    }

    /** Sorts the rows newest first, or oldest first when OrderTypeDesc is "false". */
    private static void sort(Request request, List<JsonObject> rows) {
        rows.sort((a, b) -> a.get("CreateTime").getAsString().compareTo(b.get("CreateTime").getAsString()));
        if (!request.param("OrderTypeDesc").equals("false")) {
            Collections.reverse(rows);
        }
    }

    /** The order with its listing's title, route, platform and icon, and the seconds left of a running lease. */
    private JsonObject orderRow(JsonObject order) throws ParseException {
        JsonObject listing = store.record("listings", order.get("ShopID").getAsString());
        JsonObject row = order.deepCopy();
        row.add("Title", listing.get("Title"));
        row.addProperty("GameInfo", store.gameInfo(listing.get("GameOtherId").getAsString()));
        row.addProperty("GamePlatform", ShopHandler.platform(store, listing));
        row.add("GameIconUrl", store.record("games", listing.get("GameId").getAsString()).get("GameIcon"));
        long left = (time(order.get("EndTime").getAsString()) - System.currentTimeMillis()) / 1000;
        row.addProperty("TimeLeft", order.get("State").getAsString().equals("支付成功") ? Math.max(0, left) : 0);
        row.addProperty("IsShowAppealMark", false);
        return row;
    }

    /**
     * The user's orders as Buyer or Seller: StateTag 待支付 / 已支付 / 已完成 (or all), KeyWords in
     * the order number or the title, one page.
     */
    private Object orderList(Request request, String role) throws ParseException {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        String tag = request.param("StateTag");
        List<String> states = tag.equals("待支付") ? Arrays.asList("等待支付")
                : tag.equals("已支付") ? Arrays.asList("支付成功", "交易维权")
                : tag.equals("已完成") ? Arrays.asList("交易成功", "交易取消", "维权结算", "部分结算") : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray("rentOrders")) {
            JsonObject order = order(user, element.getAsJsonObject().get("ID").getAsString(), role);
            if (order != null && (states == null || states.contains(order.get("State").getAsString()))) {
                JsonObject row = orderRow(order);
                if (row.get("ID").getAsString().contains(request.param("KeyWords")) || row.get("Title").getAsString().contains(request.param("KeyWords"))) {
                    rows.add(row);
                }
            }
        }
        sort(request, rows);
        return Backend.ok(page(request, rows));
    }

    /** An order of the user as Buyer or Seller, with its listing (ShopInfo) and game; code 1 when not theirs. */
    private Object orderDetails(Request request, String role) throws ParseException {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject order = order(user, request.param("OrderId"), role);
        if (order == null) {
            return Backend.fail("1", "订单不存在");
        }
        JsonObject detail = orderRow(order);
        JsonObject listing = store.record("listings", order.get("ShopID").getAsString());
        JsonObject game = store.record("games", listing.get("GameId").getAsString());
        JsonObject shopInfo = new JsonObject();
        shopInfo.add("ID", listing.get("ID"));
        shopInfo.add("GameType", listing.get("GameId"));
        for (String key : new String[]{"Title", "MinTime", "LoginType", "ForegiftAmonut", "GameIconUrl", "GameInfo", "GamePlatform"}) {
            shopInfo.add(key, listing.has(key) ? listing.get(key) : detail.get(key));
        }
        JsonArray formValues = new JsonArray();
        for (JsonElement value : listing.getAsJsonArray("FormValues")) {
            for (JsonElement form : game.getAsJsonArray("Forms")) {
                if (form.getAsJsonObject().get("FldGuid").equals(value.getAsJsonObject().get("Key"))) {
                    JsonObject shown = new JsonObject();
                    shown.add("FldGuid", form.getAsJsonObject().get("FldGuid"));
                    shown.add("FldName", form.getAsJsonObject().get("FldName"));
                    shown.addProperty("FldType", form.getAsJsonObject().get("FldType").getAsString());
                    shown.add("FVValue", value.getAsJsonObject().get("Value"));
                    formValues.add(shown);
                }
            }
        }
        shopInfo.add("FormValues", formValues);
        shopInfo.add("AppAttributes", ShopHandler.attributes(listing, game));
        detail.add("ShopInfo", shopInfo);
        for (String key : new String[]{"GameAppId", "GameAndroidPackageName", "GameIosPackageName"}) {
            detail.add(key, game.get(key));
        }
        detail.addProperty("IsPay", !UNPAID.contains(order.get("State").getAsString()));
        detail.add("FirstLeaseType", order.get("ZuType"));
        detail.add("FirstLeasePrice", order.get("Price"));
        detail.addProperty("Price", rent(order));
        detail.add("ActualPayment", order.get("ActualPayMoney"));
        detail.add("RenewalInfos", new JsonArray());
        return Backend.ok(detail);
    }

    /**
     * The game account of a paid order of the buyer: plain for account login, DES-encrypted (key
     * and IV the last 8 characters of GameLoginCode, Base64) for one-key login; code 1 while unpaid.
     */
    private Object gameAccountInfo(Request request) throws Exception {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject order = order(user, request.param("OrderId"), "Buyer");
        if (order == null || UNPAID.contains(order.get("State").getAsString())) {
            return Backend.fail("1", "订单未支付");
        }
        JsonObject listing = store.record("listings", order.get("ShopID").getAsString());
        String code = order.get("GameLoginCode").getAsString();
        boolean oneKey = listing.get("LoginType").getAsInt() == 2;
        JsonObject info = new JsonObject();
        info.addProperty("Account", oneKey ? encrypt(code, listing.get("GameAccount").getAsString()) : listing.get("GameAccount").getAsString());
        info.addProperty("Password", oneKey ? encrypt(code, listing.get("GamePassword").getAsString()) : listing.get("GamePassword").getAsString());
        info.add("LoginOrderId", order.get("LoginOrderId"));
        info.addProperty("GameLoginCode", code);
        info.addProperty("IsHaveToken", order.has("LoginTokenInfo"));
        info.add("LoginTokenInfo", order.get("LoginTokenInfo"));
        return Backend.ok(info);
    }

    private static String encrypt(String loginCode, String text) throws Exception {
        byte[] key = loginCode.substring(loginCode.length() - 8).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Cancels an unpaid order of the buyer; code 1 once it is no longer unpaid. */
    private Object cancel(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject order = order(user, request.param("OrderId"), "Buyer");
        if (order == null || !order.get("State").getAsString().equals("等待支付")) {
            return Backend.fail("1", "订单已过期");
        }
        order.addProperty("State", "交易取消");
        order.addProperty("CancelReason", "买家取消订单");
        step(order, "买家", "订单交易取消");
        return Backend.ok(true);
    }

    /**
     * Deletes finished orders (OrderIds, comma separated) from the user's side. An order still unpaid
     * or running is refused: ResultCode 0 without data, its message in ResultMsg.
     */
    private Object deleteOrders(Request request, String role) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        List<JsonObject> orders = new ArrayList<>();
        for (String id : request.param("OrderIds").split(",")) {
            JsonObject order = order(user, id, role);
            if (order == null || Arrays.asList("等待支付", "支付成功", "交易维权").contains(order.get("State").getAsString())) {
                return Backend.fail("0", "订单未完成，不能删除");
            }
            orders.add(order);
        }
        for (JsonObject order : orders) {
            order.addProperty(role + "Deleted", true);
        }
        return Backend.ok(true);
    }

    /** Extends a running order of the seller by DelayTime minutes. */
    private Object delay(Request request) throws ParseException {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject body = request.json().getAsJsonObject();
        JsonObject order = order(user, body.get("OrderId").getAsString(), "Seller");
        if (order == null || !order.get("State").getAsString().equals("支付成功")) {
            return Backend.fail("1", "订单不在租赁中，不能延时");
        }
        long minutes = body.get("DelayTime").getAsLong();
        order.addProperty("EndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time(order.get("EndTime").getAsString()) + minutes * 60000)));
        step(order, "卖家", "卖家延长租期" + minutes + "分钟");
        return Backend.ok(true);
    }

    /** The pay data (KeyValues) of an unpaid order of the buyer, for the pay service. */
    private Object payUrl(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject order = order(user, request.param("OrderId"), "Buyer");
        if (order == null || !order.get("State").getAsString().equals("等待支付")) {
            return Backend.fail("1", "订单不存在或已支付");
        }
        JsonObject listing = store.record("listings", order.get("ShopID").getAsString());
        return ShopHandler.payData(store, order, listing, round(rent(order) - order.get("UseRedPacketMoney").getAsDouble() + order.get("OtherPrice").getAsDouble()));
    }

    /** Forgets the QQ login kept for a paid order of the buyer, so that the next one-key login asks QQ again. */
    private Object clearLoginCache(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject order = order(user, request.param("OrderID"), "Buyer");
        if (order == null) {
            return Backend.fail("1", "订单不存在");
        }
        order.remove("LoginTokenInfo");
        return Backend.ok(true);
    }

    /** The seller's listings: States (or all), KeyWords in the number or the title, one page, newest first. */
    private Object shopList(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray("listings")) {
            JsonObject listing = listing(user, element.getAsJsonObject().get("ID").getAsString());
            String keyWords = request.param("KeyWords");
            if (listing == null || !request.param("States").isEmpty() && !request.param("States").equals(listing.get("State").getAsString())
                    || !listing.get("ID").getAsString().contains(keyWords) && !listing.get("Title").getAsString().contains(keyWords)) {
                continue;
            }
            JsonObject game = store.record("games", listing.get("GameId").getAsString());
            JsonObject shop = new JsonObject();
            for (String key : new String[]{"ID", "Title", "GameId", "ForegiftAmonut", "State", "LoginType"}) {
                shop.add(key, listing.get(key));
            }
            double hourPrice = 0;
            for (JsonElement price : listing.getAsJsonArray("Prices")) {
                if (price.getAsJsonObject().get("LeaseType").getAsInt() == 1) {
                    hourPrice = price.getAsJsonObject().get("BuyPrice").getAsDouble();
                }
            }
            shop.addProperty("SinglePrice", listing.get("IsDiscountShop").getAsBoolean() ? hourPrice * listing.get("Discount").getAsDouble() / 100 : hourPrice);
            JsonObject row = new JsonObject();
            row.add("Shop", shop);
            row.add("GameIcon", game.get("GameIcon"));
            row.addProperty("GameInfo", store.gameInfo(listing.get("GameOtherId").getAsString()));
            for (JsonElement form : game.getAsJsonArray("Forms")) {
                for (JsonElement value : listing.getAsJsonArray("FormValues")) {
                    if (form.getAsJsonObject().get("FldName").getAsString().equals("角色名") && form.getAsJsonObject().get("FldGuid").equals(value.getAsJsonObject().get("Key"))) {
                        row.add("RoleName", value.getAsJsonObject().get("Value"));
                    }
                }
            }
            row.add("FailReason", listing.get("FailReason"));
            row.add("CreateTime", listing.get("CreateTime"));
            rows.add(row);
        }
        sort(request, rows);
        return Backend.ok(page(request, rows));
    }

    /** "true" when the listing was rented out after its password was last changed: the seller should change it first. */
    private Object needShowTips(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject listing = listing(user, request.param("ShopId"));
        String changed = listing.has("PasswordTime") ? listing.get("PasswordTime").getAsString() : "";
        boolean rented = false;
        for (JsonElement element : store.data.getAsJsonArray("rentOrders")) {
            JsonObject order = element.getAsJsonObject();
            rented |= order.get("ShopID").equals(listing.get("ID")) && !UNPAID.contains(order.get("State").getAsString())
                    && order.get("ProcessTime").getAsString().compareTo(changed) > 0;
        }
        return Backend.ok(String.valueOf(rented));
    }

    /** Puts the seller's listings (ShopIds) on sale (State "0": 仓库中 → 待租赁) or off sale ("1": 待租赁 → 仓库中). */
    private Object upOrDown(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject body = request.json().getAsJsonObject();
        boolean up = body.get("State").getAsString().equals("0");
        List<JsonObject> listings = new ArrayList<>();
        for (String id : body.get("ShopIds").getAsString().split(",")) {
            JsonObject listing = listing(user, id);
            if (listing == null || listing.get("State").getAsInt() != (up ? 8 : 1)) {
                return Backend.fail("1", up ? "该商品不在仓库中，不能上架" : "该商品不在出租中，不能下架");
            }
            listings.add(listing);
        }
        for (JsonObject listing : listings) {
            listing.addProperty("State", up ? 1 : 8);
        }
        return Backend.ok(true);
    }

    /** Deletes the seller's listings (ShopIds) that are not rented out. */
    private Object deleteListings(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        List<JsonObject> listings = new ArrayList<>();
        for (String id : request.json().getAsJsonObject().get("ShopIds").getAsString().split(",")) {
            JsonObject listing = listing(user, id);
            if (listing == null || listing.get("State").getAsInt() == 3) {
                return Backend.fail("1", "该商品正在出租中，不能删除");
            }
            listings.add(listing);
        }
        for (JsonObject listing : listings) {
            listing.addProperty("Deleted", true);
        }
        return Backend.ok(true);
    }

    /** The listing's route, game account and password, for the seller. */
    private Object gameInfoByShopId(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject listing = listing(user, request.param("ShopId"));
        JsonObject info = new JsonObject();
        info.addProperty("GameInfo", store.gameInfo(listing.get("GameOtherId").getAsString()));
        info.add("GameAccount", listing.get("GameAccount"));
        info.add("GamePassword", listing.get("GamePassword"));
        return Backend.ok(info);
    }

    /** Stores the listing's new game password and when it was changed. */
    private Object updatePassword(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject body = request.json().getAsJsonObject();
        JsonObject listing = listing(user, body.get("ShopId").getAsString());
        listing.add("GamePassword", body.get("GamePassword"));
        listing.addProperty("PasswordTime", now());
        return Backend.ok(true);
    }
}
