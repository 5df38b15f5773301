/*
 * Callback for a menu row click, giving the clicked view and its row position.
 */
package com.qr.barcode.scanner.views.popup_menu;

import android.view.View;

public interface OnMenuItemListener {
    void onItemSelected(View view, int position);
}
