/*
 * Backs the rename dialog. init shows the code's current name and a hint. saveName looks the code
 * up again by id and renames that stored record, not the copy passed in through the arguments. It
 * then closes the view in every case.
 */
package com.qr.barcode.scanner.ui.change_name;

import android.text.TextUtils;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.basic.BasePresenter;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.providers.ResourceProvider;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.views.ChangeNameView;

/**
 * Shows a code's name and stores the one typed; an empty name is not stored.
 */
public class ChangeNamePresenter extends BasePresenter {

    private final ChangeNameView changeNameView;
    private final CatalogRepository catalogRepository;
    private final ResourceProvider resourceProvider;
    private final CodeModel codeModel;

    public ChangeNamePresenter(ChangeNameView changeNameView, CatalogRepository catalogRepository, ResourceProvider resourceProvider, CodeModel codeModel) {
        this.changeNameView = changeNameView;
        this.catalogRepository = catalogRepository;
        this.resourceProvider = resourceProvider;
        this.codeModel = codeModel;
    }

    @Override
    public void init() {
        changeNameView.showText(codeModel.getName());
        changeNameView.showHintText(resourceProvider.getString(R.string.enter_name));
    }

    public void saveName(String name) {
        // The rename goes to the repository's copy, so other fields changed since the dialog
        // opened are kept.
        CodeModel stored = catalogRepository.getModelById(codeModel.getId());
        // An empty name or a null lookup writes nothing, but the dialog below still closes.
        if (!TextUtils.isEmpty(name) && stored != null) {
            stored.setName(name);
            catalogRepository.updateItem(stored);
        }
        changeNameView.hideDialog();
    }
}
