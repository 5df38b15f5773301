package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qr.barcode.scanner.R;

/**
 * Form for a contact QR code: the my-QR fields and contact picker, stored as an ordinary code.
 */
public class FragmentCreateContact extends FragmentCreateMyQr {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The my-QR form highlights its own sidebar entry; this form keeps the one it opened from.
        int selectedIndex = getParent().getSidebarAdapter().getSelectedIndex();
        super.onViewCreated(view, savedInstanceState);
        getParent().getSidebarAdapter().setSelectedIndex(selectedIndex);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_check) {
            createPresenter.save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
