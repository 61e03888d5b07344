package jp.gartenia.android.lib_mypermission;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import permissionutil.PermissionChecker;

/**
 * Started by MP_PermissionActivity when a row sends the user to a settings screen, with the row's
 * boolean extra. Polls every 700 ms, starting at once; when that permission is granted it brings
 * MP_PermissionActivity back to the front and stops.
 */
public class MP_PermissionAutobackService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Intent request;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            Intent r = request;
            if (PermissionChecker.shouldShowPermissionScreen(getApplicationContext(), r.getBooleanExtra("overlay", false),
                    r.getBooleanExtra("usage", false), r.getBooleanExtra("system", false), r.getBooleanExtra("storage", false),
                    r.getBooleanExtra("location", false), r.getBooleanExtra("bluetooth", false),
                    r.getBooleanExtra("manage_external_storage", false), r.getBooleanExtra("access", false),
                    r.getStringExtra("access_package"), r.getBooleanExtra("notification", false))) {
                handler.postDelayed(this, 700);
                return;
            }
            Intent intent = new Intent(getApplicationContext(), MP_PermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(check);
        // Not restarted after the process is killed, so there is always a request to poll for.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        request = intent;
        handler.post(check);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(check);
    }
}
