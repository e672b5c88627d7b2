package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in's addresses of an order's disputes (appeals) and refunds: the appeal reasons, the
 * buyer's appeal with its proofs (uploaded through ChatHandler's upload), the buyer's and the
 * seller's appeal lists, cancelling an open appeal, and the order's refund records. Data: the shared
 * rentOrders (an order keeps its Appeals, AppealState, AppealReason, AppealDealDes and RefundInfo),
 * section "disputes" (the reasons).
 */
public class DisputesHandler {
    private static final String ZUHAO = "zuhao.gamerent.example/api/";
    private final Store store;

    /** Answers one address for an order of the token's user. */
    private interface OrderRoute {
        Object answer(Request request, JsonObject order);
    }

    DisputesHandler(Backend backend) {
        store = backend.store;
        backend.on(ZUHAO + "AjaxBuyer/AppealReasons", ofOrder((request, order) -> Backend.ok(store.section("disputes").get("reasons")), "Buyer"));
        backend.on(ZUHAO + "AjaxBuyer/CreateAppeal", ofOrder(this::create, "Buyer"));
        backend.on(ZUHAO + "AjaxBuyer/GetAppealList", ofOrder(this::appeals, "Buyer"));
        backend.on(ZUHAO + "AjaxSeller/GetAppealList", ofOrder(this::appeals, "Seller"));
        backend.on(ZUHAO + "AjaxBuyer/CancelAppeal", ofOrder(this::cancel, "Buyer"));
        backend.on(ZUHAO + "AjaxBuyer/GetRefundInfo", ofOrder((request, order) ->
                Backend.ok(order.has("RefundInfo") ? order.get("RefundInfo") : new JsonObject()), "Buyer", "Seller"));
    }

    /** The route, given the order OrderId (query or JSON body) when the user is its buyer or seller (roles); else 4001 or code 1. */
    private Backend.Route ofOrder(OrderRoute route, String... roles) {
        return request -> {
            JsonObject user = store.user(request.token, request.host);
            if (user == null) {
                return Backend.expired();
            }
            String id = request.body.isEmpty() ? request.param("OrderId") : request.json().getAsJsonObject().get("OrderId").getAsString();
            JsonObject order = store.record("rentOrders", id);
            for (String role : roles) {
                if (order != null && order.get(role + "Id").equals(user.get("UserId"))) {
                    return route.answer(request, order);
                }
            }
            return Backend.fail("1", "订单不存在");
        };
    }

    private static JsonArray appealsOf(JsonObject order) {
        if (!order.has("Appeals")) {
            order.add("Appeals", new JsonArray());
        }
        return order.getAsJsonArray("Appeals");
    }

    /** Adds a step at the top of the order's timeline (newest first). */
    private static void step(JsonObject order, String info) {
        JsonObject step = new JsonObject();
        step.addProperty("AssType", "买家");
        step.addProperty("AssemblyInfo", info);
        step.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray steps = new JsonArray();
        steps.add(step);
        steps.addAll(order.getAsJsonArray("AutoAssemblys"));
        order.add("AutoAssemblys", steps);
    }

    /** A running order's appeal {GamePic, ReasonContent, ReasonId}: stored open (State 0), the order goes into 交易维权. */
    private Object create(Request request, JsonObject order) {
        JsonObject body = request.json().getAsJsonObject();
        JsonObject reason = null;
        for (JsonElement element : store.section("disputes").getAsJsonArray("reasons")) {
            if (element.getAsJsonObject().get("Key").equals(body.get("ReasonId"))) {
                reason = element.getAsJsonObject();
            }
        }
        if (reason == null || !order.get("State").getAsString().equals("支付成功")) {
            return Backend.fail("1", "当前订单状态不能提交维权");
        }
        JsonObject appeal = new JsonObject();
        appeal.addProperty("ID", String.valueOf(appealsOf(order).size() + 1));
        appeal.add("OrderId", order.get("ID"));
        appeal.add("Reason", reason.get("Value"));
        appeal.add("ReasonRemark", body.get("ReasonContent"));
        appeal.add("Images", body.get("GamePic"));
        appeal.addProperty("State", 0);
        appeal.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        appeal.addProperty("RefundAmount", 0);
        appeal.addProperty("DealDes", "");
        appealsOf(order).add(appeal);
        order.addProperty("State", "交易维权");
        order.addProperty("AppealState", "维权中");
        order.add("AppealReason", reason.get("Value"));
        step(order, "买家申请维权");
        return Backend.ok(true);
    }

    /** The order's appeals, newest first, each with the order's State. */
    private Object appeals(Request request, JsonObject order) {
        JsonArray list = new JsonArray();
        JsonArray appeals = appealsOf(order);
        for (int i = appeals.size() - 1; i >= 0; i--) {
            JsonObject appeal = appeals.get(i).getAsJsonObject().deepCopy();
            appeal.add("OrderState", order.get("State"));
            list.add(appeal);
        }
        return Backend.ok(list);
    }

    /** Closes the open appeal AppealId (State 3 with its DealDes); the order runs on (支付成功). */
    private Object cancel(Request request, JsonObject order) {
        for (JsonElement element : appealsOf(order)) {
            JsonObject appeal = element.getAsJsonObject();
            if (appeal.get("ID").getAsString().equals(request.param("AppealId")) && appeal.get("State").getAsInt() == 0) {
                appeal.addProperty("State", 3);
                appeal.addProperty("DealDes", "买家已取消维权");
                order.addProperty("State", "支付成功");
                order.addProperty("AppealState", "已取消");
                order.add("AppealDealDes", appeal.get("DealDes"));
                step(order, "买家取消维权");
                return Backend.ok(true);
            }
        }
        return Backend.fail("1", "该维权已处理，不能取消");
    }
}
