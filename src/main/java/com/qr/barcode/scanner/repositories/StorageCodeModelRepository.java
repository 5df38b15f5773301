/*
 * Exports codes to a timestamped TXT or CSV file in the app's external Documents directory, then
 * passes its path to MainPresenter.shareFile or reports it by toast. Import runs the other way:
 * startImportIntent stores a callback and launches the picker registered in the constructor,
 * importFile reads the chosen file whole, and fromCsv turns it into codes through parseCsv. toCsv
 * and fromCsv must agree on CSV_HEADER and its five columns.
 */
package com.qr.barcode.scanner.repositories;

import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainPresenter;
import com.qr.barcode.scanner.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes codes to TXT or CSV files, to keep or to share, and reads back the CSV files it wrote.
 */
public class StorageCodeModelRepository {

    /**
     * The lower-cased name is the file extension, so CSV gives ".csv".
     */
    public enum Extension {CSV, TXT}

    public interface ImportCallback {
        void onImport(ArrayList<CodeModel> list);
    }

    /**
     * Written as the first line of every CSV and required, field by field, as the first row on
     * import.
     */
    private static final String CSV_HEADER = "name,value,format,timestamp,favorite";

    private final AppCompatActivity activity;
    private final MainPresenter mainPresenter;
    private final ActivityResultLauncher<String> importLauncher;
    private ImportCallback importCallback;

    /**
     * Must be built while the activity is created, since it registers the file picker.
     */
    public StorageCodeModelRepository(AppCompatActivity activity, MainPresenter mainPresenter) {
        this.activity = activity;
        this.mainPresenter = mainPresenter;
        // The picker's result, a Uri or null if cancelled, goes to importFile.
        importLauncher = activity.registerForActivityResult(new ActivityResultContracts.GetContent(), this::importFile);
    }

    public void exportHistory(CodeModel codeModel, Extension extension, boolean share) {
        exportHistory(new ArrayList<>(Collections.singletonList(codeModel)), extension, share);
    }

    /**
     * Share hands the file to MainPresenter.shareFile; otherwise a toast says where it is.
     */
    public void exportHistory(List<CodeModel> list, Extension extension, boolean share) {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                "codes_" + TimeUtils.convertToString(TimeUtils.getCurrentTime(), "yyyyMMdd_HHmmss")
                        + "." + extension.name().toLowerCase());
        String content = extension == Extension.CSV ? toCsv(list) : toTxt(list);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Toast.makeText(activity, R.string.not_saved, Toast.LENGTH_SHORT).show();
            // Stops here so a failed write is neither shared nor reported as saved.
            return;
        }
        if (share) mainPresenter.shareFile(file.getAbsolutePath());
        else Toast.makeText(activity, activity.getString(R.string.saved_to, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
    }

    /**
     * Opens a file picker; the codes of the CSV picked go to the callback.
     */
    public void startImportIntent(ImportCallback callback) {
        importCallback = callback;
        // Any MIME type can be picked; content that is not an exported CSV is rejected by fromCsv.
        importLauncher.launch("*/*");
    }

    private void importFile(Uri uri) {
        if (uri == null || importCallback == null) return;
        ArrayList<CodeModel> list;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            list = fromCsv(bytes.toString("UTF-8"));
        } catch (IOException | RuntimeException e) {
            list = null;
        }
        // A file holding only the header parses to an empty list and counts as nothing imported.
        if (list == null || list.isEmpty()) {
            Toast.makeText(activity, R.string.nothing_imported, Toast.LENGTH_SHORT).show();
        } else {
            importCallback.onImport(list);
        }
    }

    /**
     * Per code: name, then date and format name, then display text, then a blank line; import
     * accepts only CSV.
     */
    static String toTxt(List<CodeModel> list) {
        StringBuilder txt = new StringBuilder();
        for (CodeModel item : list) {
            txt.append(item.getName()).append('\n')
                    .append(TimeUtils.convertToString(item.getTimestamp())).append(", ")
                    .append(item.getBarcodeFormat().name()).append('\n')
                    .append(item.getText()).append("\n\n");
        }
        return txt.toString();
    }

    static String toCsv(List<CodeModel> list) {
        StringBuilder csv = new StringBuilder(CSV_HEADER).append("\r\n");
        for (CodeModel item : list) {
            // Name and value are quoted as they may hold commas, quotes or line breaks; the raw
            // value, not getText, lets the code be rebuilt.
            csv.append(quote(item.getName())).append(',')
                    .append(quote(item.getValue())).append(',')
                    .append(item.getBarcodeFormat().name()).append(',')
                    .append(item.getTimestamp()).append(',')
                    .append(item.isFavorite()).append("\r\n");
        }
        return csv.toString();
    }

    private static String quote(String field) {
        // Doubles inner quotes: say "hi" becomes "say ""hi""".
        return "\"" + field.replace("\"", "\"\"") + "\"";
    }

    /**
     * Null unless the text is a CSV that toCsv wrote: its header, then five fields a row.
     */
    static ArrayList<CodeModel> fromCsv(String text) {
        List<List<String>> rows = parseCsv(text);
        // Joining drops any quoting, so a header with quoted fields still matches.
        if (rows.isEmpty() || !CSV_HEADER.equals(String.join(",", rows.get(0)))) return null;
        ArrayList<CodeModel> list = new ArrayList<>();
        for (List<String> row : rows.subList(1, rows.size())) {
            // One malformed row rejects the whole file.
            if (row.size() != 5) return null;
            // Ids are not exported, so each imported code gets a new random id; its default name
            // and time are overwritten below.
            CodeModel item = new CodeModel(row.get(1), BarcodeFormat.valueOf(row.get(2)));
            item.setName(row.get(0));
            item.setTimestamp(Long.parseLong(row.get(3)));
            item.setFavorite(Boolean.parseBoolean(row.get(4)));
            list.add(item);
        }
        return list;
    }

    /**
     * RFC 4180 records: quoted fields may hold commas, quotes ("") and line breaks.
     */
    private static List<List<String>> parseCsv(String text) {
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                // Two quotes inside quoting stand for one literal quote; i++ skips the second.
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                // A quote opens quoting even mid-field; quote marks themselves never reach the
                // field.
                quoted = true;
            } else if (c == ',') {
                row.add(field.toString());
                field.setLength(0);
            } else if (c == '\n' || c == '\r') {
                // CRLF counts as one row end, so toCsv's rows gain no empty ones; a lone CR or LF
                // also ends a row.
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') i++;
                row.add(field.toString());
                field.setLength(0);
                rows.add(row);
                row = new ArrayList<>();
            } else {
                field.append(c);
            }
        }
        // Keeps a last row with no line break after it; text ending in a line break leaves both
        // empty, adding nothing.
        if (field.length() > 0 || !row.isEmpty()) {
            row.add(field.toString());
            rows.add(row);
        }
        return rows;
    }
}
