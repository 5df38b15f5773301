/*
 * Keeps one list of codes as a JSON string under one preferences key; callers read it whole, edit
 * it and write it all back.
 */
package com.qr.barcode.scanner.repositories;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.utils.JSONManager;

import java.util.ArrayList;

/**
 * An ordered list of codes kept as JSON under one key of the app's preferences.
 */
public class Catalog {

    private final SharedPreferences prefs;
    private final String key;

    public Catalog(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public ArrayList<CodeModel> getAll() {
        // A missing key reads as "[]", an empty list.
        ArrayList<CodeModel> list = JSONManager.importFromJSON(prefs.getString(key, "[]"),
                new TypeToken<ArrayList<CodeModel>>() {}.getType());
        return list;
    }

    public void setAll(ArrayList<CodeModel> list) {
        // apply updates memory at once and disk in the background, so a following getAll sees the
        // new list.
        prefs.edit().putString(key, JSONManager.exportToJSON(list)).apply();
    }
}
