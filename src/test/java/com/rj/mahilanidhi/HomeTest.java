/*
 * Checks the home screen and session handling. This covers the activity each grid tile starts, the
 * disabled bottom tabs, logout from the tab and from Back, the session warning and expiry dialogs,
 * the return to login after ten minutes in the background, and the countdown broadcast after a
 * retried login. Time moves with the main looper's idleFor, so timers run without real waiting.
 * server.sessions and server.sessionEnds show the server's side of each session, and the shared
 * preferences show the app's.
 */
package com.rj.mahilanidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rj.mahilanidhi.common.BroadcastService;
import com.rj.mahilanidhi.view.HlpAuthenticationActivity;
import com.rj.mahilanidhi.view.HomeActivity;
import com.rj.mahilanidhi.view.LoanRequestActivity;
import com.rj.mahilanidhi.view.LoginActivity;
import com.rj.mahilanidhi.view.MemberAuthenticationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import soapserver.SoapServer;

/** Jobs 2 to 5: the home grid, the session countdown, logging out, and the inactivity logout. */
public class HomeTest extends AppTest {

    /**
     * A null view is passed, with the position used as both position and id.
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only the
     * launch from its own tile.
     */
    private static Intent tapped(HomeActivity home, int position) {
        GridView grid = home.findViewById(R.id.grid);
        grid.performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The empty default means a cleared or missing key reads as "".
     */
    private static String prefs(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(LoginActivity.MyPREFERENCES,
                Context.MODE_PRIVATE).getString(key, "");
    }

    private static void assertAtLogin(HomeActivity home) {
        // Throws NullPointerException, and so fails the test, when nothing was started.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreensAndTwoTabsAreDisabled() {
        HomeActivity home = login("MGR01", "Pass@123");
        Intent loan = tapped(home, 0);
        assertEquals(LoanRequestActivity.class.getName(), loan.getComponent().getClassName());
        assertEquals("IvrsHome", loan.getStringExtra("activity"));
        assertEquals(MemberAuthenticationActivity.class.getName(), tapped(home, 1).getComponent().getClassName());
        assertEquals(HlpAuthenticationActivity.class.getName(), tapped(home, 2).getComponent().getClassName());
        // For the fourth tile only the activity extra is checked.
        assertEquals("aadhaarVerify", tapped(home, 3).getStringExtra("activity"));

        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.profile);
        assertEquals("Disabled", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check cannot pass on the first tab's toast.
        ShadowToast.reset();
        tabs.setSelectedItemId(R.id.loan);
        assertEquals("Disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClosesTheSessionAndLoginWorksAgain() {
        HomeActivity home = login("MGR01", "Pass@123");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.logout);
        press(AlertDialog.BUTTON_POSITIVE);
        assertAtLogin(home);
        assertTrue(home.isFinishing());
        assertFalse(server.sessions.containsValue("MGR01"));
        // Logout ends the server session and clears the stored user id.
        assertEquals("", prefs("appUSERID"));

        home = login("MGR01", "Pass@123");
        // Back on Home asks before exiting. Confirming it also leads to login and ends the server
        // session.
        home.onBackPressed();
        assertEquals("Do you want to exit?", message());
        press(AlertDialog.BUTTON_POSITIVE);
        assertAtLogin(home);
        assertFalse(server.sessions.containsValue("MGR01"));
    }

    @Test
    public void sessionAsksToContinueExtendsThenExpiresToLogout() {
        HomeActivity home = login("MGR01", "Pass@123");
        services();
        String session = prefs("SESSIONID");
        long end = server.sessionEnds.get(session);
        // After 900 seconds the session warning is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(900));
        assertEquals("Your session is going to expire.Do you want to continue with this session?", message());
        press(AlertDialog.BUTTON_POSITIVE);
        // Continuing moves the server's end time forward by exactly SESSION_MILLIS: an end of T
        // becomes T + SESSION_MILLIS.
        assertEquals(end + SoapServer.SESSION_MILLIS, (long) server.sessionEnds.get(session));
        services();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1500));
        // After another 1500 seconds the expiry dialog shows. Its negative button leads to login
        // and ends the session.
        assertEquals("Your session is expired. Please login again.", message());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertAtLogin(home);
        assertFalse(server.sessions.containsValue("MGR01"));
    }

    @Test
    public void tenMinutesAwayFromTheAppLeadBackToLogin() {
        HomeActivity home = login("MGR01", "Pass@123");
        // The process is reported as in the background, so the app sees itself as away while Home
        // is stopped.
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(
                home.getPackageName(), 1, null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(away));
        controller(home).pause().stop();
        // Nine minutes away is not enough: resuming starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        controller(home).restart().resume();
        assertNull(shadowOf(home).getNextStartedActivity());

        controller(home).pause().stop();
        // Ten minutes away sends the next resume to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        controller(home).restart().resume();
        assertAtLogin(home);

        // Leaving the login screen without logging in does not let the home screen back in.
        controller(home).pause();
        LoginActivity login = launch();
        // Turning on developer options makes the login screen show a dialog when it resumes. Its
        // positive button is pressed before the login screen is destroyed.
        Settings.Secure.putInt(home.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        controller(login).pause().resume();
        press(AlertDialog.BUTTON_POSITIVE);
        controller(login).pause().stop().destroy();
        // Resuming Home with no login in between must again lead to login.
        controller(home).resume();
        assertAtLogin(home);
    }

    @Test
    public void loginAfterAFailedTryCountsDownOnce() {
        LoginActivity login = launch();
        type(login, R.id.username_login, "MGR01");
        type(login, R.id.password_login, "Pass@123");
        type(login, R.id.captchaId, "WRONG1");
        click(login, R.id.proceedloginBtn);
        press(AlertDialog.BUTTON_POSITIVE);
        // The failed captcha attempt and the later login each reach services(). The receiver is
        // registered only after both.
        services();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        login("MGR01", "Pass@123");
        services();
        AtomicInteger ticks = new AtomicInteger();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ticks.incrementAndGet();
            }
        }, new IntentFilter(BroadcastService.COUNTDOWN_BR));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten ticks in ten seconds is one broadcast per second. A second countdown still running
        // would raise the count.
        assertEquals(10, ticks.get());
    }
}
