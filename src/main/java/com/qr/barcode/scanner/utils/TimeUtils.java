/*
 * Converts durations, clock times and dates to and from strings with SimpleDateFormat, which uses
 * the device's default locale and time zone. Each call builds its own formatter. A parse failure
 * gives -1 instead of an exception.
 */
package com.qr.barcode.scanner.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Pattern strings meant for the format parameter of convertToString and convertToLong.
     */
    public static String FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy.MM.dd HH:mm:ss";
    public static String FORMAT_HHmmss = "HH:mm:ss";
    public static String FORMAT_MMddyyyy = "MM-dd-yyyy";
    public static String FORMAT_yyyyMMddTHHmmss = "yyyyMMdd'T'HHmmss";

    public static String minutesAndSeconds(int duration) {

        // Splits seconds into whole minutes and a remainder: 125 gives 2 and 5, returned as
        // "2:05". Minutes are not capped at 59, so 3600 gives "60:00".
        int mins = duration / 60;
        int seconds = duration - mins * 60;
        return String.valueOf(mins) + ":" + (seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds));
    }

    public static String getFormatHourAndMinutes(int hour, int minute) {

        String hourDate = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        // Pads single-digit values with a leading zero: 7 and 5 give "07:05". The check is on
        // string length, so a two-character value such as "-5" is not padded.
        return (hourDate.length() == 1 ? "0" : "") + hourDate + ":" + (minuteStr.length() == 1 ? "0" : "") + minuteStr;
    }

    public static long getCurrentTime() {

        return System.currentTimeMillis();
    }

    public static String getCurrentTimeString() {

        return convertToString(getCurrentTime());
    }

    public static String convertToString(long date) {

        Date d = new Date(date);
        // Uses a fixed day-first pattern that differs from every FORMAT_ constant above.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        return sdf.format(d);
    }

    public static String convertToString(long date, String format) {

        Date d = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    public static long convertToLong(String date, String format) {

        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            Date d = df.parse(date);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException. The stack trace is printed and -1 is returned.
        return -1;
    }
}
