/*
 * Holds the history screen's list and the view for its empty state, both found once by id under
 * the given root view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_history.xml.
 */
public class FragmentHistoryBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    /**
     * This is a plain View, so any layout type can serve here.
     */
    public final View emptyLayout;

    public FragmentHistoryBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyLayout = root.findViewById(R.id.empty_layout);
    }
}
