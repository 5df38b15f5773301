/*
 * Holds one sidebar entry, an icon resource id and label text, fixed at construction and only read
 * later.
 */
package com.qr.barcode.scanner.models;

public class SidebarItem {

    private final int icon;
    private final String text;

    public SidebarItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
