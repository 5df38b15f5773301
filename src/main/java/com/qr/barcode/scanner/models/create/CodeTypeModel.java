package com.qr.barcode.scanner.models.create;

/**
 * A code kind in the create list, with the action that opens its form.
 */
public class CodeTypeModel implements CreateListModel {

    private final String title;
    private final int icon;
    private final Runnable open;

    public CodeTypeModel(String title, int icon, Runnable open) {
        this.title = title;
        this.icon = icon;
        this.open = open;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public void open() {
        open.run();
    }
}
