/*
 * Base class for every create form. Subclasses supply isInputValid, generateBarcodeValue and
 * fillCodeModelInfo. In onCreate this class builds a QrCodeCreatePresenter and feeds it the
 * arguments. In onViewCreated it calls init, so the presenter can fill the subclass's fields for a
 * code being edited. The check action runs the presenter's save, which calls back showInvalidEnter
 * or hideFragment.
 */
package com.qr.barcode.scanner.ui.create_code.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.utils.JSONManager;
import com.qr.barcode.scanner.views.CreateView;

/**
 * A form that makes one kind of code. The check action stores a new code, or the new value of the
 * code it was opened to edit (arguments "CODE_MODEL_JSON" and "FORMAT").
 */
public abstract class QrCodeCreateFragment extends BaseFragment implements CreateView {

    protected QrCodeCreatePresenter createPresenter;

    /**
     * A null code leaves "CODE_MODEL_JSON" out of the Bundle, so the presenter treats the form as
     * new. The format must not be null, because name() is called on it.
     */
    public static <T extends QrCodeCreateFragment> T withArgs(T fragment, CodeModel codeModel, BarcodeFormat format) {
        Bundle bundle = new Bundle();
        if (codeModel != null) bundle.putString("CODE_MODEL_JSON", JSONManager.exportToJSON(codeModel));
        bundle.putString("FORMAT", format.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    public abstract boolean isInputValid();

    public abstract String generateBarcodeValue();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        createPresenter = new QrCodeCreatePresenter(this, getParent().getCatalogRepository(), getParent().getNavigationAdapter());
        // If the fragment was made without withArgs, the arguments are null and the presenter
        // keeps its QR_CODE default.
        createPresenter.getDataFromArgs(getArguments());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParent().setTitle(getString(R.string.create));
        // init runs here, after the subclass's onCreateView has inflated its layout, because
        // fillCodeModelInfo writes into those views.
        createPresenter.init();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_check, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_check) {
            // Returning true marks the menu item as handled.
            createPresenter.save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showInvalidEnter() {
        Toast.makeText(requireContext(), R.string.invalid_enter, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideFragment() {
        // Leaves the form through the activity's back handling, returning to the screen that
        // opened it.
        getParent().onBackPressed();
    }

    public MainActivity getParent() {
        return (MainActivity) requireActivity();
    }
}
