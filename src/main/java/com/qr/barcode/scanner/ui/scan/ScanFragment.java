/*
 * Lets the user pick an image, decodes a barcode in it with ZXing and, on success, opens the
 * result screen with a new CodeModel and the picked bitmap. The picker launcher is registered in
 * onCreate and launched by the button in the view. Its callback, scanPicture, loads the bitmap,
 * runs decode, and shows a toast when the image can't be read or holds no code.
 */
package com.qr.barcode.scanner.ui.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.databinding.FragmentScanBinding;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scan screen: a picked picture stands for the camera frame. ZXing reads the code in it and the
 * result screen opens with that picture.
 */
public class ScanFragment extends BaseFragment {

    private ActivityResultLauncher<String> pickPicture;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate comes before the fragment starts, as the API requires; the
        // callback gets the chosen Uri, or null when the pick is cancelled.
        pickPicture = registerForActivityResult(new ActivityResultContracts.GetContent(), this::scanPicture);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentScanBinding layout = DataBindingUtil.inflate(inflater, R.layout.fragment_scan, container, false);
        layout.buttonPick.setOnClickListener(v -> pickPicture.launch("image/*"));
        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParent().setTitle(getString(R.string.scan));
    }

    private void scanPicture(Uri uri) {
        if (uri == null) return;
        Bitmap bitmap;
        // The stream is closed after reading; decodeStream gives null for data it can't decode, so
        // that case and an IOException both end in a null bitmap.
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        Result result = bitmap == null ? null : decode(bitmap);
        if (result == null) {
            Toast.makeText(requireContext(), R.string.no_code_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // An effectively final copy is needed because bitmap is assigned twice, so the lambda
        // can't capture it.
        Bitmap picture = bitmap;
        // The lambda is the BitmapTransaction, so the result screen gets the very picture that was
        // decoded.
        getParent().getNavigationAdapter().openResultFragment(
                new CodeModel(result.getText(), result.getBarcodeFormat()), () -> picture);
    }

    /**
     * The code in the picture in any format ZXing reads, or null when there is none.
     */
    public static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row after row with stride width; a 640×480 picture needs 307200
        // ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for accuracy, which suits a single still picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // HybridBinarizer turns luminance into black and white by local thresholds; with no
            // format hint, MultiFormatReader tries every format it supports.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    private MainActivity getParent() {
        return (MainActivity) requireActivity();
    }
}
