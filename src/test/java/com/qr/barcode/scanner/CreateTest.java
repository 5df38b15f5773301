/*
 * Checks, in Robolectric with native graphics so drawn bitmaps hold real pixels, that the Create
 * screens build codes a scanner can read back. A test usually goes through create: sidebar entry
 * 1, a row of the Create list, fill with id/value pairs, then the check menu action. It then
 * compares the newest history item from last with the code that shown decodes from the result
 * image. The view and text helpers search only the screen App.screen reports, so they must run
 * after the navigation that brings up the wanted form or result. Contacts answers the phone lookup
 * that follows a contact pick.
 */
package com.qr.barcode.scanner;

import static com.qr.barcode.scanner.App.menu;
import static com.qr.barcode.scanner.App.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.ui.create_code.fragments.barcodes.FragmentCreateBarcode;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateMyQr;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateText;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateWifi;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.ui.result.ResultFragment;
import com.qr.barcode.scanner.ui.result_create.ResultCreateFragment;
import com.qr.barcode.scanner.ui.scan.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest {

    /**
     * JUnit builds a new instance for each test method, so every test works on the activity from
     * its own App.start call and on that activity's catalog.
     */
    private final MainActivity activity = App.start();
    private final CatalogRepository catalog = activity.getCatalogRepository();

    /** Opens the kind on this row of the Create list, fills its form (id, text pairs), checks. */
    private void create(int row, Object... fields) {
        // Going through the sidebar first means the row index is looked up in the Create list, not
        // in whatever form or result was showing before.
        App.sidebar(activity, 1);
        App.click(view(R.id.recycler_view), row);
        fill(fields);
        menu(activity, R.id.action_check);
    }

    private void fill(Object... fields) {
        // Fields come as id/value pairs: i steps over the ids at even positions and i + 1 holds
        // the value, so an odd-length array fails with an index error.
        for (int i = 0; i < fields.length; i += 2) {
            View field = view((Integer) fields[i]);
            // A Spinner takes an Integer position, not text; for example (R.id.spinner, 2) selects
            // its third item.
            if (field instanceof Spinner) {
                ((Spinner) field).setSelection((Integer) fields[i + 1]);
                continue;
            }
            // Material text fields are unwrapped to their inner EditText; any other view is cast
            // straight to EditText, so a non-text view throws ClassCastException.
            if (field instanceof TextInputLayout) field = ((TextInputLayout) field).getEditText();
            ((EditText) field).setText((String) fields[i + 1]);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked: T is inferred from the caller's target type, so a wrong type
        // fails where the result is used, not here.
        return (T) App.screen(activity).requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The code in the image on the created-code screen, read as it lies on the white card. */
    private Result shown() {
        Bitmap image = ((BitmapDrawable) ((ImageView) view(R.id.bitmap)).getDrawable()).getBitmap();
        // The card is 100 pixels larger in each dimension and the image is drawn at (50, 50), so a
        // 300×300 image sits on a 400×400 card with 50 white pixels on every side, the light
        // margin the decoder needs.
        Bitmap card = Bitmap.createBitmap(image.getWidth() + 100, image.getHeight() + 100, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.WHITE);
        new Canvas(card).drawBitmap(image, 50, 50, null);
        return ScanFragment.decode(card);
    }

    private CodeModel last() {
        // The newest code is the last element, since history grows in creation order; on an empty
        // history get(-1) throws IndexOutOfBoundsException.
        return catalog.getHistoryItems().get(catalog.getHistoryItems().size() - 1);
    }

    @Test
    public void everyKindMakesAReadableCode() {
        // Index 0 is left empty because row 0 is the QR header, which keeps qr[row] aligned with
        // list rows 1 to 9.
        Object[][] qr = {{}, // row -> value made, then the form's fields
                {"https://example.org/x", R.id.edit_text, "https://example.org/x"},
                {"Привет, мир – 5 €", R.id.text, "Привет, мир – 5 €"},
                {"MECARD:\nN:Ann;\nORG:Co\\;Ltd;\nADR:;\nTEL:123;\nEMAIL:;\nNOTE:;\n;",
                        R.id.full_name, "Ann", R.id.organization, "Co;Ltd", R.id.phone, "123"},
                {"mailto:a@b.c?subject=Hi%20%26%20bye%3F&body=%231%0A2", R.id.email, "a@b.c", R.id.subject, "Hi & bye?", R.id.body, "#1\n2"},
                {"sms:555?body=hi%20%26%20bye", R.id.phone, "555", R.id.message, "hi & bye"},
                {"geo:52.5,13.4?q=cafe%20%231", R.id.cord1, "52.5", R.id.cord2, "13.4", R.id.query, "cafe #1"},
                {"tel:+123", R.id.phone, "+123"},
                {"BEGIN:VEVENT\nSUMMARY:Party\nDESCRIPTION:\nLOCATION:Home\nDTSTART:20260101T100000\nDTEND:20260101T120000\nEND:VEVENT",
                        R.id.title, "Party", R.id.location, "Home", R.id.date_start, "20260101T100000", R.id.date_end, "20260101T120000"},
                {"WIFI:\nS:Ho\\;me;\nT:nopass;\nP:;\nH:false;\n;", R.id.network_name, "Ho;me", R.id.spinner, 2}};
        // Rows 11 to 22 map to these values by row - 11, so row 12 uses 5901234123457; each value
        // is typed into the barcode form's one text field.
        String[] barcodes = {"96385074", "5901234123457", "01234565", "012345678905", "ABC-123", "ABC123",
                "Code 128", "12345678", "pdf text", "123456", "matrix", "aztec"};
        // 23 rows: the QR header at 0, nine QR kinds at 1 to 9, the barcode header at 10 and
        // twelve barcode formats at 11 to 22.
        for (int row = 0; row < 23; row++) {
            App.sidebar(activity, 1);
            RecyclerView list = view(R.id.recycler_view);
            assertEquals(23, list.getAdapter().getItemCount());
            // Header rows use a layout whose label is R.id.text, while kind rows show their name
            // in R.id.title.
            boolean header = row == 0 || row == 10;
            TextView title = App.row(list, row).findViewById(header ? R.id.text : R.id.title);
            if (header) {
                assertEquals(activity.getString(row == 0 ? R.string.qr_code : R.string.barcode), title.getText().toString());
                continue;
            }
            // Barcode rows need their title to be exactly a BarcodeFormat constant name; otherwise
            // valueOf throws IllegalArgumentException.
            BarcodeFormat format = row < 10 ? BarcodeFormat.QR_CODE : BarcodeFormat.valueOf(title.getText().toString());
            String value = row < 10 ? (String) qr[row][0] : barcodes[row - 11];
            // QR rows pass their entry without its leading expected value; barcode rows pass one
            // pair for R.id.text.
            create(row, row < 10 ? Arrays.copyOfRange(qr[row], 1, qr[row].length) : new Object[]{R.id.text, value});
            // Value and format are joined, so one assertion checks both the stored text and the
            // stored format.
            assertEquals(value + format, last().getValue() + last().getBarcodeFormat());
            Result result = shown();
            assertEquals(value + format, result.getText() + result.getBarcodeFormat());
            // Other readers split the escaped kinds back into the typed fields.
            for (int i = 2; (row >= 3 && row <= 5 || row == 9) && i < qr[row].length; i += 2)
                assertTrue(!(qr[row][i] instanceof String)
                        || ResultParser.parseResult(result).getDisplayResult().contains((String) qr[row][i]));
        }
    }

    @Test
    public void invalidEntryIsRefused() {
        // Row 12 accepted 5901234123457 in the test above; this entry differs only in its last
        // digit and must be refused.
        create(12, R.id.text, "5901234123450");
        assertEquals(activity.getString(R.string.invalid_enter), ShadowToast.getTextOfLatestToast());
        assertTrue(App.screen(activity) instanceof FragmentCreateBarcode);
        assertTrue(catalog.getHistoryItems().isEmpty());
    }

    @Test
    public void createdCodeIsSavedSharedStarredRenamedEditedAndDeleted() throws Exception {
        create(2, R.id.text, "hello");
        String id = last().getId();
        App.click(view(R.id.button_save));
        // files[0] assumes the save wrote the only file in the app's Pictures folder; the toast
        // must name its path, and decoding that file must give the text back.
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(activity.getString(R.string.saved_to, files[0].getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        assertEquals("hello", ScanFragment.decode(BitmapFactory.decodeStream(new FileInputStream(files[0]))).getText());

        App.click(view(R.id.button_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " text/plain hello", share.getAction() + " " + share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT));

        // Each toggle must move the catalog's favorite list and the model's own flag together,
        // first set and then cleared.
        App.click(view(R.id.switch_favorite));
        assertTrue(catalog.isFavorite(last()) && last().isFavorite());
        App.click(view(R.id.switch_favorite));
        assertFalse(catalog.isFavorite(last()) || last().isFavorite());

        App.click(view(R.id.change_title));
        View rename = App.dialog(activity).requireView();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Mine");
        App.click(rename.findViewById(R.id.button_ok));
        assertEquals("Mine", text(R.id.title));

        // Overflow entry 0 opens a second popup whose entry 1 writes a text export, reported by a
        // toast ending in .txt.
        menu(activity, R.id.overflowMenu);
        popup(0);
        popup(1);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(".txt"));

        menu(activity, R.id.overflowMenu);
        popup(2);
        assertTrue(App.screen(activity) instanceof FragmentCreateText);
        assertEquals("hello", text(R.id.text));
        fill(R.id.text, "bye");
        menu(activity, R.id.action_check);
        assertTrue(App.screen(activity) instanceof ResultCreateFragment);
        // Editing replaces the code instead of adding one: history still has one item, with the
        // old id and the new value.
        assertEquals(1, catalog.getHistoryItems().size());
        assertEquals(id + "bye", last().getId() + last().getValue());
        assertEquals("bye", text(R.id.result_text));
        assertEquals("bye", shown().getText());

        menu(activity, R.id.overflowMenu);
        // Entry 3 deletes the code, which empties history and leaves the result screen.
        popup(3);
        assertTrue(catalog.getHistoryItems().isEmpty());
        assertFalse(App.screen(activity) instanceof ResultCreateFragment);
    }

    @Test
    public void editFromResultScreenFillsTheFormAndKeepsTheCode() {
        // The compact one-line Wi-Fi syntax is stored and then opened from History (sidebar 4),
        // where row 1 is its card below the day header.
        String id = App.store(activity, "WIFI:S:Home;T:WEP;P:pw;H:true;;", BarcodeFormat.QR_CODE).getId();
        App.sidebar(activity, 4);
        App.click(App.row(view(R.id.recycler_view), 1).findViewById(R.id.card_view));
        menu(activity, R.id.overflowMenu);
        popup(2);
        assertTrue(App.screen(activity) instanceof FragmentCreateWifi);
        assertEquals("Home pw", text(R.id.network_name) + " " + text(R.id.password));
        // WEP shows as spinner position 1 and H:true as a ticked checkbox.
        assertEquals(1, ((Spinner) view(R.id.spinner)).getSelectedItemPosition());
        assertTrue(((CheckBox) view(R.id.checkbox)).isChecked());

        fill(R.id.password, "new");
        menu(activity, R.id.action_check);
        // A code opened from History goes back to ResultFragment after editing, not to the
        // created-code screen.
        assertTrue(App.screen(activity) instanceof ResultFragment);
        assertEquals(1, catalog.getHistoryItems().size());
        // The value is rewritten in the form's multi-line syntax while the id stays the same.
        assertEquals(id + "WIFI:\nS:Home;\nT:WEP;\nP:new;\nH:true;\n;", last().getId() + last().getValue());
        assertEquals(last().getText(), text(R.id.result_text));
    }

    @Test
    public void myQrIsMadeOnceWithAPickedPhoneThenShown() {
        // Registers Contacts under the authority test.contacts, so the URI given back from the
        // pick below resolves to it.
        Robolectric.setupContentProvider(Contacts.class, "test.contacts");
        App.sidebar(activity, 3);
        assertTrue(App.screen(activity) instanceof FragmentCreateMyQr);
        // Confirming an empty My QR form stores nothing.
        menu(activity, R.id.action_check);
        assertTrue(catalog.getHistoryItems().isEmpty());

        fill(R.id.full_name, "Ann");
        menu(activity, R.id.action_contact);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + Phone.CONTENT_URI, pick.getAction() + pick.getData());
        // The picked URI makes the form query Contacts; idling lets the result arrive before the
        // phone field is read.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.contacts/1")));
        App.idle();
        assertEquals("555-1234", text(R.id.phone));

        menu(activity, R.id.action_check);
        assertTrue(App.screen(activity) instanceof ResultCreateFragment);
        String value = "MECARD:\nN:Ann;\nORG:;\nADR:;\nTEL:555-1234;\nEMAIL:;\nNOTE:;\n;";
        assertEquals(value, last().getValue());
        assertEquals(value, shown().getText());

        // Leaving and coming back shows the stored code instead of the form and stores no second
        // one.
        App.sidebar(activity, 0);
        App.sidebar(activity, 3);
        assertTrue(App.screen(activity) instanceof ResultCreateFragment);
        assertEquals(last().getText(), text(R.id.result_text));
        assertEquals(1, catalog.getHistoryItems().size());
        menu(activity, R.id.overflowMenu);
        // Deleting with overflow entry 3 brings the empty form back on the next visit.
        popup(3);
        App.sidebar(activity, 3);
        assertTrue(App.screen(activity) instanceof FragmentCreateMyQr);
    }

    /** The contacts app's phone rows behind the picker's result URI. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI, projection, selection and order are all ignored, so any lookup gives one
            // row whose Phone.NUMBER is 555-1234.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.NUMBER});
            cursor.addRow(new Object[]{"555-1234"});
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; getType, insert, delete and update do
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
