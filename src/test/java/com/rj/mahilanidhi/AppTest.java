package com.rj.mahilanidhi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.view.CaptureSignature;
import com.rj.mahilanidhi.view.HomeActivity;
import com.rj.mahilanidhi.view.LoginActivity;
import com.rj.mahilanidhi.view.MainCameraActivity;
import com.rj.mahilanidhi.view.ScannedBarcodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import androidx.core.content.FileProvider;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soapserver.SoapServer;

/**
 * What the tests share: the stand-in server on 127.0.0.1, the app's background calls run in turn, the
 * stand-in camera, and steps through the screens as a person takes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected SoapServer server;
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private static final List<ServiceController<BroadcastService>> services = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new SoapServer(0);
        System.setProperty("webservice.url", server.url());
        // Each AsyncTask's background part runs at once; its result arrives when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the folders of the first test's app in a static cache; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The device: a camera the app may use, and mounted storage with room for the pictures. */
    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    @After
    public void stopServer() {
        server.stop();
        controllers.clear();
        services.clear();
    }

    /**
     * Runs each AsyncTask's background part on a thread of its own, as a device does; what it throws
     * there fails the test.
     */
    protected static void onWorkerThreads() {
        ShadowPausedAsyncTask.overrideExecutor(work -> {
            Throwable[] thrown = new Throwable[1];
            Thread worker = new Thread(work);
            worker.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (thrown[0] != null) {
                throw new AssertionError("background work failed", thrown[0]);
            }
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the launcher, LoginActivity, as the system starts the app. */
    protected static LoginActivity launch() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Opens the launcher and logs in; returns the home screen that the login started. */
    protected HomeActivity login(String user, String password) {
        LoginActivity login = launch();
        type(login, R.id.username_login, user);
        type(login, R.id.password_login, password);
        type(login, R.id.captchaId, server.captchas.get(String.valueOf(deviceId(login))));
        click(login, R.id.proceedloginBtn);
        return next(login, HomeActivity.class);
    }

    /** Taps a tile of the home grid and returns the screen it opened. */
    protected static <T extends Activity> T tile(HomeActivity home, int position, Class<T> type) {
        GridView grid = home.findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return next(home, type);
    }

    protected static String deviceId(Activity activity) {
        return android.provider.Settings.Secure.getString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** The activity that this one started last, created and resumed as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Drives the lifecycle of an activity that next() created. */
    protected static ActivityController<?> controller(Activity activity) {
        return controllers.get(activity);
    }

    /**
     * Starts and stops the app's service as the system would (Robolectric only records the requests).
     */
    protected static void services() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStoppedService() != null) {
            services.forEach(ServiceController::destroy);
            services.clear();
        }
        for (Intent start; (start = app.getNextStartedService()) != null; ) {
            // A start while the service runs goes to the same instance, as on a device.
            if (services.isEmpty()) {
                services.add(Robolectric.buildService(BroadcastService.class, start).create());
            }
            services.get(0).withIntent(start).startCommand(0, 1);
            // As on a device, the next tick comes a moment late, and the ticks after it keep that offset.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
            idle();
        }
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static String message() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    protected static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * The stand-in camera: answers the activity's last ACTION_IMAGE_CAPTURE with a picture, written into
     * EXTRA_OUTPUT when the caller gave one, else handed back as the "data" thumbnail.
     */
    protected static void camera(Activity activity, Bitmap picture) throws Exception {
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            throw new AssertionError("not a camera intent: " + capture);
        }
        Intent result = new Intent();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            result.putExtra("data", picture);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, result);
        idle();
    }

    public interface Step<T> {
        void run(T activity) throws Exception;
    }

    /** Runs the screen that caller started for a result, lets the step act on it, and hands its result back. */
    protected static <T extends Activity> T forResult(Activity caller, Class<T> type, Step<T> step) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("no activity started for a result", started);
        if (!type.getName().equals(started.intent.getComponent().getClassName())) {
            throw new AssertionError("started " + started.intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        idle();
        step.run(activity);
        idle();
        shadowOf(caller).receiveResult(started.intent, shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        idle();
        return activity;
    }

    /** Signs on the signature pad that caller opened and saves it. */
    protected static CaptureSignature sign(Activity caller) throws Exception {
        return forResult(caller, CaptureSignature.class, pad -> {
            View view = ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0);
            View area = ((ViewGroup) view).getChildAt(1);
            area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            area.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 40, 0));
            area.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 90, 20, 0));
            ((ViewGroup) ((ViewGroup) view).getChildAt(2)).getChildAt(1).performClick();
        });
    }

    /** Takes a photo through MainCameraActivity, which caller opened, with the stand-in camera. */
    protected static MainCameraActivity photo(Activity caller) throws Exception {
        return forResult(caller, MainCameraActivity.class, camera -> camera(camera, picture()));
    }

    /** Scans the picture through ScannedBarcodeActivity, which caller opened, with the stand-in camera. */
    protected static ScannedBarcodeActivity scan(Activity caller, Bitmap picture) throws Exception {
        return forResult(caller, ScannedBarcodeActivity.class, scanner -> camera(scanner, picture));
    }

    /** A picture of a QR code holding the text, as an Aadhaar card prints it. */
    protected static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** An Aadhaar QR's text for the number. */
    protected static String aadhaarQr(String uid) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"" + uid
                + "\" name=\"Card Holder\" gender=\"F\" yob=\"1985\"/>";
    }

    protected static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    protected static Bitmap picture() {
        return picture(Color.rgb(200, 120, 40));
    }
}
