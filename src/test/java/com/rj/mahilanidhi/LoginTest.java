/*
 * Drives the login screen through the AppTest helpers against the SoapServer. Each test launches
 * LoginActivity, fills username, password and captcha, and taps proceed. It then checks a field
 * error, the latest dialog's message, the server's sessions map, the SESSIONID preference or the
 * next started activity. The right captcha is looked up in server.captchas under the device's
 * ANDROID_ID, so it is read again before each attempt. Every dialog is dismissed with its positive
 * button before the next attempt, so message() reads the dialog that attempt produced.
 */
package com.rj.mahilanidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.view.HomeActivity;
import com.rj.mahilanidhi.view.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 1: logging in, and each refusal on the way. */
public class LoginTest extends AppTest {

    /**
     * The server keeps one current captcha per device id, and a refresh replaces it, so this must
     * be called after any refresh rather than cached.
     */
    private String captcha(LoginActivity login) {
        return server.captchas.get(String.valueOf(deviceId(login)));
    }

    /**
     * Unlike AppTest.login it does not move on to Home, so refused attempts can use it; click
     * idles the main looper, so the server's answer and any dialog are in place on return.
     */
    private void fill(LoginActivity login, String user, String password, String captcha) {
        type(login, R.id.username_login, user);
        type(login, R.id.password_login, password);
        type(login, R.id.captchaId, captcha);
        click(login, R.id.proceedloginBtn);
    }

    @Test
    public void logsInToHome() {
        // The three header fields are filled from the server's login reply, and the server records
        // a session whose value is the user id.
        HomeActivity home = login("MGR01", "Pass@123");
        assertEquals("Sunita Rao", ((TextView) home.findViewById(R.id.managerNameTV)).getText().toString());
        assertEquals("District Manager", ((TextView) home.findViewById(R.id.managerDesignation)).getText().toString());
        assertEquals("MGR01", ((TextView) home.findViewById(R.id.managerId)).getText().toString());
        assertTrue(server.sessions.containsValue("MGR01"));
    }

    @Test
    public void captchaShowsAndRefreshes() {
        LoginActivity login = launch();
        assertNotNull(((ImageView) login.findViewById(R.id.captchaImageId)).getDrawable());
        String first = captcha(login);
        assertTrue(first.length() >= 6);
        // Refreshing must fetch a new captcha from the server, not redraw the old one.
        click(login, R.id.refresh_iv);
        assertNotEquals(first, captcha(login));
    }

    @Test
    public void emptyOrShortFieldsShowTheirError() {
        LoginActivity login = launch();
        // A username of only a space counts as empty.
        fill(login, " ", "Pass@123", captcha(login));
        assertEquals("Please enter username", ((EditText) login.findViewById(R.id.username_login)).getError().toString());
        fill(login, "MGR01", "", captcha(login));
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.password_login)).getError().toString());
        fill(login, "MGR01", "Pass@123", "");
        assertEquals("Please enter captcha", ((EditText) login.findViewById(R.id.captchaId)).getError().toString());
        // A three-character captcha gets its own error, distinct from the empty case, and no
        // session is created for it.
        fill(login, "MGR01", "Pass@123", "ABC");
        assertEquals("Please enter valid captcha", ((EditText) login.findViewById(R.id.captchaId)).getError().toString());
        assertFalse(server.sessions.containsValue("MGR01"));
    }

    @Test
    public void wrongCaptchaPasswordOrUserShowTheirDialog() {
        LoginActivity login = launch();
        // Six characters pass the local length check, so this one reaches the server, which
        // refuses it.
        fill(login, "MGR01", "Pass@123", "WRONG1");
        assertEquals("Invalid Captcha.", message());
        press(AlertDialog.BUTTON_POSITIVE);
        fill(login, "MGR01", "wrong", captcha(login));
        assertEquals("Invalid ID or Password.", message());
        press(AlertDialog.BUTTON_POSITIVE);
        // An unknown user gets a different message from a known user with a wrong password.
        fill(login, "NOBODY", "Pass@123", captcha(login));
        assertEquals("Please enter valid username or password", message());
        assertFalse(server.sessions.containsValue("MGR01"));
    }

    @Test
    public void secondLoginWhileOpenLogsTheFirstOutThenWorks() {
        login("MGR01", "Pass@123");
        LoginActivity again = launch();
        // A second login screen on the same device, while the first login's session is still open
        // on the server.
        fill(again, "MGR01", "Pass@123", captcha(again));
        assertEquals("This user is already logged in.Please click on OK to logout.", message());
        // OK logs the earlier session out: the server drops it and the stored SESSIONID becomes
        // empty.
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(server.sessions.containsValue("MGR01"));
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences(LoginActivity.MyPREFERENCES,
                Context.MODE_PRIVATE).getString("SESSIONID", ""));
        fill(again, "MGR01", "Pass@123", captcha(again));
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownReceiverIsKeptOnlyWhileTheScreenShows() {
        LoginActivity login = launch();
        controller(login).pause().resume();
        // Pausing and resuming must not register the countdown receiver a second time.
        assertEquals(1, countdownReceivers());
        controller(login).pause().stop().destroy();
        assertEquals(0, countdownReceivers());
    }

    private static int countdownReceivers() {
        // Counts the receivers the application holds for BroadcastService's countdown action.
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(BroadcastService.COUNTDOWN_BR)).size();
    }

    @Test
    public void backAsksToExitAndDeveloperOptionsRefuseTheApp() {
        LoginActivity login = launch();
        login.onBackPressed();
        assertEquals("Do you want to exit?", message());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());

        // The key name comes from Settings.Global but is written through Settings.Secure; the next
        // launch must then refuse the app.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        login = launch();
        assertEquals("Please disable Developer Option to use the app.", message());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
    }
}
