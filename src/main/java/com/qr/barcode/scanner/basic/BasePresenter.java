/*
 * Base for presenters; each subclass does its own setup in init().
 */
package com.qr.barcode.scanner.basic;

public abstract class BasePresenter {

    public abstract void init();
}
