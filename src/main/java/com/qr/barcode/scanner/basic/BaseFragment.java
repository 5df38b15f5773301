package com.qr.barcode.scanner.basic;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Fragment that can take itself off screen and tell the listeners added by its opener.
 */
public class BaseFragment extends Fragment {

    private final ArrayList<Runnable> hideListeners = new ArrayList<>();

    public BaseFragment addHideListener(Runnable listener) {
        hideListeners.add(listener);
        return this;
    }

    public void hide() {
        getParentFragmentManager().beginTransaction().remove(this).commit();
        for (Runnable listener : hideListeners) listener.run();
    }
}
