package com.qr.barcode.scanner.models;

import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The kinds of code content and the parser that turns a raw code value into one of them. All
 * fields are plain strings and are never null; a missing part is "".
 */
public final class Data {

    /** Linear formats. Their value is always shown as a plain barcode. */
    private static final EnumSet<BarcodeFormat> FORMATS_1D = EnumSet.of(
            BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
            BarcodeFormat.CODABAR, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
            BarcodeFormat.UPC_EAN_EXTENSION);

    private static final Pattern QUERY_PARAM = Pattern.compile("[A-Za-z][A-Za-z0-9_-]*=.*", Pattern.DOTALL);

    private Data() {
    }

    public static class Url extends AbstractData {
        public String url = "";

        @Override
        public Type getType() {
            return Type.Url;
        }

        @Override
        public String getText() {
            return url;
        }
    }

    public static class Text extends AbstractData {
        public String text = "";

        @Override
        public Type getType() {
            return Type.Text;
        }

        @Override
        public String getText() {
            return text;
        }
    }

    public static class Contact extends AbstractData {
        public String name = "";
        public String org = "";
        public String tel = "";
        public String adress = "";
        public String email = "";
        public String note = "";

        @Override
        public Type getType() {
            return Type.Contact;
        }

        @Override
        public String getText() {
            return join(name, org, tel, adress, email, note);
        }
    }

    public static class Mail extends AbstractData {
        public String mail = "";
        public String subject = "";
        public String body = "";

        @Override
        public Type getType() {
            return Type.Mail;
        }

        @Override
        public String getText() {
            return join(mail, subject, body);
        }
    }

    public static class Sms extends AbstractData {
        public String phone = "";
        public String body = "";

        @Override
        public Type getType() {
            return Type.Sms;
        }

        @Override
        public String getText() {
            return join(phone, body);
        }
    }

    public static class Gps extends AbstractData {
        public String cord1 = "";
        public String cord2 = "";
        public String q = "";

        @Override
        public Type getType() {
            return Type.Gps;
        }

        @Override
        public String getText() {
            return join(cord1, cord2, q);
        }
    }

    public static class Phone extends AbstractData {
        public String phone = "";

        @Override
        public Type getType() {
            return Type.Phone;
        }

        @Override
        public String getText() {
            return phone;
        }
    }

    public static class Calendar extends AbstractData {
        public String name = "";
        public String description = "";
        public String location = "";
        /** Raw value of DTSTART, normally yyyyMMdd'T'HHmmss. */
        public String dateStart = "";
        /** Raw value of DTEND, normally yyyyMMdd'T'HHmmss. */
        public String dateEnd = "";

        @Override
        public Type getType() {
            return Type.Calendar;
        }

        @Override
        public String getText() {
            return join(name, description, location, dateStart, dateEnd);
        }
    }

    public static class Wifi extends AbstractData {
        public String name = "";
        public String type = "";
        public String password = "";
        /** The H: field as written, for example "true". */
        public String hidden = "";

        @Override
        public Type getType() {
            return Type.Wifi;
        }

        @Override
        public String getText() {
            return join(name, type, password, hidden);
        }
    }

    public static class Barcode extends AbstractData {
        public String value = "";

        @Override
        public Type getType() {
            return Type.Barcode;
        }

        @Override
        public String getText() {
            return value;
        }
    }

    /**
     * Parses a raw code value. Linear formats always give {@link Barcode}; other values are
     * recognised by their prefix (case-insensitive) and anything unknown gives {@link Text}.
     */
    public static AbstractData parse(String value, BarcodeFormat format) {
        if (value == null)
            value = "";

        if (format != null && FORMATS_1D.contains(format)) {
            Barcode data = new Barcode();
            data.value = value;
            return data;
        }

        if (startsWith(value, "http://") || startsWith(value, "https://")) {
            Url data = new Url();
            data.url = value;
            return data;
        }
        if (startsWith(value, "mailto:"))
            return parseMailto(value.substring("mailto:".length()));
        if (startsWith(value, "MATMSG:"))
            return parseMatmsg(value.substring("MATMSG:".length()));
        if (startsWith(value, "tel:")) {
            Phone data = new Phone();
            data.phone = value.substring("tel:".length());
            return data;
        }
        if (startsWith(value, "smsto:"))
            return parseSms(value.substring("smsto:".length()), true);
        if (startsWith(value, "sms:"))
            return parseSms(value.substring("sms:".length()), false);
        if (startsWith(value, "geo:"))
            return parseGeo(value.substring("geo:".length()));
        if (startsWith(value, "MECARD:"))
            return parseMecard(value.substring("MECARD:".length()));
        if (startsWith(value, "WIFI:"))
            return parseWifi(value.substring("WIFI:".length()));
        if (indexOfIgnoreCase(value, "BEGIN:VEVENT", 0) >= 0)
            return parseVevent(value);

        Text data = new Text();
        data.text = value;
        return data;
    }

