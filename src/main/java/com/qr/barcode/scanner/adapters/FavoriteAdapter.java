/*
 * Shows favourite codes as one kind of card, each bound from a CodeModel, with drag-to-reorder and
 * swipe-to-dismiss. Pressing button1 starts a drag through the drag-start listener. Moves and
 * dismissals are first reported to the outside listeners, then handed to the base class, and then
 * the affected rows are rebound so holdToGroup can redraw their corners. Clicks on the card and on
 * button2 go to their listeners with the position read at click time. Every item must be a
 * CodeModel, because binding casts without a check.
 */
package com.qr.barcode.scanner.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.holders.CodeViewHolder;
import com.qr.barcode.scanner.interfaces.ClickListener;
import com.qr.barcode.scanner.lib.recycler_swipe_and_drag.OnMoveListener;
import com.qr.barcode.scanner.lib.recycler_swipe_and_drag.OnStartDragListener;
import com.qr.barcode.scanner.models.code.CodeListModel;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends GroupAdapter {

    private ArrayList<CodeListModel> items = new ArrayList<>();
    private ClickListener dismissListener;
    private ClickListener clickListener;
    private ClickListener button2Listener;
    private ClickListener button1Listener;
    private OnStartDragListener mDragStartListener;
    private OnMoveListener moveListener;

    public FavoriteAdapter() {
        super();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setButton1Listener(ClickListener button1Listener) {
        this.button1Listener = button1Listener;
    }

    public void setButton2Listener(ClickListener button2Listener) {
        this.button2Listener = button2Listener;
    }

    public void setmDragStartListener(OnStartDragListener mDragStartListener) {
        this.mDragStartListener = mDragStartListener;
    }

    public void setDismissListener(ClickListener listener) {
        this.dismissListener = listener;
    }

    public void setMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    public void setItems(ArrayList<CodeListModel> items) {
        this.items = items;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Reports the move before the base class handles it, then rebinds both rows. A row that
        // moves to or from the first or last place needs new corners and margins from holdToGroup.
        if (moveListener != null) {
            moveListener.onMoved(fromPosition, toPosition);
        }
        super.onItemMove(fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        if (dismissListener != null) {
            // The listener gets a null view and only the position. Afterwards, updateEdgeElements
            // rebinds rows next to TextModel headers and drops headers and a trailing DateModel
            // left without cells.
            dismissListener.onClick(null, position);
        }
        super.onItemDismiss(position);
        updateEdgeElements(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater's object
        // to inflate custom layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_code, parent, false);

        CodeViewHolder holder = new CodeViewHolder(view);
        holder.button1.setOnTouchListener( (v, e) -> {
            // The drag starts when the finger goes down rather than on a long press; returning
            // false leaves the event unconsumed for the view.
            if (MotionEventCompat.getActionMasked(e) == MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(holder);
            }
            return false;
        });
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.onClick(v, holder.getAdapterPosition());
        });
        holder.button2.setOnClickListener(v -> {
            if (button2Listener != null)
                button2Listener.onClick(v, holder.getAdapterPosition());
        });
        // This is set once here because the drag handle icon is the same for every row.
        holder.button1.setImageResource(R.drawable.ic_menu);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CodeViewHolder vH = (CodeViewHolder) holder;
        CodeModel item = (CodeModel) items.get(position);

        vH.title.setText(item.getName());
        // The subtitle joins the formatted timestamp, a comma and the barcode format's name.
        vH.subtitle.setText(TimeUtils.convertToString(item.getTimestamp()) + ", " + item.getBarcodeFormat().toString());
        vH.icon_result.setImageResource(item.getIcon());
        vH.data.setText(item.getText());

        holdToGroup(vH, position);
    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
