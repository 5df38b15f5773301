/*
 * Lets a row ask for a drag of its holder to start, since long-press dragging is off.
 */
package com.qr.barcode.scanner.lib.recycler_swipe_and_drag;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
