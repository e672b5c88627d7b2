/*
 * Reads and writes single keys of one private preferences file. The typed getter or setter is
 * chosen from the runtime type of the value or default passed in.
 */
package com.dd373.zuhao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file. Values are Strings or Booleans; get answers in the type of
 * its default.
 */
public class SharePrefrensUtils {
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // Anything that is not a Boolean is cast to String, so callers must pass a String here.
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, (String) object);
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return getSp(context).getBoolean(key, (Boolean) defaultObject);
        }
        return getSp(context).getString(key, (String) defaultObject);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
