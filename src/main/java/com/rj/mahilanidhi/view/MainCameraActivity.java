package com.rj.mahilanidhi.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.rj.mahilanidhi.common.Helper;

import java.io.File;
import java.io.IOException;

/**
 * Takes one photo with the system camera into a FileProvider file and hands it back through
 * Helper.photoFinishBitmap (callers read that field, not the result Intent). RESULT_OK means a
 * new bitmap is there; cancel, a failed capture or an unreadable file give RESULT_CANCELED.
 */
public class MainCameraActivity extends Activity {

    private static final int CAMERA_REQUEST = 1;
    /** Longest side of the bitmap handed back; larger pictures are decoded at a reduced size. */
    private static final int MAX_SIDE = 1600;
    private static final String KEY_PATH = "photoPath";
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera was open: its result still comes here.
            photoPath = savedInstanceState.getString(KEY_PATH);
            return;
        }
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = File.createTempFile("photo_", ".jpg", dir != null ? dir : getFilesDir());
            photoPath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "com.rj.mahilanidhi.provider", file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_REQUEST);
        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
            onPhoto(null);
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
        if (requestCode == CAMERA_REQUEST) {
            Bitmap bitmap = resultCode == RESULT_OK ? decode(photoPath) : null;
            new File(photoPath).delete();
            onPhoto(bitmap);
        }
    }

    /** Hands the photo (null when none was taken) back to the caller and finishes. */
    protected void onPhoto(Bitmap bitmap) {
        if (bitmap != null) {
            Helper.photoFinishBitmap = bitmap;
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Decodes the file, halving its size until the longest side is at most MAX_SIDE. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
