/*
 * Tests CatalogRepository's history and favourite rules, CodeModel's JSON and stored round trips,
 * and CodeImageGenerator's images, without the UI. add() stores a QR code named by its argument,
 * with value "value " plus that name. ids() joins the names of a list, so order and membership
 * compare as one string. The favourite test runs one sequence (flag, unflag, rename, remove,
 * clear) and checks the model, the lookup by id and both lists after each step.
 */
package com.qr.barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.qr.barcode.scanner.models.CodeImageGenerator;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.ui.scan.ScanFragment;
import com.qr.barcode.scanner.utils.JSONManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageRulesTest {

    /**
     * Built on the application context; a second repository made on the same context in the
     * restart test reads what this one stored.
     */
    private final CatalogRepository catalog = new CatalogRepository(RuntimeEnvironment.getApplication());

    private String ids(java.util.List<CodeModel> list) {
        StringBuilder ids = new StringBuilder();
        for (CodeModel item : list) ids.append(item.getName());
        return ids.toString();
    }

    private CodeModel add(String name) {
        CodeModel item = new CodeModel("value " + name, BarcodeFormat.QR_CODE);
        item.setName(name);
        catalog.addHistoryItem(item);
        return item;
    }

    @Test
    public void favouritesFollowTheFlagAndLeaveWithTheCode() {
        CodeModel a = add("a"), b = add("b"), c = add("c");
        catalog.changeFavoriteState(a);
        catalog.changeFavoriteState(c);
        assertTrue(a.isFavorite());
        // Favourites list the later-flagged code first, so flagging a then c gives "ca".
        assertEquals("ca", ids(catalog.getFavoriteItems()));
        assertTrue(catalog.getModelById(a.getId()).isFavorite());

        catalog.changeFavoriteState(a);
        assertFalse(a.isFavorite());
        // Unflagging clears the flag on the object, in the repository check and in the stored copy
        // alike.
        assertFalse(catalog.isFavorite(a));
        assertFalse(catalog.getModelById(a.getId()).isFavorite());

        c.setName("C");
        catalog.updateItem(c);
        // updateItem renames the stored code in both lists, and history keeps insertion order.
        assertEquals("C", catalog.getFavoriteItems().get(0).getName());
        assertEquals("abC", ids(catalog.getHistoryItems()));

        // Removing a code from history also drops it from favourites and from the id lookup.
        catalog.removeHistoryItem(c);
        assertNull(catalog.getModelById(c.getId()));
        assertTrue(catalog.getFavoriteItems().isEmpty());

        catalog.changeFavoriteState(b);
        // Clearing history empties favourites too, even though b is still flagged.
        catalog.clearHistory();
        assertTrue(catalog.getHistoryItems().isEmpty());
        assertTrue(catalog.getFavoriteItems().isEmpty());
    }

    @Test
    public void codeSurvivesJsonAndARestart() {
        CodeModel item = add("x");
        catalog.changeFavoriteState(item);
        CodeModel copy = JSONManager.importFromJSON(JSONManager.exportToJSON(item), CodeModel.class);
        // A fresh repository stands for a restart. Both the JSON copy and the stored copy must
        // match every field, including the timestamp and the favourite flag.
        CodeModel stored = new CatalogRepository(RuntimeEnvironment.getApplication()).getModelById(item.getId());
        for (CodeModel other : new CodeModel[]{copy, stored}) {
            assertEquals(item.getId(), other.getId());
            assertEquals("x", other.getName());
            assertEquals("value x", other.getValue());
            assertEquals(item.getTimestamp(), other.getTimestamp());
            assertEquals(BarcodeFormat.QR_CODE, other.getBarcodeFormat());
            assertTrue(other.isFavorite());
        }
    }

    @Test
    public void imagesHoldTheirValueAndRefuseWhatTheFormatCannot() throws Exception {
        Bitmap qr = CodeImageGenerator.encodeAsBitmap("héllo wörld", BarcodeFormat.QR_CODE, 300, 300);
        assertEquals(300, qr.getWidth());
        // A white corner pixel shows that the QR image carries a light margin around the code.
        assertEquals(0xFFFFFFFF, qr.getPixel(0, 0));
        // Decoding the drawn image returns the non-ASCII text unchanged.
        assertEquals("héllo wörld", ScanFragment.decode(qr).getText());
        try {
            CodeImageGenerator.encodeAsBitmap("letters", BarcodeFormat.EAN_13, 300, 100);
            // Placed inside the try, so it runs only if encoding succeeded; a WriterException
            // skips it and the test passes.
            throw new AssertionError("EAN-13 took letters");
        } catch (WriterException expected) {
        }
    }
}
