/*
 * Edits a free-form URL in one text field whose text becomes the barcode value unchanged, and can
 * refill that field from a saved URL code. It also overrides how the fragment is hidden and which
 * activity it returns as its parent.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.databinding.FragmentCreateUrlBinding;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;
import com.qr.barcode.scanner.ui.main.MainActivity;

public class FragmentCreateUrl extends QrCodeCreateFragment {

    private FragmentCreateUrlBinding layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_url, container, false);
        return layout.getRoot();
    }

    @Override
    public boolean isInputValid() {
        return !TextUtils.isEmpty(layout.editText.getEditText().getText().toString());
    }

    @Override
    public String generateBarcodeValue() {
        // No scheme is added and nothing is encoded, so "example.com" stays exactly that.
        return layout.editText.getEditText().getText().toString();
    }

    @Override
    public void fillCodeModelInfo(CodeModel model) {
        Data.Url data = (Data.Url) model.getData();

        layout.editText.getEditText().setText(data.url);
    }

    @Override
    public void hideFragment() {
        // Hiding is done by a back press on the hosting activity.
        requireActivity().onBackPressed();
    }

    @Override
    public MainActivity getParent() {
        // The cast throws ClassCastException if any activity other than MainActivity hosts this
        // fragment.
        return (MainActivity) requireActivity();
    }
}
