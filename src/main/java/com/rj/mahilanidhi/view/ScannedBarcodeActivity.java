package com.rj.mahilanidhi.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Photographs an Aadhaar QR code with the system camera and decodes it with ZXing. The result
 * Intent is never null: RESULT_OK with extra "data" = the 12-digit uid when found; otherwise
 * (cancel, no QR, no uid) RESULT_CANCELED with only "status" = "cancel", so
 * data.getExtras().getString("data") gives null.
 */
public class ScannedBarcodeActivity extends MainCameraActivity {

    private static final Pattern UID = Pattern.compile("uid\\s*=\\s*[\"'](\\d{12})[\"']");

    @Override
    protected void onPhoto(Bitmap bitmap) {
        String uid = bitmap == null ? null : uid(bitmap);
        Intent result = new Intent();
        if (uid != null) {
            result.putExtra("data", uid);
            setResult(RESULT_OK, result);
        } else {
            if (bitmap != null) {
                Toast.makeText(getApplicationContext(), "Aadhaar QR code not found, please try again",
                        Toast.LENGTH_SHORT).show();
            }
            result.putExtra("status", "cancel"); // keeps getExtras() non-null for callers
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }

    /** The uid of the Aadhaar QR (PrintLetterBarcodeData XML) in the picture, or null. */
    private static String uid(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        try {
            Matcher m = UID.matcher(new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText());
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            // NotFoundException, ChecksumException or FormatException: no readable QR.
            return null;
        }
    }
}
