/*
 * Holds the create-email form's address, subject and body fields, each found once by id under the
 * given root; a field is null if its id is absent.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_create_email.xml.
 */
public class FragmentCreateEmailBinding extends ViewDataBinding {

    public final EditText email;
    public final EditText subject;
    public final EditText body;

    public FragmentCreateEmailBinding(View root) {
        super(root);
        email = root.findViewById(R.id.email);
        subject = root.findViewById(R.id.subject);
        body = root.findViewById(R.id.body);
    }
}
