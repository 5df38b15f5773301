/*
 * Callbacks for the scan result screen: code details and image, a list of action buttons passed
 * together with the code they belong to, favourite state, intents and popups. showToast is
 * overloaded to take either a String or an int, and the export popup takes no CodeModel.
 */
package com.qr.barcode.scanner.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.qr.barcode.scanner.basic.BaseView;
import com.qr.barcode.scanner.models.ResultButtonModel;
import com.qr.barcode.scanner.models.code.CodeModel;

import java.util.ArrayList;

public interface ResultView extends BaseView {

    void showCodeInfo(CodeModel codeModel);

    void showCodeImage(Bitmap qrBitmap);

    void showActionsList(ArrayList<ResultButtonModel> resultButtonModels, CodeModel codeModel);

    void updateFavoriteState(boolean isFavorite);

    void openIntent(Intent intent);

    void showToast(String toast);

    void showToast(int toast);

    void hideFragment();

    void openEditFragment(CodeModel codeModel);

    void showOptionsPopup(View button);

    void showSaveOrSharePopup(View button, boolean isCsv);
}
