// Stand-in for the data binding runtime (androidx.databinding), which no registry serves:
// only the members this app calls. It inflates the layout and hands the root view to the
// binding class named after the layout, as the real generator names them:
// res/layout/fragment_history.xml -> <app package>.databinding.FragmentHistoryBinding(View).
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        Context context = inflater.getContext();
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) root = parent.getChildAt(parent.getChildCount() - 1);
        StringBuilder name = new StringBuilder(context.getPackageName()).append(".databinding.");
        for (String part : context.getResources().getResourceEntryName(layoutId).split("_")) {
            if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (T) Class.forName(name.append("Binding").toString())
                    .getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding class for layout " + layoutId, e);
        }
    }
}
