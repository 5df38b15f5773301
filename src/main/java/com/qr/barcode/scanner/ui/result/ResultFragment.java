/*
 * Shows one CodeModel, read from its JSON argument, and forwards each user action to a
 * ResultPresenter built in onCreateView from the activity's shared repositories. The presenter
 * calls back through the ResultView methods here to fill the image, details, favourite star and
 * action buttons, and to open intents, toasts or the edit screen. Only the first view of a fresh
 * scan runs the automatic functions and raises the rating count. The overflow item opens an
 * options popup; its export rows open a share-or-save submenu, and a choice there closes both.
 */
package com.qr.barcode.scanner.ui.result;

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
import com.qr.barcode.scanner.adapters.ResultButtonsAdapter;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.databinding.FragmentResultBinding;
import com.qr.barcode.scanner.models.ResultButtonModel;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.providers.ResourceProvider;
import com.qr.barcode.scanner.repositories.SettingRepository;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.utils.JSONManager;
import com.qr.barcode.scanner.utils.RatingUtil;
import com.qr.barcode.scanner.utils.TimeUtils;
import com.qr.barcode.scanner.views.ResultView;
import com.qr.barcode.scanner.views.popup_menu.CustomMenuItem;
import com.qr.barcode.scanner.views.popup_menu.PopupMenu;

import java.util.ArrayList;

/**
 * Screen for a scanned or stored code: image, details, favourite star, the actions of its kind,
 * copy and rename, and an options popup. Its logic lives in ResultPresenter.
 */
public class ResultFragment extends BaseFragment implements ResultView {

    /**
     * The scanned picture, handed over with a fresh scan.
     */
    public interface BitmapTransaction {
        /**
         * ScanFragment supplies this as a lambda that returns the picture it decoded.
         */
        Bitmap getBitmap();
    }

    /**
     * Scans counted before the rating prompt shows.
     */
    private static final int RATING_SCAN_COUNT = 3;

    private FragmentResultBinding layout;
    private ResultPresenter resultPresenter;
    /**
     * Both popups are fields so the save-or-share listener can also close the options popup that
     * is still open beneath it.
     */
    private PopupMenu optionsPopup, saveOrShareMenu;

    /**
     * Set for a fresh scan and used by the first view only, so the scan is recorded once.
     */
    private BitmapTransaction bitmapTransaction;

    /**
     * The model goes into the arguments as JSON under CODE_MODEL_JSON, so it is kept when the
     * system recreates the fragment; the transaction is only a field, so a recreated fragment has
     * null and shows the code as a stored one.
     */
    public static ResultFragment getInstance(CodeModel model, BitmapTransaction bitmapTransaction) {
        ResultFragment resultFragment = new ResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CODE_MODEL_JSON", JSONManager.exportToJSON(model));
        resultFragment.setArguments(bundle);
        resultFragment.bitmapTransaction = bitmapTransaction;
        return resultFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the overflow button never appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_result, container, false);

        // A new presenter is made with each view and wired to the repositories that MainActivity
        // created once.
        resultPresenter = new ResultPresenter(this, getParent().getCatalogRepository(),
                getParent().getNavigationAdapter(),
                (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE),
                getParent().getStorageCodeModelRepository(),
                new SettingRepository(requireContext()),
                new ResourceProvider(requireContext()));
        // The arguments and the transaction are set before init, so the presenter has the model
        // when it starts.
        resultPresenter.getDataFromArgs(getArguments());
        resultPresenter.setBitmapTransaction(bitmapTransaction);
        resultPresenter.init();
        if (bitmapTransaction != null) {
            // The field is cleared before the auto functions run, so a later onCreateView on this
            // instance, such as on return from the back stack, neither records the scan nor runs
            // them again.
            bitmapTransaction = null;
            resultPresenter.checkAutoFunctions();
            showRatingAfterScan();
        }
        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParent().setTitle(getString(R.string.result));

