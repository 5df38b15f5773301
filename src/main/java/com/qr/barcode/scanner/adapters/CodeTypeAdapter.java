/*
 * Shows a list that mixes CodeTypeModel rows with TextModel headers, picking a layout for each
 * item type. getItemViewType maps each model to 1 or 2, and onCreateViewHolder inflates the
 * matching cell, wiring clicks on code rows only. onBindViewHolder fills the cell and, for code
 * rows, calls holdToGroup so that corners and margins follow the row's place between headers.
 * setItems replaces the list without notifying the view, so the caller must trigger a refresh
 * after it.
 */
package com.qr.barcode.scanner.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.holders.CodeTypeViewHolder;
import com.qr.barcode.scanner.holders.TextViewHolder;
import com.qr.barcode.scanner.interfaces.ClickListener;
import com.qr.barcode.scanner.models.create.CodeTypeModel;
import com.qr.barcode.scanner.models.create.CreateListModel;
import com.qr.barcode.scanner.models.create.TextModel;

import java.util.ArrayList;
import java.util.List;

public class CodeTypeAdapter extends GroupAdapter {

    private ArrayList<CreateListModel> items = new ArrayList<>();
    private ClickListener clickListener;

    public CodeTypeAdapter() {
    }

    public void setItems(ArrayList<CreateListModel> items) {
        this.items = items;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a code-type row and type 2 a header; the branches in onCreateViewHolder
        // must test the same numbers.
        CreateListModel item = items.get(position);
        if (item instanceof CodeTypeModel) {
            return 1;
        }
        if (item instanceof TextModel) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_create_code, parent, false);
            CodeTypeViewHolder holder = new CodeTypeViewHolder(view);
            // The position is read when the click happens, not when the holder is made, so a
            // recycled holder reports its current row.
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(view, holder.getAdapterPosition());
                }
            });
            return holder;
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_text, parent, false);
            return new TextViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextViewHolder) {
            TextViewHolder vH = (TextViewHolder) holder;
            TextModel item = (TextModel) items.get(position);
            vH.text.setText(item.getText());
        } else if (holder instanceof CodeTypeViewHolder) {
            CodeTypeViewHolder vH = (CodeTypeViewHolder) holder;
            CodeTypeModel item = (CodeTypeModel) items.get(position);

            Context context = vH.itemView.getContext();
            Resources r = context.getResources();

            vH.title.setText(item.getTitle());
            vH.icon.setImageResource(item.getIcon());
            // The tint is applied on every bind, so each icon is drawn black whatever colour its
            // drawable has.
            vH.icon.setColorFilter(r.getColor(R.color.black));

            // This must run after the item is set, because it decides corners from the neighbours:
            // a row right after a header gets rounded top corners and an 8dp top margin.
            holdToGroup(vH, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public List getItems() {
        return items;
    }
}
