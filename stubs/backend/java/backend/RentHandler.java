package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * The stand-in's addresses of publishing an account for rent: game categories, games and their
 * routes, a game's publish forms, attributes, promotions and prices, the content and duplicate
 * checks, and publishing and editing a listing (shared "listings"; pictures go to ChatHandler's
 * upload address). Data: the shared games, section "rent" (trade tips by Cate, words the content
 * check refuses).
 */
public class RentHandler {
    private static final String ZUHAO = "zuhao.gamerent.example/api/";
    /** AddPriceConfig.LeaseType bit of each lease type (index = LeaseType 1..6). */
    private static final int[] PRICE_BITS = {0, 1, 2, 32, 8, 4, 16};
    private final Store store;

    RentHandler(Backend backend) {
        store = backend.store;
        backend.on(ZUHAO + "AjaxGame/GetGameTypes", request -> Backend.ok(store.data.get("gameTypes")));
        backend.on(ZUHAO + "AjaxGame/GetGameInfo", this::gameInfo);
        backend.on(ZUHAO + "AjaxGame/GetGameOtherInfo", this::gameOthers);
        backend.on(ZUHAO + "ajaxshop/GetShopPublishGameDescribe", request -> gameField(request, "ID", "PublishDescribe"));
        backend.on(ZUHAO + "AjaxShop/GetForms", request -> gameField(request, "GameId", "Forms"));
        backend.on(ZUHAO + "AjaxShop/GetGameActivity", request -> gameField(request, "GameId", "Activitys"));
        backend.on(ZUHAO + "AjaxShop/GetZuGamePriceRangeConfig", request -> gameField(request, "GameId", "PriceRanges"));
        backend.on(ZUHAO + "AjaxShop/GetAddPriceConfig", request -> gameField(request, "GameId", "AddPriceConfig"));
        backend.on(ZUHAO + "AjaxShop/GetGameLoginTypeConfig", this::loginType);
        backend.on(ZUHAO + "AjaxShop/GetZuhaoTradeInfo", this::tradeInfo);
        backend.on(ZUHAO + "AjaxShop/CheckContent", this::checkContent);
        backend.on(ZUHAO + "AjaxShop/GetUserContacts", this::contacts);
        backend.on(ZUHAO + "AjaxShop/IsAccountRePublish", this::isRePublish);
        backend.on(ZUHAO + "AjaxShop/PublishShop", this::publish);
        backend.on(ZUHAO + "AjaxSeller/GetShopDetails", this::shopDetails);
        backend.on(ZUHAO + "AjaxSeller/EditShop", this::edit);
    }

    /** The game of GameIds with the names of its route levels (RouteTypeList, the game's own level left out). */
    private Object gameInfo(Request request) {
        List<JsonObject> route = store.route(request.param("GameIds"));
        JsonObject game = route.get(0).deepCopy();
        JsonArray levels = new JsonArray();
        for (JsonElement level : game.getAsJsonArray("Routes")) {
            levels.add(level.getAsJsonObject().get("RouteName"));
        }
        levels.remove(0);
        game.add("RouteTypeList", levels);
        JsonObject answer = new JsonObject();
        answer.add("GameInfo", game);
        JsonArray nodes = new JsonArray();
        for (JsonObject node : route.subList(1, route.size())) {
            nodes.add(node);
        }
        answer.add("GameOthers", nodes);
        return Backend.ok(answer);
    }

    /** The route nodes one level below ParentId (a game or a node). */
    private Object gameOthers(Request request) {
        JsonArray nodes = new JsonArray();
        for (JsonElement game : store.data.getAsJsonArray("games")) {
            for (JsonElement element : game.getAsJsonObject().getAsJsonArray("GameOthers")) {
                JsonObject node = element.getAsJsonObject();
                if (node.get("ParentId").getAsString().equals(request.param("ParentId"))) {
                    JsonObject item = new JsonObject();
                    item.add("ID", node.get("Id"));
                    item.add("Name", node.get("Name"));
                    item.add("Identify", node.get("Identify"));
                    item.add("GameNameSpell", node.get("NameSpell"));
                    nodes.add(item);
                }
            }
        }
        return Backend.ok(nodes);
    }

