/*
 * Decides what a submitted star rating does. Only a rating of 5 or more opens the store page;
 * lower values just close the dialog. It can also restore a CodeModel from a JSON string in a
 * Bundle.
 */
package com.qr.barcode.scanner.ui.rating;

import android.os.Bundle;
import android.util.Log;

import com.qr.barcode.scanner.basic.BasePresenter;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.utils.JSONManager;
import com.qr.barcode.scanner.views.RatingView;

public class RatingDialogPresenter extends BasePresenter {
    private final String TAG = RatingDialogPresenter.class.getSimpleName();
    private RatingView ratingView;
    private CodeModel codeModel;
    private CatalogRepository catalogRepository;

    public RatingDialogPresenter(RatingView ratingDialog, CatalogRepository catalogRepository) {
        this.ratingView = ratingDialog;
        this.catalogRepository = catalogRepository;
    }

    /**
     * For example, 5 opens the store and then hides the dialog; 3 or 0 only hides it.
     */
    public void sendRating(int rating) {
        if (rating < 5) {
            ratingView.hideDialog();
        } else {
            ratingView.openPlayMarket();
            ratingView.hideDialog();
        }
    }

    /**
     * A null bundle logs an error and leaves codeModel unchanged. A bundle without the
     * "CODE_MODEL_JSON" key passes null to JSONManager.
     */
    public void getDataFromArgs(Bundle arguments) {
        if (arguments != null) {
            String data = arguments.getString("CODE_MODEL_JSON");
            codeModel = JSONManager.importFromJSON(data, CodeModel.class);
        } else {
            Log.e(TAG, "Bundle is null, WHY???");
        }
    }

    @Override
    public void init() {

    }
}
