/*
 * Callbacks for filling in a CodeModel, flagging invalid input and closing the fragment; unlike
 * the other views, this one does not extend BaseView.
 */
package com.qr.barcode.scanner.views;

import com.qr.barcode.scanner.models.code.CodeModel;

public interface CreateView {

    void fillCodeModelInfo(CodeModel codeModel);

    void showInvalidEnter();
    void hideFragment();
}