    /** One field of the game whose ID is in the request's key, for a signed-in seller. */
    private Object gameField(Request request, String key, String field) {
        if (store.user(request.token, request.host) == null) {
            return Backend.expired();
        }
        return Backend.ok(store.record("games", request.param(key)).get(field));
    }

    private Object loginType(Request request) {
        if (store.user(request.token, request.host) == null) {
            return Backend.expired();
        }
        JsonObject answer = new JsonObject();
        answer.add("LoginType", store.record("games", request.param("GameId")).get("LoginTypeConfig"));
        return Backend.ok(answer);
    }

    private Object tradeInfo(Request request) {
        if (store.user(request.token, request.host) == null) {
            return Backend.expired();
        }
        JsonElement tip = store.section("rent").getAsJsonObject("tradeInfos").get(request.param("Cate"));
        return Backend.ok(tip == null ? "" : tip.getAsString());
    }

    /** "true" when the text holds none of the refused words. */
    private Object checkContent(Request request) {
        if (store.user(request.token, request.host) == null) {
            return Backend.expired();
        }
        String content = request.json().getAsJsonObject().get("Content").getAsString();
        for (JsonElement word : store.section("rent").getAsJsonArray("refusedWords")) {
            if (content.contains(word.getAsString())) {
                return Backend.ok("false");
            }
        }
        return Backend.ok("true");
    }

    /** The seller's contacts: those of their newest listing, else the account's phone. */
    private Object contacts(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject answer = new JsonObject();
        answer.add("Phone", user.get("PhoneNum"));
        answer.addProperty("QQ", "");
        for (JsonElement element : store.data.getAsJsonArray("listings")) {
            JsonObject listing = element.getAsJsonObject();
            if (listing.get("SellerId").equals(user.get("UserId")) && !listing.has("Deleted")) {
                answer.add("Phone", listing.get("Phone"));
                answer.add("QQ", listing.get("QQ"));
            }
        }
        return Backend.ok(answer);
    }

    /** "true" when a listing not deleted already holds this game account of this game. */
    private Object isRePublish(Request request) {
        if (store.user(request.token, request.host) == null) {
            return Backend.expired();
        }
        for (JsonElement element : store.data.getAsJsonArray("listings")) {
            JsonObject listing = element.getAsJsonObject();
            if (listing.get("GameId").getAsString().equals(request.param("GameId")) && !listing.has("Deleted")
                    && listing.get("GameAccount").getAsString().equals(request.param("GameAccount"))) {
                return Backend.ok("true");
            }
        }
        return Backend.ok("false");
    }

    /** Stores the body as a new listing of the seller, on sale at once (no review here): {ShopNo}. */
    private Object publish(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject listing = request.json().getAsJsonObject();
        listing.addProperty("ID", store.nextId("listings"));
        listing.add("SellerId", user.get("UserId"));
        listing.addProperty("State", 1);
        listing.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        listing.addProperty("IsHighQuality", false);
        listing.addProperty("IsDiscountShop", false);
        listing.addProperty("Discount", 100);
        listing.addProperty("FailReason", "");
        settle(listing);
        store.data.getAsJsonArray("listings").add(listing);
        JsonObject answer = new JsonObject();
        answer.add("ShopNo", listing.get("ID"));
        return Backend.ok(answer);
    }

    /** The seller's own listing as stored, with its route text and its attributes, options by name, as AppAttributes. */
    private Object shopDetails(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject listing = own(user, request.param("ShopId"));
        if (listing == null) {
            return Backend.fail("1", "商品不存在");
        }
        JsonObject answer = listing.deepCopy();
        answer.addProperty("GameInfo", store.gameInfo(listing.get("GameOtherId").getAsString()));
        answer.add("AppAttributes", options(listing, true));
        return Backend.ok(answer);
    }

