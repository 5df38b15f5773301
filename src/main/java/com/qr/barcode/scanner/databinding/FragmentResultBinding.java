/*
 * Holds the views of a result screen: the header icon, title and subtitle, a title-change control,
 * a favourite toggle, the code image, its text, a copy button and a list, each found once by id
 * under the given root.
 */
package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.qr.barcode.scanner.R;

/**
 * Views of res/layout/fragment_result.xml.
 */
public class FragmentResultBinding extends ViewDataBinding {

    public final ImageView iconResult;
    public final TextView title;
    public final TextView subtitle;
    public final View changeTitle;
    public final ImageView switchFavorite;
    public final ImageView bitmap;
    public final TextView resultText;
    /**
     * The first seven fields use the same ids as the create-result binding, but this one ends in a
     * copy button and a list instead of save and share buttons.
     */
    public final Button buttonCopy;
    public final RecyclerView recyclerView;

    public FragmentResultBinding(View root) {
        super(root);
        iconResult = root.findViewById(R.id.icon_result);
        title = root.findViewById(R.id.title);
        subtitle = root.findViewById(R.id.subtitle);
        changeTitle = root.findViewById(R.id.change_title);
        switchFavorite = root.findViewById(R.id.switch_favorite);
        bitmap = root.findViewById(R.id.bitmap);
        resultText = root.findViewById(R.id.result_text);
        buttonCopy = root.findViewById(R.id.button_copy);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
