/*
 * Turns a phone number and a message into an sms: URI and can refill both fields from a saved SMS
 * code, using the binding created in onCreateView.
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
import com.qr.barcode.scanner.databinding.FragmentCreateSmsBinding;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

public class FragmentCreateSms extends QrCodeCreateFragment {

    private FragmentCreateSmsBinding layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_sms, container, false);
        return layout.getRoot();
    }

    @Override
    public boolean isInputValid() {
        // Only the phone number is required; an empty message still passes.
        return !TextUtils.isEmpty(layout.phone.getText().toString());
    }

    @Override
    public String generateBarcodeValue() {
        // The number goes into the URI as typed; only the message passes through Uri.encode.
        String phone = layout.phone.getText().toString();
        String message = layout.message.getText().toString();

        // For example "123" and "hi there" give "sms:123?body=hi%20there". The "?body=" part is present even
        // when the message is empty.
        return "sms:" + phone + "?body=" + Uri.encode(message);
    }

    @Override
    public void fillCodeModelInfo(CodeModel model) {
        // Throws ClassCastException unless the model holds SMS data; the saved body fills the
        // message box.
        Data.Sms data = (Data.Sms) model.getData();

        layout.phone.setText(data.phone);
        layout.message.setText(data.body);
    }
}
