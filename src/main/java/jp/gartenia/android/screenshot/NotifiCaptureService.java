/*
 * A one-shot foreground service that binds to CaptureButtonService, calls hideAndCapture on the
 * first connection, then unbinds and stops itself. Binding starts in onCreate, and the foreground
 * notification is posted in onStartCommand. The bind is released only on the path through
 * onServiceConnected, because onDestroy does not unbind. Caught exceptions are passed only to
 * getStackTrace, which just returns the trace, so every failure is dropped without any output.
 */
package jp.gartenia.android.screenshot;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

public class NotifiCaptureService extends Service {
    /**
     * Filled in from CaptureButtonService.LocalBinder on connection and cleared on disconnect.
     */
    private CaptureButtonService captureService;

    /**
     * Guards doUnbindService. It is set only after bindService returns without throwing.
     */
    private boolean bound = false;
    /**
     * Returned from onBind. The LocalBinder class declares no members.
     */
    private final IBinder binder = new LocalBinder();

    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // A binder of any other type makes the cast throw. The catch drops the exception,
                // and the code below still unbinds and stops.
                captureService = ((CaptureButtonService.LocalBinder) service).getService();
                captureService.hideAndCapture();
            } catch (Exception e) {
                e.getStackTrace();
            }

            // Each step has its own try, so a failed capture or unbind still reaches stopSelf.
            try {
                doUnbindService();
            } catch (Exception e) {
                e.getStackTrace();
            }

            try {
                stopSelf();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            captureService = null;
        }
    };

    public static class LocalBinder extends Binder {
    }

    void doBindService() {
        // doBindService has no catch of its own, so an exception from bindService reaches the
        // catch in onCreate and leaves bound false.
        bindService(new Intent(this, CaptureButtonService.class), connection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    void doUnbindService() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes later binds go through onRebind.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (!bound) doBindService();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which is how a system restart arrives, skips startForeground, so the
        // service then runs without entering the foreground.
        if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build());
            }
        }
        return START_NOT_STICKY;
    }
}
