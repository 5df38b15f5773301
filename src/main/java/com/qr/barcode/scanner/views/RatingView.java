/*
 * Callbacks a presenter uses to open the Play Market page and to close the rating dialog.
 */
package com.qr.barcode.scanner.views;

import com.qr.barcode.scanner.basic.BaseView;

public interface RatingView extends BaseView{

    void openPlayMarket();

    void hideDialog();
}
