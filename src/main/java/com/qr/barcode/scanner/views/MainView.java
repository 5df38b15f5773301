/*
 * Callbacks for the host screen: start intents directly, or through a chooser with a request code;
 * set the title; show toasts; toggle the toolbar.
 */
package com.qr.barcode.scanner.views;

import android.content.Intent;

import com.qr.barcode.scanner.basic.BaseView;

public interface MainView extends BaseView {

    void openIntent(Intent intent);

    void openIntentChooser(Intent intent, int requestCode);

    void setTitle(String text);

    void showToast(String toast);

    void hideToolbar();

    void showToolbar();
}
