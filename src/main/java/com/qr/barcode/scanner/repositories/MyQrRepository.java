/*
 * Stores a single string id under the key "id" in its own private preferences file; getId returns
 * null until setId has stored one.
 */
package com.qr.barcode.scanner.repositories;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the id of the user's own code.
 */
public class MyQrRepository {

    private final SharedPreferences prefs;

    public MyQrRepository(Context context) {
        prefs = context.getSharedPreferences("my_qr", Context.MODE_PRIVATE);
    }

    public String getId() {
        return prefs.getString("id", null);
    }

    public void setId(String id) {
        prefs.edit().putString("id", id).apply();
    }
}
