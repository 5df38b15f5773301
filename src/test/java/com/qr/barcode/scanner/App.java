/*
 * Test helpers that start MainActivity under Robolectric, fetch the fragment in the screen or
 * dialog container, and tap sidebar rows, menu items, popup rows and views. Each tap is followed
 * by idling the main looper, so the fragment transactions and posted work it triggers have run
 * before the test checks. store puts a code straight into history through the activity's catalog
 * repository.
 */
package com.qr.barcode.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Drives the app as a user would, from MainActivity.
 */
final class App {

    static MainActivity start() {
        // FileProvider caches the folders of the first test in a static map; each test has its own.
        try {
            // The field is private, so reflection reaches it; if it is missing, the test fails at
            // once.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // setup takes the activity through create, start, post-create, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T screen(MainActivity activity) {
        // The cast is unchecked, so asking for the wrong type fails with a ClassCastException
        // where the result is used.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T dialog(MainActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.dialog_container);
    }

    static void sidebar(MainActivity activity, int index) {
        click(activity.findViewById(R.id.sidebar), index);
    }

    static void menu(MainActivity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /**
     * Taps a row of the popup menu shown last.
     */
    static void popup(int position) {
        // The latest popup is the newest one, such as the submenu opened over the options popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.recycler_view), position);
    }

    static View row(RecyclerView list, int position) {
        // Measuring and laying out the list by hand makes it bind its rows within the 1000 by 5000
        // px bounds, so the view holder can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static CodeModel store(MainActivity activity, String value, BarcodeFormat format) {
        CodeModel codeModel = new CodeModel(value, format);
        activity.getCatalogRepository().addHistoryItem(codeModel);
        return codeModel;
    }
}
