/*
 * Callbacks for a freshly created code: its details, its bitmap, its favourite state, share and
 * edit actions, toasts and closing. Its save-or-share popup takes only the button and format flag,
 * with no CodeModel, unlike the list views.
 */
package com.qr.barcode.scanner.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.qr.barcode.scanner.basic.BaseView;
import com.qr.barcode.scanner.models.code.CodeModel;

public interface ResultCreateView extends BaseView{

    void showCodeInfo(CodeModel codeModel);

    void showCodeImage(Bitmap qrBitmap);

    void updateFavoriteState(boolean isFavorite);

    void openIntent(Intent intent);

    void share(CodeModel codeModel);

    void showToast(String toast);

    void hideFragment();

    void openEditFragment(CodeModel codeModel);

    void showOptionsPopup(View button);

    void showSaveOrSharePopup(View button, boolean isCsv);
}
