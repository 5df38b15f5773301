package com.qr.barcode.scanner.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.qr.barcode.scanner.R;

/**
 * Reads the values that the settings screen writes.
 */
public class SettingRepository {

    private final Context context;
    private final SharedPreferences prefs;

    public SettingRepository(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isCopyToClipboard() {
        return prefs.getBoolean(context.getString(R.string.key_copy_to_clipboard), false);
    }

    public boolean isAutoOpenWeblinks() {
        return prefs.getBoolean(context.getString(R.string.key_auto_open_weblinks), false);
    }

    /**
     * The search domain ending with its leading dot, such as ".com".
     */
    public String getSearchCountry() {
        return prefs.getString(context.getString(R.string.key_search_country), ".com");
    }
}
