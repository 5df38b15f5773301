package com.qr.barcode.scanner.models.create;

/**
 * A row of the create list: a code kind or a header.
 */
public interface CreateListModel {
}
