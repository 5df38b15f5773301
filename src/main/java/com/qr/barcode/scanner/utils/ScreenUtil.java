/*
 * Converts dp to pixels by multiplying by the display density; at density 2.0, 12 dp gives 24 px.
 */
package com.qr.barcode.scanner.utils;

import android.content.Context;

public class ScreenUtil {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
