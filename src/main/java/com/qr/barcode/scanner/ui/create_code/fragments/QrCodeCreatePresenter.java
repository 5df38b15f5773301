/*
 * Runs the save step shared by all create forms. getDataFromArgs reads the optional code and the
 * format from the Bundle, and init fills the form when a code is being edited. save first asks the
 * form to validate and then takes its value. A new code goes into the history and to the result
 * screen; an edited code gets its stored value replaced and the form closes. saveMyQrCodeModel is
 * a separate QR-only path that also records the new code's id as the user's own.
 */
package com.qr.barcode.scanner.ui.create_code.fragments;

import android.content.Context;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.basic.BasePresenter;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.repositories.MyQrRepository;
import com.qr.barcode.scanner.ui.NavigationAdapter;
import com.qr.barcode.scanner.utils.JSONManager;

/**
 * Stores what a create form makes: a new code in the history, shown on the created-code screen,
 * or the new value of the edited code under its own id.
 */
public class QrCodeCreatePresenter extends BasePresenter {

    private final QrCodeCreateFragment createView;
    private final CatalogRepository catalogRepository;
    private final NavigationAdapter navigationAdapter;

    /**
     * The code being edited; null for a new one.
     */
    private CodeModel codeModel;
    /**
     * Used whenever the arguments carry no "FORMAT", so a bare form produces QR codes.
     */
    private BarcodeFormat format = BarcodeFormat.QR_CODE;

    public QrCodeCreatePresenter(QrCodeCreateFragment createView, CatalogRepository catalogRepository, NavigationAdapter navigationAdapter) {
        this.createView = createView;
        this.catalogRepository = catalogRepository;
        this.navigationAdapter = navigationAdapter;
    }

    public void getDataFromArgs(Bundle bundle) {
        if (bundle == null) return;
        if (bundle.getString("CODE_MODEL_JSON") != null)
            codeModel = JSONManager.importFromJSON(bundle.getString("CODE_MODEL_JSON"), CodeModel.class);
        // valueOf throws IllegalArgumentException for a name that is not a BarcodeFormat constant.
        if (bundle.getString("FORMAT") != null) format = BarcodeFormat.valueOf(bundle.getString("FORMAT"));
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    @Override
    public void init() {
        if (codeModel != null) createView.fillCodeModelInfo(codeModel);
    }

    public void save() {
        // Validation comes before generateBarcodeValue, so the form never builds a value from
        // rejected input.
        if (!createView.isInputValid()) {
            createView.showInvalidEnter();
            return;
        }
        String value = createView.generateBarcodeValue();
        if (codeModel == null) {
            // The format is the one from the arguments; for example, a form opened with "EAN_8"
            // stores an EAN_8 code.
            CodeModel newModel = new CodeModel(value, format);
            catalogRepository.addHistoryItem(newModel);
            navigationAdapter.openResultCreateFragment(newModel);
        } else {
            // The record is fetched by id, and only its value is replaced; its name, format and
            // other fields stay as stored.
            CodeModel stored = catalogRepository.getModelById(codeModel.getId());
            stored.setValue(value);
            catalogRepository.updateItem(stored);
            createView.hideFragment();
        }
    }

    /**
     * Stores the form's code as the user's own and shows it.
     */
    public void saveMyQrCodeModel(Context context) {
        // The format is always QR_CODE here, whatever format the arguments gave.
        CodeModel myQr = new CodeModel(createView.generateBarcodeValue(), BarcodeFormat.QR_CODE);
        catalogRepository.addHistoryItem(myQr);
        // The id is read after addHistoryItem has taken the model, and the MyQrRepository keeps it
        // to identify the user's own code.
        new MyQrRepository(context).setId(myQr.getId());
        navigationAdapter.openResultCreateFragment(myQr);
    }
}
