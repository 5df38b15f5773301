/*
 * RecyclerView adapter that draws each CustomMenuItem as an icon cell with an optional tint and
 * padding given in dp, and sends row clicks to a single OnMenuItemListener. The item list is held
 * by reference, so later changes to it appear only after the adapter is notified. Every click
 * reads the listener field at click time, so the listener can be set or replaced after the rows
 * are bound.
 */
package com.qr.barcode.scanner.views.popup_menu;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.R;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter {

    private final String TAG = "MenuAdapter";
    private ArrayList<CustomMenuItem> customMenuItems;
    private OnMenuItemListener listener;

    public MenuAdapter(ArrayList<CustomMenuItem> customMenuItems) {

        this.customMenuItems = customMenuItems;
    }

    public OnMenuItemListener getListener() {
        return listener;
    }

    public void setListener(OnMenuItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        CustomMenuItem item = customMenuItems.get(position);
        Resources resources = viewHolder.icon.getResources();

        viewHolder.icon.setImageResource(item.getIcon());

        // A tint of 0 means no colour resource. The else branch sets a transparent filter so that
        // a recycled holder drops the tint left by an earlier item.
        if (item.getIconTint() != 0) {
            Log.d(TAG, "onBindViewHolder: item.getIconTint() != 0");
            viewHolder.icon.setColorFilter(resources.getColor(item.getIconTint()));
        } else {
            Log.d(TAG, "onBindViewHolder: item.getIconTint() == 0");
            viewHolder.icon.setColorFilter(resources.getColor(android.R.color.transparent));
        }

        setIconPadding(viewHolder, item);
    }

    /**
     * getPadding() holds dp values in left, top, right, bottom order and needs at least four
     * entries. Each is scaled by density and truncated: 8 dp at density 2.0 gives 16 px, and 5 dp
     * at 1.5 gives 7 px.
     */
    private void setIconPadding(ViewHolder viewHolder, CustomMenuItem item) {

        // convert dp to px
        float scale = viewHolder.icon.getResources().getDisplayMetrics().density;
        viewHolder.icon.setPadding(
                (int) (item.getPadding()[0] * scale),
                (int) (item.getPadding()[1] * scale),
                (int) (item.getPadding()[2] * scale),
                (int) (item.getPadding()[3] * scale));
    }

    @Override
    public int getItemCount() {
        return customMenuItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        ImageView icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // define views
            root = itemView.findViewById(R.id.root);
            icon = itemView.findViewById(R.id.icon);

            // set listener
            root.setOnClickListener(view -> {

                // getAdapterPosition can return NO_POSITION (-1) if the row is clicked while it is
                // being removed or rebound.
                if (listener != null) {
                    listener.onItemSelected(view, getAdapterPosition());
                }
            });
        }
    }
}
