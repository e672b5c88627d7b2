package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's data, in memory: data.json's sections (one per area) and shared arrays (users, games,
 * listings, rentOrders, redPackets ...), changed by the writes, and the tokens it issued. A session
 * is a refresh token and a main token; the main token buys one child token per service (its host).
 * Each token has a kind ("refresh", "main" or a service host) and expires after start.tokenMinutes.
 */
public class Store {
    public final JsonObject data;
    private final Map<String, Grant> grants = new HashMap<>();

    private static class Grant {
        final JsonObject user;
        final String kind;
        long expires;

        Grant(JsonObject user, String kind, long expires) {
            this.user = user;
            this.kind = kind;
            this.expires = expires;
        }
    }

    Store(Reader json) {
        data = JsonParser.parseReader(json).getAsJsonObject();
    }

    /** An area's section of data.json. */
    public JsonObject section(String name) {
        return data.getAsJsonObject(name);
    }

    /** The record with this ID in a shared array of data.json (games, listings, rentOrders, redPackets ...), or null. */
    public synchronized JsonObject record(String entity, String id) {
        for (JsonElement record : data.getAsJsonArray(entity)) {
            if (record.getAsJsonObject().get("ID").getAsString().equals(id)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** The ID for a new record of a shared array: one above its highest. */
    public synchronized String nextId(String entity) {
        long highest = 0;
        for (JsonElement record : data.getAsJsonArray(entity)) {
            highest = Math.max(highest, record.getAsJsonObject().get("ID").getAsLong());
        }
        return String.valueOf(highest + 1);
    }

    /**
     * The route down to a node of a game's GameOthers (or to the game itself, by its ID): the game
     * first, then the nodes from the top level down; empty when no game holds the ID. A parent
     * stands before its children in GameOthers, so one pass from the end climbs the route.
     */
    public synchronized List<JsonObject> route(String gameOtherId) {
        for (JsonElement element : data.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            JsonArray nodes = game.getAsJsonArray("GameOthers");
            LinkedList<JsonObject> route = new LinkedList<>();
            String id = gameOtherId;
            for (int i = nodes.size() - 1; i >= 0; i--) {
                if (nodes.get(i).getAsJsonObject().get("Id").getAsString().equals(id)) {
                    route.addFirst(nodes.get(i).getAsJsonObject());
                    id = nodes.get(i).getAsJsonObject().get("ParentId").getAsString();
                }
            }
            if (game.get("ID").getAsString().equals(id)) {
                route.addFirst(game);
                return route;
            }
        }
        return new LinkedList<>();
    }

    /** The route as the app shows it (GameInfo): the game's name, then the nodes' names, "/" between. */
    public synchronized String gameInfo(String gameOtherId) {
        StringBuilder text = new StringBuilder();
        for (JsonObject level : route(gameOtherId)) {
            text.append(text.length() == 0 ? level.get("GameName").getAsString() : "/" + level.get("Name").getAsString());
        }
        return text.toString();
    }

    /** The user with this UserName, or null. */
    public synchronized JsonObject user(String userName) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("UserName").getAsString().equals(userName)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user when the password is theirs, else null. */
    public synchronized JsonObject login(String userName, String password) {
        JsonObject user = user(userName);
        return user != null && user.get("Password").getAsString().equals(password) ? user : null;
    }

    /** A new session for the user: {Token, RefreshToken}. */
    public synchronized JsonObject session(JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("Token", issue(user, "main"));
        session.addProperty("RefreshToken", issue(user, "refresh"));
        return session;
    }

    /** A new token of this kind for the user. */
    public synchronized String issue(JsonObject user, String kind) {
        JsonObject minutes = section("start").getAsJsonObject("tokenMinutes");
        long lifetime = minutes.get(minutes.has(kind) ? kind : "child").getAsLong() * 60000;
        String token = UUID.randomUUID().toString().replace("-", "");
        grants.put(token, new Grant(user, kind, System.currentTimeMillis() + lifetime));
        return token;
    }

    /** The user of a token of this kind that the store issued and that has not expired, or null. */
    public synchronized JsonObject user(String token, String kind) {
        Grant grant = grants.get(token);
        return grant != null && grant.kind.equals(kind) && grant.expires > System.currentTimeMillis() ? grant.user : null;
    }

    /** Ends a token's life now, as time would. */
    public synchronized void expire(String token) {
        grants.get(token).expires = 0;
    }
}
