package com.dd373.zuhao.util.beanUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Turns the data part of a server answer into beans.
 */
public class GsonUtils {
    private static GsonUtils instance;
    private Gson gson = new Gson();

    public static GsonUtils get() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    public <T> T toObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * A JSON array as a list that can be changed (Gson makes an ArrayList).
     */
    public <T> List<T> toList(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
