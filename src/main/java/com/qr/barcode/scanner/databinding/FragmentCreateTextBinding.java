/*
 * Holds the single text field of the create-text form, found once by id under the given root view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_create_text.xml.
 */
public class FragmentCreateTextBinding extends ViewDataBinding {

    public final EditText text;

    public FragmentCreateTextBinding(View root) {
        super(root);
        text = root.findViewById(R.id.text);
    }
}
