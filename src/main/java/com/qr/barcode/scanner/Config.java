package com.qr.barcode.scanner;

/**
 * App-wide constants for the popup menus.
 */
public class Config {

    /**
     * Padding around a popup menu icon, in dp.
     */
    public static final int menu_icon_padding = 8;

    /**
     * Colour resource id used to tint popup menu icons.
     */
    public static final int menu_icon_tint_color = R.color.black;
}
