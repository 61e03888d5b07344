/*
 * Shows a full-screen overlay that explains screen-capture permission, as a foreground service.
 * Each start writes screen_permission_setsumeizumi=true to the "swipe" preferences. It then
 * creates and attaches the overlay, but only on the first start of the instance. Tapping OK or
 * pressing Back stops the service, and onDestroy removes the overlay. Each setup step has its own
 * try, so a failed step leaves a null field that makes later steps throw into the outer catch.
 */
package jp.gartenia.android.screenshot;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class ScreenPermissionSetsumeiService extends Service {
    TextView okButton;
    /**
     * Created on the first start and removed in onDestroy. It is also the view the Back-key
     * listener is attached to.
     */
    View overlayView = null;
    WindowManager windowManager = null;
    WindowManager.LayoutParams layoutParams = null;
    /**
     * Set on the first start, and used as the marker that the overlay has already been created.
     */
    LayoutInflater inflater = null;

    OverlayKeyHandler keyHandler;

    private void onOkClicked(View v) {
        stopSelf();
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
            // If addView never succeeded, removeView throws. The catch drops that exception, so
            // the service still shuts down.
            windowManager.removeView(overlayView);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null-intent start skips startForeground, but it still records the preference and
        // builds the overlay.
        if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build());
            }
        }
        try {
            // The preference is written on every start, including repeated starts that return
            // early below.
            SharedPreferences.Editor editor = getSharedPreferences("swipe", MODE_PRIVATE).edit();
            editor.putBoolean("screen_permission_setsumeizumi", true);
            editor.apply();
            // A repeated start returns here, so the overlay is added only once per service
            // instance.
            if (inflater != null) {
                return START_NOT_STICKY;
            }

            try {
                inflater = LayoutInflater.from(this);
            } catch (Exception e) {
                e.getStackTrace();
            }

            // レイアウト設定
            try {
                // TYPE_APPLICATION_OVERLAY draws over other apps and needs the draw-over-apps
                // permission. MATCH_PARENT in both directions makes the overlay cover the whole
                // screen.
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);
                layoutParams.gravity = Gravity.CENTER;
            } catch (Exception e) {
                e.getStackTrace();
            }
            try {
                windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
            } catch (Exception e) {
                e.getStackTrace();
            }
            try {
                // Passing a null parent means the root layout parameters from the XML are not
                // applied, so the window size comes from layoutParams.
                overlayView = inflater.inflate(R.layout.screen_permission_setsumei_service, null);
            } catch (Exception e) {
                e.getStackTrace();
            }
            try {
                windowManager.addView(overlayView, layoutParams);
            } catch (Exception e) {
                e.getStackTrace();
            }
            // The handler is an inner class, so it can reach overlayView and stopSelf on this
            // service. It is created only to hold the key listener.
            keyHandler = new OverlayKeyHandler();
            keyHandler.attachKeyListener();

            // If inflation failed, overlayView is null. The exception is then thrown by
            // attachKeyListener just above, and the outer catch ends setup without wiring the OK
            // button.
            okButton = overlayView.findViewById(R.id.dialog_button1);
            okButton.setOnClickListener(this::onOkClicked);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return START_NOT_STICKY;
    }

    /**
     * OverlayKeyHandler is never started as an activity. stopSelf here therefore resolves to the
     * enclosing service's method.
     */
    private final class OverlayKeyHandler extends Activity {

        /**
         * Only ACTION_DOWN of Back stops the service, so one press stops it once. Returning false
         * leaves every key event unconsumed.
         */
        private boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                stopSelf();
            }
            return false;
        }

    /**
     * The overlay window is not flagged not-focusable, so it can take key focus.
     * setFocusableInTouchMode and requestFocus let the view receive the Back key even in touch
     * mode.
     */
    public void attachKeyListener() {
            overlayView.setOnKeyListener((v, keyCode, event) -> handleKeyEvent(v, keyCode, event));
            overlayView.setFocusableInTouchMode(true);
            overlayView.requestFocus();
        }
    }

}
