/*
 * Activity lifecycle callbacks that drive idle logout through LogoutHandler's static timer and
 * flag. Pausing while the screen is off, or stopping once ForegroundCheckTask reports the app is
 * no longer in the foreground, starts the logout timer; LoginActivity is left out of both.
 * Resuming with the screen on while still logged in cancels the timer. Once the timer has fired,
 * resuming any activity except LoginActivity opens the login screen.
 */
package com.rj.mahilanidhi.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.rj.mahilanidhi.view.LoginActivity;

import java.util.concurrent.ExecutionException;

public class LifeCycle implements Application.ActivityLifecycleCallbacks {
    final String LOG_TAG = "LOGOUT_APP";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (isScreenOn) {
            if (LogoutHandler.isLoggedIn()) {
                LogoutHandler.resetLogoutTimer();
            } else {
                // Once logged out, resuming any activity except LoginActivity opens the login
                // screen. LoggedIn is set back only by a successful login.
                if (!activity.getClass().getName().equals(LoginActivity.class.getName())) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        } else {
            // resetLogoutTimer also sets LoggedIn back to true, so a resume while the screen is
            // off keeps the session even if the timer had already fired.
            LogoutHandler.resetLogoutTimer();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i(activity.getLocalClassName(),"is in paused state");
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn;
        isScreenOn = pm.isScreenOn();

        // A pause with the screen off counts as leaving the app idle, so the logout countdown
        // starts.
        if(!isScreenOn) {
            Log.i(LOG_TAG+activity.getClass().getName(),"SCREEN TURNED OFF");
            if (!activity.getClass().getName().equals(LoginActivity.class.getName())) {
                if (LogoutHandler.isLoggedIn())
                   LogoutHandler.logoutTimer();
            }
        } else {
            Log.i(LOG_TAG+activity.getClass().getName(),"ON PAUSE");
            // Only a session still logged in is reset here, so a pause cannot bring back a session
            // that has already expired.
            if (LogoutHandler.isLoggedIn())
                LogoutHandler.resetLogoutTimer();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i(LOG_TAG+activity.getClass().getName(),"stopped");
        Boolean isInForeground = null;
        try {
            // get() blocks this callback on the main thread until the task finishes on the thread
            // pool. If it is interrupted or fails, the trace is printed and the timer is left
            // unchanged.
            isInForeground = new ForegroundCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, GlobalState.getAppContext()).get();
            if(!isInForeground) {
                if(!activity.getClass().getName().equals(LoginActivity.class.getName())){
                    // Starting the timer here does not check LoggedIn; it removes any pending
                    // logout and starts the full delay again.
                    LogoutHandler.logoutTimer();
                }
            } else {
                Log.i(LOG_TAG+activity.getClass().getName(),"In foreground");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i(LOG_TAG+activity.getClass().getName(),"SaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
         Log.i(LOG_TAG+activity.getClass().getName(),"is destroyed");
    }
}
