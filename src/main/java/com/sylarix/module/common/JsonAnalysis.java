package com.sylarix.module.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson parser for the Result texts. Text that does not parse gives null for an object and an
 * empty list for a list (the failure is logged). Several names are aliases, as callers wrote them.
 */
public class JsonAnalysis<T> {

    private static final String TAG = "JsonAnalysis";

    private Gson gson = new Gson();

    public JsonAnalysis() {
    }

    /**
     * A parse failure is logged and gives null, so callers must check the result for null.
     */
    public T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtils.exception(TAG, "fromJson " + cls.getSimpleName(), e);
            return null;
        }
    }

    public T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public List<T> listFromJson(String json, Class<T> cls) {
        List<T> list = null;
        try {
            // T is erased at runtime, so the List type is built from cls here; with a plain
            // List.class, Gson would fill the list with maps instead of cls objects.
            list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (Exception e) {
            LogUtils.exception(TAG, "listFromJson " + cls.getSimpleName(), e);
        }
        // Null input or a parse failure gives an empty list, so the list methods never return
        // null.
        return list != null ? list : new ArrayList<T>();
    }

    public List<T> fromJsonList(String json, Class<T> cls) {
        return listFromJson(json, cls);
    }

    public List<T> parseList(String json, Class<T> cls) {
        return listFromJson(json, cls);
    }

    public List<T> parseList(JSONArray json, Class<T> cls) {
        // A null array goes through as null text and so gives an empty list.
        return listFromJson(json != null ? json.toString() : null, cls);
    }

    public List<T> toList(String json, Class<T> cls) {
        return listFromJson(json, cls);
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
