/*
 * Contract a presenter drives to render favourites. It shows or hides the list and its empty
 * state, removes an item by position with an undo snackbar, and opens share, edit and popup menus
 * for one item or for the whole list.
 */
package com.qr.barcode.scanner.views;

import android.view.View;

import com.qr.barcode.scanner.basic.BaseView;
import com.qr.barcode.scanner.models.code.CodeModel;

import java.util.ArrayList;

public interface FavoriteView extends BaseView {

    void showFavoriteClearDialog();

    void showFavoriteList(ArrayList<CodeModel> favoriteList);

    void removeListItem(CodeModel codeModel, int position);

    void share(CodeModel codeModel);

    void openEditFragment(CodeModel codeModel);

    void showUndoDeleteSnackbar(CodeModel codeModel, int position);

    void showItemPopup(View view, CodeModel codeModel, int position);

    void showOptionsPopup(View view);
    void showEmpty();
    void hideEmpty();
    void hideFavoriteList();
    /**
     * The flag picks CSV over TXT; a null code means all favourites.
     */
    void showSaveOrSharePopup(View button, CodeModel codeModel, boolean isCsv);
}
