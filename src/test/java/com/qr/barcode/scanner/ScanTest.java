/*
 * Feeds generated or blank pictures to the Scan screen through the picker path and checks what
 * each result screen does. scan(Bitmap) writes the picture to a PNG file, opens Scan, presses
 * pick, checks the outgoing GET_CONTENT intent and answers it with a content URI for that file. It
 * then idles so that decoding and navigation finish. scan(String, format) first draws the code
 * with CodeImageGenerator. The tests read the clipboard, the next started activity, toasts, the
 * shown dialog and the stored history to see what each scan caused.
 */
package com.qr.barcode.scanner;

import static com.qr.barcode.scanner.App.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.models.CodeImageGenerator;
import com.qr.barcode.scanner.models.FileUriProvider;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.ui.rating.RatingDialog;
import com.qr.barcode.scanner.ui.result.ResultFragment;
import com.qr.barcode.scanner.ui.scan.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a new activity and an
     * empty history.
     */
    private final MainActivity activity = App.start();

    /**
     * Picks a picture on the Scan screen, as the camera frame, through a content URI as the system picker hands it.
     */
    private void scan(Bitmap picture) throws Exception {
        // The file sits in the app's external files directory so FileUriProvider can hand out a
        // URI for it. The same name is reused, so each call overwrites the previous picture.
        File file = new File(activity.getExternalFilesDir(null), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoder sees exactly the generated modules; the quality
            // value of 100 is ignored for PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        App.sidebar(activity, 0);
        click(activity.findViewById(R.id.button_pick));
        // The pick must leave as a started activity with ACTION_GET_CONTENT. The result is then
        // delivered back as if the system picker had returned the file.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(new FileUriProvider(activity).getUriForFile(file)));
        App.idle();
    }

    private void scan(String value, BarcodeFormat format) throws Exception {
        // Every format is drawn at 400 by 400 pixels, including the one-dimensional EAN-13.
        scan(CodeImageGenerator.encodeAsBitmap(value, format, 400, 400));
    }

    private String[] buttons() {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Reads every row's title in adapter order, so the joined strings below check both which
        // action buttons appear and their order.
        String[] titles = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = ((TextView) App.row(list, i).findViewById(R.id.title)).getText().toString();
        return titles;
    }

    @Test
    public void scannedWebAddressIsRecordedCopiedAndOpened() throws Exception {
        // commit writes synchronously, so both switches are on before the scan reads them.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("key_copy_to_clipboard", true).putBoolean("key_auto_open_weblinks", true).commit();
        scan("https://example.org/a", BarcodeFormat.QR_CODE);

        assertTrue(App.screen(activity) instanceof ResultFragment);
        assertEquals("https://example.org/a", activity.getCatalogRepository().getHistoryItems().get(0).getValue());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Auto-open shows up as the next started activity, a VIEW intent on the scanned address.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/a", opened.getDataString());
        assertEquals("https://example.org/a", ((TextView) activity.findViewById(R.id.result_text)).getText().toString());
    }

    @Test
    public void eachKindOpensWithItsButtons() throws Exception {
        // Each kind is scanned in turn on the same activity. Every scan opens a fresh result
        // screen, whose buttons are compared as a comma-joined list.
        scan("WIFI:S:Home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE);
        assertEquals("Connect,Copy password,Share", String.join(",", buttons()));
        // Button 1, Copy password, puts only the P field of the Wi-Fi string on the clipboard.
        click(activity.findViewById(R.id.recycler_view), 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        scan("MECARD:N:Ann;TEL:123;EMAIL:a@b.c;;", BarcodeFormat.QR_CODE);
        assertEquals("Add contact,Show map,Call,Send email,Share", String.join(",", buttons()));
        // Button 2, Call, dials the TEL field as a tel: URI.
        click(activity.findViewById(R.id.recycler_view), 2);
        assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());

        scan("smsto:555:hello", BarcodeFormat.QR_CODE);
        assertEquals("Send SMS,Send MMS,Share", String.join(",", buttons()));
        // Send SMS splits "smsto:555:hello" into the smsto:555 data URI and the message as the
        // sms_body extra.
        click(activity.findViewById(R.id.recycler_view), 0);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:555", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));

        scan("just text", BarcodeFormat.QR_CODE);
        assertEquals("Search,Share", String.join(",", buttons()));
        click(activity.findViewById(R.id.recycler_view), 0);
        // By default, plain-text search goes to the .com host, with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=just%20text", shadowOf(activity).getNextStartedActivity().getDataString());

        scan("5901234123457", BarcodeFormat.EAN_13);
        assertEquals("Search product,Share", String.join(",", buttons()));
        // Share sends the raw number as the EXTRA_TEXT of an ACTION_SEND intent.
        click(activity.findViewById(R.id.recycler_view), 1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("5901234123457", share.getStringExtra(Intent.EXTRA_TEXT));
        // The five scans are stored oldest first, so index 4 is the EAN-13 one, with its format
        // kept.
        assertEquals(BarcodeFormat.EAN_13, activity.getCatalogRepository().getHistoryItems().get(4).getBarcodeFormat());
    }

    @Test
    public void resultScreenCopiesExportsAndDeletes() throws Exception {
        scan("note", BarcodeFormat.QR_CODE);
        click(activity.findViewById(R.id.button_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("note", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Choosing overflow item 1 twice leads to the CSV export, reported by a toast naming the
        // written file.
        App.menu(activity, R.id.overflowMenu);
        App.popup(1);
        App.popup(1);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(".csv"));

        App.menu(activity, R.id.overflowMenu);
        // Item 3 deletes the shown code and returns to Scan. History ends up empty because it held
        // only that code.
        App.popup(3);
        assertTrue(App.screen(activity) instanceof ScanFragment);
        assertTrue(activity.getCatalogRepository().getHistoryItems().isEmpty());
    }

    @Test
    public void pictureWithoutCodeSaysSo() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A plain white picture holds no code, so a toast says so and nothing is stored.
        blank.eraseColor(0xFFFFFFFF);
        scan(blank);
        assertEquals(activity.getString(R.string.no_code_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getCatalogRepository().getHistoryItems().isEmpty());
    }

    @Test
    public void ratingShowsOnceAfterThirdScan() throws Exception {
        scan("one", BarcodeFormat.QR_CODE);
        scan("two", BarcodeFormat.QR_CODE);
        assertNull(App.dialog(activity));
        scan("three", BarcodeFormat.QR_CODE);
        // The rating dialog appears after the third scan, not after the first two.
        RatingDialog rating = App.dialog(activity);
        ((android.widget.RatingBar) rating.requireView().findViewById(R.id.rating)).setRating(5);
        click(rating.requireView().findViewById(R.id.button_ok));
        // Five stars opens a link ending in the app's package id and closes the dialog.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=com.qr.barcode.scanner"));
        assertNull(App.dialog(activity));
        scan("four", BarcodeFormat.QR_CODE);
        // Once answered, the dialog does not show again on a later scan.
        assertNull(App.dialog(activity));

        // Opened by hand from the navigation adapter, four stars starts no activity but still
        // closes the dialog.
        activity.getNavigationAdapter().openRatingDialog();
        App.idle();
        rating = App.dialog(activity);
        ((android.widget.RatingBar) rating.requireView().findViewById(R.id.rating)).setRating(4);
        click(rating.requireView().findViewById(R.id.button_ok));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(App.dialog(activity));
    }
}
