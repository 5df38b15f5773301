/*
 * Holds the single phone-number field of the create-phone form, found once by id under the given
 * root view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_create_phone.xml.
 */
public class FragmentCreatePhoneBinding extends ViewDataBinding {

    public final EditText phone;

    public FragmentCreatePhoneBinding(View root) {
        super(root);
        phone = root.findViewById(R.id.phone);
    }
}
