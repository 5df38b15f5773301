/*
 * Holds the create-SMS form's phone and message fields, each found once by id under the given
 * root; they match the phone and body fields of Data.Sms.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_create_sms.xml.
 */
public class FragmentCreateSmsBinding extends ViewDataBinding {

    public final EditText phone;
    public final EditText message;

    public FragmentCreateSmsBinding(View root) {
        super(root);
        phone = root.findViewById(R.id.phone);
        message = root.findViewById(R.id.message);
    }
}
