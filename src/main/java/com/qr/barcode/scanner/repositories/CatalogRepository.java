package com.qr.barcode.scanner.repositories;

import android.content.Context;
import android.text.TextUtils;

import com.qr.barcode.scanner.models.code.CodeModel;

import java.util.ArrayList;
import java.util.List;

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
        ArrayList<CodeModel> history = historyCatalog.getAll();
        int index = indexOf(history, id);
        if (index >= 0) return history.get(index);
        ArrayList<CodeModel> favorites = favoriteCatalog.getAll();
        index = indexOf(favorites, id);
        return index >= 0 ? favorites.get(index) : null;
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
        return indexOf(favoriteCatalog.getAll(), item.getId()) >= 0;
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

    /**
     * Where the code with this id stands in the list, or -1; ids are unique.
     */
    public static int indexOf(List<CodeModel> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) return i;
        }
        return -1;
    }

    private static ArrayList<CodeModel> replace(ArrayList<CodeModel> list, CodeModel item) {
        int index = indexOf(list, item.getId());
        if (index >= 0) list.set(index, item);
        return list;
    }

    private static ArrayList<CodeModel> remove(ArrayList<CodeModel> list, CodeModel item) {
        int index = indexOf(list, item.getId());
        if (index >= 0) list.remove(index);
        return list;
    }
}
