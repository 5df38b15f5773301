/*
 * Lets the user build a personal contact code as a MECARD record from six text fields, optionally
 * taking the phone number from a contact chosen in the system picker. onCreateView inflates the
 * binding and registers the picker launcher. The toolbar menu then either launches that picker or,
 * when isInputValid passes, asks the inherited presenter to save the code. generateBarcodeValue
 * escapes each field into the record, and fillCodeModelInfo copies a saved contact back into the
 * form.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.databinding.FragmentCreateMyQrBinding;
import com.qr.barcode.scanner.lib.intent_launcher.PickContact;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

public class FragmentCreateMyQr extends QrCodeCreateFragment {
    private static final String TAG = "FragmentCreateMyQr";
    /**
     * Launcher for the contact picker; AndroidX requires registration while the fragment is being
     * created, so onCreateView sets it up instead of the menu handler.
     */
    private ActivityResultLauncher<Void> getContact;
    private FragmentCreateMyQrBinding layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_my_qr, container, false);
        initGetContactLauncher();
        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the host's title and marks sidebar item 3 as selected each time this view is
        // created.
        getParent().setTitle(getString(R.string.create));
        getParent().getSidebarAdapter().setSelectedIndex(3);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contact_and_check, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The contact action opens the picker, whose result arrives in the callback set up by
        // initGetContactLauncher; the check action saves only when isInputValid passes and
        // otherwise does nothing.
        if (itemId == R.id.action_contact) {
            getContact.launch(null);
        } else if (itemId == R.id.action_check) {
            if (isInputValid())
                createPresenter.saveMyQrCodeModel(requireContext());
        }

        // Returns false for every item, including the two handled here.
        return false;
    }

    private void initGetContactLauncher() {
        getContact = registerForActivityResult(new PickContact(), result -> {
            try {
                ContentResolver cr = requireContext().getContentResolver();
                // Queries the URI the picker returned and reads its phone number column.
                @SuppressLint("Recycle") Cursor cursor = cr.query(result, null, null, null, null);
                if (cursor != null) {
                    // Each row overwrites the phone field, so with several rows the last number
                    // read is the one kept.
                    while (cursor.moveToNext()) {
                        @SuppressLint("Range")
                        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        layout.phone.setText(number);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
            }
        });
    }

    @Override
    public boolean isInputValid() {
        // Valid when at least one of name, address, phone, email or notes is non-empty;
        // organization alone does not count.
        return !(TextUtils.isEmpty(layout.fullName.getText().toString()) &&
                TextUtils.isEmpty(layout.address.getText().toString()) &&
                TextUtils.isEmpty(layout.phone.getText().toString()) &&
                TextUtils.isEmpty(layout.email.getText().toString()) &&
                TextUtils.isEmpty(layout.notes.getText().toString()));
    }

    @Override
    public String generateBarcodeValue() {

        // With only name "Ann" and phone "1:2" filled, the value is MECARD:, N:Ann;, ORG:;, ADR:;,
        // TEL:1\:2;, EMAIL:;, NOTE:;, each on its own line, then a lone ";".
        String fullName = layout.fullName.getText().toString();
        String organization = layout.organization.getText().toString();
        String address = layout.address.getText().toString();
        String phone = layout.phone.getText().toString();
        String email = layout.email.getText().toString();
        String notes = layout.notes.getText().toString();

        // Each value gets a '\' before any '\', ':' or ';', so "A;B" becomes "A\;B". Every field ends
        // with ";", and the record ends with one extra ";". Empty fields still emit their key.
        return "MECARD:\n" +
                "N:" + fullName.replace("\\", "\\\\").replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "ORG:" + organization.replace("\\", "\\\\").replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "ADR:" + address.replace("\\", "\\\\").replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "TEL:" + phone.replace("\\", "\\\\").replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "EMAIL:" + email.replace("\\", "\\\\").replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "NOTE:" + notes.replace("\\", "\\\\").replace(":", "\\:").replace(";", "\\;") + ";\n" +
                ";";
    }

    @Override
    public void fillCodeModelInfo(CodeModel model) {
        // Throws ClassCastException unless the model holds contact data; each of its fields fills
        // one text box, the address coming from data.adress.
        Data.Contact data = (Data.Contact) model.getData();

        layout.fullName.setText(data.name);
        layout.organization.setText(data.org);
        layout.address.setText(data.adress);
        layout.phone.setText(data.tel);
        layout.email.setText(data.email);
        layout.notes.setText(data.note);
    }
}
