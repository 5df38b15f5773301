/*
 * Checks how Data.parse turns a value and its barcode format into a typed AbstractData with named
 * fields. The first test feeds back the syntax the Create forms write and expects the escapes and
 * percent-encoding undone. The second covers prefixes and layouts a scanner may meet: mixed letter
 * case, MATMSG, SMSTO, reordered WIFI keys and a wrapped calendar event. The third shows that the
 * format is weighed before the value.
 */
package com.qr.barcode.scanner;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.models.AbstractData;
import com.qr.barcode.scanner.models.Data;

import org.junit.Test;

/**
 * A code's value decides its kind and fields.
 */
public class DataTest {

    /**
     * Parses as a QR code, so the value alone picks the kind.
     */
    private static AbstractData qr(String value) {
        return Data.parse(value, BarcodeFormat.QR_CODE);
    }

    @Test
    public void formValuesReadBackIntoTheirFields() {
        // As the forms write them, with ':' and ';' escaped and query values percent-encoded.
        Data.Contact contact = (Data.Contact) qr("MECARD:\nN:Ann \\;Lee;\nORG:A\\:B;\nADR:Main St 1;\n" +
                "TEL:+123;\nEMAIL:a@b.c;\nNOTE:x;\n;");
        // '\;' and '\:' come back as plain ';' and ':' in the fields.
        assertEquals("Ann ;Lee|A:B|Main St 1|+123|a@b.c|x", String.join("|",
                contact.name, contact.org, contact.adress, contact.tel, contact.email, contact.note));

        Data.Wifi wifi = (Data.Wifi) qr("WIFI:\nS:Home\\;1;\nT:WPA;\nP:pa\\:ss;\nH:true;\n;");
        assertEquals("Home;1|WPA|pa:ss|true", String.join("|", wifi.name, wifi.type, wifi.password, wifi.hidden));

        Data.Mail mail = (Data.Mail) qr("mailto:a@b.c?subject=Hi%20%26%20bye&body=Line%201");
        // %20 decodes to a space and %26 to an ampersand.
        assertEquals("a@b.c|Hi & bye|Line 1", String.join("|", mail.mail, mail.subject, mail.body));

        Data.Sms sms = (Data.Sms) qr("sms:555?body=Hello%3F");
        assertEquals("555|Hello?", sms.phone + "|" + sms.body);

        Data.Gps gps = (Data.Gps) qr("geo:52.5,13.4?q=Cafe%2C%20Berlin");
        assertEquals("52.5|13.4|Cafe, Berlin", String.join("|", gps.cord1, gps.cord2, gps.q));

        assertEquals("+49 30", ((Data.Phone) qr("tel:+49 30")).phone);

        Data.Calendar calendar = (Data.Calendar) qr("BEGIN:VEVENT\nSUMMARY:Party\nDESCRIPTION:Fun\n" +
                "LOCATION:Home\nDTSTART:20261231T180000\nDTEND:20261231T230000\nEND:VEVENT");
        assertEquals("Party|Fun|Home|20261231T180000|20261231T230000", String.join("|",
                calendar.name, calendar.description, calendar.location, calendar.dateStart, calendar.dateEnd));
    }

    @Test
    public void scannedPrefixesGiveTheirKinds() {
        // Prefix matching ignores letter case, as HTTPS: and TEL: show.
        assertEquals(AbstractData.Type.Url, qr("HTTPS://example.org").getType());
        assertEquals(AbstractData.Type.Url, qr("http://example.org").getType());
        assertEquals(AbstractData.Type.Phone, qr("TEL:123").getType());

        Data.Mail matmsg = (Data.Mail) qr("MATMSG:TO:a@b.c;SUB:Hi;BODY:Text\\;more;;");
        assertEquals("a@b.c|Hi|Text;more", String.join("|", matmsg.mail, matmsg.subject, matmsg.body));

        Data.Sms smsto = (Data.Sms) qr("SMSTO:555:see you: soon");
        // Only the first colon after the number splits off the body; later colons stay in the
        // text.
        assertEquals("555|see you: soon", smsto.phone + "|" + smsto.body);

        Data.Wifi wifi = (Data.Wifi) qr("WIFI:T:WEP;S:My\\;Net;P:p\\:w;;");
        // WIFI keys are found by name, so T before S still works.
        assertEquals("My;Net|WEP|p:w", String.join("|", wifi.name, wifi.type, wifi.password));

        Data.Calendar calendar = (Data.Calendar) qr("BEGIN:VCALENDAR\nBEGIN:VEVENT\n" +
                "DTSTART;TZID=Europe/Berlin:20260101T100000\nSUMMARY:Meet\nEND:VEVENT\nEND:VCALENDAR");
        // The VCALENDAR wrapper is skipped, and the TZID parameter before DTSTART's colon is
        // dropped from the date.
        assertEquals("Meet|20260101T100000", calendar.name + "|" + calendar.dateStart);
    }

    @Test
    public void linearFormatsAreBarcodesAndOtherTextIsText() {
        // A linear format such as CODE_128 makes even a URL a Barcode, while DATA_MATRIX falls
        // through to Text.
        assertEquals(AbstractData.Type.Barcode, Data.parse("http://x.y", BarcodeFormat.CODE_128).getType());
        assertEquals(AbstractData.Type.Barcode, Data.parse("5901234123457", BarcodeFormat.EAN_13).getType());
        assertEquals(AbstractData.Type.Text, Data.parse("5901234123457", BarcodeFormat.DATA_MATRIX).getType());
        // Without a scheme, the value is Text and is kept unchanged.
        assertEquals(AbstractData.Type.Text, qr("www.example.org").getType());
        assertEquals("www.example.org", qr("www.example.org").getText());
    }
}