    /** Writes the body's fields that a listing holds into the seller's listing (the body is its details as edited). */
    private Object edit(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject body = request.json().getAsJsonObject();
        JsonObject listing = own(user, body.get("ID").getAsString());
        if (listing == null) {
            return Backend.fail("1", "商品不存在");
        }
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (listing.has(field.getKey())) {
                listing.add(field.getKey(), field.getValue());
            }
        }
        settle(listing);
        return Backend.ok("");
    }

    /** The listing with this ID when the user sells it, else null. */
    private JsonObject own(JsonObject user, String id) {
        JsonObject listing = store.record("listings", id);
        return listing != null && listing.get("SellerId").equals(user.get("UserId")) ? listing : null;
    }

    /**
     * Gives the fields the app sends as text their stored types ("" is 0), the buyer's prices
     * (the game's markup on the lease types of its bitmask) and ids to pictures sent anew (their
     * file names).
     */
    private void settle(JsonObject listing) {
        for (String key : new String[]{"LoginType", "MinTime", "MinRentTime"}) {
            listing.addProperty(key, (int) number(listing, key));
        }
        listing.addProperty("ForegiftAmonut", number(listing, "ForegiftAmonut"));
        listing.add("Attributes", options(listing, false));
        JsonObject markup = store.record("games", listing.get("GameId").getAsString()).getAsJsonObject("AddPriceConfig");
        for (JsonElement element : listing.getAsJsonArray("Prices")) {
            JsonObject price = element.getAsJsonObject();
            int leaseType = price.get("LeaseType").getAsInt();
            double publishPrice = price.get("PublishPrice").getAsDouble();
            double buyPrice = publishPrice;
            if ((markup.get("LeaseType").getAsInt() & PRICE_BITS[leaseType]) != 0) {
                double value = markup.get("ConfigValue").getAsDouble();
                buyPrice = markup.get("Type").getAsInt() == 1 ? publishPrice * (1 + value) : publishPrice + value;
            }
            price.addProperty("LeaseType", leaseType);
            price.addProperty("PublishPrice", publishPrice);
            price.addProperty("BuyPrice", Math.round(buyPrice * 100) / 100.0);
        }
        if (listing.get("ImageIds").getAsString().isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (String url : listing.get("ImageUrls").getAsString().split(",")) {
                ids.append(ids.length() == 0 ? "" : ",").append(url.substring(url.lastIndexOf('/') + 1));
            }
            listing.addProperty("ImageIds", ids.toString());
        }
    }

    /**
     * The listing's attributes with the options of a choice given by their names, several joined by
     * "、" (what the edit screen reads), or by their ids joined by "," (as stored), from names or ids.
     */
    private JsonArray options(JsonObject listing, boolean named) {
        JsonArray attributes = new JsonArray();
        JsonObject game = store.record("games", listing.get("GameId").getAsString());
        for (JsonElement element : listing.getAsJsonArray("Attributes")) {
            JsonObject attribute = element.getAsJsonObject().deepCopy();
            for (JsonElement typeElement : game.getAsJsonArray("ShopAttributeTypes")) {
                JsonObject type = typeElement.getAsJsonObject();
                int formType = type.get("FormType").getAsInt();
                if (!type.get("ID").getAsString().equals(attribute.get("Key").getAsString()) || !(formType == 0 || formType == 3 || formType == 4)) {
                    continue;
                }
                StringJoiner values = new StringJoiner(named ? "、" : ",");
                for (JsonObject option : ShopHandler.chosen(type, attribute.get("Value").getAsString())) {
                    values.add(option.get(named ? "TypeName" : "ID").getAsString());
                }
                attribute.addProperty("Value", values.toString());
            }
            attributes.add(attribute);
        }
        return attributes;
    }

    private static double number(JsonObject listing, String key) {
        String value = listing.get(key).getAsString();
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
