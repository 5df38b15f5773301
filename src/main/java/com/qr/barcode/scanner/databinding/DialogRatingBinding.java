/*
 * Holds the rating dialog's views (a container, the rating bar and the OK and back buttons), each
 * found once by id under the given view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/dialog_rating.xml.
 */
public class DialogRatingBinding extends ViewDataBinding {

    public final View root;
    public final RatingBar rating;
    public final Button buttonOk;
    public final Button buttonBack;

    public DialogRatingBinding(View root) {
        super(root);
        // This field is the view with id root found under or at the argument, which need not be
        // the argument itself.
        this.root = root.findViewById(R.id.root);
        rating = root.findViewById(R.id.rating);
        buttonOk = root.findViewById(R.id.button_ok);
        buttonBack = root.findViewById(R.id.button_back);
    }
}
