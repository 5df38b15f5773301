/*
 * Builds the create menu as one flat list: a QR header row, nine QR kinds, a barcode header row,
 * then twelve barcode formats, 23 rows in all. Each kind row holds a callback into the activity's
 * NavigationAdapter, and a tap runs the callback for its position. Every callback passes null, so
 * each form opens for a new code, not for editing.
 */
package com.qr.barcode.scanner.ui.create_code;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.adapters.CodeTypeAdapter;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.databinding.FragmentHistoryBinding;
import com.qr.barcode.scanner.models.create.CodeTypeModel;
import com.qr.barcode.scanner.models.create.CreateListModel;
import com.qr.barcode.scanner.models.create.TextModel;
import com.qr.barcode.scanner.ui.NavigationAdapter;
import com.qr.barcode.scanner.ui.main.MainActivity;

import java.util.ArrayList;

/**
 * Lists the kinds of code the app makes, QR kinds first, then barcode formats; a tap opens the
 * kind's form.
 */
public class CreateFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the history screen's layout only for its recyclerView.
        FragmentHistoryBinding layout = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);

        // Captured by every row's callback below, so the navigation adapter is fetched once per
        // view.
        NavigationAdapter nav = getParent().getNavigationAdapter();
        // Double-brace initialisation: an anonymous ArrayList subclass whose initialiser adds the
        // rows in display order.
        ArrayList<CreateListModel> items = new ArrayList<CreateListModel>() {{
            // A TextModel row is a section header with no callback; it sits at position 0.
            add(new TextModel(getString(R.string.qr_code)));
            // The null argument opens the form with no code to edit, so the save will add a new
            // history item.
            add(new CodeTypeModel(getString(R.string.url), R.drawable.ic_browser, () -> nav.openCreateUrlFragment(null)));
            add(new CodeTypeModel(getString(R.string.text), R.drawable.ic_change_text, () -> nav.openCreateTextFragment(null)));
            add(new CodeTypeModel(getString(R.string.contact), R.drawable.ic_add_contact, () -> nav.openCreateContactFragment(null)));
            add(new CodeTypeModel(getString(R.string.email), R.drawable.ic_type_mail, () -> nav.openCreateEmailFragment(null)));
            add(new CodeTypeModel(getString(R.string.sms), R.drawable.ic_sms, () -> nav.openCreateSmsFragment(null)));
            add(new CodeTypeModel(getString(R.string.geo), R.drawable.ic_location, () -> nav.openCreateGeoFragment(null)));
            add(new CodeTypeModel(getString(R.string.phone), R.drawable.ic_type_phone, () -> nav.openCreatePhoneFragment(null)));
            add(new CodeTypeModel(getString(R.string.calendar), R.drawable.ic_type_calendar, () -> nav.openCreateCalendarFragment(null)));
            add(new CodeTypeModel(getString(R.string.wifi), R.drawable.ic_type_wifi, () -> nav.openCreateWifiFragment(null)));
            // The second header sits at position 10, after the nine QR kinds at positions 1 to 9.
            add(new TextModel(getString(R.string.barcode)));
            // Barcode labels are the raw format names and are not localized; positions 11 to 22
            // follow.
            add(new CodeTypeModel("EAN_8", R.drawable.ic_barcode, () -> nav.openCreateEan8Fragment(null)));
            add(new CodeTypeModel("EAN_13", R.drawable.ic_barcode, () -> nav.openCreateEan13Fragment(null)));
            add(new CodeTypeModel("UPC_E", R.drawable.ic_barcode, () -> nav.openCreateUpcEFragment(null)));
            add(new CodeTypeModel("UPC_A", R.drawable.ic_barcode, () -> nav.openCreateUpcAFragment(null)));
            add(new CodeTypeModel("CODE_39", R.drawable.ic_barcode, () -> nav.openCreateCode39Fragment(null)));
            add(new CodeTypeModel("CODE_93", R.drawable.ic_barcode, () -> nav.openCreateCode93Fragment(null)));
            add(new CodeTypeModel("CODE_128", R.drawable.ic_barcode, () -> nav.openCreateCode128Fragment(null)));
            add(new CodeTypeModel("ITF", R.drawable.ic_barcode, () -> nav.openCreateItfFragment(null)));
            // PDF_417, DATA_MATRIX and AZTEC use the QR icon instead of the barcode icon, unlike
            // the linear formats.
            add(new CodeTypeModel("PDF_417", R.drawable.ic_create_qr, () -> nav.openCreatePdf417Fragment(null)));
            add(new CodeTypeModel("CODABAR", R.drawable.ic_barcode, () -> nav.openCreateCodabarFragment(null)));
            add(new CodeTypeModel("DATA_MATRIX", R.drawable.ic_create_qr, () -> nav.openCreateDataMatrixFragment(null)));
            add(new CodeTypeModel("AZTEC", R.drawable.ic_create_qr, () -> nav.openCreateAztecFragment(null)));
        }};

        CodeTypeAdapter adapter = new CodeTypeAdapter();
        adapter.setItems(items);
        // The cast holds only for CodeTypeModel rows. A click reported at a header position (0 or
        // 10) would throw ClassCastException, so the adapter must deliver clicks from kind rows
        // only.
        adapter.setClickListener((view, position) -> ((CodeTypeModel) items.get(position)).open());
        layout.recyclerView.setAdapter(adapter);
        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set on every view creation, so it comes back when the user returns from a
        // form.
        getParent().setTitle(getString(R.string.create));
    }

    private MainActivity getParent() {
        return (MainActivity) requireActivity();
    }
}
