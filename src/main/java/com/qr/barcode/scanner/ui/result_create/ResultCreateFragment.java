/*
 * Shows one created code and lets the user act on it. onCreateView builds a ResultCreatePresenter
 * from repositories held by the host MainActivity and hands it the model from the arguments.
 * onStart then calls init, which reloads the model and pushes the image, text and favorite star
 * back through the ResultCreateView callbacks below. Button clicks and popup choices go to the
 * presenter, which calls back into this fragment to navigate, share, toast or close. The overflow
 * item opens a four-entry popup, and its first two entries open a share-or-save submenu for TXT or
 * CSV.
 */
package com.qr.barcode.scanner.ui.result_create;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.Config;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.databinding.FragmentCreateResultBinding;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.utils.JSONManager;
import com.qr.barcode.scanner.utils.KeyboardManager;
import com.qr.barcode.scanner.utils.TimeUtils;
import com.qr.barcode.scanner.views.MainView;
import com.qr.barcode.scanner.views.ResultCreateView;
import com.qr.barcode.scanner.views.popup_menu.CustomMenuItem;
import com.qr.barcode.scanner.views.popup_menu.PopupMenu;

import java.util.ArrayList;

public class ResultCreateFragment extends BaseFragment implements ResultCreateView {


    private static final String TAG = ResultCreateFragment.class.getSimpleName();

    private FragmentCreateResultBinding layout;
    private ResultCreatePresenter resultCreatePresenter;

    /**
     * Both popups are rebuilt on each showing. The submenu's listener also hides optionsPopup,
     * which is safe because the submenu is only opened from optionsPopup's own listener, after
     * that field is set.
     */
    private PopupMenu optionsPopup, saveOrShareMenu;


    /**
     * Serializes the model to JSON under "CODE_MODEL_JSON". ResultCreatePresenter.getDataFromArgs
     * reads the same key, so the two strings must stay equal.
     */
    public static ResultCreateFragment getInstance(CodeModel model) {

        ResultCreateFragment resultCreateFragment = new ResultCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CODE_MODEL_JSON", JSONManager.exportToJSON(model));
        resultCreateFragment.setArguments(bundle);

        return resultCreateFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called, so the overflow item would not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_result, container, false);


        // getParent casts the activity, so this fragment only works inside MainActivity. A new
        // presenter is made each time the view is created, and it replaces any earlier one.
        resultCreatePresenter = new ResultCreatePresenter(this, getParent().getCatalogRepository(),
                getParent().getNavigationAdapter(),
                (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE),
                getParent().getStorageCodeModelRepository(),
                getParent().getQrPicturesRepository());

        // This must run before onStart, because init reads the id of the model parsed here.
        resultCreatePresenter.getDataFromArgs(getArguments());

        KeyboardManager.hide(requireActivity());

        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getMainView().setTitle(getString(R.string.create));


        layout.changeTitle.setOnClickListener(v -> resultCreatePresenter.openChangeNameDialog());

        layout.switchFavorite.setOnClickListener(v -> resultCreatePresenter.changeFavoriteState());

        layout.buttonSave.setOnClickListener(v -> resultCreatePresenter.saveImage(requireActivity().getContentResolver()));

