package com.dd373.zuhao.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search histories, kept as JSON arrays in SharePrefrensUtils under the history keys of UserBean.
 */
public class JsonUtils {

    /**
     * The stored history, newest first; an empty array when there is none.
     */
    public static JSONArray getHistory(Context context, String key) {
        try {
            return new JSONArray((String) SharePrefrensUtils.get(context, key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Puts the entry first, drops an equal older entry and keeps at most max entries.
     */
    public static void saveHistory(Context context, int max, String key, JSONObject jsonObject) {
        JSONArray old = getHistory(context, key);
        JSONArray array = new JSONArray();
        array.put(jsonObject);
        for (int i = 0; i < old.length() && array.length() < max; i++) {
            if (!jsonObject.toString().equals(old.optJSONObject(i).toString())) {
                array.put(old.optJSONObject(i));
            }
        }
        SharePrefrensUtils.put(context, key, array.toString());
    }

    public static void remove(JSONArray array, int index) {
        array.remove(index);
    }
}
