package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The stand-in's addresses of the home tab and what opens from it: adverts, CMS articles (notices,
 * help centre), recommended listings, hot games, the welfare activities with their codes and
 * joins, red-packet activities and the user's red packets. Data: section "home" of data.json and
 * the shared games, listings, redPackets and redPacketActivities.
 * Public lists answer a request without a token as a guest's; a token that is not live gets 4001.
 */
public class HomeHandler {
    private static final String ZUHAO = "zuhao.gamerent.example/api/";
    private static final String CMS = "cms.gamerent.example/Api/Content/";
    private static final String HB = "hb.gamerent.example/api/";
    private static final String ZUHAO_HOST = "zuhao.gamerent.example";
    private static final JsonObject GUEST = new JsonObject();
    private static final String[] FULI_STATES = {"即将开始", "进行中", "已结束"};
    private static final String[] PACKET_STATES = {"", "未使用", "已使用", "已过期"};
    private final Store store;
    private final JsonObject home;

    HomeHandler(Backend backend) {
        store = backend.store;
        home = store.section("home");
        backend.on("da.gamerent.example/Api/AdvertisementQdApi/GetTopAdvert", this::adverts);
        backend.on(CMS + "GetListByCategoryNum", request -> articles(request, Integer.parseInt(request.param("count"))));
        backend.on(CMS + "GetAllListByCategoryNum", request -> articles(request, Integer.MAX_VALUE));
        backend.on(CMS + "GetById", request -> article("Id", request.param("id")));
        backend.on(CMS + "GetByNo", request -> article("No", request.param("id")));
        backend.on(ZUHAO + "AjaxApp/GetRecommendShop", this::recommend);
        backend.on(ZUHAO + "AjaxApp/GetHotGame", this::hotGames);
        backend.on(ZUHAO + "AjaxFuLi/GetFuLiReportList", this::winners);
        backend.on(ZUHAO + "AjaxFuLi/GetFuLiCategorySelect", request -> Backend.ok(home.get("fuLiCategories")));
        backend.on(ZUHAO + "AjaxFuLi/GetFuLiActivityShowList", this::activities);
        backend.on(ZUHAO + "AjaxFuLi/GetFuLiActivityDetail", this::activity);
        backend.on(ZUHAO + "AjaxFuLi/PostJoinFuLiActivity", this::join);
        backend.on(ZUHAO + "AjaxFuLi/GetFuLiCodeMemberShowList", request -> codes(request, true));
        backend.on(ZUHAO + "AjaxFuLi/GetFuLiCodeShowList", request -> codes(request, false));
        backend.on(HB + "ActivePacket/GetActivePacketsList", this::packetActivity);
        backend.on(ZUHAO + "AjaxRedPacket/GetRedEnvelopeCondition", this::templateConditions);
        backend.on("order.gamerent.example/api/RedPacket/GetRedEnvelopeCondition", this::templateConditions);
        backend.on(HB + "MembersRedpacket/GetRedPackets", this::claim);
        backend.on(HB + "MembersRedpacket/List", this::myPackets);
        backend.on(ZUHAO + "AjaxRedPacket/GetUserRedEnvelopeCondition", this::packetConditions);
        backend.on(HB + "MembersRedpacket/Delete", this::deletePacket);
        backend.on(ZUHAO + "AjaxShop/GetMyUseRedPacketOrder", this::packetOrder);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** GUEST without a token, the token's user when it is live (of this kind), else null. */
    private JsonObject user(Request request, String kind) {
        return request.token.isEmpty() ? GUEST : store.user(request.token, kind);
    }

    private static List<JsonObject> sorted(JsonArray records, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement record : records) {
            list.add(record.getAsJsonObject());
        }
        list.sort(Comparator.comparingInt(record -> record.get(key).getAsInt()));
        return list;
    }

