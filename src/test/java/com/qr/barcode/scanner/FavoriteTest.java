/*
 * Exercises the Favorites screen (sidebar entry 2): its order, drag reordering, swipe with undo,
 * the per-row popup and the overflow options. open stars codes through the catalog before showing
 * the screen. Assertions compare what the list shows (rows) with what the catalog keeps (stored),
 * because a removal changes the list at once but reaches the catalog only when its snackbar
 * closes. undo clicks the snackbar's button, and snackbarTimesOut advances the main looper so the
 * removal is written. The touch helpers dispatch raw MotionEvents and idle the looper so gesture
 * handling and animations run.
 */
package com.qr.barcode.scanner;

import static com.google.zxing.BarcodeFormat.QR_CODE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.adapters.FavoriteAdapter;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateText;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.ui.result.ResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    private final MainActivity activity = App.start();
    private final CatalogRepository catalog = activity.getCatalogRepository();

    /** Stars the codes in turn (each goes first) and opens the Favorites screen. */
    private void open(String... values) {
        // Codes are stored and starred one by one, so open("a", "b") lists b above a.
        for (String value : values) catalog.changeFavoriteState(App.store(activity, value, QR_CODE));
        App.sidebar(activity, 2);
    }

    private RecyclerView list() {
        // Looks in the current screen's view, so it follows the Favorites list only while that
        // screen is shown.
        return App.screen(activity).requireView().findViewById(R.id.recycler_view);
    }

    private String rows() {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++)
            rows.add(((TextView) App.row(list(), i).findViewById(R.id.data)).getText().toString());
        return String.join(",", rows);
    }

    private String stored() {
        ArrayList<String> values = new ArrayList<>();
        for (CodeModel item : catalog.getFavoriteItems()) values.add(item.getValue());
        return String.join(",", values);
    }

    /** A finger's tap in the middle of the view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Down and up come 50 ms apart at the same point, which makes a short tap, not a long
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs work the tap posted, such as opening the result screen.
        App.idle();
    }

    /** Opens the popup of the first row. */
    private void itemPopup() {
        App.click(App.row(list(), 0).findViewById(R.id.button2));
    }

    private void undo() {
        App.idle();
        ArrayList<View> found = new ArrayList<>();
        // Idling first lets the snackbar show; the first view whose text is the undo label is
        // clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.undo), View.FIND_VIEWS_WITH_TEXT);
        App.click(found.get(0));
    }

    private static void snackbarTimesOut() {
        // Ten seconds of looper time lets the snackbar time out and commit its pending removal.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    /** A finger holds the handle of the first row and moves it down by that many rows and a half, in one gesture. */
    private void dragFirstRowDown(int rows) {
        View row = App.row(list(), 0), handle = row.findViewById(R.id.button1);
        Rect at = new Rect();
        handle.getDrawingRect(at);
        // Converts the handle's rectangle to list coordinates, because events are dispatched to
        // the list.
        list().offsetDescendantRectToMyCoords(handle, at);
        // dy is the drag length: for rows = 2 and 100-pixel rows it is 250 pixels, half a row past
        // the second neighbour, so both swaps happen.
        float x = at.exactCenterX(), y = at.exactCenterY(), dy = (rows + 0.5f) * row.getHeight();
        long now = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            // Twenty moves 16 ms apart, each followed by idling, let the drag helper swap the row
            // with each neighbour it passes.
            list().dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x, y + dy * step / 20, 0));
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, y + dy, 0));
        // The final idle lets the dropped row settle before the order is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    @Config(qualifiers = "h1000dp") // the rows dragged over stay on screen
    public void dragKeepsTheOrderAndTapOpensTheCode() {
        open("a", "b", "c", "d");
        // The last starred code heads the list.
        assertEquals("d,c,b,a", rows());
        dragFirstRowDown(2);
        // Moving d down two and a half rows puts it below c and b.
        assertEquals("c,b,d,a", rows());
        assertEquals("c,b,d,a", stored());
        // Leaving for History and coming back proves the new order comes from the catalog.
        App.sidebar(activity, 4);
        App.sidebar(activity, 2);
        assertEquals("c,b,d,a", rows());

        tap(App.row(list(), 1));
        assertTrue(App.screen(activity) instanceof ResultFragment);
        assertEquals("b", ((TextView) activity.findViewById(R.id.result_text)).getText().toString());
    }

    @Test
    public void swipeRemovesUnlessUndone() {
        open("a", "b", "c");
        FavoriteAdapter adapter = (FavoriteAdapter) list().getAdapter();
        // Called directly, as a completed swipe would, removing b from c,b,a.
        adapter.onItemDismiss(1);
        assertEquals("c,a", rows());
        undo();
        assertEquals("c,b,a", rows());
        snackbarTimesOut();
        assertEquals("c,b,a", stored());

        adapter.onItemDismiss(1);
        // The move reorders a above c while b's removal is still pending, and the commit must keep
        // that order.
        adapter.onItemMove(1, 0); // while the swiped row waits for its snackbar
        snackbarTimesOut();
        assertEquals("a,c", stored());
        assertEquals(3, catalog.getHistoryItems().size());
        // History keeps b, the second code stored, but unstarred.
        assertFalse(catalog.getHistoryItems().get(1).isFavorite());
        App.sidebar(activity, 2);
        assertEquals("a,c", rows());
    }

    @Test
    public void itemPopupExportsSharesRenamesEditsAndDeletes() {
        open("a", "b");
        itemPopup();
        // Row popup entry 0 opens a submenu whose entry 1 exports text; entries 1 then 0 share a
        // CSV through a chooser.
        App.popup(0);
        App.popup(1);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(".txt"));

        itemPopup();
        App.popup(1);
        App.popup(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent csv = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(csv.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".csv"));

        itemPopup();
        App.popup(2);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Row 0 is b, the last starred code.
        assertEquals("b", share.getStringExtra(Intent.EXTRA_TEXT));

        itemPopup();
        App.popup(3);
        View dialog = App.dialog(activity).requireView();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Mine");
        App.click(dialog.findViewById(R.id.button_ok));
        assertEquals("Mine", ((TextView) App.row(list(), 0).findViewById(R.id.title)).getText().toString());

        itemPopup();
        App.popup(4);
        assertTrue(App.screen(activity) instanceof FragmentCreateText);
        ((EditText) App.screen(activity).requireView().findViewById(R.id.text)).setText("bb");
        App.menu(activity, R.id.action_check);
        // The edited code keeps its place at the top of the list.
        assertEquals("bb,a", rows());
        assertEquals("bb,a", stored());

        itemPopup();
        App.popup(5);
        assertEquals("a", rows());
        snackbarTimesOut();
        assertEquals("a", stored());
    }

    @Test
    public void optionsExportAllAndClearAfterConfirmation() throws Exception {
        open("a", "b");
        App.menu(activity, R.id.overflowMenu);
        App.popup(0);
        App.popup(1);
        String toast = ShadowToast.getTextOfLatestToast();
        // The path starts at the toast's first '/'; b comes before a, and each entry ends with a
        // blank line.
        String txt = new String(Files.readAllBytes(Paths.get(toast.substring(toast.indexOf('/')))), UTF_8);
        assertTrue(txt, toast.endsWith(".txt") && txt.contains("\nb\n\n") && txt.endsWith("\na\n\n"));

        App.menu(activity, R.id.overflowMenu);
        App.popup(2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.are_you_sure_to_clear), shadowOf(confirm).getMessage().toString());
        // Confirming the dialog clears favorites only: both codes stay in history, unstarred.
        App.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(catalog.getFavoriteItems().isEmpty());
        assertFalse(catalog.getHistoryItems().get(0).isFavorite());
        assertEquals(2, catalog.getHistoryItems().size());

        App.sidebar(activity, 2);
        // With no favorites, the empty layout shows and the list is hidden.
        assertEquals(View.VISIBLE, App.screen(activity).requireView().findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }
}
