/*
 * Row holder for a code entry: a title, a subtitle, a result icon, the data text and two image
 * buttons, each found once by id, plus the card from GroupViewHolder.
 */
package com.qr.barcode.scanner.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qr.barcode.scanner.R;

public class CodeViewHolder extends GroupViewHolder {

    public TextView title;
    public TextView subtitle;
    public ImageView icon_result;
    public TextView data;
    /**
     * These are plain ImageViews named only by position; their actions are set by whatever code
     * binds the row.
     */
    public ImageView button1;
    public ImageView button2;

    public CodeViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
        icon_result = itemView.findViewById(R.id.icon_result);
        data = itemView.findViewById(R.id.data);
        button1 = itemView.findViewById(R.id.button1);
        button2 = itemView.findViewById(R.id.button2);
    }
}
