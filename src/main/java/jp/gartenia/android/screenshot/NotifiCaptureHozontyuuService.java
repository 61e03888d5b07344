package jp.gartenia.android.screenshot;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * Counterpart of NotifiCaptureKakuninService, started when a capture begins: it binds
 * LayerService2, sets its notification to "saving", unbinds and stops.
 */
public class NotifiCaptureHozontyuuService extends Service {
    private boolean bound = false;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                ((LayerService2.LocalBinder) service).getService().handleCaptureSaving();
            } catch (Exception e) {
                Log.e("NotifiCaptureHozontyuuService", "Error in onServiceConnected", e);
            }
            doUnbindService();
            stopSelf();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    void doUnbindService() {
        if (bound) {
            try {
                unbindService(connection);
                bound = false;
            } catch (Exception e) {
                Log.e("NotifiCaptureHozontyuuService", "Error in doUnbindService", e);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            bindService(new Intent(this, LayerService2.class), connection, Context.BIND_AUTO_CREATE);
            bound = true;
        } catch (Exception e) {
            Log.e("NotifiCaptureHozontyuuService", "Error in onCreate", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build());
            }
        } catch (Exception e) {
            Log.e("NotifiCaptureHozontyuuService", "Error in startForeground", e);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        doUnbindService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
