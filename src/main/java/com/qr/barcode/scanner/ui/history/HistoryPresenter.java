/*
 * Drives HistoryFragment through HistoryView. It reads history from CatalogRepository, groups it
 * into day sections headed by DateModel entries, and pushes the result or the empty state to the
 * view. Row actions are forwarded to the repository, the navigation adapter and
 * StorageCodeModelRepository; after changes it reloads or only updates the empty state. Export and
 * share methods treat a null item as the whole history.
 */
package com.qr.barcode.scanner.ui.history;

import com.qr.barcode.scanner.basic.BasePresenter;
import com.qr.barcode.scanner.models.code.CodeListModel;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.models.code.DateModel;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.repositories.StorageCodeModelRepository;
import com.qr.barcode.scanner.ui.NavigationAdapter;
import com.qr.barcode.scanner.views.HistoryView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class HistoryPresenter extends BasePresenter {

    private final HistoryView historyView;

    private final CatalogRepository catalogRepository;

    private final NavigationAdapter navigationAdapter;

    private final StorageCodeModelRepository storageCodeModelRepository;

    public HistoryPresenter(HistoryView historyView, CatalogRepository catalogRepository, NavigationAdapter navigationAdapter, StorageCodeModelRepository storageCodeModelRepository) {
        this.historyView = historyView;
        this.catalogRepository = catalogRepository;
        this.navigationAdapter = navigationAdapter;
        this.storageCodeModelRepository = storageCodeModelRepository;
    }

    //region Init

    @Override
    public void init() {
        updateHistoryList();
    }

    //endregion

    //region Update

    public void updateHistoryList() {

        // updateEmpty both decides and toggles the empty view, so the empty view is always set
        // before the list is shown or hidden.
        if(updateEmpty()) {
            historyView.hideHistoryList();
            return;
        }

        ArrayList<CodeModel> items = catalogRepository.getHistoryItems();

        historyView.showHistoryList(getGroupedList(items));
    }

    public boolean updateEmpty() {

        boolean isEmpty = catalogRepository.getHistoryItems().size() == 0;

        if(isEmpty) historyView.showEmpty();
        else historyView.hideEmpty();

        return isEmpty;
    }

    //endregion

    //region rename codeModel

    public void openChangeNameDialog(CodeModel item) {

        // Reloads when the rename dialog closes so the changed name appears in its row.
        navigationAdapter.openChangeNameDialog(item).addHideListener(this::updateHistoryList);
    }

    //endregion

    //region grouped list

    private ArrayList<CodeListModel> getGroupedList(ArrayList<CodeModel> history) {

        ArrayList<CodeListModel> list = new ArrayList<>();

        HashMap<Integer, ArrayList<CodeModel>> map = new HashMap<>();

        for (int hi = 0; hi < history.size(); hi++) {

            CodeModel item = history.get(hi);

            // Calendar.getInstance uses the device time zone, so day groups follow local midnight.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(item.getTimestamp()));

            // Key is 366·year + day: the last day of a leap year Y gives 366Y+366 and the first
            // day of Y+1 gives 366Y+367, so numeric key order is chronological order, which the
            // sort below relies on.
            int year = cal.get(Calendar.YEAR);
            int day = cal.get(Calendar.DAY_OF_YEAR);
            // one key per calendar day; 366 covers leap years
            int key = day + year * 366;

            ArrayList<CodeModel> dayItems = map.get(key);

            if (dayItems == null) dayItems = new ArrayList<>();

            dayItems.add(item);

            map.put(key, dayItems);
        }

        ArrayList<Integer> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);

        // Descending keys put the newest day first.
        Collections.reverse(keys);

        for (int ki = 0; ki < keys.size(); ki++) {

            ArrayList<CodeModel> dayItems = map.get(keys.get(ki));

            // Reverses, in place, the repository order within the day; the header then takes the
            // timestamp of the row that is now first.
            Collections.reverse(dayItems);

            // Each day adds one header plus its rows; e.g. two days with rows a, b and c give
            // [header, a, b, header, c], five entries.
            list.add(new DateModel(dayItems.get(0).getTimestamp()));

            list.addAll(dayItems);
        }

        return list;
    }

    //endregion

    //region changeFavorite

    public void changeFavoriteState(CodeModel item) {
        catalogRepository.changeFavoriteState(item);
    }

    //endregion

    //region removeHistoryItem

    public void removeHistoryItem(CodeModel item) {
        catalogRepository.removeHistoryItem(item);
        // The adapter has already dropped the row, so only the empty state needs refreshing, not
        // the whole list.
        updateEmpty();
    }

    //endregion

    //region Remove

    public void clearHistory() {
        catalogRepository.clearHistory();
        // No reload is needed after a clear; the view switches straight to the empty state.
        historyView.hideHistoryList();
        historyView.showEmpty();
    }

    //endregion

    //region Save

    public void shareCsv(CodeModel item) {

        // A null item exports the whole history; the last argument is true in the share methods
        // and false in the export methods.
        if(item == null) storageCodeModelRepository.exportHistory(catalogRepository.getHistoryItems(), StorageCodeModelRepository.Extension.CSV, true);
        else storageCodeModelRepository.exportHistory(item, StorageCodeModelRepository.Extension.CSV, true);
    }

    public void shareTxt(CodeModel item) {

        if(item == null) storageCodeModelRepository.exportHistory(catalogRepository.getHistoryItems(), StorageCodeModelRepository.Extension.TXT, true);
        else storageCodeModelRepository.exportHistory(item, StorageCodeModelRepository.Extension.TXT, true);
    }

    public void exportCsv(CodeModel item) {

        if(item == null) storageCodeModelRepository.exportHistory(catalogRepository.getHistoryItems(), StorageCodeModelRepository.Extension.CSV, false);
        else storageCodeModelRepository.exportHistory(item, StorageCodeModelRepository.Extension.CSV, false);
    }

    public void exportTxt(CodeModel item) {

        if(item == null) storageCodeModelRepository.exportHistory(catalogRepository.getHistoryItems(), StorageCodeModelRepository.Extension.TXT, false);
        else storageCodeModelRepository.exportHistory(item, StorageCodeModelRepository.Extension.TXT, false);
    }

    //endregion

    //region Import

    public void importCsv() {

        storageCodeModelRepository.startImportIntent(list -> {

            // Imported entries are appended after the existing history, with no check here for
            // entries already present.
            ArrayList<CodeModel> historyCatalog = catalogRepository.getHistoryCatalog().getAll();

            historyCatalog.addAll(list);

            catalogRepository.getHistoryCatalog().setAll(historyCatalog);

            ArrayList<CodeModel> favouriteCatalog = catalogRepository.getFavoriteCatalog().getAll();

            for (CodeModel item : list) {

                if(item.isFavorite()) {
                    // Each imported favorite is inserted at index 0, so importing favorites A then
                    // B gives [B, A, …existing favorites].
                    favouriteCatalog.add(0, item);
                }
            }

            catalogRepository.getFavoriteCatalog().setAll(favouriteCatalog);

            // Reloads so the imported entries appear in their day groups.
            updateHistoryList();
        });
    }

    //endregion
}
