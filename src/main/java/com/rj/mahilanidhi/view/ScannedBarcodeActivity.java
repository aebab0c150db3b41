package com.rj.mahilanidhi.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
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
public class ScannedBarcodeActivity extends Activity {

    private static final int CAMERA_REQUEST = 1;
    private static final int MAX_SIDE = 2048;
    private static final String KEY_PATH = "photoPath";
    private static final Pattern UID = Pattern.compile("uid\\s*=\\s*[\"'](\\d{12})[\"']");
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(KEY_PATH);
            return;
        }
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = getFilesDir();
            }
            File file = File.createTempFile("qr_", ".jpg", dir);
            photoPath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(this, "com.rj.mahilanidhi.provider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_REQUEST);
        } catch (IOException | IllegalArgumentException | ActivityNotFoundException e) {
            e.printStackTrace();
            finishWith(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_REQUEST) {
            return;
        }
        String uid = null;
        if (photoPath != null) {
            if (resultCode == RESULT_OK) {
                uid = extractUid(decodeQr(photoPath));
                if (uid == null) {
                    Toast.makeText(getApplicationContext(), "Aadhaar QR code not found, please try again",
                            Toast.LENGTH_SHORT).show();
                }
            }
            new File(photoPath).delete();
        }
        finishWith(uid);
    }

    private void finishWith(String uid) {
        Intent result = new Intent();
        if (uid != null) {
            result.putExtra("data", uid);
            setResult(RESULT_OK, result);
        } else {
            result.putExtra("status", "cancel"); // keeps getExtras() non-null for callers
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }

    /** The 12-digit uid of an Aadhaar QR text (PrintLetterBarcodeData XML), or null. */
    static String extractUid(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = UID.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** The text of the QR code in the image file, or null when none is found. */
    private static String decodeQr(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            return new MultiFormatReader().decode(binary, hints).getText();
        } catch (Exception | OutOfMemoryError e) {
            // NotFoundException, ChecksumException, FormatException, or a picture too large.
            return null;
        }
    }
}
