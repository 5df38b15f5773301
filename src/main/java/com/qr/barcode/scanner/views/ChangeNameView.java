/*
 * Callbacks a presenter uses to fill a dialog's text and hint, and to close the dialog.
 */
package com.qr.barcode.scanner.views;

import com.qr.barcode.scanner.basic.BaseView;

public interface ChangeNameView extends BaseView{

    void showText(String text);
    void showHintText(String text);
    void hideDialog();
}
