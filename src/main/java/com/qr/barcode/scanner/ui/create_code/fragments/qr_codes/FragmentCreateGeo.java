/*
 * Builds a geo URI from two coordinate fields and an optional search query, and can refill those
 * fields from a saved code model. Every method works through the binding inflated in onCreateView,
 * so that must run first.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.databinding.FragmentCreateGeoBinding;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

public class FragmentCreateGeo extends QrCodeCreateFragment {

    private FragmentCreateGeoBinding layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_geo, container, false);
        return layout.getRoot();
    }

    @Override
    public boolean isInputValid() {
        // Both coordinates must be non-empty, but their text is never parsed as numbers, so any
        // text passes.
        return !TextUtils.isEmpty(layout.cord1.getText().toString()) && !TextUtils.isEmpty(layout.cord2.getText().toString());
    }

    @Override
    public String generateBarcodeValue() {
        // The coordinates are copied into the URI as typed; only the query passes through
        // Uri.encode.
        String cord1 = layout.cord1.getText().toString();
        String cord2 = layout.cord2.getText().toString();
        String query = layout.query.getText().toString();

        // For example "52.5", "13.4" and "cafe 1" give "geo:52.5,13.4?q=cafe%201". The "?q=" part is
        // always appended, even with an empty query.
        return "geo:" + cord1 + "," + cord2 + "?q=" + Uri.encode(query);
    }

    @Override
    public void fillCodeModelInfo(CodeModel model) {
        // Throws ClassCastException unless the model carries GPS data; its q value fills the query
        // box.
        Data.Gps data = (Data.Gps) model.getData();

        layout.cord1.setText(data.cord1);
        layout.cord2.setText(data.cord2);
        layout.query.setText(data.q);
    }
}
