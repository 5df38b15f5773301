/*
 * Holds the five text fields of the create-calendar form, each found once by id under the given
 * root view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_create_calendar.xml.
 */
public class FragmentCreateCalendarBinding extends ViewDataBinding {

    public final EditText title;
    public final EditText description;
    public final EditText location;
    /**
     * Both dates are plain EditText text; nothing here checks or converts their format.
     */
    public final EditText dateStart;
    public final EditText dateEnd;

    public FragmentCreateCalendarBinding(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        description = root.findViewById(R.id.description);
        location = root.findViewById(R.id.location);
        dateStart = root.findViewById(R.id.date_start);
        dateEnd = root.findViewById(R.id.date_end);
    }
}
