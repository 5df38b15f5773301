/*
 * Builds a day header from a timestamp: the header text is that day formatted with
 * TimeUtils.FORMAT_MMddyyyy, and getDateString swaps in a localized label when it equals today's
 * or yesterday's text.
 */
package com.qr.barcode.scanner.models.code;

import android.content.Context;
import android.text.format.DateUtils;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.models.create.TextModel;
import com.qr.barcode.scanner.utils.TimeUtils;

/**
 * Header of one day in the history list.
 */
public class DateModel extends TextModel implements CodeListModel {

    private final long timestamp;

    public DateModel(long timestamp) {
        super(TimeUtils.convertToString(timestamp, TimeUtils.FORMAT_MMddyyyy));
        this.timestamp = timestamp;
    }

    /**
     * "Today", "Yesterday" or the date.
     */
    public String getDateString(Context context) {
        long now = TimeUtils.getCurrentTime();
        // Comparing day strings rather than times lets any moment of the same day match;
        // subtracting one day in millis gives yesterday's string.
        if (getText().equals(day(now))) return context.getString(R.string.today);
        if (getText().equals(day(now - DateUtils.DAY_IN_MILLIS))) return context.getString(R.string.yesterday);
        return getText();
    }

    private static String day(long time) {
        return TimeUtils.convertToString(time, TimeUtils.FORMAT_MMddyyyy);
    }
}
