/*
 * The start: runs the stand-in server on 127.0.0.1, opens the launcher, LoginActivity, in Robolectric (the
 * app's host here) as the system would, and prints what the screen then holds; the captcha it shows is saved
 * to target/captcha.png. Run it with
 *   mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package soapserver;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.rj.mahilanidhi.R;
import com.rj.mahilanidhi.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SoapServer server = new SoapServer(0);
        System.setProperty("webservice.url", server.url());
        System.out.println("Stand-in server: " + server.url());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView captcha = login.findViewById(R.id.captchaImageId);
        android.app.AlertDialog dialog = null;
        // The captcha comes from a background call; its answer lands on the main looper.
        for (int i = 0; i < 300 && captcha.getDrawable() == null && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        System.out.println("LoginActivity: " + ((TextView) login.findViewById(R.id.versionTV)).getText());
        if (captcha.getDrawable() != null) {
            Bitmap image = ((BitmapDrawable) captcha.getDrawable()).getBitmap();
            try (FileOutputStream out = new FileOutputStream("target/captcha.png")) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Captcha shown: " + image.getWidth() + "x" + image.getHeight()
                    + " (target/captcha.png); fields: " + hint(login, R.id.username_login) + ", "
                    + hint(login, R.id.password_login) + ", " + hint(login, R.id.captchaId) + "; button: "
                    + ((TextView) login.findViewById(R.id.proceedloginBtn)).getText());
        } else {
            System.out.println("No captcha: " + (dialog == null ? "no answer" : shadowOf(dialog).getMessage()));
        }
        server.stop();
    }

    private static CharSequence hint(LoginActivity login, int field) {
        return ((TextView) login.findViewById(field)).getHint();
    }
}
