package com.qr.barcode.scanner.models;

import com.qr.barcode.scanner.models.code.CodeModel;

/**
 * An action button of the result screen; makeAction runs it on the code shown.
 */
public abstract class ResultButtonModel {

    private final String id;
    private final String title;
    private final int icon;

    public ResultButtonModel(String id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public abstract void makeAction(CodeModel codeModel);
}
