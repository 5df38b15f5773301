/*
 * Row holder for a single line of text; unlike the code rows it has no card_view, so group corners
 * don't apply to it.
 */
package com.qr.barcode.scanner.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.R;

public class TextViewHolder extends RecyclerView.ViewHolder {

    public TextView text;

    public TextViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
    }
}
