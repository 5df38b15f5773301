package com.qr.barcode.scanner.lib.intent_launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Opens the contacts app to pick one phone number; the result is the picked row's URI, whose rows
 * carry ContactsContract.CommonDataKinds.Phone.NUMBER, or null when nothing was picked.
 */
public class PickContact extends ActivityResultContract<Void, Uri> {

    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
    }
}
