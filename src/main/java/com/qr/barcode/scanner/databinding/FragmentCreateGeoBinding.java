/*
 * Holds the create-geo form's two coordinate fields and its query field, found once by id under
 * the given root; their names match the cord1, cord2 and q fields of Data.Gps.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_create_geo.xml.
 */
public class FragmentCreateGeoBinding extends ViewDataBinding {

    public final EditText cord1;
    public final EditText cord2;
    public final EditText query;

    public FragmentCreateGeoBinding(View root) {
        super(root);
        cord1 = root.findViewById(R.id.cord1);
        cord2 = root.findViewById(R.id.cord2);
        query = root.findViewById(R.id.query);
    }
}
