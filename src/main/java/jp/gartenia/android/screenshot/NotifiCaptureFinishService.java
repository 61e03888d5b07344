package jp.gartenia.android.screenshot;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

/**
 * Ends the capture session: the same bind-call-unbind pattern as NotifiCaptureService, but it
 * calls dismiss on CaptureButtonService, then stops itself.
 */
public class NotifiCaptureFinishService extends Service {
    private boolean bound = false;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                ((CaptureButtonService.LocalBinder) service).getService().dismiss();
            } catch (Exception e) {
                e.getStackTrace();
            }
            try {
                doUnbindService();
            } catch (Exception e) {
                e.getStackTrace();
            }
            stopSelf();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    void doUnbindService() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            bindService(new Intent(this, CaptureButtonService.class), connection, Context.BIND_AUTO_CREATE);
            bound = true;
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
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

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
