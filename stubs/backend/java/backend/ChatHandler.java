package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * The chat servers' stand-in. HTTP: the chat tokens, an order's chat group and its history
 * (implus), the customer-service dialog, robot, business types, transfer, end and rating (consult),
 * the image upload. Hub: a SignalR-2-style hub over WebSocket on both chat hosts (negotiate, connect,
 * start; frames {H, M, A, I} in, {"M":[{H, M, A}]} calls and {"I", "R"} results out). The connect
 * address is redirected to this class's own WebSocket server, since the HTTP server can't upgrade.
 * implus: a group's members get a check sign, join the group, and each message is kept in the
 * group and handed to its other joined members, whose reading it goes back to the sender. imservice:
 * the robot greets each connection with the questions of Pid "0", answers a question from data with
 * the questions whose Pid is its Id, and after a transfer the business type's person greets.
 * Data: section "chat" of data.json; a group's members are its rentOrders record's buyer and seller.
 */
public class ChatHandler extends WebSocketServer {
    private static final String IMPLUS = "implus.gamerent.example";
    private static final String CONSULT = "consult.gamerent.example";
    private final Backend backend;
    private final Store store;
    private final JsonObject chat;

    /** A hub connection: its user, its host, and on implus its group and check sign. */
    private static class Client {
        JsonObject user;
        String host;
        String groupId;
        String checkSign;
        boolean joined;
    }