        layout.buttonShare.setOnClickListener(v -> resultCreatePresenter.share());

    }

    @Override
    public void onStart() {
        super.onStart();

        // init runs on every start, so the screen shows the catalog's current copy of the model
        // each time it becomes visible, not the copy from the arguments.
        resultCreatePresenter.init();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_overflow, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        // Only the overflow item is handled here. The popup is anchored to the view the activity
        // returns for that same id, and the click still reaches the superclass.
        if (id == R.id.overflowMenu) {

            showOptionsPopup(getParent().getMenuItemById(id));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCodeInfo(CodeModel codeModel) {

        layout.iconResult.setImageResource(codeModel.getIcon());
        layout.title.setText(codeModel.getName());

        // The subtitle is the converted timestamp, a comma and the format enum's constant name.
        // For a QR model it ends in ", QR_CODE".
        String subtitle = TimeUtils.convertToString(codeModel.getTimestamp()) + ", " +
                codeModel.getBarcodeFormat().name();

        layout.subtitle.setText(subtitle);
        layout.resultText.setText(codeModel.getText());
    }

    @Override
    public void showCodeImage(Bitmap bitmap) {
        layout.bitmap.setImageBitmap(bitmap);
    }

    @Override
    public void updateFavoriteState(boolean isFavorite) {
        // A filled star marks a favorite, and an outlined star marks a non-favorite.
        layout.switchFavorite.setImageResource(isFavorite ? R.drawable.ic_baseline_star_32 : R.drawable.ic_baseline_star_outline_32);
    }

    @Override
    public void openIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showOptionsPopup(View anchor) {

        optionsPopup = new PopupMenu(requireActivity());


        optionsPopup.setItems(new ArrayList<CustomMenuItem>() {{

            // Every item gets the same menu icon padding on all four sides and the same color.
            final int padding = Config.menu_icon_padding;
            final int color = Config.menu_icon_tint_color;
            final int[] paddingList = new int[]{padding, padding, padding, padding};

            add(new CustomMenuItem(R.drawable.export_txt, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_csv, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_create_qr, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_trash, color, paddingList));

        }});

        optionsPopup.setListener((menuView, position) -> {

            // Positions follow the order of the add calls above: 0 is TXT export, 1 is CSV export,
            // 2 is edit, 3 is remove. Entries 0 and 1 differ only in the isCsv flag they pass.
            switch (position) {
                case 0:
                    showSaveOrSharePopup(menuView, false);
                    break;
                case 1:
                    showSaveOrSharePopup(menuView, true);
                    break;
                case 2: {
                    resultCreatePresenter.openEditFragment();
                    break;
                }
                case 3: {
                    resultCreatePresenter.removeHistoryItem();
                    break;
                }
            }
            // Export entries keep this popup open while their submenu is shown
            if (position != 0 && position != 1)
                optionsPopup.hide();
        });

        optionsPopup.show(anchor);
    }

    @Override
    public void showSaveOrSharePopup(View anchor, boolean isCsv) {

        // Two entries are added: position 0 shares and position 1 saves. The isCsv flag captured
        // from the caller picks the CSV or TXT variant of each.
        saveOrShareMenu = new PopupMenu(requireActivity());


        saveOrShareMenu.setItems(new ArrayList<CustomMenuItem>() {{

            final int padding = Config.menu_icon_padding;
            final int color = Config.menu_icon_tint_color;
            final int[] paddingList = new int[]{padding, padding, padding, padding};

            add(new CustomMenuItem(R.drawable.ic_share, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_save, color, paddingList));

        }});

        saveOrShareMenu.setListener((menuView, position) -> {
            switch (position) {
                case 0:
                    // Share calls the presenter's share methods, which pass true as the last
                    // export argument.
                    if (isCsv)
                        resultCreatePresenter.shareCsv();
                    else
                        resultCreatePresenter.shareTxt();
                    break;
                case 1:
                    // Save calls the export methods, which pass false as the last argument.
                    if (isCsv)
                        resultCreatePresenter.exportCsv();
                    else
                        resultCreatePresenter.exportTxt();

                    break;
            }
            // Either choice closes the submenu and the parent popup together, so no menu is left
            // open after an export starts.
            saveOrShareMenu.hide();
            optionsPopup.hide();
        });

        // The submenu is anchored to the parent popup's row that was tapped.
        saveOrShareMenu.showAsSubmenu(anchor);
    }

    @Override
    public void openEditFragment(CodeModel codeModel) {
        // Navigation to the edit screen is handled by the activity's presenter, not by this
        // fragment.
        getParent().getPresenter().openEditFragment(requireContext(), codeModel);
    }

    @Override
    public void share(CodeModel codeModel) {
        getParent().getPresenter().share(codeModel);
    }

    private MainActivity getParent() {
        return (MainActivity) requireActivity();
    }

    private MainView getMainView() {
        return getParent().getView();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideFragment() {
        // Closing goes through the activity's back handling. The presenter calls this right after
        // removing the item, so the user leaves a screen whose model no longer exists.
        getParent().onBackPressed();
    }
}
