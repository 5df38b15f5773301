package com.qr.barcode.scanner.basic;

/**
 * Marker for the views that presenters drive.
 */
public interface BaseView {
}
