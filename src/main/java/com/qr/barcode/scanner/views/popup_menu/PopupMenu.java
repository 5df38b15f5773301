/*
 * Shows CustomMenuItem rows in a PopupWindow placed next to a button. show puts the popup below
 * and to the left of the button; showAsSubmenu puts it one button-width to the left, at the
 * button's top. setItems and setListener must be called before either show method, because both
 * read those fields when they build the adapter. Each show call builds a new window and keeps only
 * the latest one, which is the one hide dismisses.
 */
package com.qr.barcode.scanner.views.popup_menu;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.R;

import java.util.ArrayList;

public class PopupMenu {

    private Activity activity;
    private ArrayList<CustomMenuItem> items;
    private OnMenuItemListener listener;
    /**
     * Replaced on every show, so hide reaches only the most recent window.
     */
    private PopupWindow popup;

    public PopupMenu(Activity activity) {
        this.activity = activity;
    }

    public OnMenuItemListener getListener() {
        return listener;
    }

    public void setListener(OnMenuItemListener listener) {
        this.listener = listener;
    }

    public ArrayList<CustomMenuItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<CustomMenuItem> itemList) {
        items = itemList;
    }

    public void show(View button) {

        showPopup(button, items, listener);
    }

    public void showAsSubmenu(View button) {

        showSubpopup(button, items, listener);
    }

    private void showPopup(View root, ArrayList<CustomMenuItem> menuItems, OnMenuItemListener listener) {

        // Assigns the fields from the arguments; both public callers pass those same fields.
        // initRecyclerView reads them next.
        items = menuItems;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout's root parameters are dropped; the WRAP_CONTENT window
        // size below applies instead.
        View popupView = inflater.inflate(R.layout.popup_layout, null);
        initRecyclerView(popupView);

        // create a wrap-content PopupWindow
        popup = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        popup.setContentView(popupView);

        // required for popup menu to dismiss when clicking outside of it
        popup.setFocusable(true);

        // Offsets are 70% of the anchor's size. For a 100x50 px button, the popup's top-left
        // corner lands 70 px left of the button's top-left and 35 px below it.
        int xOffsetOnRoot = (int) (-0.7 * root.getWidth());
        int yOffsetOnRoot = (int) (0.7 * root.getHeight());

        int[] location = new int[2];

        // Get the x, y location and store it in the location[] array
        // location[0] = x, location[1] = y.
        root.getLocationOnScreen(location);

        // setElevation exists only from API 21 (Lollipop), so older devices show no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popup.setElevation(5.0f);
        }

        // Initialize the Point with x, and y positions
        Point point = new Point();
        point.x = location[0];
        point.y = location[1];

        // An empty BitmapDrawable draws nothing, so only the inflated layout is visible.
        popup.setBackgroundDrawable(new BitmapDrawable());

        // With NO_GRAVITY, x and y are measured from the screen's top-left corner, the same origin
        // getLocationOnScreen uses.
        popup.showAtLocation(popupView, Gravity.NO_GRAVITY, point.x + xOffsetOnRoot, point.y + yOffsetOnRoot);
    }

    /**
     * Runs the same steps as showPopup; only the offset rule differs.
     */
    private void showSubpopup(View root, ArrayList<CustomMenuItem> menuItems, OnMenuItemListener listener) {

        items = menuItems;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_layout, null);
        initRecyclerView(popupView);

        // create a wrap-content PopupWindow
        popup = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        popup.setContentView(popupView);

        // required for popup menu to dismiss when clicking outside of it
        popup.setFocusable(true);

        // Shifts left by the button's full width at the button's own top: a 100 px wide button at
        // x=300 puts the popup's left edge at x=200.
        int xOffset = -root.getWidth();
        int yOffset = 0;

        int[] location = new int[2];

        // Get the x, y location and store it in the location[] array
        // location[0] = x, location[1] = y.
        root.getLocationOnScreen(location);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popup.setElevation(5.0f);
        }

        // Initialize the Point with x, and y positions
        Point point = new Point();
        point.x = location[0];
        point.y = location[1];

        popup.setBackgroundDrawable(new BitmapDrawable());

        popup.showAtLocation(popupView, Gravity.NO_GRAVITY, point.x + xOffset, point.y + yOffset);
    }

    /**
     * Reads the items and listener fields, so it must run after the show methods assign them. The
     * adapter shares the same list object rather than a copy.
     */
    private void initRecyclerView(View root) {

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        MenuAdapter adapter = new MenuAdapter(items);
        adapter.setListener(listener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void hide() {

        // Needs an earlier show call, because popup is assigned only there.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    private Resources getResources() {

        return activity.getResources();
    }
}