    /** {PageIndex, PageSize, TotalRecord, PageResult}: the page of the request's PageIndex (PageSize, default 20). */
    private static JsonObject page(Request request, List<? extends JsonElement> records) {
        int size = request.param("PageSize").isEmpty() ? 20 : Integer.parseInt(request.param("PageSize"));
        int index = Integer.parseInt(request.param("PageIndex"));
        JsonArray result = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(records.size(), index * size); i++) {
            result.add(records.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("PageIndex", index);
        page.addProperty("PageSize", size);
        page.addProperty("TotalRecord", records.size());
        page.add("PageResult", result);
        return page;
    }

    /** The adverts of advertType whose Title holds the keyword, by SortNumber, at most top. */
    private Object adverts(Request request) {
        if (user(request, ZUHAO_HOST) == null) {
            return Backend.expired();
        }
        List<JsonObject> adverts = new ArrayList<>();
        for (JsonObject advert : sorted(home.getAsJsonArray("adverts"), "SortNumber")) {
            if (advert.get("AdvertType").getAsString().equals(request.param("advertType"))
                    && advert.get("Title").getAsString().contains(request.param("keyword"))
                    && adverts.size() < Integer.parseInt(request.param("top"))) {
                adverts.add(advert);
            }
        }
        return Backend.ok(adverts);
    }

    /** The articles of categoryNum, newest first, at most count. */
    private Object articles(Request request, int count) {
        if (user(request, ZUHAO_HOST) == null) {
            return Backend.expired();
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement article : home.getAsJsonArray("articles")) {
            if (article.getAsJsonObject().get("CategoryNum").getAsString().equals(request.param("categoryNum"))) {
                articles.add(article.getAsJsonObject());
            }
        }
        articles.sort(Comparator.comparing((JsonObject article) -> article.get("CreateTime").getAsString()).reversed());
        return Backend.ok(articles.subList(0, Math.min(count, articles.size())));
    }

    private Object article(String key, String value) {
        for (JsonElement article : home.getAsJsonArray("articles")) {
            JsonElement field = article.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                return Backend.ok(article);
            }
        }
        return Backend.fail("1", "文章不存在");
    }

    /** The high-quality listings on sale as hall rows, with their first picture (loaded as is) and the hour's price. */
    private Object recommend(Request request) {
        if (user(request, request.host) == null) {
            return Backend.expired();
        }
        JsonArray shops = new JsonArray();
        for (JsonElement element : store.data.getAsJsonArray("listings")) {
            JsonObject listing = element.getAsJsonObject();
            if (listing.get("State").getAsInt() == 1 && listing.get("IsHighQuality").getAsBoolean() && !listing.has("Deleted")) {
                JsonObject shop = HallHandler.row(store, listing);
                shop.add("Price", listing.getAsJsonArray("Prices").get(0).getAsJsonObject().get("BuyPrice"));
                shop.addProperty("Image", "https:" + listing.get("ImageUrls").getAsString().split(",")[0]);
                shops.add(shop);
            }
        }
        return Backend.ok(shops);
    }

    /** At most Count hot games: [{GameName, GameId}]. */
    private Object hotGames(Request request) {
        if (user(request, "main") == null) {
            return Backend.expired();
        }
        JsonArray games = new JsonArray();
        for (JsonObject game : sorted(store.data.getAsJsonArray("games"), "OrderID")) {
            if (game.get("IsHot").getAsBoolean() && games.size() < Integer.parseInt(request.param("Count"))) {
                JsonObject hot = new JsonObject();
                hot.add("GameName", game.get("GameName"));
                hot.add("GameId", game.get("ID"));
                games.add(hot);
            }
        }
        return Backend.ok(games);
    }

