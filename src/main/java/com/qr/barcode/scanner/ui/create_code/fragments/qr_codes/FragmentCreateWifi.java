/*
 * Builds a WIFI: network record from a name, a security type, a password and a hidden flag, and
 * can load a saved network back into the form. onCreateView fills the three-entry spinner list
 * before initSpinner uses it. The spinner position links the form to the record:
 * generateBarcodeValue maps positions 0, 1 and 2 to WPA, WEP and nopass, and fillCodeModelInfo
 * maps those types back to positions.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.databinding.FragmentCreateWifiBinding;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

public class FragmentCreateWifi extends QrCodeCreateFragment {

    private FragmentCreateWifiBinding layout;
    /**
     * Spinner labels; their order must match the position switches in generateBarcodeValue and
     * fillCodeModelInfo, and the third label comes from a string resource.
     */
    private String[] list;
    private final String WPA = "WPA";
    private final String WEP = "WEP";
    private final String NOPASS = "nopass";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_wifi, container, false);

        list = new String[]{"WPA/WPA2", "WEP", getContext().getString(R.string.no_password)};

        initInterface();
        return layout.getRoot();
    }

    private void initInterface() {
        initSpinner();
    }

    private void initSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        layout.spinner.setAdapter(adapter);
    }

    @Override
    public boolean isInputValid() {
        // A password is required unless the no-password option is selected.
        return !TextUtils.isEmpty(layout.networkName.getText().toString()) &&
                (layout.spinner.getSelectedItemPosition() == 2 || !TextUtils.isEmpty(layout.password.getText().toString()));
    }

    @Override
    public String generateBarcodeValue() {
        String networkName = layout.networkName.getText().toString();
        // Stays empty for any spinner position other than 0, 1 or 2.
        String encryptionType = "";
        switch (layout.spinner.getSelectedItemPosition()) {
            case 0:
                encryptionType = WPA;
                break;
            case 1:
                encryptionType = WEP;
                break;
            case 2:
                encryptionType = NOPASS;
                break;
        }
        // The password is read even for nopass, so text left in the box still appears in the P:
        // field.
        String password = layout.password.getText().toString();
        // Becomes the string "true" or "false", which has no characters the escaping changes.
        String isHidden = String.valueOf(layout.checkbox.isChecked());

        // '\', ':' and ';' get a '\' prefix, so the name "Home;1" becomes "S:Home\;1;". Each field
        // ends with ";", and the record ends with one extra ";".
        return "WIFI:\n" +
                "S:" + networkName.replace("\\", "\\\\").replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "T:" + encryptionType.replace("\\", "\\\\").replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "P:" + password.replace("\\", "\\\\").replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "H:" + isHidden.replace("\\", "\\\\").replace(":", "\\:").replace(";", "\\;") + ";\n" +
                ";";
    }

    @Override
    public void fillCodeModelInfo(CodeModel model) {
        Data.Wifi data = (Data.Wifi) model.getData();
        // Stays at position 0 (WPA/WPA2) when the saved type matches none of the three constants.
        int index = 0;

        switch (data.type) {
            case WPA:
                index = 0;
                break;
            case WEP:
                index = 1;
                break;
            case NOPASS:
                index = 2;
                break;
        }

        layout.networkName.setText(data.name);
        layout.password.setText(data.password);
        layout.spinner.setSelection(index);
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other saved
        // value leaves the box unchecked.
        layout.checkbox.setChecked(Boolean.parseBoolean(data.hidden));
    }
}
