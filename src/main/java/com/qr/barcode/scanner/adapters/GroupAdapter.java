package com.qr.barcode.scanner.adapters;

import android.content.Context;
import android.widget.FrameLayout;

import com.qr.barcode.scanner.holders.GroupViewHolder;
import com.qr.barcode.scanner.lib.recycler_swipe_and_drag.RecyclerSuperAdapter;
import com.qr.barcode.scanner.models.code.DateModel;
import com.qr.barcode.scanner.models.create.TextModel;
import com.qr.barcode.scanner.utils.ScreenUtil;

/**
 * Base adapter in which the cells between header rows look like one card with rounded outer
 * corners.
 */
public abstract class GroupAdapter extends RecyclerSuperAdapter {
    public GroupAdapter() {
        super();
    }

    /**
     * Worked example for [Text, A, B, C, Text, D]. A gets top corners and an 8dp top margin. B
     * gets no corners, top margin 0 and bottom margin 1. C gets bottom corners and an 8dp bottom
     * margin. D follows a header and is last, so it gets all four corners. Later checks overwrite
     * earlier ones, so the order of the checks matters.
     */
    public void holdToGroup(GroupViewHolder vH, int position) {
        boolean isFirst = position == 0;
        boolean isLast = position == getItemCount() - 1;
        boolean prevIsText = !isFirst &&
                getItems().get(position - 1) instanceof TextModel;
        boolean nextIsText = !isLast &&
                getItems().get(position + 1) instanceof TextModel;
        boolean needRoundCornerStart = isFirst || prevIsText;
        boolean needRoundCornerEnd = isLast || nextIsText;

        Context context = vH.itemView.getContext();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vH.cardView.getLayoutParams();

        if (needRoundCornerStart) {
            vH.cardView.showCorner(true, true, false, false);
            params.topMargin = (int) ScreenUtil.convertDpToPixel(8, context);
            // The 1 px margin leaves a hairline gap between stacked cells of the same group.
            params.bottomMargin = 1;
        }
        if (needRoundCornerEnd) {
            vH.cardView.showCorner(false, false, true, true);
            params.topMargin = 1;
            params.bottomMargin = (int) ScreenUtil.convertDpToPixel(8, context);
        }
        if (!needRoundCornerStart && !needRoundCornerEnd) {
            vH.cardView.showCorner(false, false, false, false);
            params.topMargin = 0;
            params.bottomMargin = 1;
        }
        // && binds tighter than ||. The test is (needRoundCornerStart && needRoundCornerEnd) || the
        // list has a single item.
        if (needRoundCornerStart && needRoundCornerEnd || getItemCount() == 1) {
            vH.cardView.showCorner(true, true, true, true);
            params.topMargin = (int) ScreenUtil.convertDpToPixel(8, context);
            params.bottomMargin = (int) ScreenUtil.convertDpToPixel(8, context);
        }
        if (params != null)
            vH.cardView.setLayoutParams(params);
    }

    /**
     * Rebinds the rows on each side of every TextModel header so their corners are recomputed. A
     * header directly followed by a DateModel has no cells under it and is removed.
     */
    public void updateEdgeElements(int position) {
        int i = 0;
        while (i < getItemCount()) {
            int prev = i - 1;
            int next = i + 1;
            if (prev >= 0 && getItems().get(i) instanceof TextModel)
                notifyItemChanged(prev);
            if (next <= getItemCount() - 1 && getItems().get(i) instanceof TextModel) {
                if (getItems().get(next) instanceof DateModel) {
                    getItems().remove(i);
                    notifyItemRemoved(i);
                    // The list has shrunk, so stepping back makes the same index, now the next
                    // header, be checked again.
                    i--;
                } else
                    notifyItemChanged(next);
            }
            i++;
        }
        // A DateModel left last, with no cells under it, is removed.
        int last = getItemCount() - 1;
        if (last >= 0 && getItems().get(last) instanceof DateModel) {
            getItems().remove(last);
            notifyItemRemoved(last);
        }
    }
}
