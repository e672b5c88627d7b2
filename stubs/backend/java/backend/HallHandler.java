/*
 * Answers the hall's requests from the shared store data: the game list, route levels and child
 * nodes, game links, and listings on sale. In shopList, a listing is kept only if its State is 1,
 * it has no Deleted flag, and it passes every non-empty filter in matches. The kept listings are
 * sorted and cut into fixed pages of 20. Each listing is turned into a row by row, which also
 * counts that listing's 交易成功 orders in rentOrders.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's addresses of the hall: the games, their route levels, route nodes and attributes,
 * the route text of listings, and the listings on sale filtered, sorted and paged by the hall's
 * query keys. Data: the shared games, listings and rentOrders (datamodel).
 */
public class HallHandler {
    private static final String ZUHAO = "zuhao.gamerent.example/api/";
    private static final String GAME = "game.gamerent.example/api/";
    private static final int PAGE_SIZE = 20;
    /** The hall's query key of each route LevelType (1 is the game itself). */
    private static final String[] LEVEL_KEYS = {"", "", "Area", "Server", "Zhenying", "Os", "Operator", "ShopTypeId"};
    private final Store store;

    HallHandler(Backend backend) {
        store = backend.store;
        backend.on(ZUHAO + "AjaxGame/GetGameList", this::gameList);
        backend.on(ZUHAO + "AjaxShop/GetShopAttributeType", this::attributeTypes);
        backend.on(ZUHAO + "AjaxApp/GetShopList", this::shopList);
        backend.on(GAME + "GameRoute/List", this::routes);
        backend.on(GAME + "GameOther/List", this::gameOthers);
        backend.on(GAME + "Game/GetGameInfoListByIds", this::gameLinks);
    }

