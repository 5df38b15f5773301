/*
 * Wraps one shared Gson instance to turn objects into JSON and back; the Type overload serves
 * generic targets such as lists, which a Class can't describe.
 */
package com.qr.barcode.scanner.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JSONManager {

    private static final Gson gson = new Gson();

    public static String exportToJSON(Object object) {
        return gson.toJson(object);
    }

    public static <T> T importFromJSON(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T importFromJSON(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
