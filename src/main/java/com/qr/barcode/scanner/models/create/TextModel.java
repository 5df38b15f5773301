package com.qr.barcode.scanner.models.create;

/**
 * A header row; GroupAdapter ends a group of cells at each one.
 */
public class TextModel implements CreateListModel {

    private final String text;

    public TextModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
