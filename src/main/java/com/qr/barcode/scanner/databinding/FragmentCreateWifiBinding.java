/*
 * Holds the create-Wi-Fi form's network name and password fields, a spinner and a checkbox, each
 * found once by id under the given root view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_create_wifi.xml.
 */
public class FragmentCreateWifiBinding extends ViewDataBinding {

    public final EditText networkName;
    /**
     * A field is null if its id is absent from the layout.
     */
    public final Spinner spinner;
    public final EditText password;
    public final CheckBox checkbox;

    public FragmentCreateWifiBinding(View root) {
        super(root);
        networkName = root.findViewById(R.id.network_name);
        spinner = root.findViewById(R.id.spinner);
        password = root.findViewById(R.id.password);
        checkbox = root.findViewById(R.id.checkbox);
    }
}
