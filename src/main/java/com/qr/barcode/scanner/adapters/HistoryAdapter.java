/*
 * Shows the scan history as CodeModel cards grouped under DateModel headers. getItemViewType maps
 * a code to 2 and a date to 1, and onCreateViewHolder builds a card or a text header to match.
 * onBindViewHolder fills the holder, calling holdToGroup for cards so that corners and margins
 * depend on their neighbours. A swipe dismissal notifies the dismiss listener, runs the base
 * handling and then updateEdgeElements, which rebinds rows beside headers and removes headers left
 * with no cells. setItems does not notify the view, so the caller refreshes after it.
 */
package com.qr.barcode.scanner.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.holders.CodeViewHolder;
import com.qr.barcode.scanner.holders.TextViewHolder;
import com.qr.barcode.scanner.interfaces.ClickListener;
import com.qr.barcode.scanner.models.code.CodeListModel;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.models.code.DateModel;
import com.qr.barcode.scanner.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends GroupAdapter {

    private ArrayList<CodeListModel> items = new ArrayList<>();
    private ClickListener dismissListener;
    private ClickListener clickListener;
    private ClickListener button2Listener;
    private ClickListener button1Listener;

    public HistoryAdapter() {
        super();
    }

    @Override
    public void onItemDismiss(int position) {
        if (dismissListener != null) {
            // The view passed is null; only the position carries meaning for the listener.
            dismissListener.onClick(null, position);
        }
        super.onItemDismiss(position);
        // For example, removing the only code under the last date leaves that DateModel last in
        // the list, and updateEdgeElements removes it.
        updateEdgeElements(position);
    }

    public void setItems(ArrayList<CodeListModel> items) {
        this.items = items;
    }

    public void setDismissListener(ClickListener listener) {
        this.dismissListener = listener;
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

    @Override
    public int getItemViewType(int position) {
        // These numbers must match the branches in onCreateViewHolder: 2 builds a code card and 1
        // builds a text header.
        CodeListModel item = items.get(position);
        if (item instanceof CodeModel) {
            return 2;
        }
        if (item instanceof DateModel) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // LayoutInflater's object
            // to inflate custom layout
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_code, parent, false);

            CodeViewHolder holder = new CodeViewHolder(view);
            // Clicks are taken on the card rather than the whole row view, and the position is
            // read at click time.
            holder.cardView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(view, holder.getAdapterPosition());
                }
            });
            holder.button1.setOnClickListener(v -> {
                if (button1Listener != null)
                    button1Listener.onClick(v, holder.getAdapterPosition());
                // Rebinding after the listener runs makes the star icon and its tint redraw from
                // isFavorite() as it stands once the listener has finished.
                notifyItemChanged(holder.getAdapterPosition());
            });
            holder.button2.setOnClickListener(v -> {
                if (button2Listener != null)
                    button2Listener.onClick(v, holder.getAdapterPosition());
            });
            return holder;
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_text, parent, false);
            return new TextViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        if (holder instanceof TextViewHolder) {
            TextViewHolder vH = (TextViewHolder) holder;
            DateModel item = (DateModel) items.get(position);
            vH.text.setText(item.getDateString(context));
        } else {
            CodeViewHolder vH = (CodeViewHolder) holder;
            CodeModel item = (CodeModel) items.get(position);

            Resources r = vH.button1.getResources();

            vH.title.setText(item.getName());
            vH.subtitle.setText(TimeUtils.convertToString(item.getTimestamp()) + ", " + item.getBarcodeFormat().toString());
            vH.icon_result.setImageResource(item.getIcon());
            vH.data.setText(item.getText());
            // Both the icon and the tint are set on every bind, in both states, so a recycled
            // holder never keeps the previous row's star.
            vH.button1.setImageResource(item.isFavorite() ? R.drawable.ic_baseline_star_32 : R.drawable.ic_baseline_star_outline_32);
            vH.button1.setColorFilter(r.getColor(item.isFavorite() ? R.color.main_brand_color : R.color.black));

            holdToGroup(vH, position);
        }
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
