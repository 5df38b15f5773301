/*
 * Holds the six text fields of the create-my-QR form, each found once by id under the given root
 * view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_create_my_qr.xml.
 */
public class FragmentCreateMyQrBinding extends ViewDataBinding {

    /**
     * These fields line up with the name, org, adress, tel, email and note fields of Data.Contact.
     */
    public final EditText fullName;
    public final EditText organization;
    public final EditText address;
    public final EditText phone;
    public final EditText email;
    public final EditText notes;

    /**
     * A field is null if its id is absent from the layout.
     */
    public FragmentCreateMyQrBinding(View root) {
        super(root);
        fullName = root.findViewById(R.id.full_name);
        organization = root.findViewById(R.id.organization);
        address = root.findViewById(R.id.address);
        phone = root.findViewById(R.id.phone);
        email = root.findViewById(R.id.email);
        notes = root.findViewById(R.id.notes);
    }
}
