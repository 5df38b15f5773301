/*
 * Form for any linear or 2D barcode format picked on the create menu. It reuses the text form's
 * layout, titles itself with the format name, and takes the typed text as the code value. The
 * input is checked by asking ZXing to encode it.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.barcodes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.zxing.WriterException;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.databinding.FragmentCreateTextBinding;
import com.qr.barcode.scanner.models.CodeImageGenerator;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

/**
 * Form for a code of one barcode format; the input is valid when ZXing can encode it in that
 * format.
 */
public class FragmentCreateBarcode extends QrCodeCreateFragment {

    private FragmentCreateTextBinding layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_text, container, false);
        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class sets the "Create" title, so the format name, such as "EAN_13",
        // replaces it.
        getParent().setTitle(createPresenter.getFormat().name());
    }

    @Override
    public boolean isInputValid() {
        String value = layout.text.getText().toString();
        // Empty text is rejected before any encoding is tried.
        if (TextUtils.isEmpty(value)) return false;
        try {
            // The 10 by 10 image is thrown away; only whether encoding succeeds matters. Only
            // WriterException turns into false, and any other exception from the encoder
            // propagates.
            CodeImageGenerator.encodeAsBitmap(value, createPresenter.getFormat(), 10, 10);
            return true;
        } catch (WriterException e) {
            return false;
        }
    }

    @Override
    public String generateBarcodeValue() {
        return layout.text.getText().toString();
    }

    @Override
    public void fillCodeModelInfo(CodeModel model) {
        // The stored value is the raw typed text, so it goes back into the field unchanged.
        layout.text.setText(model.getValue());
    }
}
