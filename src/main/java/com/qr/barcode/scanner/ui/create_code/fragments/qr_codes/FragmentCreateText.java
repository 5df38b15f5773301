/*
 * Form for a plain text QR code. The typed text is both the code value and what fills the field
 * when an existing code is edited.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.databinding.FragmentCreateTextBinding;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

/**
 * Form for a plain text QR code. The value is the text as typed.
 */
public class FragmentCreateText extends QrCodeCreateFragment {

    private FragmentCreateTextBinding layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_text, container, false);
        return layout.getRoot();
    }

    @Override
    public boolean isInputValid() {
        // isEmpty checks only the length, so text made only of spaces counts as valid.
        return !TextUtils.isEmpty(layout.text.getText().toString());
    }

    @Override
    public String generateBarcodeValue() {
        return layout.text.getText().toString();
    }

    @Override
    public void fillCodeModelInfo(CodeModel model) {
        // The value is stored exactly as typed, so it round-trips into the field unchanged.
        layout.text.setText(model.getValue());
    }
}