    /** The games (of GameType when given) without their route, form and price data, by OrderID. */
    private Object gameList(Request request) {
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            if (request.param("GameType").isEmpty() || game.get("GameType").getAsString().equals(request.param("GameType"))) {
                JsonObject bean = new JsonObject();
                for (String key : Arrays.asList("ID", "GameType", "GameName", "GameNameSpell", "GameNameInitials", "Identify", "GameIcon", "IsHot", "OrderID", "IsAll")) {
                    bean.add(key, game.get(key));
                }
                games.add(bean);
            }
        }
        games.sort(Comparator.comparingInt(game -> game.get("OrderID").getAsInt()));
        return Backend.ok(games);
    }

    private Object attributeTypes(Request request) {
        if (store.user(request.token, request.host) == null) {
            return Backend.expired();
        }
        JsonObject game = store.record("games", request.param("GameId"));
        return game == null ? Backend.fail("1", "游戏不存在") : Backend.ok(game.get("ShopAttributeTypes"));
    }

    private Object routes(Request request) {
        JsonObject game = store.record("games", request.param("GameId"));
        return game == null ? Backend.fail("1", "游戏不存在") : Backend.ok(game.get("Routes"));
    }

    /** The route nodes under a game or node, with the name and LevelType of their level. */
    private Object gameOthers(Request request) {
        List<JsonObject> route = store.route(request.param("ParentId"));
        if (route.isEmpty()) {
            return Backend.fail("1", "游戏不存在");
        }
        JsonObject answer = new JsonObject();
        JsonArray children = new JsonArray();
        for (JsonElement node : route.get(0).getAsJsonArray("GameOthers")) {
            if (node.getAsJsonObject().get("ParentId").getAsString().equals(request.param("ParentId"))) {
                children.add(node);
                for (JsonElement level : route.get(0).getAsJsonArray("Routes")) {
                    if (level.getAsJsonObject().get("LevelType").equals(node.getAsJsonObject().get("CurrentLevelType"))) {
                        answer.add("RouteName", level.getAsJsonObject().get("RouteName"));
                        answer.add("LevelType", level.getAsJsonObject().get("LevelType"));
                    }
                }
            }
        }
        answer.add("GameOther", children);
        return Backend.ok(answer);
    }

    /** For each {LastId} of the body, the game and the route nodes down to that node. */
    private Object gameLinks(Request request) {
        JsonArray links = new JsonArray();
        for (JsonElement entry : request.json().getAsJsonArray()) {
            List<JsonObject> route = store.route(entry.getAsJsonObject().get("LastId").getAsString());
            JsonObject link = new JsonObject();
            if (!route.isEmpty()) {
                JsonObject info = new JsonObject();
                info.add("Id", route.get(0).get("ID"));
                info.add("Name", route.get(0).get("GameName"));
                info.add("Identify", route.get(0).get("Identify"));
                info.add("NameSpell", route.get(0).get("GameNameSpell"));
                info.add("Icon", route.get(0).get("GameIcon"));
                link.add("GameInfo", info);
                JsonArray others = new JsonArray();
                route.subList(1, route.size()).forEach(others::add);
                link.add("GameOther", others);
            }
            links.add(link);
        }
        return Backend.ok(links);
    }

    /**
     * The listings on sale that match every non-empty key: Game/GameId and the route keys (the
     * Identify of the listing's node of that level), Keywords (in the title), Item
     * "loginType$deposit$low_high$guarantee" and Attributes "type_option_option$type_option";
     * OrderType pd/pu by the hour's price, else newest first; Page of 20.
     */
    private Object shopList(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray("listings")) {
            JsonObject listing = element.getAsJsonObject();
            if (listing.get("State").getAsInt() == 1 && !listing.has("Deleted") && matches(listing, request)) {
                rows.add(row(store, listing));
            }
        }
        if (request.param("OrderType").isEmpty()) {
            rows.sort(Comparator.comparing((JsonObject row) -> row.get("CreateTime").getAsString()).reversed());
        } else {
            rows.sort(Comparator.comparingDouble(row -> (request.param("OrderType").equals("pd") ? -1 : 1) * row.get("SinglePrice").getAsDouble()));
        }
        int page = request.param("Page").isEmpty() ? 1 : Integer.parseInt(request.param("Page"));
        JsonObject answer = new JsonObject();
        answer.addProperty("PageIndex", page);
        answer.addProperty("PageSize", PAGE_SIZE);
        answer.addProperty("TotalRecord", rows.size());
        JsonArray pageRows = new JsonArray();
        rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE)).forEach(pageRows::add);
        answer.add("PageResult", pageRows);
        return Backend.ok(answer);
    }

    private boolean matches(JsonObject listing, Request request) {
        List<JsonObject> route = store.route(listing.get("GameOtherId").getAsString());
        JsonObject game = route.get(0);
        if (!matches(request.param("GameId"), game.get("ID").getAsString()) || !matches(request.param("Game"), game.get("Identify").getAsString())
                || !listing.get("Title").getAsString().contains(request.param("Keywords"))) {
            return false;
        }
        for (int level = 2; level < LEVEL_KEYS.length; level++) {
            String identify = "";
            for (JsonObject node : route.subList(1, route.size())) {
                if (node.get("CurrentLevelType").getAsInt() == level) {
                    identify = node.get("Identify").getAsString();
                }
            }
            if (!matches(request.param(LEVEL_KEYS[level]), identify)) {
                return false;
            }
        }
        String[] item = (request.param("Item") + "$$$").split("\\$", -1);
        double deposit = listing.get("ForegiftAmonut").getAsDouble();
        if (!matches(item[0], listing.get("LoginType").getAsString()) || !matches(item[1], deposit > 0 ? "1" : "0")) {
            return false;
        }
        if (!item[2].isEmpty()) {
            String[] bounds = (item[2] + "_").split("_", -1);
            double price = singlePrice(listing);
            if (!bounds[0].isEmpty() && price < Double.parseDouble(bounds[0]) || !bounds[1].isEmpty() && price > Double.parseDouble(bounds[1])) {
                return false;
            }
        }
        for (String group : request.param("Attributes").isEmpty() ? new String[0] : request.param("Attributes").split("\\$")) {
            if (!hasAttribute(listing, game, group.split("_"))) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    /** Whether the listing's value of the attribute type (TypeIdentify first) holds one of the options. */
    private static boolean hasAttribute(JsonObject listing, JsonObject game, String[] identifies) {
        for (JsonElement type : game.getAsJsonArray("ShopAttributeTypes")) {
            if (type.getAsJsonObject().get("TypeIdentify").getAsString().equals(identifies[0])) {
                for (JsonElement option : type.getAsJsonObject().getAsJsonArray("ShopAttributeTypeValues")) {
                    if (Arrays.asList(identifies).subList(1, identifies.length).contains(option.getAsJsonObject().get("TypeIdentify").getAsString())
                            && Arrays.asList(value(listing, type.getAsJsonObject().get("ID").getAsString()).split(",")).contains(option.getAsJsonObject().get("ID").getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The listing's stored value of an attribute type, "" when it has none. */
    private static String value(JsonObject listing, String typeId) {
        for (JsonElement attribute : listing.getAsJsonArray("Attributes")) {
            if (attribute.getAsJsonObject().get("Key").getAsString().equals(typeId)) {
                return attribute.getAsJsonObject().get("Value").getAsString();
            }
        }
        return "";
    }

    /** The hour's buyer price, discounted when the listing is a discount shop. */
    private static double singlePrice(JsonObject listing) {
        double price = 0;
        for (JsonElement entry : listing.getAsJsonArray("Prices")) {
            if (entry.getAsJsonObject().get("LeaseType").getAsInt() == 1) {
                price = entry.getAsJsonObject().get("BuyPrice").getAsDouble();
            }
        }
        if (listing.get("IsDiscountShop").getAsBoolean()) {
            price = price * listing.get("Discount").getAsDouble() / 100;
        }
        return Math.round(price * 100) / 100.0;
    }

    /** A listing as a hall row (HallListBean.PageResultBean). */
    static JsonObject row(Store store, JsonObject listing) {
        List<JsonObject> route = store.route(listing.get("GameOtherId").getAsString());
        JsonObject game = route.get(0);
        JsonObject row = new JsonObject();
        for (String key : Arrays.asList("ID", "Title", "IsHighQuality", "IsDiscountShop", "MinTime", "ForegiftAmonut", "CreateTime")) {
            row.add(key, listing.get(key));
        }
        row.add("GameType", listing.get("GameOtherId"));
        row.addProperty("GameInfo", store.gameInfo(listing.get("GameOtherId").getAsString()));
        row.add("gameIcon", game.get("GameIcon"));
        row.addProperty("GamePlatform", "");
        for (JsonObject node : route.subList(1, route.size())) {
            if (node.get("CurrentLevelType").getAsInt() == 5) {
                row.add("GamePlatform", node.get("Name"));
            }
        }
        row.addProperty("SinglePrice", String.valueOf(singlePrice(listing)));
        row.addProperty("IsBoardingDevice", listing.get("LoginType").getAsInt() == 0);
        int rented = 0;
        for (JsonElement order : store.data.getAsJsonArray("rentOrders")) {
            if (order.getAsJsonObject().get("ShopID").equals(listing.get("ID")) && order.getAsJsonObject().get("State").getAsString().equals("交易成功")) {
                rented++;
            }
        }
        row.addProperty("SucRentTime", String.valueOf(rented));
        JsonArray youhui = new JsonArray();
        for (JsonElement activity : listing.getAsJsonArray("Activitys")) {
            JsonObject sale = new JsonObject();
            sale.addProperty("Rent", activity.getAsJsonObject().get("BuyCount").getAsInt());
            sale.addProperty("Give", activity.getAsJsonObject().get("AddCount").getAsInt());
            youhui.add(sale);
        }
        row.add("Youhui", youhui);
        List<String> titles = new ArrayList<>();
        for (JsonElement element : game.getAsJsonArray("ShopAttributeTypes")) {
            JsonObject type = element.getAsJsonObject();
            String value = value(listing, type.get("ID").getAsString());
            if (type.get("IsTitle").getAsBoolean() && !value.isEmpty()) {
                List<String> names = new ArrayList<>();
                for (JsonElement option : type.getAsJsonArray("ShopAttributeTypeValues")) {
                    if (Arrays.asList(value.split(",")).contains(option.getAsJsonObject().get("ID").getAsString())) {
                        names.add(option.getAsJsonObject().get("TypeName").getAsString());
                    }
                }
                titles.add(names.isEmpty() ? value + type.get("Unit").getAsString() : String.join("、", names));
            }
        }
        row.addProperty("AttrTitle", String.join("|", titles));
        return row;
    }
}
