/*
 * Shows sidebar menu entries and highlights one selected entry. selectedIndex drives binding: the
 * matching row gets the brand colour on its text and icon and a grey background, while the others
 * are black on white. Clicks only report the position to the listener; the selection moves only
 * when setSelectedIndex is called, which rebinds the old and new rows.
 */
package com.qr.barcode.scanner.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.interfaces.ClickListener;
import com.qr.barcode.scanner.models.SidebarItem;

import java.util.ArrayList;

public class SidebarAdapter extends RecyclerView.Adapter {
    private ArrayList<SidebarItem> items = new ArrayList<>();
    private ClickListener clickListener;

    /**
     * Starts at 0, so the first entry is highlighted before any selection is made.
     */
    private int selectedIndex = 0;
    /**
     * These fields hold colour resource IDs, not colours; they are resolved with getColor at bind
     * time.
     */
    private final int normalColor = R.color.black;
    private final int activeColor = R.color.main_brand_color;

    public SidebarAdapter() {
    }

    public void setItems(ArrayList<SidebarItem> items) {
        this.items = items;
    }

    public ArrayList<SidebarItem> getItems() {
        return items;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Both rows are rebound: the old one to drop the highlight and the new one to gain it.
        // Selecting the current index just rebinds that row twice.
        int oldIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        notifyItemChanged(oldIndex);
        notifyItemChanged(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutInflater's object
        // to inflate custom layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_sidebar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vH = (ViewHolder) holder;

        Context context = vH.itemView.getContext();
        Resources r = context.getResources();

        SidebarItem item = items.get(position);

        vH.icon.setImageResource(item.getIcon());
        vH.text.setText(item.getText());

        if (selectedIndex == position) {
            vH.text.setTextColor(r.getColor(activeColor));
            vH.icon.setColorFilter(r.getColor(activeColor));
            vH.background.setBackgroundColor(r.getColor(R.color.gray_2_2));
        }
        else {
            vH.text.setTextColor(r.getColor(normalColor));
            vH.icon.setColorFilter(r.getColor(normalColor));
            vH.background.setBackgroundColor(r.getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;
        View background;

        public ViewHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            text = view.findViewById(R.id.text);
            background = view.findViewById(R.id.background);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The adapter's listener is read at click time, so setting it after the
                        // holders exist still works.
                        clickListener.onClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
