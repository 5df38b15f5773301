/*
 * Writes a bitmap as a new PNG file in the app-specific external Pictures directory and reports
 * the full path, or the failure, by toast.
 */
package com.qr.barcode.scanner.repositories;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.qr.barcode.scanner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves code images as PNG files in the app's pictures folder and says where.
 */
public class QrPicturesRepository {

    private final Context context;

    public QrPicturesRepository(Context context) {
        this.context = context;
    }

    public void trySaveQrBitmap(Bitmap bitmap) {
        // The millisecond time in the name gives each save its own file instead of overwriting an
        // earlier one.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "qr_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(context, context.getString(R.string.saved_to, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(context, R.string.not_saved, Toast.LENGTH_SHORT).show();
        }
    }
}
