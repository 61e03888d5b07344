/*
 * Polls NotificationUtils.initialized every 700 ms and opens MainActivityNew once it becomes true.
 * It runs as a foreground service while it waits. onStartCommand posts the notification if it has
 * an intent and then starts polling. A Timer thread posts each check to a Handler, so the checks
 * and the activity launch run on the thread that started the polling. onDestroy cancels the timer
 * if it is still running.
 */
package jp.gartenia.android.screenshot;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class PermissionAutobackService extends Service {
    Timer timer;
    Handler handler;
    /**
     * This field is static, so it is shared across instances. The shown code only clears it, when
     * the launch happens.
     */
    static boolean launchPending = false;

    public void startPolling() {
        try {
            // new Handler() binds to the looper of the calling thread. That is the main thread
            // here, because startPolling is called from onStartCommand.
            handler = new Handler();
            // A repeated start replaces the running timer, so only one polls at a time.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();

            // The delay of 0 makes the first check run immediately. After that a check runs every
            // 700 ms until one succeeds or the timer is cancelled.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Posting to the handler keeps checkAndLaunch off the Timer's own thread.
                    handler.post(this::checkAndLaunch);
                }

                private void checkAndLaunch() {
                    try {
                        // Checks may already be queued (a replaced timer's among them) when the
                        // first success stops polling; with timer null they do nothing, so
                        // MainActivityNew is launched only once.
                        if (timer != null && NotificationUtils.initialized) {
                            launchPending = false;
                            timer.cancel();
                            timer = null;

                            Intent intent = new Intent(getApplicationContext(), MainActivityNew.class);
                            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                            // context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }

            }, 0, 700);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null-intent start skips the foreground notification but still starts polling.
        if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build());
            }
        }
        startPolling();
        return START_NOT_STICKY;
    }
}
