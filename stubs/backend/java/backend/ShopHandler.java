/*
 * Registers one handler per host-and-path address on the Backend when constructed, and each
 * handler turns a Request into a Backend.ok, fail or expired answer. The red packet, order and pay
 * order handlers find the user from the request's token and host, and answer expired when there is
 * none. All state lives in the Store's shared data. createOrder appends to rentOrders and marks
 * the chosen red packet used, so createPayOrder finds only an order that createOrder stored
 * earlier and that is still 等待支付. Amounts start from the listing's Prices entry for the lease
 * type, and are rounded to two decimals half up before they are stored or shown.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The stand-in's addresses of a listing's detail, the order confirmation and paying: server time,
 * listing detail, usable red packets, order creation (an unpaid rentOrders record of the user),
 * the pay order that the cashier page is opened with (the order stays unpaid) and the one-key
 * login switch; the bought order as the pay-success screen reads it is OrdersHandler's. Data: the
 * shared listings, games, leaseTypes, rentOrders and redPackets, and section "shop" (texts of
 * listings that can't be rented, the one-key login switch).
 */
public class ShopHandler {
    private static final String ZUHAO = "zuhao.gamerent.example/api/";
    private final Store store;
    private final JsonObject shop;

    ShopHandler(Backend backend) {
        store = backend.store;
        shop = store.section("shop");
        backend.on(ZUHAO + "AjaxApp/GetDateTime", request -> Backend.ok(now(0)));
        backend.on(ZUHAO + "AjaxApp/ShopDetail", this::shopDetail);
        backend.on(ZUHAO + "AjaxApp/GetRedPacketList", this::redPacketList);
        backend.on(ZUHAO + "AjaxApp/CreateOrder", this::createOrder);
        backend.on("newpay.gamerent.example/Api/Pay/CreatePayOrder", this::createPayOrder);
        backend.on(ZUHAO + "AjaxApp/GetShowOneKeyOnGame", request -> Backend.ok(shop.get("showOneKeyOnGame").getAsString()));
    }

