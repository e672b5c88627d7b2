package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's addresses of the start and of the tokens: app settings, menus, public configs,
 * refresh-token check and renewal, child tokens, the update's package. Data: section "start" of data.json.
 */
public class StartHandler {
    private static final String LOGIN = "login.gamerent.example/api/";
    private final Store store;

    StartHandler(Backend backend) {
        store = backend.store;
        backend.on("zuhao.gamerent.example/api/ConfigManage/GetAppSeting", this::appSetting);
        backend.on("zuhao.gamerent.example/download/zuhao.apk", this::apk);
        backend.on("menu.gamerent.example/Api/Menu/GetMenus", this::menus);
        backend.on("stainfo.gamerent.example/Api/DDConfig/GetPubConfig", this::pubConfig);
        backend.on(LOGIN + "Login/IsLoginByRefreshToken", this::isLogin);
        backend.on(LOGIN + "Login/RefreshToken", this::refreshToken);
        backend.on(LOGIN + "Login/GetChildToken", this::childToken);
    }

    private Object appSetting(Request request) {
        return Backend.ok(store.section("start").get("appSetting"));
    }

    /** The file at the settings' AppDownloadUrl: the bytes of start.apk. */
    private Object apk(Request request) {
        return store.section("start").get("apk").getAsString().getBytes(StandardCharsets.UTF_8);
    }

    /** The menus of the requested type, in their Sort order. */
    private Object menus(Request request) {
        List<JsonObject> menus = new ArrayList<>();
        for (JsonElement menu : store.section("start").getAsJsonArray("menus")) {
            if (menu.getAsJsonObject().get("Type").getAsString().equals(request.param("type"))) {
                menus.add(menu.getAsJsonObject());
            }
        }
        menus.sort(Comparator.comparingInt(menu -> menu.get("Sort").getAsInt()));
        return Backend.ok(menus);
    }

    /** The configs named in pubConfigKeys (comma separated), in that order. */
    private Object pubConfig(Request request) {
        JsonArray configs = new JsonArray();
        for (String key : request.param("pubConfigKeys").split(",")) {
            for (JsonElement config : store.section("start").getAsJsonArray("pubConfigs")) {
                if (config.getAsJsonObject().get("ApollKey").getAsString().equals(key)) {
                    configs.add(config);
                }
            }
        }
        return Backend.ok(configs);
    }

    private Object isLogin(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsLogin", store.user(request.param("RefreshToken"), "refresh") != null);
        return Backend.ok(answer);
    }

    /** A new main token for a live refresh token, which stays. */
    private Object refreshToken(Request request) {
        String refreshToken = request.json().getAsJsonObject().get("RefreshToken").getAsString();
        JsonObject user = store.user(refreshToken, "refresh");
        if (user == null) {
            return Backend.expired();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Token", store.issue(user, "main"));
        answer.addProperty("RefreshToken", refreshToken);
        return Backend.ok(answer);
    }

    /** A child token of the service named by ServiceType (its host), for a live main token. */
    private Object childToken(Request request) {
        JsonObject user = store.user(request.token, "main");
        if (user == null) {
            return Backend.expired();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ChildToken", store.issue(user, request.param("ServiceType")));
        return Backend.ok(answer);
    }
}
