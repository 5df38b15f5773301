package com.qr.barcode.scanner.models;

/**
 * Base class for the parsed content of a scanned or created code. The concrete kinds live in
 * {@link Data}.
 */
public abstract class AbstractData {

    public enum Type {
        Url, Text, Contact, Mail, Sms, Gps, Phone, Calendar, Wifi, Barcode
    }

    public abstract Type getType();

    /**
     * Human-readable text of the code, shown in lists and used for copy and share.
     */
    public abstract String getText();

    /**
     * Joins the non-empty parts with "\n". Null parts are skipped like empty ones.
     */
    protected static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty())
                continue;
            if (builder.length() > 0)
                builder.append('\n');
            builder.append(part);
        }
        return builder.toString();
    }
}