    /** Now plus some hours, as the seed writes times. */
    private static String now(long hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + hours * 3600000));
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A listing that is there (not deleted), or null. */
    private JsonObject listing(String id) {
        JsonObject listing = store.record("listings", id);
        return listing == null || listing.has("Deleted") && listing.get("Deleted").getAsBoolean() ? null : listing;
    }

    /** The listing's price entry of a lease type, or null. */
    private static JsonObject price(JsonObject listing, int leaseType) {
        for (JsonElement price : listing.getAsJsonArray("Prices")) {
            if (price.getAsJsonObject().get("LeaseType").getAsInt() == leaseType) {
                return price.getAsJsonObject();
            }
        }
        return null;
    }

    /** The discount factor: Discount percent of a discount shop, else 1. */
    private static double discount(JsonObject listing) {
        return listing.get("IsDiscountShop").getAsBoolean() ? listing.get("Discount").getAsDouble() / 100 : 1;
    }

    /** The orders in 交易成功 whose key (ShopID, BuyerId) holds the value. */
    private int finishedOrders(String key, String value) {
        int count = 0;
        for (JsonElement order : store.data.getAsJsonArray("rentOrders")) {
            JsonObject record = order.getAsJsonObject();
            count += record.get(key).getAsString().equals(value) && record.get("State").getAsString().equals("交易成功") ? 1 : 0;
        }
        return count;
    }

    /** The entry of leaseTypes with this code. */
    private JsonObject leaseType(int code) {
        for (JsonElement type : store.data.getAsJsonArray("leaseTypes")) {
            if (type.getAsJsonObject().get("LeaseType").getAsInt() == code) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    /** The listing as ShopDetailByHallBean. */
    private Object shopDetail(Request request) {
        JsonObject listing = listing(request.param("ID"));
        if (listing == null) {
            return Backend.fail("1", "商品不存在");
        }
        String id = listing.get("ID").getAsString();
        JsonObject game = store.record("games", listing.get("GameId").getAsString());
        JsonObject detail = new JsonObject();
        detail.addProperty("ShopId", id);
        detail.addProperty("FormGuid", id);
        detail.add("GameType", listing.get("GameId"));
        detail.add("Title", listing.get("Title"));
        detail.add("Detail", listing.get("Description"));
        detail.add("GameIcon", game.get("GameIcon"));
        detail.addProperty("GameInfo", store.gameInfo(listing.get("GameOtherId").getAsString()));
        detail.addProperty("GamePlatform", platform(store, listing));
        for (String key : new String[]{"ForegiftAmonut", "LoginType", "MinTime", "MinRentTime", "IsHighQuality", "IsDiscountShop", "Discount"}) {
            detail.add(key, listing.get(key));
        }
        int state = listing.get("State").getAsInt();
        detail.addProperty("CanBuy", state == 1);
        detail.add("CannotMsg_state", shop.getAsJsonObject("cannotMsg").get(String.valueOf(state)));
        detail.addProperty("SucRentTime", String.valueOf(finishedOrders("ShopID", id)));
        JsonArray pictures = new JsonArray();
        for (String picture : listing.get("ImageUrls").getAsString().split(",")) {
            pictures.add(picture);
        }
        detail.add("ShowPics", pictures);
        JsonArray prices = new JsonArray();
        for (JsonElement element : listing.getAsJsonArray("Prices")) {
            JsonObject price = element.getAsJsonObject();
            JsonObject type = leaseType(price.get("LeaseType").getAsInt());
            JsonObject entry = new JsonObject();
            entry.add("LeaseType", price.get("LeaseType"));
            entry.add("LeaseTypeName", type.get("LeaseTypeName"));
            entry.add("LeaseTypeTimeSlot", type.get("LeaseTypeTimeSlot"));
            entry.add("Price", price.get("BuyPrice"));
            entry.addProperty("DiscountPrice", round(price.get("BuyPrice").getAsDouble() * discount(listing)));
            prices.add(entry);
        }
        detail.add("PriceList", prices);
        JsonArray offers = new JsonArray();
        for (JsonElement activity : listing.getAsJsonArray("Activitys")) {
            JsonObject offer = new JsonObject();
            offer.addProperty("Rent", activity.getAsJsonObject().get("BuyCount").getAsInt());
            offer.addProperty("Give", activity.getAsJsonObject().get("AddCount").getAsInt());
            offers.add(offer);
        }
        detail.add("Youhui", offers);
        detail.add("attrs", attributes(listing, game));
        return Backend.ok(detail);
    }

    /** Name of the listing's route node of level 5 (安卓/苹果), else "". */
    static String platform(Store store, JsonObject listing) {
        for (JsonObject level : store.route(listing.get("GameOtherId").getAsString())) {
            if (level.has("CurrentLevelType") && level.get("CurrentLevelType").getAsInt() == 5) {
                return level.get("Name").getAsString();
            }
        }
        return "";
    }

    /** The options of the choice attribute type that the value names, by id or by name, with "," or "、" between them. */
    static List<JsonObject> chosen(JsonObject type, String value) {
        List<JsonObject> chosen = new ArrayList<>();
        for (String part : value.split("[,、]")) {
            for (JsonElement element : type.getAsJsonArray("ShopAttributeTypeValues")) {
                JsonObject option = element.getAsJsonObject();
                if (part.equals(option.get("ID").getAsString()) || part.equals(option.get("TypeName").getAsString())) {
                    chosen.add(option);
                }
            }
        }
        return chosen;
    }

    /** The listing's attributes as shown: type name, option names or typed text with its unit. */
    static JsonArray attributes(JsonObject listing, JsonObject game) {
        JsonArray shown = new JsonArray();
        for (JsonElement element : listing.getAsJsonArray("Attributes")) {
            JsonObject attribute = element.getAsJsonObject();
            for (JsonElement typeElement : game.getAsJsonArray("ShopAttributeTypes")) {
                JsonObject type = typeElement.getAsJsonObject();
                if (!type.get("ID").getAsString().equals(attribute.get("Key").getAsString())) {
                    continue;
                }
                int formType = type.get("FormType").getAsInt();
                String value = attribute.get("Value").getAsString();
                JsonArray names = new JsonArray();
                if (formType == 0 || formType == 3 || formType == 4) {
                    for (JsonObject option : chosen(type, value)) {
                        names.add(option.get("TypeName"));
                    }
                    StringBuilder text = new StringBuilder();
                    for (JsonElement name : names) {
                        text.append(text.length() == 0 ? "" : "、").append(name.getAsString());
                    }
                    value = text.toString();
                } else {
                    value += type.get("Unit").getAsString();
                }
                JsonObject row = new JsonObject();
                row.add("Key", type.get("TypeName"));
                row.addProperty("Value", value);
                row.add("MultipleValues", formType == 4 ? names : new JsonArray());
                shown.add(row);
            }
        }
        return shown;
    }

    /**
     * The user's red packets usable on this rent: 未使用, inside their validity, of 租号平台, for all
     * games or the listing's game, and with MinLimitMoney within the rent.
     */
    private Object redPacketList(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject body = request.json().getAsJsonObject();
        JsonObject listing = listing(body.get("ID").getAsString());
        JsonObject price = price(listing, body.get("ZuTimeType").getAsInt());
        double rent = price.get("BuyPrice").getAsDouble() * discount(listing) * body.get("ZuTimeLong").getAsInt();
        String gameName = store.record("games", listing.get("GameId").getAsString()).get("GameName").getAsString();
        String now = now(0);
        JsonArray packets = new JsonArray();
        for (JsonElement element : store.data.getAsJsonArray("redPackets")) {
            JsonObject packet = element.getAsJsonObject();
            JsonArray conditions = packet.getAsJsonArray("Conditions");
            if (packet.get("UserId").equals(user.get("UserId")) && packet.get("State").getAsString().equals("未使用")
                    && packet.get("ValidityStartDate").getAsString().compareTo(now) <= 0
                    && packet.get("ValidityEndDate").getAsString().compareTo(now) >= 0
                    && packet.get("RedpacketBusinessName").getAsString().equals("租号平台")
                    && (conditions.toString().contains("\"全品类\"") || conditions.toString().contains("\"" + gameName + "\""))
                    && packet.get("MinLimitMoney").getAsDouble() <= rent) {
                JsonObject usable = new JsonObject();
                usable.add("ID", packet.get("ID"));
                usable.add("Name", packet.get("RedPacketName"));
                usable.add("RedPackerMoney", packet.get("FaceValue"));
                packets.add(usable);
            }
        }
        return Backend.ok(packets);
    }

    /**
     * Stores an unpaid order of the user for the listing, lease type and quantity, with the red
     * packet taken; answers its KeyValues. Refused with code 1 when the listing can't be rented,
     * with code 3 when the user has rented too few times (MinRentTime).
     */
    private Object createOrder(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        String userId = user.get("UserId").getAsString();
        JsonObject listing = listing(request.param("shopId"));
        if (listing == null || listing.get("State").getAsInt() != 1) {
            return Backend.fail("1", listing == null ? "商品不存在" : shop.getAsJsonObject("cannotMsg").get(listing.get("State").getAsString()).getAsString());
        }
        int minRentTime = listing.get("MinRentTime").getAsInt();
        if (finishedOrders("BuyerId", userId) < minRentTime) {
            return Backend.fail("3", "租号" + minRentTime + "次及以上才可租用此号");
        }
        int leaseType = Integer.parseInt(request.param("buyType"));
        int count = Integer.parseInt(request.param("buyNum"));
        JsonObject price = price(listing, leaseType);
        double rent = price.get("BuyPrice").getAsDouble() * count;
        String id = store.nextId("rentOrders");
        JsonObject order = new JsonObject();
        order.addProperty("ID", id);
        order.add("ShopID", listing.get("ID"));
        order.addProperty("BuyerId", userId);
        order.add("SellerId", listing.get("SellerId"));
        order.addProperty("State", "等待支付");
        order.addProperty("ZuType", leaseType);
        order.addProperty("Count", count);
        order.addProperty("ActAddCount", 0);
        order.addProperty("Act", "");
        for (JsonElement activity : listing.getAsJsonArray("Activitys")) {
            if (leaseType == 1 && activity.getAsJsonObject().get("BuyCount").getAsInt() == count) {
                order.addProperty("ActAddCount", activity.getAsJsonObject().get("AddCount").getAsInt());
                order.add("Act", activity.getAsJsonObject().get("title"));
            }
        }
        order.addProperty("Price", round(rent));
        if (listing.get("IsDiscountShop").getAsBoolean()) {
            order.addProperty("Discount", listing.get("Discount").getAsString());
        }
        double discounted = OrdersHandler.rent(order);
        order.addProperty("SumPublishPrice", round(price.get("PublishPrice").getAsDouble() * count * discount(listing)));
        order.add("OtherPrice", listing.get("ForegiftAmonut"));
        double redPacketMoney = 0;
        JsonObject packet = store.record("redPackets", request.param("RedPacketId"));
        if (packet != null && packet.get("UserId").getAsString().equals(userId) && packet.get("State").getAsString().equals("未使用")) {
            redPacketMoney = Math.min(packet.get("FaceValue").getAsDouble(), discounted);
            packet.addProperty("State", "已使用");
            packet.addProperty("OrderId", id);
        }
        order.addProperty("UseRedPacketMoney", redPacketMoney);
        order.addProperty("RedPacketId", redPacketMoney > 0 ? request.param("RedPacketId") : "");
        order.addProperty("ActualPayMoney", 0);
        order.addProperty("RefundMoney", 0);
        order.addProperty("CreateTime", now(0));
        order.addProperty("ProcessTime", now(0));
        order.addProperty("EndTime", now(leaseType(leaseType).get("Hours").getAsLong() * count));
        order.addProperty("LoginOrderId", "SH" + now(0).replaceAll("\\D", "").substring(0, 8) + id);
        order.addProperty("GameLoginCode", "GL" + id + UUID.randomUUID().toString().substring(0, 8));
        JsonObject step = new JsonObject();
        step.addProperty("AssType", "买家");
        step.addProperty("AssemblyInfo", "买家下单");
        step.addProperty("CreateTime", now(0));
        JsonArray steps = new JsonArray();
        steps.add(step);
        order.add("AutoAssemblys", steps);
        store.data.getAsJsonArray("rentOrders").add(order);
        return payData(store, order, listing, round(discounted - redPacketMoney + listing.get("ForegiftAmonut").getAsDouble()));
    }

    /** The answer {KeyValues} that the pay service takes to pay the order: the amount due and what it is for. */
    static String payData(Store store, JsonObject order, JsonObject listing, double due) {
        JsonObject keyValues = new JsonObject();
        keyValues.add("OrderId", order.get("ID"));
        keyValues.add("UserId", order.get("BuyerId"));
        keyValues.addProperty("GameInfo", store.gameInfo(listing.get("GameOtherId").getAsString()));
        keyValues.addProperty("ShopPrice", String.valueOf(due));
        keyValues.addProperty("DsPrice", String.valueOf(due));
        keyValues.add("Describe", listing.get("Title"));
        JsonObject answer = new JsonObject();
        answer.add("KeyValues", keyValues);
        return Backend.ok(answer);
    }

    /** The pay order of an unpaid order of the user: its OrderId, for the cashier page. Nothing is paid. */
    private Object createPayOrder(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject order = store.record("rentOrders", request.json().getAsJsonObject().get("OrderId").getAsString());
        if (order == null || !order.get("BuyerId").equals(user.get("UserId")) || !order.get("State").getAsString().equals("等待支付")) {
            return Backend.fail("1", "订单不存在或已支付");
        }
        JsonObject answer = new JsonObject();
        answer.add("OrderId", order.get("ID"));
        return Backend.ok(answer);
    }
}
