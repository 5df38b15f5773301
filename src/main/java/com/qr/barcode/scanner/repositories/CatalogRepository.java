package com.qr.barcode.scanner.repositories;

import android.content.Context;
import android.text.TextUtils;

import com.qr.barcode.scanner.models.code.CodeModel;

import java.util.ArrayList;

/**
 * The history (in the order added) and the favourites (in their own order). A favourite is kept
 * in both, with its flag set.
 */
public class CatalogRepository {

    private final Catalog historyCatalog;
    private final Catalog favoriteCatalog;

    public CatalogRepository(Context context) {
        historyCatalog = new Catalog(context.getSharedPreferences("catalog", Context.MODE_PRIVATE), "history");
        favoriteCatalog = new Catalog(context.getSharedPreferences("catalog", Context.MODE_PRIVATE), "favorite");
    }

    public Catalog getHistoryCatalog() {
        return historyCatalog;
    }

    public Catalog getFavoriteCatalog() {
        return favoriteCatalog;
    }

    public ArrayList<CodeModel> getHistoryItems() {
        return historyCatalog.getAll();
    }

    public ArrayList<CodeModel> getFavoriteItems() {
        return favoriteCatalog.getAll();
    }

    /**
     * Looks in the history first, then in the favourites; null when neither holds the id.
     */
    public CodeModel getModelById(String id) {
        for (CodeModel item : historyCatalog.getAll()) {
            if (TextUtils.equals(item.getId(), id)) return item;
        }
        for (CodeModel item : favoriteCatalog.getAll()) {
            if (TextUtils.equals(item.getId(), id)) return item;
        }
        return null;
    }

    public void addHistoryItem(CodeModel item) {
        ArrayList<CodeModel> list = historyCatalog.getAll();
        list.add(item);
        historyCatalog.setAll(list);
    }

    /**
     * Stores a changed name or value wherever the code is kept.
     */
    public void updateItem(CodeModel item) {
        historyCatalog.setAll(replace(historyCatalog.getAll(), item));
        favoriteCatalog.setAll(replace(favoriteCatalog.getAll(), item));
    }

    /**
     * A removed code leaves the favourites too.
     */
    public void removeHistoryItem(CodeModel item) {
        historyCatalog.setAll(remove(historyCatalog.getAll(), item));
        favoriteCatalog.setAll(remove(favoriteCatalog.getAll(), item));
    }

    public void clearHistory() {
        historyCatalog.setAll(new ArrayList<>());
        favoriteCatalog.setAll(new ArrayList<>());
    }

    /**
     * Unstars every favourite and empties the favourites.
     */
    public void clearFavorites() {
        ArrayList<CodeModel> history = historyCatalog.getAll();
        for (CodeModel item : history) item.setFavorite(false);
        historyCatalog.setAll(history);
        favoriteCatalog.setAll(new ArrayList<>());
    }

    public boolean isFavorite(CodeModel item) {
        for (CodeModel favorite : favoriteCatalog.getAll()) {
            if (TextUtils.equals(favorite.getId(), item.getId())) return true;
        }
        return false;
    }

    /**
     * Flips the model's flag, puts it first in the favourites or takes it out, and stores the
     * flag in the history.
     */
    public void changeFavoriteState(CodeModel item) {
        item.setFavorite(!isFavorite(item));
        ArrayList<CodeModel> favorites = remove(favoriteCatalog.getAll(), item);
        if (item.isFavorite()) favorites.add(0, item);
        favoriteCatalog.setAll(favorites);
        historyCatalog.setAll(replace(historyCatalog.getAll(), item));
    }

    private static ArrayList<CodeModel> replace(ArrayList<CodeModel> list, CodeModel item) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), item.getId())) list.set(i, item);
        }
        return list;
    }

    private static ArrayList<CodeModel> remove(ArrayList<CodeModel> list, CodeModel item) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getId(), item.getId())) list.remove(i);
        }
        return list;
    }
}
