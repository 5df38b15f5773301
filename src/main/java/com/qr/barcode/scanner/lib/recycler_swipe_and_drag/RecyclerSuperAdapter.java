package com.qr.barcode.scanner.lib.recycler_swipe_and_drag;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Adapter whose rows can be moved and dismissed by ItemTouchHelperCallback.
 */
public abstract class RecyclerSuperAdapter extends RecyclerView.Adapter {

    public abstract List getItems();

    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(getItems(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void onItemDismiss(int position) {
        removeItemWithUpdate(position);
    }

    /**
     * Removes the row and rebinds the others, so their group corners follow.
     */
    public void removeItemWithUpdate(int position) {
        getItems().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, getItemCount());
    }

    @SuppressWarnings("unchecked")
    public void addItemWithUpdate(int position, Object item) {
        getItems().add(position, item);
        notifyItemInserted(position);
        notifyItemRangeChanged(0, getItemCount());
    }
}