    /**
     * The form writes "mailto:" + mail + "?subject=" + subject + "&body=" + body, with subject and
     * body percent-encoded; the subject runs up to the first "&body=" and the body is the rest.
     * Other layouts are read as ordinary query parameters. Subject and body are decoded.
     */
    private static Mail parseMailto(String rest) {
        Mail data = new Mail();
        int subjectIndex = indexOfIgnoreCase(rest, "?subject=", 0);
        int bodyIndex = subjectIndex < 0 ? -1
                : indexOfIgnoreCase(rest, "&body=", subjectIndex + "?subject=".length());
        if (bodyIndex >= 0) {
            data.mail = rest.substring(0, subjectIndex);
            data.subject = Uri.decode(rest.substring(subjectIndex + "?subject=".length(), bodyIndex));
            data.body = Uri.decode(rest.substring(bodyIndex + "&body=".length()));
            return data;
        }

        int question = rest.indexOf('?');
        if (question < 0) {
            data.mail = rest;
        } else {
            Map<String, String> params = parseQuery(rest.substring(question + 1));
            data.mail = rest.substring(0, question);
            data.subject = valueOf(Uri.decode(params.get("subject")));
            data.body = valueOf(Uri.decode(params.get("body")));
        }
        return data;
    }

    private static Mail parseMatmsg(String rest) {
        Map<String, String> fields = parseFields(rest);
        Mail data = new Mail();
        data.mail = valueOf(fields.get("TO"));
        data.subject = valueOf(fields.get("SUB"));
        data.body = valueOf(fields.get("BODY"));
        return data;
    }

    /**
     * Reads "sms:" + phone + "?body=" + message as written by the form, and "SMSTO:number:message".
     * For smsto the first ':' separates number and message; for sms the "?body=" is looked for
     * first, and a body after it is percent-decoded.
     */
    private static Sms parseSms(String rest, boolean colonFirst) {
        Sms data = new Sms();
        int colon = rest.indexOf(':');
        if (colonFirst && colon >= 0) {
            data.phone = rest.substring(0, colon);
            data.body = rest.substring(colon + 1);
            return data;
        }

        int bodyIndex = indexOfIgnoreCase(rest, "?body=", 0);
        int question = rest.indexOf('?');
        if (bodyIndex >= 0) {
            data.phone = rest.substring(0, bodyIndex);
            data.body = Uri.decode(rest.substring(bodyIndex + "?body=".length()));
        } else if (question >= 0) {
            data.phone = rest.substring(0, question);
            data.body = valueOf(Uri.decode(parseQuery(rest.substring(question + 1)).get("body")));
        } else if (colon >= 0) {
            data.phone = rest.substring(0, colon);
            data.body = rest.substring(colon + 1);
        } else {
            data.phone = rest;
        }
        return data;
    }

    /**
     * Reads "geo:" + cord1 + "," + cord2 + "?q=" + query as written by the form, and "geo:lat,lon".
     * The query is percent-decoded.
     */
    private static Gps parseGeo(String rest) {
        Gps data = new Gps();
        String coords;
        int queryIndex = indexOfIgnoreCase(rest, "?q=", 0);
        int question = rest.indexOf('?');
        if (queryIndex >= 0) {
            coords = rest.substring(0, queryIndex);
            data.q = Uri.decode(rest.substring(queryIndex + "?q=".length()));
        } else if (question >= 0) {
            coords = rest.substring(0, question);
            data.q = valueOf(Uri.decode(parseQuery(rest.substring(question + 1)).get("q")));
        } else {
            coords = rest;
        }

        int comma = coords.indexOf(',');
        if (comma >= 0) {
            data.cord1 = coords.substring(0, comma);
            data.cord2 = coords.substring(comma + 1);
        } else {
            data.cord1 = coords;
        }
        return data;
    }

    private static Contact parseMecard(String rest) {
        Map<String, String> fields = parseFields(rest);
        Contact data = new Contact();
        data.name = valueOf(fields.get("N"));
        data.org = valueOf(fields.get("ORG"));
        data.adress = valueOf(fields.get("ADR"));
        data.tel = valueOf(fields.get("TEL"));
        data.email = valueOf(fields.get("EMAIL"));
        data.note = valueOf(fields.get("NOTE"));
        return data;
    }

