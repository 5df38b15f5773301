package com.qr.barcode.scanner.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.views.GroupCardView;

/**
 * A cell whose card sits in a FrameLayout, so GroupAdapter can set its corners and margins.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupCardView cardView;

    public GroupViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.card_view);
    }
}
