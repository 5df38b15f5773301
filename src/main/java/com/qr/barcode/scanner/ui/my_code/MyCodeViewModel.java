/*
 * Holds a LiveData string seeded with fixed text at construction, which observers read through the
 * read-only getText.
 */
package com.qr.barcode.scanner.ui.my_code;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MyCodeViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public MyCodeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