    ChatHandler(Backend backend) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.backend = backend;
        store = backend.store;
        chat = store.section("chat");
        for (String host : new String[]{IMPLUS, "imservice.gamerent.example"}) {
            backend.on(host + "/cors/negotiate", this::negotiate);
            backend.on(host + "/cors/connect", request -> URI.create("http://127.0.0.1:" + getPort() + "/" + request.address
                    + "?connectionToken=" + URLEncoder.encode(request.param("connectionToken"), "UTF-8")));
            backend.on(host + "/cors/start", request -> "{\"Response\":\"started\"}");
        }
        backend.on(IMPLUS + "/User/UserCenter/GetUserToken", this::userToken);
        backend.on(CONSULT + "/Api/User/UserCenter/GetUserToken", this::userToken);
        backend.on("imservice.gamerent.example/Api/User/UserCenter/GetUserToken", this::userToken);
        backend.on("zuhao.gamerent.example/api/AjaxApp/GetCurrentUserChatGroupInfo", this::groupInfo);
        backend.on(IMPLUS + "/chat/UserCenter/GetHistoryMsgByBusinessId", this::history);
        backend.on(CONSULT + "/UserMessageApi/UserFirstVisit", this::firstVisit);
        backend.on(CONSULT + "/Api/UserMessage/GetBasicInfo", request -> consult(request) == null ? Backend.expired() : Backend.ok(chat.get("robot")));
        backend.on(CONSULT + "/Api/CustomerBusinessTypeConfig/GetBusinessTypeConfigList", request -> consult(request) == null ? Backend.expired() : Backend.ok(chat.get("businessTypes")));
        backend.on(CONSULT + "/Api/TransferCustomerService/TransferPeople", this::transfer);
        backend.on(CONSULT + "/AppraiseApi/DialogEndByUser", this::endDialog);
        backend.on(CONSULT + "/Api/UserMessage/DialogOver", this::endDialog);
        backend.on(CONSULT + "/AppraiseApi/AppraiseResult", this::appraise);
        backend.on("upload.gamerent.example/Api/Upload/UploadFile", this::upload);
        setReuseAddr(true);
        start();
    }

    /** A chat token of the host's kind, for a live main token. */
    private Object userToken(Request request) {
        JsonObject user = store.user(request.token, "main");
        return user == null ? Backend.expired() : Backend.ok(store.issue(user, request.host));
    }

    /** SignalR's negotiate: a connection token for the user of the host's chat token. */
    private Object negotiate(Request request) {
        JsonObject user = store.user(request.param("token"), request.host);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Url", "/cors");
        answer.addProperty("ConnectionToken", store.issue(user, request.host + "/cors"));
        answer.addProperty("ConnectionId", UUID.randomUUID().toString());
        // A SignalR server that announces a keep-alive timeout sends empty {} frames at about that
        // interval. This stub announces 20 seconds but never sends any.
        answer.addProperty("KeepAliveTimeout", 20.0);
        answer.addProperty("DisconnectTimeout", 30.0);
        answer.addProperty("ConnectionTimeout", 110.0);
        answer.addProperty("TryWebSockets", true);
        answer.addProperty("ProtocolVersion", "1.5");
        answer.addProperty("TransportConnectTimeout", 5.0);
        answer.addProperty("LongPollDelay", 0.0);
        return answer.toString();
    }

    /** The order's group, its user (Send) and the order's other party (Receive). */
    private Object groupInfo(Request request) {
        JsonObject user = store.user(request.token, "zuhao.gamerent.example");
        if (user == null) {
            return Backend.expired();
        }
        JsonObject order = order(request.param("OrderId"));
        String me = user.get("UserId").getAsString();
        if (order == null || !me.equals(buyer(order)) && !me.equals(seller(order))) {
            return Backend.fail("1", "订单不存在");
        }
        JsonObject group = null;
        for (JsonElement each : chat.getAsJsonArray("groups")) {
            if (each.getAsJsonObject().get("OrderId").getAsString().equals(request.param("OrderId"))) {
                group = each.getAsJsonObject();
            }
        }
        if (group == null) {
            group = new JsonObject();
            group.addProperty("GroupId", UUID.randomUUID().toString());
            group.addProperty("OrderId", request.param("OrderId"));
            group.add("Messages", new JsonArray());
            chat.getAsJsonArray("groups").add(group);
        }
        boolean isBuyer = me.equals(buyer(order));
        JsonObject answer = new JsonObject();
        answer.add("Send", member(me, isBuyer ? "1" : "2"));
        answer.add("Receive", member(isBuyer ? seller(order) : buyer(order), isBuyer ? "2" : "1"));
        answer.addProperty("CurrentRole", isBuyer ? 1 : 2);
        answer.addProperty("GroupId", group.get("GroupId").getAsString());
        answer.addProperty("GroupType", 1);
        answer.addProperty("State", 1);
        answer.addProperty("isCanChatting", true);
        return Backend.ok(answer);
    }

    private JsonObject member(String userId, String userType) {
        JsonObject member = new JsonObject();
        member.addProperty("UserMark", userId);
        member.addProperty("UserType", userType);
        member.addProperty("State", "1");
        member.addProperty("UserNickname", userById(userId).get("UserName").getAsString());
        return member;
    }

    /** The group's messages, each typed as the user sees it: own text 1 or image 4, the other's 5, 6 or 7. */
    private Object history(Request request) {
        JsonObject user = store.user(request.token, IMPLUS);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject group = group(request.param("GroupId"), user);
        if (group == null || !group.get("OrderId").getAsString().equals(request.param("BusinessId"))) {
            return Backend.fail("1", "会话不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement each : group.getAsJsonArray("Messages")) {
            JsonObject message = each.getAsJsonObject().deepCopy();
            String content = message.get("Content").getAsString();
            boolean own = message.get("SenderMark").getAsString().equals(user.get("UserId").getAsString());
            boolean image = content.startsWith("//");
            message.addProperty("MsgContent", content);
            message.addProperty("Type", own ? (image ? "4" : "1") : image ? "6" : content.contains("publicimg.shop.example/") ? "7" : "5");
            list.add(message);
        }
        return Backend.ok(list);
    }

    /** The group if the user is one of its order's parties, else null. */
    private JsonObject group(String groupId, JsonObject user) {
        for (JsonElement each : chat.getAsJsonArray("groups")) {
            JsonObject group = each.getAsJsonObject();
            JsonObject order = order(group.get("OrderId").getAsString());
            String me = user.get("UserId").getAsString();
            if (group.get("GroupId").getAsString().equals(groupId) && (me.equals(buyer(order)) || me.equals(seller(order)))) {
                return group;
            }
        }
        return null;
    }

    private JsonObject consult(Request request) {
        return store.user(request.token, CONSULT);
    }

    /** The user's open dialog, or a new one; IsBlack for the users of chat.blackList. */
    private Object firstVisit(Request request) {
        JsonObject user = consult(request);
        if (user == null) {
            return Backend.expired();
        }
        JsonObject dialog = dialog(user, null);
        if (dialog == null) {
            dialog = new JsonObject();
            dialog.addProperty("DialogId", UUID.randomUUID().toString());
            dialog.addProperty("UserId", user.get("UserId").getAsString());
            dialog.addProperty("Over", false);
            dialog.add("Messages", new JsonArray());
            chat.getAsJsonArray("dialogs").add(dialog);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsBlack", chat.getAsJsonArray("blackList").contains(user.get("UserId")));
        answer.addProperty("CustomerId", user.get("UserId").getAsString());
        answer.addProperty("CustomerName", user.get("UserName").getAsString());
        answer.addProperty("DialogId", dialog.get("DialogId").getAsString());
        return Backend.ok(answer);
    }

    /** The user's open dialog with this id (any open one for null), or null. */
    private JsonObject dialog(JsonObject user, String dialogId) {
        for (JsonElement each : chat.getAsJsonArray("dialogs")) {
            JsonObject dialog = each.getAsJsonObject();
            if (dialog.get("UserId").equals(user.get("UserId")) && !dialog.get("Over").getAsBoolean()
                    && (dialogId == null || dialog.get("DialogId").getAsString().equals(dialogId))) {
                return dialog;
            }
        }
        return null;
    }

    /** Hands the dialog to the person of the business type, who greets through the hub. */
    private Object transfer(Request request) {
        JsonObject user = consult(request);
        JsonObject dialog = user == null ? null : dialog(user, request.param("DialogId"));
        JsonObject type = find(chat.getAsJsonArray("businessTypes"), "Id", request.param("BusinessTypeId"));
        if (dialog == null || type == null) {
            return user == null ? Backend.expired() : Backend.fail("1", "转接失败");
        }
        dialog.addProperty("BusinessTypeId", type.get("Id").getAsString());
        for (WebSocket conn : getConnections()) {
            Client client = conn.getAttachment();
            if (client != null && !client.host.equals(IMPLUS) && client.user.get("UserId").equals(user.get("UserId"))) {
                reply(conn, dialog, 3, type.get("Agent").getAsString(), type.get("Welcome").getAsString(), "");
            }
        }
        return Backend.ok(true);
    }

    /** The user ends the dialog (DialogEndByUser), or leaves it (DialogOver). */
    private Object endDialog(Request request) {
        JsonObject user = consult(request);
        JsonObject dialog = user == null ? null : dialog(user, request.param("DialogId"));
        if (dialog == null) {
            return user == null ? Backend.expired() : Backend.fail("1", "会话已结束");
        }
        dialog.addProperty(request.address.endsWith("DialogOver") ? "Over" : "Ended", true);
        return Backend.ok(true);
    }

    /** The rating (AppraiseReselt 1 good, 2 middle, 3 bad) of the user's ended dialog. */
    private Object appraise(Request request) {
        JsonObject user = consult(request);
        JsonObject dialog = user == null ? null : dialog(user, null);
        if (dialog == null || !dialog.has("Ended")) {
            return user == null ? Backend.expired() : Backend.fail("1", "会话未结束");
        }
        dialog.add("Appraise", request.json().getAsJsonObject().get("AppraiseReselt"));
        return Backend.ok(true);
    }

    /** An uploaded image gets an address on the image host under a new name; an empty file is refused. */
    private Object upload(Request request) {
        byte[] file = request.files.get("file");
        if (file.length == 0) {
            return Backend.fail("1", "上传文件不能为空");
        }
        String address = "publicimg.shop.example/" + UUID.randomUUID() + "_" + request.param("name");
        backend.on(address, download -> file);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsAuthorize", false);
        answer.addProperty("FileUrl", "//" + address);
        return Backend.ok(answer);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        synchronized (store) {
            String path = handshake.getResourceDescriptor();
            Client client = new Client();
            client.host = path.split("/")[1];
            try {
                client.user = store.user(URLDecoder.decode(path.substring(path.indexOf("connectionToken=") + 16), "UTF-8"), client.host + "/cors");
            } catch (Exception e) {
                client.user = null;
            }
            if (client.user == null) {
                conn.close();
                return;
            }
            conn.setAttachment(client);
            JsonObject dialog = dialog(client.user, null);
            if (!client.host.equals(IMPLUS) && dialog != null) {
                reply(conn, dialog, 2, chat.getAsJsonObject("robot").get("NickName").getAsString(), chat.get("hello").getAsString(), related("0"));
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        synchronized (store) {
            Client client = conn.getAttachment();
            JsonObject call = JsonParser.parseString(text).getAsJsonObject();
            JsonArray args = call.getAsJsonArray("A");
            JsonElement result = null;
            switch (call.get("M").getAsString()) {
                case "GetWindowUserCheckSign":
                    JsonObject group = group(args.get(0).getAsString(), client.user);
                    if (group != null && args.get(1).getAsString().equals(client.user.get("UserId").getAsString())) {
                        client.groupId = group.get("GroupId").getAsString();
                        client.checkSign = UUID.randomUUID().toString();
                        result = new JsonPrimitive(client.checkSign);
                    }
                    break;
                case "JoinDialogGroup":
                    client.joined = args.get(0).getAsString().equals(client.groupId) && args.get(1).getAsString().equals(client.checkSign);
                    if (client.joined) {
                        read(group(client.groupId, client.user), client.user);
                    }
                    break;
                case "SendMeaaage":
                    JsonObject message = args.get(0).getAsJsonObject();
                    if (client.joined && message.get("SenderCheckSign").getAsString().equals(client.checkSign)) {
                        send(conn, client, message.get("Content").getAsString());
                    }
                    break;
                case "SendMessage":
                    ask(conn, client, args.get(0).getAsJsonObject());
                    break;
                // A SignalR server answers a call to a method that the hub lacks with an error (E)
                // in the result. Here such a call gets an answer with R null, the same as a call
                // whose checks failed.
                default:
                    break;
            }
            if (call.has("I")) {
                JsonObject answer = new JsonObject();
                answer.add("I", call.get("I"));
                answer.add("R", result);
                conn.send(answer.toString());
            }
        }
    }

    /** Keeps the message in the group and hands it to the group's other joined members. */
    private void send(WebSocket conn, Client client, String content) {
        JsonObject group = group(client.groupId, client.user);
        JsonObject order = order(group.get("OrderId").getAsString());
        String me = client.user.get("UserId").getAsString();
        JsonObject message = new JsonObject();
        message.addProperty("IsRepetitionSend", false);
        message.addProperty("MsgNum", group.getAsJsonArray("Messages").size() + 1);
        message.addProperty("GroupId", client.groupId);
        message.addProperty("SenderCheckSign", client.checkSign);
        message.addProperty("SenderMark", me);
        message.addProperty("SendNickname", client.user.get("UserName").getAsString());
        message.addProperty("SenderNickname", client.user.get("UserName").getAsString());
        message.addProperty("ReceiveMark", me.equals(buyer(order)) ? seller(order) : buyer(order));
        message.addProperty("Content", content);
        message.addProperty("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.addProperty("State", 0);
        group.getAsJsonArray("Messages").add(message);
        for (WebSocket other : getConnections()) {
            Client member = other.getAttachment();
            if (other != conn && member != null && member.joined && client.groupId.equals(member.groupId)) {
                call(other, "ChatHub", "ReceiveMeaaage", message);
                read(group, member.user);
            }
        }
    }

    /** The reader's unread messages of the group are read; their senders are told (ReceiveMsgRead). */
    private void read(JsonObject group, JsonObject reader) {
        for (JsonElement each : group.getAsJsonArray("Messages")) {
            JsonObject message = each.getAsJsonObject();
            if (message.get("ReceiveMark").getAsString().equals(reader.get("UserId").getAsString()) && message.get("State").getAsInt() == 0) {
                message.addProperty("State", 1);
                JsonObject receipt = new JsonObject();
                receipt.addProperty("GroupId", group.get("GroupId").getAsString());
                receipt.add("SenderMark", message.get("SenderMark"));
                receipt.add("ReceiveMark", message.get("ReceiveMark"));
                receipt.addProperty("State", 1);
                receipt.add("BusinessId", group.get("OrderId"));
                for (WebSocket conn : getConnections()) {
                    Client client = conn.getAttachment();
                    if (client != null && client.joined && group.get("GroupId").getAsString().equals(client.groupId)
                            && client.user.get("UserId").equals(message.get("SenderMark"))) {
                        call(conn, "ChatHub", "ReceiveMsgRead", receipt);
                    }
                }
            }
        }
    }

    /**
     * A message into the user's dialog: kept; with a person it waits for them, else the robot
     * answers a question of its data with its answer and related questions, or says it has none.
     */
    private void ask(WebSocket conn, Client client, JsonObject message) {
        JsonObject dialog = dialog(client.user, message.get("DialogId").getAsString());
        if (dialog == null) {
            return;
        }
        dialog.getAsJsonArray("Messages").add(message);
        if (dialog.has("BusinessTypeId")) {
            return;
        }
        String robot = chat.getAsJsonObject("robot").get("NickName").getAsString();
        JsonObject question = find(chat.getAsJsonArray("questions"), "Question", message.get("Content").getAsString());
        if (question == null) {
            reply(conn, dialog, 2, robot, chat.get("noAnswer").getAsString(), "");
        } else {
            reply(conn, dialog, 2, robot, question.get("Answer").getAsString(), related(question.get("Id").getAsString()));
        }
    }

    /** {Pid, RelatedQuestion{"1", "2", ...}}: the questions whose Pid is pid. */
    private String related(String pid) {
        JsonObject questions = new JsonObject();
        for (JsonElement each : chat.getAsJsonArray("questions")) {
            if (each.getAsJsonObject().get("Pid").getAsString().equals(pid)) {
                questions.add(questions.size() + 1 + "", each.getAsJsonObject().get("Question"));
            }
        }
        JsonObject addition = new JsonObject();
        addition.addProperty("Pid", pid);
        addition.add("RelatedQuestion", questions);
        return addition.toString();
    }

    /** A text message of the robot (senderType 2) or a person (3) into the dialog, over the hub. */
    private void reply(WebSocket conn, JsonObject dialog, int senderType, String senderName, String content, String addition) {
        JsonObject message = new JsonObject();
        message.addProperty("DialogId", dialog.get("DialogId").getAsString());
        message.addProperty("ContentType", 1);
        message.addProperty("Content", content);
        message.addProperty("AdditionContent", addition);
        message.addProperty("SenderType", senderType);
        message.addProperty("SenderName", senderName);
        message.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.addProperty("SerialNumber", UUID.randomUUID().toString());
        dialog.getAsJsonArray("Messages").add(message);
        call(conn, "MessageHub", "ReceiverMsg", message);
    }

    private static void call(WebSocket conn, String hub, String method, JsonObject argument) {
        JsonObject call = new JsonObject();
        call.addProperty("H", hub);
        call.addProperty("M", method);
        JsonArray args = new JsonArray();
        args.add(argument);
        call.add("A", args);
        JsonArray calls = new JsonArray();
        calls.add(call);
        JsonObject frame = new JsonObject();
        frame.addProperty("C", UUID.randomUUID().toString());
        frame.add("M", calls);
        conn.send(frame.toString());
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement each : array) {
            if (each.getAsJsonObject().get(key).getAsString().equals(value)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userById(String userId) {
        return find(store.data.getAsJsonArray("users"), "UserId", userId);
    }

    private JsonObject order(String orderId) {
        return store.record("rentOrders", orderId);
    }

    private static String buyer(JsonObject order) {
        return order.get("BuyerId").getAsString();
    }

    private static String seller(JsonObject order) {
        return order.get("SellerId").getAsString();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}
