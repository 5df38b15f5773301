/*
 * Starts MainActivity under Robolectric, lets queued main-thread work run, and draws the whole
 * window into a bitmap saved as target/screen.png; native graphics mode makes that drawing produce
 * real pixels.
 */
package com.qr.barcode.scanner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.qr.barcode.scanner.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric and writes what MainActivity shows to target/screen.png
 * (README: "Start"). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The size comes from the decor view after layout; a zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream cannot open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
