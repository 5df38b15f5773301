/*
 * Keeps two rating-prompt values in a private SharedPreferences file named after the app's
 * package: a flag saying the user has rated, and a counter. The counter is read, incremented and
 * written back as separate steps.
 */
package com.qr.barcode.scanner.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingUtil {

    public static boolean isAlreadyRating(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns false when the key has never been written.
        return prefs.getBoolean("isAlreadyRating", false);
    }

    public static void setAlreadyRating(Context context, boolean bool) {

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putBoolean("isAlreadyRating", bool).apply();
    }

    public static int getLastRatingCount(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 before the first increase. The key string must match the one written in
        // increaseRatingCount.
        return prefs.getInt("getLastRatingCount", 0);
    }

    public static void increaseRatingCount(Context context) {

        int count = getLastRatingCount(context);
        count++;
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new count.
        prefs.edit().putInt("getLastRatingCount", count).apply();
    }
}
