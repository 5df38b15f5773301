/*
 * Wraps a Context so other classes can fetch string resources by id without holding the Context
 * themselves.
 */
package com.qr.barcode.scanner.providers;

import android.content.Context;

public class ResourceProvider {

    private final Context context;

    public ResourceProvider(Context context) {
        this.context = context;
    }

    public String getString(int id) {
        return context.getString(id);
    }
}
