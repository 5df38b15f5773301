package com.qr.barcode.scanner.models.code;

/**
 * A row of the history and favourites lists: a code or a day header.
 */
public interface CodeListModel {
}
