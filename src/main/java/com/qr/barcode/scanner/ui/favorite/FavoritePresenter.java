/*
 * Presenter for the favourites screen. Every step reads the favourites from CatalogRepository
 * again and pushes the list and empty states to FavoriteView. init and a closed rename dialog both
 * run updateFavoriteList, which sets the empty placeholder first and then shows or hides the list.
 * A move writes the swapped list back as a whole, and a removal drops the item from favourites and
 * rechecks emptiness. Exports pass one item or all favourites to StorageCodeModelRepository with
 * the chosen extension.
 */
package com.qr.barcode.scanner.ui.favorite;

import com.qr.barcode.scanner.basic.BasePresenter;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.repositories.StorageCodeModelRepository;
import com.qr.barcode.scanner.ui.NavigationAdapter;
import com.qr.barcode.scanner.views.FavoriteView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the favourites in their stored order and keeps moves, removals, renames and exports.
 */
public class FavoritePresenter extends BasePresenter {

    private final FavoriteView favoriteView;
    private final CatalogRepository catalogRepository;
    private final NavigationAdapter navigationAdapter;
    private final StorageCodeModelRepository storageCodeModelRepository;

    public FavoritePresenter(FavoriteView favoriteView, CatalogRepository catalogRepository, NavigationAdapter navigationAdapter, StorageCodeModelRepository storageCodeModelRepository) {
        this.favoriteView = favoriteView;
        this.catalogRepository = catalogRepository;
        this.navigationAdapter = navigationAdapter;
        this.storageCodeModelRepository = storageCodeModelRepository;
    }

    @Override
    public void init() {
        updateFavoriteList();
    }

    public void updateFavoriteList() {
        // updateEmpty also sets the placeholder, so the placeholder and the list change together;
        // with no favourites the list is hidden and not loaded a second time.
        if (updateEmpty()) {
            favoriteView.hideFavoriteList();
            return;
        }
        favoriteView.showFavoriteList(catalogRepository.getFavoriteItems());
    }

    public boolean updateEmpty() {
        boolean isEmpty = catalogRepository.getFavoriteItems().isEmpty();
        if (isEmpty) favoriteView.showEmpty();
        else favoriteView.hideEmpty();
        return isEmpty;
    }

    /**
     * Rows move one step at a time, so each move swaps two neighbours. They are found by id, as a
     * swiped row stays stored until its snackbar is gone and list positions then differ.
     */
    public void onMoved(CodeModel from, CodeModel to) {
        ArrayList<CodeModel> favorites = catalogRepository.getFavoriteItems();
        // Example: with ids [a, b, c] and b dragged onto c, the indexes are 1 and 2, so the list
        // becomes [a, c, b].
        Collections.swap(favorites, CatalogRepository.indexOf(favorites, from.getId()),
                CatalogRepository.indexOf(favorites, to.getId()));
        // setAll writes the whole reordered list back, and that is what keeps the new order.
        catalogRepository.getFavoriteCatalog().setAll(favorites);
    }

    public void removeFavorite(CodeModel item) {
        // changeFavoriteState runs only for an item still in favourites; the list isn't reloaded
        // here, and only the placeholder is updated.
        if (catalogRepository.isFavorite(item)) catalogRepository.changeFavoriteState(item);
        updateEmpty();
    }

    public void clearFavorites() {
        catalogRepository.clearFavorites();
        // The result is known to be empty, so both states are set directly instead of going
        // through updateFavoriteList.
        favoriteView.hideFavoriteList();
        favoriteView.showEmpty();
    }

    public void openChangeNameDialog(CodeModel item) {
        // The list reloads whenever the dialog hides, so a new name shows.
        navigationAdapter.openChangeNameDialog(item).addHideListener(this::updateFavoriteList);
    }

    /**
     * A null item exports all favourites.
     */
    public void export(CodeModel item, boolean csv, boolean share) {
        StorageCodeModelRepository.Extension extension = csv ? StorageCodeModelRepository.Extension.CSV : StorageCodeModelRepository.Extension.TXT;
        if (item == null) storageCodeModelRepository.exportHistory(catalogRepository.getFavoriteItems(), extension, share);
        else storageCodeModelRepository.exportHistory(item, extension, share);
    }
}
