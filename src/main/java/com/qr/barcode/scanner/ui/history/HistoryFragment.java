/*
 * Shows the stored scan history as a list grouped by day, with row actions, swipe-to-delete with
 * undo, and popup menus for import, export, sharing and clearing. The fragment is the view side of
 * HistoryPresenter, which it builds in onCreateView from the repositories of the host
 * MainActivity. Control flows from the presenter into the HistoryView methods here, and user
 * actions flow back as presenter calls. Deletion is two-step: the row leaves the adapter at once,
 * but the stored record is removed only when the undo snackbar closes without undo. Popups are
 * rebuilt on each open and kept in fields so a save-or-share submenu can close its parent.
 */
package com.qr.barcode.scanner.ui.history;

import android.app.AlertDialog;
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
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.qr.barcode.scanner.Config;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.adapters.HistoryAdapter;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.databinding.FragmentHistoryBinding;
import com.qr.barcode.scanner.lib.recycler_swipe_and_drag.ItemTouchHelperCallback;
import com.qr.barcode.scanner.models.code.CodeListModel;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.views.HistoryView;
import com.qr.barcode.scanner.views.popup_menu.CustomMenuItem;
import com.qr.barcode.scanner.views.popup_menu.PopupMenu;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment implements HistoryView {

    private static final String TAG = "HistoryFragment";

    private FragmentHistoryBinding layout;

    private HistoryPresenter historyPresenter;

    private HistoryAdapter adapter;

    private ItemTouchHelper touchHelper;

    private Snackbar undoSnackbar;

    /**
     * Hold the most recently opened popups so showSaveOrSharePopup can close whichever one opened
     * it.
     */
    private PopupMenu optionsPopup;
    private PopupMenu itemPopup;
    private PopupMenu saveOrShareMenu;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag onCreateOptionsMenu is not called and the overflow button never
        // appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before the presenter's init runs, because init calls back into
        // showEmpty and showHistoryList, which use layout.
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);

        // getParent casts the host to MainActivity, so the fragment can only run inside that
        // activity.
        historyPresenter = new HistoryPresenter(this, getParent().getCatalogRepository(), getParent().getNavigationAdapter(), getParent().getStorageCodeModelRepository());

        historyPresenter.init();

        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getParent().setTitle(getString(R.string.history));
        getParent().getSidebarAdapter().setSelectedIndex(4);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on every start, not only at creation, so changes made to the repository while
        // other screens were open show on return.
        historyPresenter.updateHistoryList();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_overflow, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.overflowMenu) {
            // The popup is anchored to the toolbar view that carries the overflow item's id.
            showOptionsPopup(getParent().findViewById(id));
        }

        return super.onOptionsItemSelected(item);
    }

    //region View

    @Override
    public void showHistoryList(ArrayList<CodeListModel> items) {

        layout.recyclerView.setVisibility(View.VISIBLE);

        // The adapter and its listeners are built once and reused across reloads; each listener
        // reads adapter.getItems() at click time, so it sees the rows set by the latest setItems.
        if(adapter == null) {

            adapter = new HistoryAdapter();

            adapter.setClickListener((view, pos) -> {

                CodeModel item = (CodeModel) adapter.getItems().get(pos);

                getParent().getNavigationAdapter().openResultFragment(item);
            });

            adapter.setDismissListener((view, pos) -> {
                // A swipe only shows the snackbar; the stored record stays until the snackbar
                // closes without undo.
                showUndoDeleteSnackbar((CodeModel) adapter.getItems().get(pos), pos);
            });

            adapter.setButton1Listener((view, pos) -> {

                CodeModel item = (CodeModel) adapter.getItems().get(pos);

                historyPresenter.changeFavoriteState(item);
            });

            adapter.setButton2Listener((view, pos) -> {
                showItemPopup(view, (CodeModel) adapter.getItems().get(pos), pos);
            });
        }

        // Replaces all rows with the freshly grouped list, headers included.
        adapter.setItems(items);

        layout.recyclerView.setAdapter(adapter);

        // Only swiping is enabled; rows cannot be dragged to reorder.
        ItemTouchHelper.Callback callback =
                new ItemTouchHelperCallback.Builder(adapter)
                        .setDragAndDrop(false)
                        .setSwipeToDismiss(true)
                        .build();

        // The helper of an earlier reload is detached, so swipes are handled once.
        if (touchHelper != null)
            touchHelper.attachToRecyclerView(null);
        touchHelper = new ItemTouchHelper(callback);

        touchHelper.attachToRecyclerView(layout.recyclerView);
    }

    @Override
    public void hideHistoryList() {
        layout.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        layout.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        layout.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showOptionsPopup(View view) {

        // A new popup is built on each open; the field keeps the latest so the submenu can hide it
        // later.
        optionsPopup = new PopupMenu(requireActivity());

        optionsPopup.setItems(new ArrayList<CustomMenuItem>(){{

            int padding = Config.menu_icon_padding;
            int color = Config.menu_icon_tint_color;

            int[] paddingList = new int[]{padding ,padding ,padding ,padding};

            add(new CustomMenuItem(R.drawable.import_csv, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_txt, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_csv, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_trash, color, paddingList));
        }});

        optionsPopup.setListener((menuView, pos) -> {

            // Positions follow the order of the add calls above: 0 import CSV, 1 TXT export, 2 CSV
            // export, 3 clear.
            switch (pos) {

                case 0: {
                    historyPresenter.importCsv();
                    break;
                }

                // the submenu hides this popup once an action is chosen
                case 1: {
                    showSaveOrSharePopup(menuView, null, false);
                    return;
                }

                case 2: {
                    showSaveOrSharePopup(menuView, null, true);
                    return;
                }

                case 3: {
                    showHistoryClearDialog();
                    break;
                }
            }

            // Reached only by cases 0 and 3 and unmatched positions, which close the popup
            // themselves.
            optionsPopup.hide();

        });

        optionsPopup.show(view);
    }

    @Override
    public void showItemPopup(View view, final CodeModel item, int pos) {

        itemPopup = new PopupMenu(requireActivity());

        itemPopup.setItems(new ArrayList<CustomMenuItem>(){{

            int padding = Config.menu_icon_padding;
            int color = Config.menu_icon_tint_color;

            int[] paddingList = new int[]{padding, padding, padding, padding};

            add(new CustomMenuItem(R.drawable.export_txt, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_csv, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_share, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_change_text, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_create_qr, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_trash, color, paddingList));
        }});


        // menuPos is the popup row. pos, captured from the caller, is the adapter row this popup
        // belongs to.
        itemPopup.setListener((menuView, menuPos) -> {

            // Positions follow the add order above: TXT, CSV, share, rename, edit, delete.
            switch (menuPos) {

                // the submenu hides this popup once an action is chosen
                case 0: {
                    showSaveOrSharePopup(menuView, item, false);
                    return;
                }

                case 1: {
                    showSaveOrSharePopup(menuView, item, true);
                    return;
                }

                case 2:

                    share(item);

                    break;

                case 3:

                    historyPresenter.openChangeNameDialog(item);

                    break;

                case 4:

                    openEditFragment(item);

                    break;

                case 5:

                    // The snackbar captures the item before the row leaves the adapter. The
                    // stored record is removed only when the snackbar closes without undo, so
                    // undo just reloads the list. A date header left empty goes with the row.
                    showUndoDeleteSnackbar(item, pos);

                    adapter.removeItemWithUpdate(pos);
                    adapter.updateEdgeElements(pos);


                    break;
            }

            // The submenu cases return early, so this only closes the popup for direct actions.
            itemPopup.hide();
        });

        itemPopup.show(view);
    }

    @Override
    public void showSaveOrSharePopup(View anchor, final CodeModel codeModel, final boolean csv) {

        // The csv flag and codeModel are captured by the listener, so one submenu layout serves
        // both formats and both single-item and whole-history use.
        saveOrShareMenu = new PopupMenu(requireActivity());

        saveOrShareMenu.setItems(new ArrayList<CustomMenuItem>() {{

            int padding = Config.menu_icon_padding;
            int color = Config.menu_icon_tint_color;
            int[] paddingList = new int[]{padding, padding, padding, padding};

            add(new CustomMenuItem(R.drawable.ic_share, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_save, color, paddingList));
        }});

        // menuPos 0 shares and 1 saves. csv picks the format, and a null codeModel means the whole
        // history.
        saveOrShareMenu.setListener((menuView, menuPos) -> {

            switch (menuPos) {

                case 0:

                    if(csv) historyPresenter.shareCsv(codeModel);
                    else historyPresenter.shareTxt(codeModel);

                    break;

                case 1:

                    if(csv) historyPresenter.exportCsv(codeModel);
                    else historyPresenter.exportTxt(codeModel);

                    break;
            }

            // Closes this submenu and any parent popup; each field is null-checked because a
            // parent may never have been opened.
            saveOrShareMenu.hide();

            if(optionsPopup != null) optionsPopup.hide();
            if(itemPopup != null) itemPopup.hide();

        });

        saveOrShareMenu.showAsSubmenu(anchor);
    }

    @Override
    public void showHistoryClearDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // OK lets the presenter empty the repository and swap the list for the empty view; Cancel
        // only dismisses.
        builder.setMessage(getResources().getString(R.string.are_you_sure_to_clear))
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> historyPresenter.clearHistory())
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss());

        builder.create().show();
    }

    @Override
    public void showUndoDeleteSnackbar(final CodeModel item, final int pos) {

        // Undo just reloads from the repository; because the record is still stored until the
        // callback below runs, the deleted row comes back.
        undoSnackbar =
                Snackbar.make(layout.getRoot(), getString(R.string.deleted), Snackbar.LENGTH_SHORT)
                        .setAction(getString(R.string.undo), view -> historyPresenter.updateHistoryList());

        undoSnackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);

                // Only tapping Undo gives DISMISS_EVENT_ACTION; a timeout, a swipe, dismiss() or
                // being replaced by the next snackbar all count as not undone and delete the
                // stored record.
                boolean notUndone = (event != DISMISS_EVENT_ACTION);

                if(notUndone) historyPresenter.removeHistoryItem(item);
            }
        });

        undoSnackbar.show();
    }

    @Override
    public void openEditFragment(CodeModel item) {
        getParent().getPresenter().openEditFragment(requireContext(), item);
    }

    @Override
    public void share(CodeModel codeModel) {
        getParent().getPresenter().share(codeModel);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    //endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissing here fires onDismissed with a manual event, so a pending deletion is
        // committed when the view is torn down instead of being left open.
        if(undoSnackbar != null && undoSnackbar.isShown()) undoSnackbar.dismiss();
    }

    //region Tools

    private MainActivity getParent() {
        // requireActivity throws IllegalStateException when the fragment is not attached; the cast
        // fails if the host is not MainActivity.
        return (MainActivity) requireActivity();
    }

    //endregion
}
