/*
 * Renames one stored code. getInstance packs the code as JSON under "CODE_MODEL_JSON", and
 * onCreateView unpacks it and builds a ChangeNamePresenter over the activity's catalog repository.
 * The presenter's init fills the field through showText and showHintText. OK hands the typed text
 * to the presenter, which stores it and then calls hideDialog; Cancel calls hideDialog directly.
 */
package com.qr.barcode.scanner.ui.change_name;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.databinding.DialogChangeNameBinding;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.providers.ResourceProvider;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.utils.JSONManager;
import com.qr.barcode.scanner.views.ChangeNameView;

/**
 * Rename dialog over the screen; its hide listeners refresh the screen that opened it.
 */
public class ChangeNameDialog extends BaseFragment implements ChangeNameView {

    private DialogChangeNameBinding layout;

    public static ChangeNameDialog getInstance(CodeModel codeModel) {
        ChangeNameDialog dialog = new ChangeNameDialog();
        Bundle bundle = new Bundle();
        // The key must match the one onCreateView reads back; the model travels as a JSON string,
        // not as an object.
        bundle.putString("CODE_MODEL_JSON", JSONManager.exportToJSON(codeModel));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.dialog_change_name, container, false);
        CodeModel codeModel = JSONManager.importFromJSON(requireArguments().getString("CODE_MODEL_JSON"), CodeModel.class);
        // The cast means only a MainActivity can host this dialog; any other activity throws
        // ClassCastException here.
        ChangeNamePresenter presenter = new ChangeNamePresenter(this,
                ((MainActivity) requireActivity()).getCatalogRepository(),
                new ResourceProvider(requireContext()), codeModel);
        presenter.init();
        // The text is read at tap time, so whatever the user typed after init is what gets saved.
        layout.buttonOk.setOnClickListener(v -> presenter.saveName(layout.editText.getText().toString()));
        layout.buttonCancel.setOnClickListener(v -> hideDialog());
        return layout.getRoot();
    }

    @Override
    public void showText(String text) {
        layout.editText.setText(text);
    }

    @Override
    public void showHintText(String text) {
        layout.editText.setHint(text);
    }

    @Override
    public void hideDialog() {
        // Reached from Cancel and from the presenter after every save attempt, whether or not a
        // name was written.
        hide();
    }
}
