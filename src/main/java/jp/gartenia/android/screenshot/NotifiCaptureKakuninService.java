/*
 * Every failure here is logged and does not stop the flow, so the service still tries to unbind
 * and stop. onCreate starts the bind to LayerService2, and onStartCommand posts the foreground
 * notification. The connection callback then does the work and shuts the service down. The bound
 * flag is shared by doBindService and doUnbindService, so the unbind that onDestroy runs after the
 * callback has already unbound does nothing.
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
import android.util.Log;

/**
 * Short-lived foreground service. It binds to LayerService2, calls handleCaptureConfirm on the
 * first connection, and then releases the binding straight away and stops.
 */
public class NotifiCaptureKakuninService extends Service {
    /**
     * Set from the binder in onServiceConnected and cleared in onServiceDisconnected; it is only
     * used right after it is set.
     */
    private LayerService2 layerService;

    /**
     * True once bindService has returned without throwing, and false again after a successful
     * unbindService. It keeps unbindService from being called on a connection that is not bound.
     */
    private boolean bound = false;
    /**
     * Returned from onBind. The LocalBinder class declares no members, so a client that binds here
     * gets no handle to this service.
     */
    private final IBinder binder = new LocalBinder();

    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // If the binder is not a LayerService2.LocalBinder, the cast throws. The catch
                // logs it, and the code below still unbinds and stops.
                layerService = ((LayerService2.LocalBinder) service).getService();
                layerService.handleCaptureConfirm();
            } catch (Exception e) {
                Log.e("NotifiCaptureKakuninService", "Error in onServiceConnected", e);
            }

            // This is a separate try, so an exception from handleCaptureConfirm cannot skip the
            // unbind.
            try {
                doUnbindService();
            } catch (Exception e) {
                Log.e("NotifiCaptureKakuninService", "Error in doUnbindService", e);
            }
            // onDestroy follows stopSelf and calls doUnbindService again, which does nothing
            // because bound is now false.
            stopSelf();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the reference is dropped. The bind itself stays registered, so bound is left
            // unchanged.
            layerService = null;
        }
    };

    public static class LocalBinder extends Binder {
    }

    void doBindService() {
        try {
            // BIND_AUTO_CREATE creates LayerService2 if it is not running. bound becomes true
            // whenever this call returns without throwing.
            bindService(new Intent(this, LayerService2.class), connection, Context.BIND_AUTO_CREATE);
            bound = true;
        } catch (Exception e) {
            Log.e("NotifiCaptureKakuninService", "Error in doBindService", e);
        }
    }

    void doUnbindService() {
        if (bound) {
            try {
                unbindService(connection);
                bound = false;
            } catch (Exception e) {
                Log.e("NotifiCaptureKakuninService", "Error in doUnbindService", e);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind, rather than onBind, when clients bind
        // again.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // onCreate runs once per instance, so a repeated start command does not bind a second
            // time.
            if (!bound) doBindService();
        } catch (Exception e) {
            Log.e("NotifiCaptureKakuninService", "Error in onCreate", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            doUnbindService();
        } catch (Exception e) {
            Log.e("NotifiCaptureKakuninService", "Error in onDestroy doUnbindService", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // From Android 14 the service must name a foreground service type, and that type has
            // to match one declared for this service in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Notification id 111111 is also used by NotifiCaptureService,
                // PermissionAutobackService and ScreenPermissionSetsumeiService in this document.
                startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build());
            }
        } catch (Exception e) {
            Log.e("NotifiCaptureKakuninService", "Error in startForeground", e);
            // If the service cannot enter the foreground, it stops. onDestroy then releases any
            // bind that is still open.
            stopSelf();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }
}
