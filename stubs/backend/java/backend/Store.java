package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's data, in memory: data.json's sections (one per area, plus the shared "users"),
 * changed by the writes, and the tokens it issued. A session is a refresh token and a main token;
 * the main token buys one child token per service (its host). Each token has a kind ("refresh",
 * "main" or a service host) and expires after start.tokenMinutes.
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
