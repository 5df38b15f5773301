/*
 * Row holder for a code type: a title and an icon, plus the card that GroupViewHolder finds.
 */
package com.qr.barcode.scanner.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qr.barcode.scanner.R;

public class CodeTypeViewHolder extends GroupViewHolder {

    public TextView title;
    public ImageView icon;

    public CodeTypeViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        icon = itemView.findViewById(R.id.icon);
    }
}
