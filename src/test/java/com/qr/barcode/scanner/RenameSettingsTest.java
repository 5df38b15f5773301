/*
 * Drives the rename dialog and the settings screen through the real MainActivity under
 * Robolectric, then checks what they store. Small helpers find the history list, read a text view,
 * fill and confirm the rename dialog, and open that dialog from a history row's menu. Each test
 * stores a code, acts through the UI, then starts the app again to show the change was persisted
 * rather than only held on screen. The settings test also follows one setting, the search country,
 * into the URL that a result's search button opens.
 */
package com.qr.barcode.scanner;

import static com.qr.barcode.scanner.App.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.repositories.SettingRepository;
import com.qr.barcode.scanner.ui.change_name.ChangeNameDialog;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.ui.setting.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RenameSettingsTest {

    /**
     * JUnit makes a new instance for each test, so each test begins with its own freshly started
     * activity; tests that check persistence replace it with a second start.
     */
    private MainActivity activity = App.start();

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void rename(String name) {
        // The helper confirms with the OK button and then asserts the dialog is gone, so every
        // caller also checks that OK closes it, even for an empty name.
        ChangeNameDialog dialog = App.dialog(activity);
        ((EditText) dialog.requireView().findViewById(R.id.edit_text)).setText(name);
        click(dialog.requireView().findViewById(R.id.button_ok));
        assertNull(App.dialog(activity));
    }

    private void openRenameFromHistory() {
        // Opens the menu button of row 1, where the single stored code shows, and picks popup item
        // 3, which the test below shows to be the rename entry.
        click(App.row(list(), 1).findViewById(R.id.button2));
        App.popup(3);
    }

    @Test
    public void renameFromHistoryIsStoredAndKept() {
        App.store(activity, "milk", BarcodeFormat.QR_CODE);
        // Sidebar entry 4 is History, in the order StartTest checks.
        App.sidebar(activity, 4);
        openRenameFromHistory();
        EditText edit = activity.findViewById(R.id.edit_text);
        // A plain-text code starts with the default name "Text", and the field's hint carries the
        // enter_name prompt.
        assertEquals("Text", edit.getText().toString());
        assertEquals(activity.getString(R.string.enter_name), edit.getHint().toString());
        rename("Groceries");
        assertEquals("Groceries", ((TextView) App.row(list(), 1).findViewById(R.id.title)).getText().toString());

        openRenameFromHistory();
        // An empty name is not stored, so the code keeps "Groceries".
        rename("");
        assertEquals("Groceries", activity.getCatalogRepository().getHistoryItems().get(0).getName());

        // Starting again shows the name was written to storage, not just kept in the running
        // screen.
        activity = App.start();
        App.sidebar(activity, 4);
        assertEquals("Groceries", ((TextView) App.row(list(), 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void renameFromResultShowsNewName() {
        App.store(activity, "milk", BarcodeFormat.QR_CODE);
        App.sidebar(activity, 4);
        click(App.row(list(), 1).findViewById(R.id.card_view));
        click(activity.findViewById(R.id.change_title));
        assertEquals("Text", text(R.id.edit_text));
        rename("Shopping");
        assertEquals("Shopping", text(R.id.title));
        assertEquals("Shopping", activity.getCatalogRepository().getHistoryItems().get(0).getName());
    }

    private SettingFragment settings() {
        App.sidebar(activity, 5);
        return App.screen(activity);
    }

    /**
     * Reads the six check boxes in a fixed key order, so the arrays compared below line up
     * position by position with these keys.
     */
    private boolean[] checks(SettingFragment screen) {
        String[] keys = {"key_beep", "key_copy_to_clipboard", "key_use_auto_focus", "key_touch_focus",
                "key_invers_scan", "key_auto_open_weblinks"};
        boolean[] checks = new boolean[keys.length];
        for (int i = 0; i < keys.length; i++)
            checks[i] = ((CheckBoxPreference) screen.findPreference(keys[i])).isChecked();
        return checks;
    }

    @Test
    public void settingsAreKeptAndActed() {
        SettingFragment screen = settings();
        ListPreference country = screen.findPreference("key_search_country");
        for (CharSequence value : country.getEntryValues()) assertTrue(value.toString().startsWith("."));
        // Defaults are beep, auto focus and touch focus on, and clipboard copy, inverse scan and
        // web-link auto-open off.
        assertEquals("[true, false, true, true, false, false]", Arrays.toString(checks(screen)));

        for (int row : new int[]{0, 1, 2, 4, 5}) click(screen.getListView(), row);
        // Row 6 is the search country list; its choice dialog is found by the tag the preference
        // library gives it.
        click(screen.getListView(), 6);
        DialogFragment choice = (DialogFragment) screen.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView choices = ((AlertDialog) choice.requireDialog()).getListView();
        // Picks entry 2, whose value the restart check expects to be ".de". Idling lets the write
        // and the dialog close finish before the app restarts.
        choices.performItemClick(choices, 2, 2);
        App.idle();

        activity = App.start();
        screen = settings();
        // After the restart every box holds the inverse of its default.
        assertEquals("[false, true, false, false, true, true]", Arrays.toString(checks(screen)));
        assertEquals(".de", ((ListPreference) screen.findPreference("key_search_country")).getValue());
        // What the scan and result screens read.
        SettingRepository read = new SettingRepository(activity);
        assertTrue(read.isCopyToClipboard() && read.isAutoOpenWeblinks());
        assertEquals(".de", read.getSearchCountry());

        App.store(activity, "red apples", BarcodeFormat.QR_CODE);
        App.sidebar(activity, 4);
        // Settings opened and left at once: its delayed recolouring comes due after it was left.
        App.row(activity.findViewById(R.id.sidebar), 5).performClick();
        App.sidebar(activity, 4);
        // Runs the main looper 100 ms ahead so that the delayed work queued by Settings fires
        // while History is shown; the search below must still work afterwards.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        click(App.row(list(), 1).findViewById(R.id.card_view));
        // Row 0 of a plain-text result is Search (see ScanTest), and the host picks up the ".de"
        // country suffix stored above.
        click(list(), 0);
        assertEquals("https://www.google.de/search?q=red%20apples", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