    private static Wifi parseWifi(String rest) {
        Map<String, String> fields = parseFields(rest);
        Wifi data = new Wifi();
        data.name = valueOf(fields.get("S"));
        data.type = valueOf(fields.get("T"));
        data.password = valueOf(fields.get("P"));
        data.hidden = valueOf(fields.get("H"));
        return data;
    }

    /**
     * Takes SUMMARY, DESCRIPTION, LOCATION, DTSTART and DTEND from the lines of the first VEVENT.
     * A key may carry parameters ("DTSTART;TZID=...:..."); the value is what follows the first ':'.
     */
    private static Calendar parseVevent(String value) {
        Calendar data = new Calendar();
        Map<String, String> fields = new HashMap<>();
        boolean inEvent = false;

        for (String line : value.split("\r\n|\r|\n")) {
            String trimmed = line.trim();
            if (!inEvent) {
                if (indexOfIgnoreCase(trimmed, "BEGIN:VEVENT", 0) >= 0)
                    inEvent = true;
                continue;
            }
            if (trimmed.equalsIgnoreCase("END:VEVENT"))
                break;

            int colon = line.indexOf(':');
            if (colon < 0)
                continue;
            String key = line.substring(0, colon);
            int semicolon = key.indexOf(';');
            if (semicolon >= 0)
                key = key.substring(0, semicolon);
            key = key.trim().toUpperCase(Locale.ROOT);
            if (!fields.containsKey(key))
                fields.put(key, line.substring(colon + 1));
        }

        data.name = valueOf(fields.get("SUMMARY"));
        data.description = valueOf(fields.get("DESCRIPTION"));
        data.location = valueOf(fields.get("LOCATION"));
        data.dateStart = valueOf(fields.get("DTSTART"));
        data.dateEnd = valueOf(fields.get("DTEND"));
        return data;
    }

    /**
     * Reads a MECARD/MATMSG/WIFI style record body: KEY:value pairs, each ended by an unescaped
     * ';', keys upper-cased, first occurrence wins. Inside a value "\:", "\;", "\\" and "\," stand
     * for the character after the '\', as the app's forms and other generators escape them.
     */
    private static Map<String, String> parseFields(String record) {
        Map<String, String> fields = new HashMap<>();
        int length = record.length();
        int i = 0;

        while (i < length) {
            while (i < length && Character.isWhitespace(record.charAt(i)))
                i++;
            if (i >= length)
                break;

            // Key up to ':'. A piece without ':' (such as the final ";") is skipped.
            int keyStart = i;
            while (i < length && record.charAt(i) != ':' && record.charAt(i) != ';')
                i++;
            if (i >= length)
                break;
            if (record.charAt(i) == ';') {
                i++;
                continue;
            }
            String key = record.substring(keyStart, i).trim().toUpperCase(Locale.ROOT);
            i++;

            StringBuilder builder = new StringBuilder();
            while (i < length) {
                char c = record.charAt(i);
                char next = i + 1 < length ? record.charAt(i + 1) : 0;
                if (c == ';') {
                    i++;
                    break;
                } else if (c == '\\' && (next == ':' || next == ';' || next == '\\' || next == ',')) {
                    builder.append(next);
                    i += 2;
                } else {
                    builder.append(c);
                    i++;
                }
            }

            if (!fields.containsKey(key))
                fields.put(key, builder.toString());
        }
        return fields;
    }

    /**
     * Splits a query on '&'. A piece that does not look like "name=" is kept as part of the
     * previous value, so values may contain '&'. Names are lower-cased; first occurrence wins.
     * Values are not URL-decoded here; the callers decode those they read.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        String key = null;
        StringBuilder builder = new StringBuilder();

        for (String piece : query.split("&", -1)) {
            if (QUERY_PARAM.matcher(piece).matches()) {
                if (key != null && !params.containsKey(key))
                    params.put(key, builder.toString());
                int equals = piece.indexOf('=');
                key = piece.substring(0, equals).toLowerCase(Locale.ROOT);
                builder.setLength(0);
                builder.append(piece.substring(equals + 1));
            } else if (key != null) {
                builder.append('&').append(piece);
            }
        }
        if (key != null && !params.containsKey(key))
            params.put(key, builder.toString());
        return params;
    }

    private static boolean startsWith(String value, String prefix) {
        return value.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    private static int indexOfIgnoreCase(String value, String part, int from) {
        for (int i = Math.max(from, 0); i + part.length() <= value.length(); i++) {
            if (value.regionMatches(true, i, part, 0, part.length()))
                return i;
        }
        return -1;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
