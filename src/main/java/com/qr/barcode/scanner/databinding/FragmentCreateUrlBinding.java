/*
 * Holds the create-URL form's input, found once by id under the given root view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_create_url.xml.
 */
public class FragmentCreateUrlBinding extends ViewDataBinding {

    /**
     * This is the Material wrapper, not the field itself; read the text through getEditText(),
     * which may be null.
     */
    public final TextInputLayout editText;

    public FragmentCreateUrlBinding(View root) {
        super(root);
        editText = root.findViewById(R.id.edit_text);
    }
}
