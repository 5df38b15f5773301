/*
 * Shows the favourites list and carries out the FavoritePresenter's calls. The presenter decides
 * which list, empty-state and popup to show, and this class owns the views, adapter, touch helper,
 * popups and undo snackbar. The list is reloaded at every onStart. A removal is deferred until its
 * undo snackbar closes without Undo. Export popups are nested: the overflow or item popup opens a
 * share-or-save submenu, and the submenu closes every open popup.
 */
package com.qr.barcode.scanner.ui.favorite;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.qr.barcode.scanner.Config;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.adapters.FavoriteAdapter;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.databinding.FragmentHistoryBinding;
import com.qr.barcode.scanner.lib.recycler_swipe_and_drag.ItemTouchHelperCallback;
import com.qr.barcode.scanner.models.code.CodeListModel;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.views.FavoriteView;
import com.qr.barcode.scanner.views.popup_menu.CustomMenuItem;
import com.qr.barcode.scanner.views.popup_menu.PopupMenu;

import java.util.ArrayList;

/**
 * Favourites in their own order: drag by the handle to reorder, swipe to remove with undo, item
 * and overflow popups. The logic lives in FavoritePresenter.
 */
public class FavoriteFragment extends BaseFragment implements FavoriteView {

    private FragmentHistoryBinding layout;
    private FavoritePresenter favoritePresenter;
    private FavoriteAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * The snackbar is kept in a field so onDestroyView can close a pending one.
     */
    private Snackbar undoSnackbar;
    /**
     * Parent popups are kept in fields so the share-or-save submenu can hide them after a choice.
     */
    private PopupMenu optionsPopup;
    private PopupMenu itemPopup;
    private PopupMenu saveOrShareMenu;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
        // Each new view gets a fresh adapter and touch helper, because the old ones were bound to
        // the previous view's recyclerView.
        adapter = null;
        favoritePresenter = new FavoritePresenter(this, getParent().getCatalogRepository(), getParent().getNavigationAdapter(), getParent().getStorageCodeModelRepository());
        favoritePresenter.init();
        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParent().setTitle(getString(R.string.favorites));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on each start picks up changes made elsewhere, such as a rename or an edit.
        favoritePresenter.updateFavoriteList();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_overflow, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.overflowMenu) {
            // The popup anchors to the view the activity returns for the overflow item.
            showOptionsPopup(getParent().getMenuItemById(item.getItemId()));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showFavoriteList(ArrayList<CodeModel> favoriteList) {
        layout.recyclerView.setVisibility(View.VISIBLE);
        // The adapter, its listeners and the touch helper are built once per view; later calls
        // only swap the items.
        if (adapter == null) {
            adapter = new FavoriteAdapter();
            // Each listener reads the adapter's current list at event time, so positions follow
            // drags and removals.
            adapter.setClickListener((view, pos) ->
                    getParent().getNavigationAdapter().openResultFragment((CodeModel) adapter.getItems().get(pos)));
            adapter.setDismissListener((view, pos) -> showUndoDeleteSnackbar((CodeModel) adapter.getItems().get(pos), pos));
            adapter.setButton2Listener((view, pos) -> showItemPopup(view, (CodeModel) adapter.getItems().get(pos), pos));
            // The presenter gets the two models at the drag's from and to positions, not the raw
            // indices.
            adapter.setMoveListener((from, to) -> favoritePresenter.onMoved(
                    (CodeModel) adapter.getItems().get(from), (CodeModel) adapter.getItems().get(to)));
            // A drag starts from the row's handle through this listener; touchHelper is assigned
            // just below, before any row can be touched.
            adapter.setmDragStartListener(holder -> touchHelper.startDrag(holder));
            touchHelper = new ItemTouchHelper(new ItemTouchHelperCallback.Builder(adapter)
                    .setDragAndDrop(true)
                    .setSwipeToDismiss(true)
                    .build());
            touchHelper.attachToRecyclerView(layout.recyclerView);
            // A changed row would get a new holder, and a drag would lose the row that it moves.
            ((SimpleItemAnimator) layout.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The list is copied into the adapter's element type, and the adapter is set again on
        // every reload.
        adapter.setItems(new ArrayList<CodeListModel>(favoriteList));
        layout.recyclerView.setAdapter(adapter);
    }

    @Override
    public void hideFavoriteList() {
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
    public void removeListItem(CodeModel codeModel, int position) {
        showUndoDeleteSnackbar(codeModel, position);
        // The row leaves the list at once; the stored favourite is removed only when the snackbar
        // closes without Undo.
        adapter.removeItemWithUpdate(position);
    }

    @Override
    public void showOptionsPopup(View view) {
        optionsPopup = new PopupMenu(requireActivity());
        optionsPopup.setItems(new ArrayList<CustomMenuItem>() {{
            int padding = Config.menu_icon_padding;
            int color = Config.menu_icon_tint_color;
            int[] paddingList = new int[]{padding, padding, padding, padding};

            add(new CustomMenuItem(R.drawable.export_txt, color, paddingList));
            add(new CustomMenuItem(R.drawable.export_csv, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_trash, color, paddingList));
        }});
        optionsPopup.setListener((menuView, pos) -> {
            // Positions 0 and 1 are TXT and CSV export, and position 2 is clear; the flag pos == 1
            // selects CSV.
            if (pos == 0 || pos == 1) {
                // A null code means all favourites; the submenu hides this popup.
                showSaveOrSharePopup(menuView, null, pos == 1);
                return;
            }
            if (pos == 2) showFavoriteClearDialog();
            // Clear and taps outside the known positions close the popup here; export returns
            // early so the popup stays open.
            optionsPopup.hide();
        });
        optionsPopup.show(view);
    }

    @Override
    public void showItemPopup(View view, CodeModel item, int pos) {
        itemPopup = new PopupMenu(requireActivity());
        itemPopup.setItems(new ArrayList<CustomMenuItem>() {{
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
        itemPopup.setListener((menuView, menuPos) -> {
            switch (menuPos) {
                case 0:
                case 1:
                    // The return keeps this popup open behind the submenu; the submenu's listener
                    // hides it later.
                    showSaveOrSharePopup(menuView, item, menuPos == 1);
                    return;
                case 2:
                    share(item);
                    break;
                case 3:
                    favoritePresenter.openChangeNameDialog(item);
                    break;
                case 4:
                    openEditFragment(item);
                    break;
                case 5:
                    // pos is the row position captured when the popup opened, which is also where
                    // Undo puts the row back.
                    removeListItem(item, pos);
                    break;
            }
            itemPopup.hide();
        });
        itemPopup.show(view);
    }

    /**
     * As on the history screen, the flag picks CSV over TXT; a null code means all favourites.
     */
    @Override
    public void showSaveOrSharePopup(View button, CodeModel codeModel, boolean csv) {
        saveOrShareMenu = new PopupMenu(requireActivity());
        saveOrShareMenu.setItems(new ArrayList<CustomMenuItem>() {{
            int padding = Config.menu_icon_padding;
            int color = Config.menu_icon_tint_color;
            int[] paddingList = new int[]{padding, padding, padding, padding};

            add(new CustomMenuItem(R.drawable.ic_share, color, paddingList));
            add(new CustomMenuItem(R.drawable.ic_save, color, paddingList));
        }});
        saveOrShareMenu.setListener((menuView, pos) -> {
            // Position 0 shares and position 1 saves; the csv flag passes through from the parent
            // popup.
            if (pos == 0 || pos == 1) favoritePresenter.export(codeModel, csv, pos == 0);
            saveOrShareMenu.hide();
            // Both parent popups close with the submenu, whichever one opened it.
            if (optionsPopup != null) optionsPopup.hide();
            if (itemPopup != null) itemPopup.hide();
        });
        saveOrShareMenu.showAsSubmenu(button);
    }

    @Override
    public void showFavoriteClearDialog() {
        // Favourites are cleared only from the positive button; Cancel just dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.are_you_sure_to_clear))
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> favoritePresenter.clearFavorites())
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss())
                .create().show();
    }

    /**
     * Undo puts the row back in its place; any other dismissal takes the code off the favourites.
     */
    @Override
    public void showUndoDeleteSnackbar(CodeModel codeModel, int position) {
        undoSnackbar = Snackbar.make(layout.getRoot(), getString(R.string.deleted), Snackbar.LENGTH_SHORT)
                .setAction(getString(R.string.undo), view -> adapter.addItemWithUpdate(position, codeModel));
        undoSnackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                // Timeouts, swipes, a newer snackbar replacing this one, and the dismiss in
                // onDestroyView all reach this line and commit the removal.
                if (event != DISMISS_EVENT_ACTION) favoritePresenter.removeFavorite(codeModel);
            }
        });
        undoSnackbar.show();
    }

    @Override
    public void share(CodeModel codeModel) {
        // Sharing and editing go through the activity's presenter, so every screen shares one
        // implementation.
        getParent().getPresenter().share(codeModel);
    }

    @Override
    public void openEditFragment(CodeModel codeModel) {
        getParent().getPresenter().openEditFragment(requireContext(), codeModel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here commits a pending removal, through the callback's non-action event,
        // before the view is gone.
        if (undoSnackbar != null && undoSnackbar.isShown()) undoSnackbar.dismiss();
    }

    private MainActivity getParent() {
        return (MainActivity) requireActivity();
    }
}
