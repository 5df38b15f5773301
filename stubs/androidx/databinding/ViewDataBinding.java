// Stand-in for the data binding runtime (androidx.databinding), which no registry serves:
// only the members this app calls. A binding holds the root view of one inflated layout.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
