/*
 * Callback told that a row moved from one adapter position to another.
 */
package com.qr.barcode.scanner.lib.recycler_swipe_and_drag;

public interface OnMoveListener {
    void onMoved(int fromPosition, int toPosition);
}
