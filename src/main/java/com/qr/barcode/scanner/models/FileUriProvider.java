package com.qr.barcode.scanner.models;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content URIs for the app's own files, from the FileProvider in the manifest.
 */
public class FileUriProvider {

    private final Context context;

    public FileUriProvider(Context context) {
        this.context = context;
    }

    public Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
