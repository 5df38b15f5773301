/*
 * Exercises the History screen (sidebar entry 4): grouping by day under date headers, starring,
 * opening, swipe and popup deletion with undo, and export, clear and import through the overflow
 * menu. code back-dates each stored code so the grouping can be set up. rows reads the list as
 * shown, headers included, and stored serialises every catalog field but the id, so a round trip
 * compares as one string. A removal leaves the list at once and reaches the catalog only after
 * snackbarTimesOut advances the main looper by three seconds; undo before then puts the row back.
 */
package com.qr.barcode.scanner;

import static com.qr.barcode.scanner.App.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.lib.recycler_swipe_and_drag.RecyclerSuperAdapter;
import com.qr.barcode.scanner.models.FileUriProvider;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateText;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.ui.result.ResultFragment;
import com.qr.barcode.scanner.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private final MainActivity activity = App.start();

    /** Stores a code scanned at noon plus minute, daysAgo days ago. */
    private CodeModel code(String value, int daysAgo, int minute) {
        // The code is stored first, then its timestamp is replaced and written back with
        // updateItem, so the list sees the back-dated time.
        CodeModel code = App.store(activity, value, BarcodeFormat.QR_CODE);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 12);
        // The minute orders codes inside one day, e.g. minute 1 lists above minute 0.
        cal.set(Calendar.MINUTE, minute);
        // Subtracting days after fixing the time keeps the same clock time on the earlier day.
        cal.add(Calendar.DAY_OF_YEAR, -daysAgo);
        code.setTimestamp(cal.getTimeInMillis());
        activity.getCatalogRepository().updateItem(code);
        return code;
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    /** Headers and code texts as shown, joined by "|". */
    private String rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            View row = App.row(list(), i);
            TextView data = row.findViewById(R.id.data);
            // Header rows have no R.id.data, so their R.id.text label is read instead.
            rows.add((data != null ? data : (TextView) row.findViewById(R.id.text)).getText().toString());
        }
        return String.join("|", rows);
    }

    private void rowButton(int position, int id) {
        click(App.row(list(), position).findViewById(id));
    }

    private void swipe(int position) {
        ((RecyclerSuperAdapter) list().getAdapter()).onItemDismiss(position);
        App.idle();
    }

    private void snackbarTimesOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Every stored field but the id, a line per code. */
    private String stored() {
        // Fields are joined in a fixed order with one line per code, so an empty history gives ""
        // and three codes split into three lines.
        return activity.getCatalogRepository().getHistoryItems().stream().map(c -> c.getName() + "," + c.getValue()
                + "," + c.getBarcodeFormat() + "," + c.getTimestamp() + "," + c.isFavorite() + "\n")
                .collect(Collectors.joining());
    }

    @Test
    public void groupsByDayNewestFirstAndRowsOpenAndStar() {
        CodeModel old = code("old", 3, 0);
        code("one", 0, 0);
        code("y", 1, 0);
        CodeModel two = code("two", 0, 1);
        App.sidebar(activity, 4);
        String oldDay = TimeUtils.convertToString(old.getTimestamp(), TimeUtils.FORMAT_MMddyyyy);
        // Today and Yesterday have word headers; older days show the date as MMddyyyy, and newer
        // codes come first in each day.
        assertEquals("Today|two|one|Yesterday|y|" + oldDay + "|old", rows());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());

        // Row 1 is "two"; its star button toggles the favorite state, and history index 3 is the
        // same code, the fourth stored.
        rowButton(1, R.id.button1);
        assertTrue(activity.getCatalogRepository().isFavorite(two));
        assertTrue(activity.getCatalogRepository().getHistoryItems().get(3).isFavorite());
        rowButton(1, R.id.button1);
        assertFalse(activity.getCatalogRepository().isFavorite(two));

        // Row 6 is "old", the last card.
        rowButton(6, R.id.card_view);
        assertTrue(App.screen(activity) instanceof ResultFragment);
        assertEquals("old", ((TextView) activity.findViewById(R.id.result_text)).getText().toString());
    }

    private void undo() {
        click(activity.findViewById(com.google.android.material.R.id.snackbar_action));
    }

    @Test
    public void swipeOrDeleteTakesRowsUnlessUndone() {
        String day = TimeUtils.convertToString(code("o0", 3, 0).getTimestamp(), TimeUtils.FORMAT_MMddyyyy);
        code("o1", 3, 1);
        code("o2", 3, 2);
        code("t", 0, 0);
        App.sidebar(activity, 4);
        assertEquals("Today|t|" + day + "|o2|o1|o0", rows());
        // Row 5 is o0; removing it leaves o1 as the last card of its day.
        swipe(5);
        assertEquals("Today|t|" + day + "|o2|o1", rows());
        // The new last card of the day: square top corners, round bottom ones.
        GradientDrawable card = (GradientDrawable) App.row(list(), 4).findViewById(R.id.card_view).getBackground();
        // getCornerRadii lists x,y pairs from top-left clockwise, so [0] is the top-left and [4]
        // the bottom-right radius: square top, round bottom.
        assertTrue(card.getCornerRadii()[0] == 0 && card.getCornerRadii()[4] > 0);
        snackbarTimesOut();

        swipe(1);
        // Removing t, the only code of today, also drops the Today header.
        assertEquals(day + "|o2|o1", rows());
        undo();
        snackbarTimesOut();
        // After undo, the catalog holds t, o2 and o1, since o0 was committed earlier.
        assertEquals(3, stored().split("\n").length);
        assertEquals("Today|t|" + day + "|o2|o1", rows());

        swipe(1);
        snackbarTimesOut();
        // Row 2 is o1; popup entry 5 deletes it.
        itemPopup(2, 5);
        assertEquals(day + "|o2", rows());
        snackbarTimesOut();
        // A code's name defaults to Text here, and only o2 remains.
        assertTrue(stored().matches("Text,o2,[^\\n]*\\n"));

        swipe(1);
        // The last code takes its header along, leaving no rows.
        assertEquals("", rows());
        undo();
        assertEquals(day + "|o2", rows());
        swipe(1);
        snackbarTimesOut();
        assertEquals("", stored());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    /** Opens the item popup of a row and taps the given popup rows in turn. */
    private void itemPopup(int position, int... choices) {
        rowButton(position, R.id.button2);
        for (int choice : choices) App.popup(choice);
    }

    @Test
    public void itemPopupExportsSharesEditsAndDeletes() throws Exception {
        CodeModel code = code("hello, \"world\"", 3, 0);
        code("t", 0, 0);
        App.sidebar(activity, 4);

        // Row 3 is the old code below Today, t and its date header; entries 0 then 1 export text.
        itemPopup(3, 0, 1);
        String toast = ShadowToast.getTextOfLatestToast();
        File txt = new File(toast.substring(toast.indexOf('/')));
        assertTrue(toast.startsWith("Saved to ") && txt.getName().endsWith(".txt"));
        // The text export writes name, time and format, then the value unquoted, then a blank
        // line.
        assertEquals("Text\n" + TimeUtils.convertToString(code.getTimestamp()) + ", QR_CODE\nhello, \"world\"\n\n",
                new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));

        itemPopup(3, 1, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // A CSV share goes through the app's file provider as a content URI, not a file path.
        assertTrue(stream.toString().startsWith("content://com.qr.barcode.scanner.fileprovider/"));
        assertTrue(stream.getPath().endsWith(".csv"));

        itemPopup(3, 2);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("hello, \"world\"", share.getStringExtra(Intent.EXTRA_TEXT));

        itemPopup(3, 4);
        assertTrue(App.screen(activity) instanceof FragmentCreateText);
        // Going back returns to History, so the popup can be used on row 3 again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        App.idle();

        // The only code of the oldest day takes its date header along.
        itemPopup(3, 5);
        assertEquals("Today|t", rows());
        snackbarTimesOut();
        assertTrue(stored().matches("Text,t,[^\\n]*\\n"));
    }

    private void importFile(File file) {
        App.menu(activity, R.id.overflowMenu);
        App.popup(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The chosen file is handed back as a file provider URI, just as a picker would return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(new FileUriProvider(activity).getUriForFile(file)));
        App.idle();
    }

    private void clear(int button) {
        App.menu(activity, R.id.overflowMenu);
        App.popup(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        App.idle();
    }

    @Test
    public void optionsExportClearAndImport() throws Exception {
        App.sidebar(activity, 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        CodeModel text = code("a, \"b\"\nline two", 2, 0);
        text.setName("Name, \"quoted\"");
        activity.getCatalogRepository().updateItem(text);
        // The second code is an EAN_13 barcode and is starred, so the import must restore format
        // and favorite state too.
        activity.getCatalogRepository().changeFavoriteState(App.store(activity, "5901234123457", BarcodeFormat.EAN_13));
        // Reopening History makes it list the new codes before rows and stored are captured for
        // the round trip.
        App.sidebar(activity, 4);
        // The name and value hold commas, quotes and a newline, which the CSV must quote and read
        // back unchanged.
        String rows = rows(), stored = stored();

        App.menu(activity, R.id.overflowMenu);
        // Overflow entry 2 opens the export submenu, whose entry 1 writes a CSV.
        App.popup(2);
        App.popup(1);
        String toast = ShadowToast.getTextOfLatestToast();
        File csv = new File(toast.substring(toast.indexOf('/')));
        assertTrue(csv.getName().endsWith(".csv"));

        // Cancelling the dialog must leave the catalog untouched.
        clear(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(stored, stored());
        clear(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", stored());
        assertTrue(activity.getCatalogRepository().getFavoriteItems().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());

        // Importing the exported CSV into the empty catalog must restore the same rows and every
        // stored field, timestamps included.
        importFile(csv);
        assertEquals(rows, rows());
        assertEquals(stored, stored());
        assertEquals("5901234123457", activity.getCatalogRepository().getFavoriteItems().get(0).getValue());

        File other = new File(activity.getExternalFilesDir(null), "notes.txt");
        Files.write(other.toPath(), "just some notes\n".getBytes(StandardCharsets.UTF_8));
        // A file that is not an export adds nothing and is reported by a toast.
        importFile(other);
        assertEquals(activity.getString(R.string.nothing_imported), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, stored());
    }
}