        layout.changeTitle.setOnClickListener(v -> resultPresenter.openChangeNameDialog());
        layout.switchFavorite.setOnClickListener(v -> resultPresenter.changeFavoriteState());
        layout.buttonCopy.setOnClickListener(v -> resultPresenter.copyResult());
    }

    private void showRatingAfterScan() {
        Context context = requireContext();
        RatingUtil.increaseRatingCount(context);
        // The count is raised first and then compared; on the scan where it reaches 3 the dialog
        // opens, and setAlreadyRating keeps it from opening on any later scan.
        if (!RatingUtil.isAlreadyRating(context) && RatingUtil.getLastRatingCount(context) >= RATING_SCAN_COUNT) {
            RatingUtil.setAlreadyRating(context, true);
            getParent().getNavigationAdapter().openRatingDialog();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_overflow, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.overflowMenu) {
            // The popup is anchored on the toolbar's view that has the overflow item's id.
            showOptionsPopup(getParent().getMenuItemById(item.getItemId()));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCodeInfo(CodeModel codeModel) {
        layout.iconResult.setImageResource(codeModel.getIcon());
        layout.title.setText(codeModel.getName());
        // The subtitle is the converted timestamp, a comma, and the ZXing format's enum name, such
        // as QR_CODE.
        layout.subtitle.setText(TimeUtils.convertToString(codeModel.getTimestamp()) + ", " +
                codeModel.getBarcodeFormat().name());
        layout.resultText.setText(codeModel.getText());
    }

    @Override
    public void showCodeImage(Bitmap qrBitmap) {
        layout.bitmap.setImageBitmap(qrBitmap);
    }

    @Override
    public void showActionsList(ArrayList<ResultButtonModel> resultButtonModels, CodeModel codeModel) {
        ResultButtonsAdapter adapter = new ResultButtonsAdapter();
        adapter.setItems(resultButtonModels);
        // The click reads the same list that was given to the adapter, so a row position maps
        // straight to its action.
        adapter.setClickListener((view, position) -> resultButtonModels.get(position).makeAction(codeModel));
        layout.recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateFavoriteState(boolean isFavorite) {
        // A filled star marks a favourite, an outline otherwise.
        layout.switchFavorite.setImageResource(isFavorite ? R.drawable.ic_baseline_star_32 : R.drawable.ic_baseline_star_outline_32);
    }

    @Override
    public void openIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(requireContext(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int toast) {
        // This overload takes a string resource id.
        Toast.makeText(requireContext(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideFragment() {
        // Leaves through the activity's back handling rather than removing the fragment here.
        getParent().onBackPressed();
    }

    @Override
    public void openEditFragment(CodeModel codeModel) {
        // Editing opens through MainPresenter, which also takes a Context.
        getParent().getPresenter().openEditFragment(requireContext(), codeModel);
    }

    @Override
    public void showOptionsPopup(View button) {
        // A new popup is built on each open and replaces the field.
        optionsPopup = new PopupMenu(requireActivity());
        optionsPopup.setItems(new ArrayList<CustomMenuItem>() {{
            final int padding = Config.menu_icon_padding;
            final int color = Config.menu_icon_tint_color;
            final int[] paddingList = new int[]{padding, padding, padding, padding};

            add(new CustomMenuItem(R.drawable.export_txt, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_csv, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_create_qr, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_trash, color, paddingList));
        }});

        // Positions: 0 is TXT export, 1 is CSV export, 2 is edit, 3 is delete.
        optionsPopup.setListener((view, position) -> {
            // The export rows return before the hide below, so the options popup stays open under
            // the submenu; edit and delete close it.
            switch (position) {
                case 0:
                    showSaveOrSharePopup(view, false);
                    return;
                case 1:
                    showSaveOrSharePopup(view, true);
                    return;
                case 2:
                    resultPresenter.openEditFragment();
                    break;
                case 3:
                    resultPresenter.removeHistoryItem();
                    break;
            }
            optionsPopup.hide();
        });
        optionsPopup.show(button);
    }

    /**
     * Here the flag picks CSV over TXT; position 0 shares and 1 saves.
     */
    @Override
    public void showSaveOrSharePopup(View button, boolean isCsv) {
        saveOrShareMenu = new PopupMenu(requireActivity());
        saveOrShareMenu.setItems(new ArrayList<CustomMenuItem>() {{
            final int padding = Config.menu_icon_padding;
            final int color = Config.menu_icon_tint_color;
            final int[] paddingList = new int[]{padding, padding, padding, padding};

            add(new CustomMenuItem(R.drawable.ic_share, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_save, color, paddingList));
        }});
        saveOrShareMenu.setListener((view, position) -> {
            if (position == 0) {
                if (isCsv) resultPresenter.shareCsv();
                else resultPresenter.shareTxt();
            } else if (position == 1) {
                if (isCsv) resultPresenter.exportCsv();
                else resultPresenter.exportTxt();
            }
            // Either choice closes both menus, since the options popup stayed open while this one
            // showed.
            saveOrShareMenu.hide();
            optionsPopup.hide();
        });
        // Anchored on the tapped row that the options popup passed in.
        saveOrShareMenu.showAsSubmenu(button);
    }

    private MainActivity getParent() {
        // requireActivity throws when the fragment is detached, and the cast assumes MainActivity
        // hosts it.
        return (MainActivity) requireActivity();
    }
}
