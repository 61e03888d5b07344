package jp.gartenia.android.screenshot;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Activity with no screen of its own. The pinned shortcut, the quick-settings tile, the floating
 * button, LayerService3's notification and, on Android 14+, the overlay's capture tap open it. It
 * asks for the screen-capture consent; a grant starts the session as MainActivityNew's
 * onActivityResult does, with by_shortcut true, and the statics below hand the grant to
 * CaptureService. Either way it then finishes.
 */
public class Capture_shortcut extends Activity {
    private static Capture_shortcut instance;
    private static Context appContext;
    private static MediaProjectionManager projectionManager;
    private static int resultCode;
    private static Intent resultData;

    /**
     * Bound through the application context, so the binding outlives this activity's finish. It
     * only tells FloatButtonService to hide its button and then unbinds.
     */
    private final ServiceConnection floatConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                ((FloatButtonService.FloatBinder) binder).getService().hideButton();
            } catch (Exception e) {
                e.getStackTrace();
            }
            try {
                appContext.unbindService(this);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public static synchronized Capture_shortcut getInstance() { return instance; }
    public static synchronized MediaProjectionManager getProjectionManager() { return projectionManager; }
    public static synchronized int getResultCode() { return resultCode; }
    public static synchronized Intent getResultData() { return resultData; }
    public static synchronized Context getAppContext() { return appContext; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        appContext = getApplicationContext();
        // LayerService3's notification asks for a capture at once once the consent is given.
        if (getIntent().getBooleanExtra("tyokumati", false)) {
            getSharedPreferences("swipe", MODE_PRIVATE).edit().putBoolean("tyokumati", true).apply();
        }
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
    }

    /**
     * Request 1 is the consent. On RESULT_OK: jyunbi 1, the grant kept, the floating button hidden,
     * CaptureButtonService started (it captures at once when tyokumati is set) and LayerService2
     * for notification patterns 1 and 2. A refusal only finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int code, Intent data) {
        super.onActivityResult(requestCode, code, data);
        if (requestCode == 1 && code == RESULT_OK) {
            try {
                SharedPreferences prefs = getSharedPreferences("swipe", MODE_PRIVATE);
                prefs.edit().putBoolean("by_shortcut", true).putInt("jyunbi", 1).apply();
                resultCode = code;
                resultData = data;
                if (NotificationUtils.isServiceRunning(appContext, "FloatButtonService")) {
                    appContext.bindService(new Intent(appContext, FloatButtonService.class), floatConnection, Context.BIND_AUTO_CREATE);
                }
                startForegroundService(new Intent(appContext, CaptureButtonService.class));
                prefs.edit().putBoolean("capture_button_service_syuuryoutyuu", false).apply();
                if (prefs.getInt("notifi_pattern", 2) == 1 || prefs.getInt("notifi_pattern", 2) == 2) {
                    startForegroundService(new Intent(appContext, LayerService2.class));
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        finish();
    }
}
