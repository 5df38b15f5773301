/*
 * Form for a calendar event. The five fields are joined into VEVENT text for the code. When an
 * existing code is edited, the fields are read back from the code's parsed Data.Calendar. Both
 * dates must parse with TimeUtils.FORMAT_yyyyMMddTHHmmss before a save goes through.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.databinding.FragmentCreateCalendarBinding;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;
import com.qr.barcode.scanner.utils.TimeUtils;

/**
 * Form for a calendar event QR code, written as a VEVENT with dates in
 * TimeUtils.FORMAT_yyyyMMddTHHmmss.
 */
public class FragmentCreateCalendar extends QrCodeCreateFragment {

    private FragmentCreateCalendarBinding layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_calendar, container, false);
        return layout.getRoot();
    }

    /**
     * The dates are valid only when convertToLong returns something other than -1; the description
     * and location may be empty.
     */
    @Override
    public boolean isInputValid() {
        // A title and two dates that read in the VEVENT format are required.
        return !TextUtils.isEmpty(layout.title.getText().toString()) &&
                TimeUtils.convertToLong(layout.dateStart.getText().toString(), TimeUtils.FORMAT_yyyyMMddTHHmmss) != -1 &&
                TimeUtils.convertToLong(layout.dateEnd.getText().toString(), TimeUtils.FORMAT_yyyyMMddTHHmmss) != -1;
    }

    @Override
    public String generateBarcodeValue() {
        // Fields go in as typed, with no escaping. A title "Party" becomes "SUMMARY:Party", and an
        // empty description still writes a "DESCRIPTION:" line.
        return "BEGIN:VEVENT\n" +
                "SUMMARY:" + layout.title.getText() + "\n" +
                "DESCRIPTION:" + layout.description.getText() + "\n" +
                "LOCATION:" + layout.location.getText() + "\n" +
                "DTSTART:" + layout.dateStart.getText() + "\n" +
                "DTEND:" + layout.dateEnd.getText() + "\n" +
                "END:VEVENT";
    }

    @Override
    public void fillCodeModelInfo(CodeModel model) {
        // The cast requires the code's data to be a Data.Calendar; editing a code of another kind
        // with this form throws ClassCastException.
        Data.Calendar data = (Data.Calendar) model.getData();

        // The parsed name is what the SUMMARY line holds.
        layout.title.setText(data.name);
        layout.description.setText(data.description);
        layout.location.setText(data.location);
        layout.dateStart.setText(data.dateStart);
        layout.dateEnd.setText(data.dateEnd);
    }
}
