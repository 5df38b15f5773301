/*
 * Contract a presenter drives for the history screen. The list arrives as CodeListModel entries,
 * while single-item actions (share, edit, undo delete, item popup) take a CodeModel. The contract
 * also covers clearing, toasts, the empty state and the export popup.
 */
package com.qr.barcode.scanner.views;

import android.view.View;

import com.qr.barcode.scanner.basic.BaseView;
import com.qr.barcode.scanner.models.code.CodeListModel;
import com.qr.barcode.scanner.models.code.CodeModel;

import java.util.ArrayList;

public interface HistoryView extends BaseView{

    void showHistoryClearDialog();

    void showHistoryList(ArrayList<CodeListModel> codeListModels);

    void share(CodeModel codeModel);

    void hideHistoryList();

    void openEditFragment(CodeModel codeModel);

    void showUndoDeleteSnackbar(CodeModel codeModel, int position);

    void showItemPopup(View view, CodeModel codeModel, int position);

    void showOptionsPopup(View view);

    /**
     * The flag picks CSV over TXT; a null code means the whole history.
     */
    void showSaveOrSharePopup(View button, CodeModel codeModel, boolean isCsv);

    void showToast(String toast);
    void showEmpty();
    void hideEmpty();
}
