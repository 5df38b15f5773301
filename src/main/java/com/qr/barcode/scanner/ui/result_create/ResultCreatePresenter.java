/*
 * Holds the code model shown on the result screen and carries out its actions. The model is first
 * parsed from the fragment's argument JSON. It is then replaced by the catalog's copy with the
 * same id in init and again when the rename dialog hides. The image is drawn on demand at 500 by
 * 500 pixels. Favorites and removal go to CatalogRepository, image saving goes to
 * QrPicturesRepository, and TXT or CSV export and share go to StorageCodeModelRepository.
 * getDataFromArgs must succeed before init or any action, since each of them reads codeModel.
 */
package com.qr.barcode.scanner.ui.result_create;

import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.WriterException;
import com.qr.barcode.scanner.basic.BasePresenter;
import com.qr.barcode.scanner.models.CodeImageGenerator;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.repositories.QrPicturesRepository;
import com.qr.barcode.scanner.repositories.StorageCodeModelRepository;
import com.qr.barcode.scanner.ui.NavigationAdapter;
import com.qr.barcode.scanner.utils.JSONManager;
import com.qr.barcode.scanner.views.ResultCreateView;

public class ResultCreatePresenter extends BasePresenter {

    private final String TAG = ResultCreatePresenter.class.getSimpleName();

    private final ResultCreateView resultCreateView;


    private final CatalogRepository catalogRepository;
    private final NavigationAdapter navigationAdapter;
    private final StorageCodeModelRepository storageCodeModelRepository;
    private QrPicturesRepository qrPicturesRepository;

    private final ClipboardManager clipboardManager;

    /**
     * Stays null until getDataFromArgs parses a bundle. After that it is reassigned only from the
     * catalog, by id.
     */
    private CodeModel codeModel;

    public ResultCreatePresenter(ResultCreateView resultCreateView,
                                 CatalogRepository catalogRepository,
                                 NavigationAdapter navigationAdapter,
                                 ClipboardManager clipboardManager,
                                 StorageCodeModelRepository storageCodeModelRepository,
                                 QrPicturesRepository qrPicturesRepository) {
        this.resultCreateView = resultCreateView;

        this.catalogRepository = catalogRepository;
        this.clipboardManager = clipboardManager;
        this.navigationAdapter = navigationAdapter;
        this.storageCodeModelRepository = storageCodeModelRepository;
        this.qrPicturesRepository = qrPicturesRepository;
    }

    @Override
    public void init() {
        // Only the id of the argument copy is used. Every other field shown comes from the
        // catalog.
        codeModel = catalogRepository.getModelById(codeModel.getId());

        // The bitmap is null if encoding threw, and it is passed to the view as it is.
        Bitmap bitmap = generateQrBitmap(codeModel);
        resultCreateView.showCodeImage(bitmap);
        resultCreateView.showCodeInfo(codeModel);

        // Favorite state is always read back from the repository rather than kept in a field here.
        boolean isFavorite = catalogRepository.isFavorite(codeModel);
        resultCreateView.updateFavoriteState(isFavorite);

    }

    public void getDataFromArgs(Bundle bundle) {
        if (bundle != null) {
            String modelStr = bundle.getString("CODE_MODEL_JSON");
            // The key matches the one written by ResultCreateFragment.getInstance.
            codeModel = JSONManager.importFromJSON(modelStr, CodeModel.class);
        }
        else
            Log.e(TAG, "Bundle is null, WHY???");
    }

    public void removeHistoryItem() {
        catalogRepository.removeHistoryItem(codeModel);
        resultCreateView.hideFragment();
    }

    public void changeFavoriteState() {
        // Toggles the state, then re-reads it, so the star shows the stored state rather than an
        // assumed inversion.
        catalogRepository.changeFavoriteState(codeModel);
        boolean isFavorite = catalogRepository.isFavorite(codeModel);
        resultCreateView.updateFavoriteState(isFavorite);
    }

    public void openChangeNameDialog() {
        // When the dialog reports it has hidden, the model is reloaded and the title redrawn, so a
        // new name saved by the dialog appears at once.
        navigationAdapter.openChangeNameDialog(codeModel).addHideListener(() -> {
            codeModel = catalogRepository.getModelById(codeModel.getId());

            resultCreateView.showCodeInfo(codeModel);
        });
    }


    public void saveImage(ContentResolver contentResolver) {

        // Draws a fresh bitmap rather than reusing the one on screen. Both come from the same
        // model and size, so they match.
        Bitmap qrBitmap = generateQrBitmap(codeModel);
        qrPicturesRepository.trySaveQrBitmap(qrBitmap);
    }

    public void share() {
        resultCreateView.share(codeModel);
    }

    public void openEditFragment() {
        resultCreateView.openEditFragment(codeModel);
    }

    public Bitmap generateQrBitmap(CodeModel codeModel) {
        Bitmap bitmap = null;

        try {
            // Encodes getValue, while showCodeInfo displays getText, so the picture and the
            // visible text come from different fields.
            bitmap = CodeImageGenerator.encodeAsBitmap(codeModel.getValue(), codeModel.getBarcodeFormat(), 500, 500);

        } catch (WriterException e) {
            // On a WriterException the trace is printed and null is returned, so callers must
            // accept a missing bitmap.
            e.printStackTrace();
        }

        return bitmap;
    }

    public void shareCsv() {
        // The third argument selects sharing when true and saving to storage when false. The four
        // methods below cover each pairing of CSV or TXT with share or save.
        storageCodeModelRepository.exportHistory(codeModel, StorageCodeModelRepository.Extension.CSV, true);
    }

    public void shareTxt() {
        storageCodeModelRepository.exportHistory(codeModel, StorageCodeModelRepository.Extension.TXT, true);
    }

    public void exportCsv() {
        storageCodeModelRepository.exportHistory(codeModel, StorageCodeModelRepository.Extension.CSV, false);
    }

    public void exportTxt() {
        storageCodeModelRepository.exportHistory(codeModel, StorageCodeModelRepository.Extension.TXT, false);
    }
}
