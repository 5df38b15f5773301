/*
 * Holds the scan screen's pick button, found once by id under the given root view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_scan.xml.
 */
public class FragmentScanBinding extends ViewDataBinding {

    public final Button buttonPick;

    public FragmentScanBinding(View root) {
        super(root);
        buttonPick = root.findViewById(R.id.button_pick);
    }
}
