/*
 * Shows a list of result action buttons, each drawn from a ResultButtonModel's title and icon in a
 * single layout. Clicks are caught in the holder and passed to the click listener along with the
 * row position. Action holds string constants that name the possible actions.
 */
package com.qr.barcode.scanner.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.interfaces.ClickListener;
import com.qr.barcode.scanner.models.ResultButtonModel;

import java.util.ArrayList;

public class ResultButtonsAdapter extends RecyclerView.Adapter {
    /**
     * Each constant's value equals its own name, so the strings can be compared or stored as they
     * are.
     */
    public static class Action {
        public final static String OPEN_BROWSER = "OPEN_BROWSER";
        public final static String SEARCH_IN_INTERNET = "SEARCH_IN_INTERNET";
        public final static String SEARCH_PRODUCT = "SEARCH_PRODUCT";
        public final static String SEARCH_BOOK = "SEARCH_BOOK";
        public final static String COPY_PASSWORD = "COPY_PASSWORD";
        public final static String CONNECT_TO_WIFI = "CONNECT_TO_WIFI";
        public final static String DIAL_NUMBER = "DIAL_NUMBER";
        public final static String SEND_SMS = "SEND_SMS";
        public final static String SEND_EMAIL = "SEND_EMAIL";
        public final static String SEND_MMS = "SEND_MMS";
        public final static String ADD_CONTACT = "ADD_CONTACT";
        public final static String SHOW_MAP = "SHOW_MAP";
        public final static String SHARE = "SHARE";
        public final static String ADD_TO_CALENDAR = "ADD_TO_CALENDAR";
    }

    private ArrayList<ResultButtonModel> items = new ArrayList<>();

    public ArrayList<ResultButtonModel> getItems() {
        return items;
    }

    /**
     * Replaces the list without notifying the view; the caller must refresh after calling this.
     */
    public void setItems(ArrayList<ResultButtonModel> items) {
        this.items = items;
    }

    private ClickListener clickListener;

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ResultButtonsAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutInflater's object
        // to inflate custom layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_recycler_view_button, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vH = (ViewHolder) holder;


        // Only the title and icon come from the model; click handling was already wired when the
        // holder was made.
        ResultButtonModel item = items.get(position);

        vH.title.setText(item.getTitle());
        vH.icon.setImageResource(item.getIcon());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Because the holder is a non-static inner class, it reads the adapter's clickListener when a
     * click happens, so a listener set after the holders exist still takes effect.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public ViewHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION, which is -1, while
                    // the row is being removed, and that value is passed on unchanged.
                    clickListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }
}
