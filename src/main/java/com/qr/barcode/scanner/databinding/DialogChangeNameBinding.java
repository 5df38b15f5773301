/*
 * Holds the change-name dialog's text field and its OK and cancel buttons, each looked up once by
 * id under the given root view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/dialog_change_name.xml.
 */
public class DialogChangeNameBinding extends ViewDataBinding {

    public final EditText editText;
    public final Button buttonOk;
    public final Button buttonCancel;

    /**
     * A field is null when no view under root carries its id.
     */
    public DialogChangeNameBinding(View root) {
        super(root);
        editText = root.findViewById(R.id.edit_text);
        buttonOk = root.findViewById(R.id.button_ok);
        buttonCancel = root.findViewById(R.id.button_cancel);
    }
}
