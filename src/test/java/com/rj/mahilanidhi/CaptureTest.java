/*
 * Tests the three capture screens as a calling screen would use them. caller() starts each screen
 * for a result from a blank host activity, and the inherited helpers sign, photo and scan then act
 * on that caller. Each test checks what the screen leaves behind: its result code and extras, or
 * the static Helper.photoFinishBitmap that the camera fills. Native graphics mode makes bitmaps
 * hold real pixels, so the tests can check what was drawn or photographed by reading pixel
 * colours.
 */
package com.rj.mahilanidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.ViewGroup;

import com.rj.mahilanidhi.common.Helper;
import com.rj.mahilanidhi.view.CaptureSignature;
import com.rj.mahilanidhi.view.MainCameraActivity;
import com.rj.mahilanidhi.view.ScannedBarcodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The capture screens that the authentication jobs open: signature pad, camera and QR scanner. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest extends AppTest {

    /**
     * Returns the caller rather than the screen, because the capture helpers are handed the
     * caller. Request code 1 gives the started screen a result to set and finish with.
     */
    private static Activity caller(Class<? extends Activity> screen) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, screen), 1);
        return caller;
    }

    @Test
    public void signatureComesBackAsTheDrawnJpeg() throws Exception {
        CaptureSignature pad = sign(caller(CaptureSignature.class));
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        Intent result = shadowOf(pad).getResultIntent();
        assertEquals("done", result.getStringExtra("status"));
        // The signature comes back twice: as Base64 text and as a file at the path extra. Decoding
        // the text must give exactly as many bytes as that file holds.
        byte[] jpeg = Base64.decode(result.getStringExtra("signatureBaseString"), Base64.DEFAULT);
        assertEquals(jpeg.length, new File(result.getStringExtra("path")).length());
        Bitmap drawn = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The point (35, 25) is expected to lie on the drawn stroke, so its red channel is dark
        // (below 100). The point (10, 60) is background and stays light (above 200).
        assertTrue(Color.red(drawn.getPixel(35, 25)) < 100);
        assertTrue(Color.red(drawn.getPixel(10, 60)) > 200);
    }

    @Test
    public void signatureNeedsStrokesAndBackIsNotDone() {
        // The pad is built directly with no caller, since this test only needs the toast,
        // isFinishing and the result intent.
        CaptureSignature pad = Robolectric.buildActivity(CaptureSignature.class).setup().get();
        // Walks the view tree by position: child 2 of the layout root, then that group's child 1.
        // This is the button that, with nothing drawn, must answer with a toast and leave the
        // screen open.
        ViewGroup root = (ViewGroup) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        assertEquals("Please sign", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());
        // Back still leaves a result intent, but its status must not be done.
        pad.onBackPressed();
        assertNotEquals("done", shadowOf(pad).getResultIntent().getStringExtra("status"));
    }

    @Test
    public void cameraHandsBackTheNewPhoto() throws Exception {
        // A 2x2 bitmap is stored in the shared field first, so the 64-pixel width read afterwards
        // shows the field was replaced by the new photo.
        Bitmap earlier = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Helper.photoFinishBitmap = earlier;
        MainCameraActivity camera = photo(caller(MainCameraActivity.class));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(64, Helper.photoFinishBitmap.getWidth());
        assertTrue(Color.red(Helper.photoFinishBitmap.getPixel(30, 20)) > 150);
    }

    @Test
    public void scannerReadsTheAadhaarNumberFromTheQr() throws Exception {
        // A QR whose payload carries the twelve-digit number must come back unchanged in the data
        // extra.
        ScannedBarcodeActivity scanner = scan(caller(ScannedBarcodeActivity.class), qr(aadhaarQr("234567890123")));
        assertEquals("234567890123", shadowOf(scanner).getResultIntent().getStringExtra("data"));

        // A picture with no QR in it still returns a result intent, but without a data extra.
        scanner = scan(caller(ScannedBarcodeActivity.class), picture());
        assertNotNull(shadowOf(scanner).getResultIntent());
        assertNull(shadowOf(scanner).getResultIntent().getStringExtra("data"));
    }
}
