/*
 * Runs a countdown inside a started service and reports its progress to the rest of the app by
 * broadcast. onStartCommand reads the duration in milliseconds from the "counter_time" string
 * extra and starts a CountDownTimer that ticks once a second. Each tick stores the whole seconds
 * left in GlobalState.leftTime and broadcasts the remaining milliseconds with running and finished
 * flags. When the countdown ends, or the service is destroyed, a last broadcast reports that state
 * and the service stops itself.
 */
package com.rj.mahilanidhi.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class BroadcastService extends Service {
    private static final String TAG = "BroadcastService";
    public static final String COUNTDOWN_BR = "com.rj.mahilanidhi";
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    /**
     * One intent is reused for every broadcast, so extras set earlier stay on it; for example, the
     * finish broadcast still carries countdownTimerRunning true and the last countdown value.
     */
    Intent bi = new Intent(COUNTDOWN_BR);

    CountDownTimer cdt = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        if (cdt != null) {
            cdt.cancel();
        }
        // Receivers are told the countdown is no longer running, whether it finished or was cut
        // short.
        bi.putExtra("countdownTimerRunning", false);
        sendBroadcast(bi);

        stopSelf();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent
        if (intent != null && intent.getStringExtra("counter_time") != null) {
            Log.i(TAG, intent.getStringExtra("counter_time"));

            // A countdown still running is replaced, not left ticking beside the new one.
            if (cdt != null) {
                cdt.cancel();
            }
            // The extra must be a plain decimal number, or Long.parseLong throws
            // NumberFormatException; "5000" gives a five-second countdown ticking at one-second
            // intervals.
            cdt = new CountDownTimer(Long.parseLong(intent.getStringExtra("counter_time")), 1000) {

                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 4999 ms left is stored as 4 seconds.
                    GlobalState.leftTime = millisUntilFinished / 1000;
                    bi.putExtra("countdown", millisUntilFinished);
                    bi.putExtra("countdownTimerRunning", true);
                    bi.putExtra("countdownTimerFinished", false);
                    sendBroadcast(bi);
                }

                public void onFinish() {

                    bi.putExtra("countdownTimerFinished", true);
                    sendBroadcast(bi);
                    // The service is taken out of the foreground and its notification removed,
                    // then stopped, which runs onDestroy and its final broadcast.
                    stopForeground(true);
                    stopSelf();
                }

            };
            cdt.start();

        }
        // After a sticky restart no timer runs until a new start command brings a "counter_time"
        // extra.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the app's task away stops the service, and onDestroy then cancels the timer.
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }


}
