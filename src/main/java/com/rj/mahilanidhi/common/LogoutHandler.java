/*
 * A static idle-logout timer. logoutTimer schedules logoutCallback to run after
 * DISCONNECT_TIMEOUT, and when it runs it clears LoggedIn. resetLogoutTimer cancels any pending
 * run and sets LoggedIn back to true. LifeCycle calls these methods and reads isLoggedIn to decide
 * when to show the login screen.
 */
package com.rj.mahilanidhi.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class LogoutHandler {

    /**
     * 600000 ms is 10 minutes of inactivity.
     */
    private static final long DISCONNECT_TIMEOUT = 600000;
    private static boolean LoggedIn = true;
    private static final String LOG_TAG = "LOGOUT_APP";

    /**
     * Used only to post delayed runnables; handleMessage ignores messages. It is bound to the
     * Looper of the thread that first loads this class.
     */
    private static Handler logoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    public static Runnable logoutCallback = new Runnable() {
        @Override
        public void run() {
            setLoggedIn(false);
        }
    };

    public static void logoutTimer() {
        // Removing the pending callback first means repeated calls restart the delay instead of
        // queuing several logouts.
        logoutHandler.removeCallbacks(logoutCallback);
        logoutHandler.postDelayed(logoutCallback, DISCONNECT_TIMEOUT);
        Log.i(LOG_TAG+GlobalState.getAppContext().getClass().getName(),"Timer Started");
    }

    public static void resetLogoutTimer() {
        logoutHandler.removeCallbacks(logoutCallback);
        setLoggedIn(true);
        Log.i(LOG_TAG+GlobalState.getAppContext().getClass().getName(),"Timer Stopped");
    }

    public static boolean isLoggedIn() {
        return LoggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        LoggedIn = loggedIn;
    }
}
