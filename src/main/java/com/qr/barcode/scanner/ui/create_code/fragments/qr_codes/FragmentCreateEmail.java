/*
 * Collects an email address, subject and body in three text fields and turns them into a mailto
 * value, or loads a saved email code back into them. All the other methods read or write the
 * binding created in onCreateView, so they need the view to exist first.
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
import com.qr.barcode.scanner.databinding.FragmentCreateEmailBinding;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

/**
 * Form for an email QR code. The value is a mailto URI built from the address, subject and body
 * fields, with subject and body percent-encoded.
 */
public class FragmentCreateEmail extends QrCodeCreateFragment {

    private FragmentCreateEmailBinding layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_email, container, false);
        return layout.getRoot();
    }

    @Override
    public boolean isInputValid() {
        // Only the address is required; subject and body may be empty, and the address is not
        // checked for form.
        return !TextUtils.isEmpty(layout.email.getText().toString());
    }

    @Override
    public String generateBarcodeValue() {
        String email = layout.email.getText().toString();
        String subject = layout.subject.getText().toString();
        String body = layout.body.getText().toString();

        return "mailto:" + email + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
    }

    @Override
    public void fillCodeModelInfo(CodeModel model) {
        // The cast throws ClassCastException if the model holds any other kind of data.
        Data.Mail data = (Data.Mail) model.getData();

        layout.email.setText(data.mail);
        layout.subject.setText(data.subject);
        layout.body.setText(data.body);
    }
}