    private JsonObject fuLiActivity(String id) {
        for (JsonElement activity : home.getAsJsonArray("fuLiActivities")) {
            if (activity.getAsJsonObject().get("ID").getAsString().equals(id)) {
                return activity.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy of the activity with StateText/State from its times and CanJoinCount of the user. */
    private JsonObject shown(JsonObject activity, JsonObject user) {
        JsonObject shown = activity.deepCopy();
        String now = now();
        int state = now.compareTo(activity.get("BeginTime").getAsString()) < 0 ? 0
                : now.compareTo(activity.get("EndTime").getAsString()) < 0 ? 1 : 2;
        shown.addProperty("State", state);
        shown.addProperty("StateText", FULI_STATES[state]);
        JsonElement chances = home.getAsJsonObject("fuLiChances").get(user.has("UserId") ? user.get("UserId").getAsString() : "");
        shown.addProperty("CanJoinCount", chances == null ? 0 : chances.getAsInt());
        return shown;
    }

    /** The winning codes, each with its activity's PrizeName and ActivityNo. */
    private Object winners(Request request) {
        JsonArray reports = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("fuLiCodes")) {
            JsonObject code = element.getAsJsonObject();
            if (code.get("IsWin").getAsBoolean()) {
                JsonObject activity = fuLiActivity(code.get("FuLiActivityID").getAsString());
                JsonObject report = new JsonObject();
                report.add("UserName", code.get("UserName"));
                report.add("Avatar", code.get("Avatar"));
                report.add("FuLiActivityID", code.get("FuLiActivityID"));
                report.add("PrizeName", activity.get("PrizeName"));
                report.add("ActivityNo", activity.get("ActivityNo"));
                reports.add(report);
            }
        }
        return Backend.ok(reports);
    }

    /** The activities of FuLiCategoryID (all when empty), by Sort, one page. */
    private Object activities(Request request) {
        List<JsonObject> activities = new ArrayList<>();
        for (JsonObject activity : sorted(home.getAsJsonArray("fuLiActivities"), "Sort")) {
            if (request.param("FuLiCategoryID").isEmpty() || activity.get("FuLiCategoryID").getAsString().equals(request.param("FuLiCategoryID"))) {
                activities.add(shown(activity, GUEST));
            }
        }
        return Backend.ok(page(request, activities));
    }

    private Object activity(Request request) {
        JsonObject user = user(request, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject activity = fuLiActivity(request.param("id"));
        return activity == null ? Backend.fail("1", "活动不存在") : Backend.ok(shown(activity, user));
    }

    /**
     * Joins the user to a running activity: the pay password must match when the activity is
     * locked, and one chance is used. The join is a new code (activity ID + 4-digit number).
     */
    private Object join(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject activity = fuLiActivity(request.param("FuLiActivityID"));
        if (activity == null || shown(activity, user).get("State").getAsInt() != 1) {
            return Backend.fail("1", "活动未在进行中");
        }
        JsonObject chances = home.getAsJsonObject("fuLiChances");
        String userId = user.get("UserId").getAsString();
        if (!chances.has(userId) || chances.get(userId).getAsInt() <= 0) {
            return Backend.fail("1", "您的参与次数已用完");
        }
        if (activity.get("IsSetPassword").getAsBoolean() && !request.param("Password").equals(
                user.has("PayPassword") ? user.get("PayPassword").getAsString() : null)) {
            return Backend.fail("1", "支付密码错误");
        }
        chances.addProperty(userId, chances.get(userId).getAsInt() - 1);
        JsonArray codes = home.getAsJsonArray("fuLiCodes");
        JsonObject code = new JsonObject();
        code.addProperty("ID", String.valueOf(codes.size() + 1));
        code.add("FuLiActivityID", activity.get("ID"));
        code.addProperty("UserId", userId);
        code.add("UserName", user.get("UserName"));
        code.add("Avatar", user.get("Avatar"));
        code.addProperty("Code", activity.get("ID").getAsString() + String.format("%04d", codeList(activity.get("ID").getAsString(), null).size() + 1));
        code.addProperty("IsWin", false);
        codes.add(code);
        return Backend.ok("true");
    }

    /** The codes of an activity (of this user only when user is given), newest first. */
    private List<JsonObject> codeList(String activityId, JsonObject user) {
        List<JsonObject> codes = new ArrayList<>();
        for (JsonElement element : home.getAsJsonArray("fuLiCodes")) {
            JsonObject code = element.getAsJsonObject();
            if (code.get("FuLiActivityID").getAsString().equals(activityId)
                    && (user == null || code.get("UserId").equals(user.get("UserId")))) {
                codes.add(0, code);
            }
        }
        return codes;
    }

    /** One page of an activity's codes: the user's own (mine) or everyone's join records. */
    private Object codes(Request request, boolean mine) {
        JsonObject user = mine ? store.user(request.token, request.host) : null;
        if (mine && user == null) {
            return Backend.expired();
        }
        return Backend.ok(page(request, codeList(request.param("FuLiActivityID"), user)));
    }

    /** A red packet's state as shown: an unused one past its end counts as expired. */
    private static String state(JsonObject packet) {
        String state = packet.get("State").getAsString();
        return state.equals("未使用") && packet.get("ValidityEndDate").getAsString().compareTo(now()) < 0 ? "已过期" : state;
    }

    /** The user's red packet taken from this template of the activity, or null. */
    private JsonObject held(JsonObject user, String activeId, String templateId) {
        for (JsonElement element : store.data.getAsJsonArray("redPackets")) {
            JsonObject packet = element.getAsJsonObject();
            if (packet.get("UserId").equals(user.get("UserId")) && packet.has("ActiveId")
                    && packet.get("ActiveId").getAsString().equals(activeId) && packet.get("PacketFieldId").getAsString().equals(templateId)) {
                return packet;
            }
        }
        return null;
    }

    /** The red-packet activity with its packets as the user sees them (claimed, state, expiry). */
    private Object packetActivity(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject activity = store.record("redPacketActivities", request.param("ActiveId"));
        if (activity == null) {
            return Backend.fail("1", "活动不存在");
        }
        JsonArray packets = new JsonArray();
        boolean all = true;
        for (JsonElement element : activity.getAsJsonArray("Packets")) {
            JsonObject template = element.getAsJsonObject();
            JsonObject owned = held(user, activity.get("ID").getAsString(), template.get("ID").getAsString());
            all &= owned != null;
            JsonObject packet = new JsonObject();
            packet.add("PacketFieldId", template.get("ID"));
            packet.add("PacketName", template.get("RedPacketName"));
            packet.add("PacketField", template.get("RedpacketBusinessName"));
            packet.add("FaceValue", template.get("FaceValue"));
            packet.add("MinPrice", template.get("MinLimitMoney"));
            packet.add("UseUrl", template.get("UseUrl"));
            packet.addProperty("IsReceive", owned != null);
            packet.addProperty("UserPacketState", owned == null ? "" : state(owned));
            packet.addProperty("ExpireTime", owned == null ? "领取后" + activity.get("ValidDays").getAsInt() + "天内有效"
                    : owned.get("ValidityEndDate").getAsString() + "到期");
            packets.add(packet);
        }
        String now = now();
        JsonObject answer = new JsonObject();
        answer.add("BackImg", activity.get("BackImg"));
        answer.add("Rules", activity.get("Rules"));
        answer.addProperty("PacketState", now.compareTo(activity.get("BeginTime").getAsString()) < 0 ? 1
                : now.compareTo(activity.get("EndTime").getAsString()) > 0 || all ? 3 : 2);
        answer.add("ActivePackets", packets);
        return Backend.ok(answer);
    }

    /** [{RedPacketId, Conditions}] for the body's template IDs. */
    private Object templateConditions(Request request) {
        JsonArray conditions = new JsonArray();
        for (JsonElement id : request.json().getAsJsonArray()) {
            for (JsonElement activity : store.data.getAsJsonArray("redPacketActivities")) {
                for (JsonElement template : activity.getAsJsonObject().getAsJsonArray("Packets")) {
                    if (template.getAsJsonObject().get("ID").equals(id)) {
                        conditions.add(condition(template.getAsJsonObject()));
                    }
                }
            }
        }
        return Backend.ok(conditions);
    }

    private static JsonObject condition(JsonObject packet) {
        JsonObject condition = new JsonObject();
        condition.add("RedPacketId", packet.get("ID"));
        condition.add("Conditions", packet.get("Conditions"));
        return condition;
    }

    /** Gives the user one red packet of each listed template not held yet, valid ValidDays from now. */
    private Object claim(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject body = request.json().getAsJsonObject();
        JsonObject activity = store.record("redPacketActivities", body.get("ActiveId").getAsString());
        for (JsonElement id : body.getAsJsonArray("PacketFieldIdList")) {
            for (JsonElement element : activity.getAsJsonArray("Packets")) {
                JsonObject template = element.getAsJsonObject();
                if (template.get("ID").equals(id) && held(user, activity.get("ID").getAsString(), id.getAsString()) == null) {
                    JsonObject packet = template.deepCopy();
                    packet.addProperty("ID", store.nextId("redPackets"));
                    packet.add("UserId", user.get("UserId"));
                    packet.addProperty("ValidityStartDate", now());
                    packet.addProperty("ValidityEndDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                            new Date(System.currentTimeMillis() + activity.get("ValidDays").getAsLong() * 86400000)));
                    packet.addProperty("State", "未使用");
                    packet.addProperty("OrderId", "");
                    packet.add("ActiveId", activity.get("ID"));
                    packet.add("PacketFieldId", id);
                    store.data.getAsJsonArray("redPackets").add(packet);
                }
            }
        }
        return Backend.ok("");
    }

    /** One page (20) of the user's red packets of State ("0" all, "1" 未使用, "2" 已使用, "3" 已过期), newest first. */
    private Object myPackets(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        List<JsonObject> packets = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonArray("redPackets")) {
            JsonObject packet = element.getAsJsonObject();
            String wanted = PACKET_STATES[Integer.parseInt(request.param("State"))];
            if (packet.get("UserId").equals(user.get("UserId")) && (wanted.isEmpty() || wanted.equals(state(packet)))) {
                JsonObject row = new JsonObject();
                row.add("Id", packet.get("ID"));
                row.add("RedpacketId", packet.get("ID"));
                for (String key : new String[]{"FaceValue", "MinLimitMoney", "RedPacketName", "ValidityStartDate", "ValidityEndDate", "OrderId", "UseUrl", "RedpacketBusinessName"}) {
                    row.add(key, packet.get(key));
                }
                row.addProperty("State", state(packet));
                packets.add(0, row);
            }
        }
        return Backend.ok(page(request, packets));
    }

    /** The user's red packet with this ID, or null. */
    private JsonObject ownPacket(JsonObject user, String id) {
        JsonObject packet = store.record("redPackets", id);
        return packet != null && packet.get("UserId").equals(user.get("UserId")) ? packet : null;
    }

    /** [{RedPacketId, Conditions}] for the body's red packet IDs, in their order. */
    private Object packetConditions(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonArray conditions = new JsonArray();
        for (JsonElement id : request.json().getAsJsonArray()) {
            conditions.add(condition(ownPacket(user, id.getAsString())));
        }
        return Backend.ok(conditions);
    }

    private Object deletePacket(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject packet = ownPacket(user, request.param("id"));
        return packet != null && store.data.getAsJsonArray("redPackets").remove(packet) ? Backend.ok("true") : Backend.fail("1", "红包不存在");
    }

    /** {OrderId} of the order that used the user's red packet. */
    private Object packetOrder(Request request) {
        JsonObject user = store.user(request.token, request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject packet = ownPacket(user, request.json().getAsJsonObject().get("RedPacketId").getAsString());
        if (packet == null) {
            return Backend.fail("1", "红包不存在");
        }
        JsonObject answer = new JsonObject();
        answer.add("OrderId", packet.get("OrderId"));
        return Backend.ok(answer);
    }
}
