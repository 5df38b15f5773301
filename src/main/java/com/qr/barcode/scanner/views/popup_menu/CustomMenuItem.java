package com.qr.barcode.scanner.views.popup_menu;

/**
 * One icon row of a PopupMenu: the drawable, a colour resource to tint it (0 for none) and its
 * padding in dp (left, top, right, bottom).
 */
public class CustomMenuItem {

    private final int icon;
    private final int iconTint;
    private final int[] padding;

    public CustomMenuItem(int icon, int iconTint, int[] padding) {
        this.icon = icon;
        this.iconTint = iconTint;
        this.padding = padding;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconTint() {
        return iconTint;
    }

    public int[] getPadding() {
        return padding;
    }
}
