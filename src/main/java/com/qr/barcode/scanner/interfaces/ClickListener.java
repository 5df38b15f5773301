/*
 * Callback for a tap on a row, given the tapped view and its adapter position.
 */
package com.qr.barcode.scanner.interfaces;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
}
