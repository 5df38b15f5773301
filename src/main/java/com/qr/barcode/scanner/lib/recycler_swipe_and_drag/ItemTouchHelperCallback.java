/*
 * Lets an ItemTouchHelper drag code rows up and down and swipe them away, passing each gesture to
 * the RecyclerSuperAdapter it wraps. The Builder turns each gesture on; both are off by default,
 * so a callback built without setters lets no row move. Header rows (TextModel items) and rows
 * without an adapter position get no movement flags and can't be picked up.
 */
package com.qr.barcode.scanner.lib.recycler_swipe_and_drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.models.create.TextModel;

/**
 * Hands drags and swipes of code rows to the adapter; header rows (TextModel) stay put.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RecyclerSuperAdapter adapter;
    private final boolean dragAndDrop;
    private final boolean swipeToDismiss;

    private ItemTouchHelperCallback(Builder builder) {
        adapter = builder.adapter;
        dragAndDrop = builder.dragAndDrop;
        swipeToDismiss = builder.swipeToDismiss;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // getAdapterPosition returns NO_POSITION while a change is pending, so it is checked first
        // to keep get() from being called with -1.
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter.getItems().get(position) instanceof TextModel)
            return 0;
        // Drags are vertical only and swipes go to either side; a zero part turns that gesture
        // off.
        int dragFlags = dragAndDrop ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        int swipeFlags = swipeToDismiss ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start from the row's handle (OnStartDragListener).
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // ItemTouchHelper calls this each time the dragged row passes a neighbour, so a drag from
        // 2 to 4 arrives as onMove(2, 3) then onMove(3, 4), each a swap in the adapter's list.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter removes the row at once and rebinds all the rows that remain.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    public static class Builder {
        private final RecyclerSuperAdapter adapter;
        private boolean dragAndDrop;
        private boolean swipeToDismiss;

        public Builder(RecyclerSuperAdapter adapter) {
            this.adapter = adapter;
        }

        public Builder setDragAndDrop(boolean dragAndDrop) {
            this.dragAndDrop = dragAndDrop;
            return this;
        }

        public Builder setSwipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public ItemTouchHelperCallback build() {
            return new ItemTouchHelperCallback(this);
        }
    }
}
