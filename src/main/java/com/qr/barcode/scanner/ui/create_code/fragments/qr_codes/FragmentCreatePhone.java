/*
 * Builds a tel: URI from a single phone number field and can load a saved phone code back into it,
 * all through the binding that onCreateView inflates.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.databinding.FragmentCreatePhoneBinding;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

public class FragmentCreatePhone extends QrCodeCreateFragment {

    private FragmentCreatePhoneBinding layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_phone, container, false);
        return layout.getRoot();
    }

    @Override
    public boolean isInputValid() {
        // The number only has to be non-empty; its characters are not checked.
        return !TextUtils.isEmpty(layout.phone.getText().toString());
    }

    @Override
    public String generateBarcodeValue() {
        String phone = layout.phone.getText().toString();

        // The text is appended as typed, without URI encoding, so "+1 555" gives "tel:+1 555".
        return "tel:" + phone;
    }

    @Override
    public void fillCodeModelInfo(CodeModel model) {
        // Throws ClassCastException unless the model carries phone data.
        Data.Phone data = (Data.Phone) model.getData();

        layout.phone.setText(data.phone);
    }
}
