/*
 * Draws its own white rounded background: showCorner builds a new GradientDrawable on each call,
 * with a 12 dp radius on the chosen corners and square corners elsewhere, and the constructor
 * starts with all four rounded.
 */
package com.qr.barcode.scanner.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.utils.ScreenUtil;

/**
 * White card whose corners are rounded one by one, so stacked cells read as one group.
 */
public class GroupCardView extends LinearLayout {

    public GroupCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showCorner(true, true, true, true);
    }

    public void showCorner(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        float r = ScreenUtil.convertDpToPixel(12, getContext());
        float tl = topLeft ? r : 0, tr = topRight ? r : 0, br = bottomRight ? r : 0, bl = bottomLeft ? r : 0;
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.white));
        // Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
        // bottom-left; showCorner(true, true, false, false) rounds only the top.
        background.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        setBackground(background);
    }
}
