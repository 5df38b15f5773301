/*
 * Preference screen built from an XML resource. onCreatePreferences sets the title and looks up
 * the preferences by key. Only the auto-focus box gets a change listener: turning it off also
 * unchecks touch focus. onCreateView paints the list white and recolors the status bar. After
 * binding, a task posted 100 ms later walks the whole view tree and turns every TextView black.
 */
package com.qr.barcode.scanner.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.ui.main.MainActivity;

import java.util.ArrayList;

public class SettingFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    private static final String TAG = SettingFragment.class.getSimpleName();
    private CheckBoxPreference beep;
    private CheckBoxPreference copy_to_clipboard;
    private CheckBoxPreference use_auto_focus;
    private CheckBoxPreference touch_focus;
    private CheckBoxPreference invers_scan;
    private CheckBoxPreference automatically_open_weblinks;
    private ListPreference search_country;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        setPreferencesFromResource(R.xml.preferences, rootKey);

        getParent().setTitle(getString(R.string.setting));
        setHasOptionsMenu(true);

        // Each lookup gives null if the XML has no preference with that key.
        beep = findPreference(getString(R.string.key_beep));
        copy_to_clipboard = findPreference(getString(R.string.key_copy_to_clipboard));
        use_auto_focus = findPreference(getString(R.string.key_use_auto_focus));
        touch_focus = findPreference(getString(R.string.key_touch_focus));
        automatically_open_weblinks = findPreference(getString(R.string.key_auto_open_weblinks));
        invers_scan = findPreference(getString(R.string.key_invers_scan));
        search_country = findPreference(getString(R.string.key_search_country));

        if (use_auto_focus != null) {
            use_auto_focus.setOnPreferenceChangeListener(this);
        }
    }

    @Override
    protected void onBindPreferences() {
        super.onBindPreferences();

        // Recolor all preference texts once the list has been laid out
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against the view not having been created yet, or the screen having been left.
                if (rootView == null || !isAdded())
                    return;

                // The root passed in is the view saved in onCreateView, and the walk returns all
                // of its descendants.
                ArrayList<View> views = getAllViews((ViewGroup) rootView);

                Log.v(TAG, "size : " + views.size());

                for (View v : views) {
                    // Subclasses such as CheckBox and Button also extend TextView, so their labels
                    // are recolored too.
                    if (v instanceof TextView) {
                        Log.v(TAG, "TextView");
                        ((TextView) v).setTextColor(getResources().getColor(R.color.black));
                    }
                }

            }
        }, 100);

    }

    /**
     * Package-private. It is written in onCreateView and read by the delayed recolor task, which
     * returns early while it is null.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));

        // The color is given as a hex string and parsed by MainActivity.
        getParent().updateStatusBarColor("#795781");

        return rootView;

    }


    /**
     * Collects descendants depth-first, each child before its own children, and leaves out the
     * group passed in. A root with children A (holding B) and C gives [A, B, C]. Null children are
     * skipped.
     */
    public ArrayList<View> getAllViews(ViewGroup viewGroup) {

        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view != null) {
                views.add(view);

                if (view instanceof ViewGroup)
                    views.addAll(getAllViews((ViewGroup) view));

            }
        }
        return views;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == use_auto_focus) {
            // For a CheckBoxPreference the new value is a Boolean. Only switching auto focus off
            // while touch focus is on changes anything, so touch focus can never stay on without
            // auto focus.
            if (!(boolean) newValue && touch_focus.isChecked())
                touch_focus.setChecked(false);
        }
        // Returning true lets the new value be saved. Returning false would reject the change.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }

    private MainActivity getParent() {
        return (MainActivity) requireActivity();
    }
}
