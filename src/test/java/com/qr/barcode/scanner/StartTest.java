/*
 * Checks sidebar navigation in MainActivity. The sidebar has six entries, and each one opens its
 * own screen in the container. The sidebar's selected index follows the chosen entry, also when a
 * Result screen pushed from History is showing. screen() reads whichever fragment currently sits
 * in R.id.container.
 */
package com.qr.barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.ui.create_code.CreateFragment;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.FragmentCreateMyQr;
import com.qr.barcode.scanner.ui.favorite.FavoriteFragment;
import com.qr.barcode.scanner.ui.history.HistoryFragment;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.ui.result.ResultFragment;
import com.qr.barcode.scanner.ui.scan.ScanFragment;
import com.qr.barcode.scanner.ui.setting.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void sidebarOpensEachScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sidebar = activity.findViewById(R.id.sidebar);
        assertEquals(6, sidebar.getAdapter().getItemCount());
        assertTrue(screen(activity) instanceof ScanFragment);
        // Expected screens in sidebar order; index i here is also the index the adapter must
        // report as selected.
        Class<?>[] screens = {ScanFragment.class, CreateFragment.class, FavoriteFragment.class,
                FragmentCreateMyQr.class, HistoryFragment.class, SettingFragment.class};
        for (int i = 0; i < screens.length; i++) {
            sidebar.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Idling lets the fragment transaction commit before the container is read.
            ShadowLooper.idleMainLooper();
            assertTrue(screens[i].isInstance(screen(activity)));
            assertEquals(i, activity.getSidebarAdapter().getSelectedIndex());
        }
    }

    @Test
    public void entryAfterAPushedScreenHighlightsItself() {
        MainActivity activity = App.start();
        App.store(activity, "code", BarcodeFormat.QR_CODE);
        // Each round goes from History to row 1, then to Result, then to entry i. This way every
        // entry, History itself included, is tried from the pushed Result screen.
        for (int i = 0; i < 6; i++) {
            App.sidebar(activity, 4);
            App.click(App.row(activity.findViewById(R.id.recycler_view), 1).findViewById(R.id.card_view));
            assertTrue(screen(activity) instanceof ResultFragment);
            App.sidebar(activity, i);
            assertEquals(i, activity.getSidebarAdapter().getSelectedIndex());
        }
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
