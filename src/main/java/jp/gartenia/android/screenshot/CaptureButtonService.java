/*
 * Runs a foreground service that shows a floating capture button as an overlay window, or starts
 * CaptureService straight away when the jyunbi and tyokumati preferences mark a pending capture.
 * onStartCommand loads the swipe preferences, builds the overlay once per instance, restores its
 * saved position and attaches ButtonTouchListener and FinishTouchListener, which reach back into
 * this service's fields. dismiss and stopSelf lead to onDestroy, whose cleanup unbinds helper
 * services, removes the overlay and, when a start carried the restart extra, starts a fresh
 * instance. LayerService2 and CaptureLinkService are bound only long enough to make one call each.
 */
package jp.gartenia.android.screenshot;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class CaptureButtonService extends Service {


    // ボタン本体
    RelativeLayout mainLayout;
    // ボタン①
    RelativeLayout button1Layout;
    ImageView imageView1;
    // ボタン②
    RelativeLayout button2Layout;
    ImageView imageView2;



    // LayerService接続
    private LayerService2 layerService;
    private boolean layerBound = false;

    /**
     * One-shot connection: on connect it asks LayerService2 to stop its capture service, then
     * unbinds at once; each step has its own catch so a failed call still releases the binding.
     */
    private final ServiceConnection layerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                layerService = ((LayerService2.LocalBinder) service).getService();
                layerService.stopCaptureService();
            } catch (Exception e) { e.getStackTrace(); }
            try {
                unbindLayerService();
            } catch (Exception e) { e.getStackTrace(); }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) { layerService = null; }
    };

    // CaptureLinkService接続
    private CaptureLinkService linkService;
    private boolean linkBound = false;

    /**
     * Same one-shot pattern for CaptureLinkService: notify it that the button connected, then
     * unbind.
     */
    private final ServiceConnection linkConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                linkService = ((CaptureLinkService.LinkBinder) service).getService();
                linkService.onButtonConnected();
            } catch (Exception e) { e.getStackTrace(); }
            unbindLinkService();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) { linkService = null; }
    };

    /**
     * Recomputed on each start and on configuration changes; anything other than landscape counts
     * as portrait, and the value goes to CaptureService as muki_portrait.
     */
    boolean portrait = true;
    /**
     * Set from the restart extra on every start; cleanup reads it to decide whether to start a new
     * instance.
     */
    boolean restartRequested = false;
    /**
     * Once true, taps on either button and further dismiss calls stop acting; nothing in this
     * class sets it back to false.
     */
    boolean closing = false;

    /**
     * floatView, windowManager and layoutParams stay null until onStartCommand builds the overlay,
     * and the touch listeners use them directly.
     */
    View floatView = null;
    WindowManager windowManager = null;
    WindowManager.LayoutParams layoutParams = null;
    LayoutInflater inflater = null;
    Point screenSize = null;
    /**
     * Null until onStartCommand loads it; getPrefs, dismiss and launchCapture depend on that
     * having happened.
     */
    private SharedPreferences prefs = null;

    Context appContext;
    boolean uploadAllowed = false;
    /**
     * Once false, later start commands on this instance skip all setup.
     */
    boolean running = true;
    boolean hidden = false;
    boolean started = false;

    /**
     * Lets clients in the same process get this service instance from the IBinder returned by
     * onBind.
     */
    public class LocalBinder extends Binder {
        CaptureButtonService getService() { return CaptureButtonService.this; }
    }

    private final IBinder binder = new LocalBinder();

    /**
     * Static accessors let the touch listeners read private state.
     */
    static boolean isLinkBound(CaptureButtonService service) {
        return service.linkBound;
    }

    static SharedPreferences getPrefs(CaptureButtonService service) {
        return service.prefs;
    }

    @Override
    public IBinder onBind(Intent intent) { return binder; }

    /**
     * Returning true asks the system to call onRebind when clients bind again after all have
     * unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) { return true; }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Reads the orientation from the current resources rather than from newConfig.
            portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) { e.getStackTrace(); }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground is entered in onCreate with the fixed notification id 111111; on API 34 and
        // later the special-use service type is passed as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        } else {
            startForeground(111111, NotificationUtils.buildForegroundNotification(getApplicationContext()).build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanup();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both flags are reset so that a start without extras is treated as a normal start.
        restartRequested = false;
        started = false;
        if (intent != null) {
            restartRequested = intent.getBooleanExtra("restart", false);
        }

        // A restart request stops this instance; onDestroy's cleanup then schedules
        // restartService, which starts a new instance without the extra.
        if (restartRequested) {
            stopSelf();
        } else {
            prefs = getSharedPreferences("swipe", MODE_PRIVATE);

            try {
                // by_shortcut selects which activity instance is used to reach the application; if
                // getInstance returns null or the cast fails, the exception stops the service
                // before any other state is touched.
                if (!prefs.getBoolean("by_shortcut", true)) {
                    final AnalyticsApplication theApp = (AnalyticsApplication) MainActivityNew.getInstance().getApplication();
                } else {
                    final AnalyticsApplication theApp = (AnalyticsApplication) Capture_shortcut.getInstance().getApplication();
                }
            } catch (Exception e) {
                running = false;
                stopSelf();
                e.getStackTrace();
            }

            if (running) {
                try {
                    SharedPreferences.Editor e1 = prefs.edit();
                    // Cleared on every normal start and set back to true by dismiss.
                    e1.putBoolean("capture_button_service_syuuryoutyuu", false);
                    e1.apply();

                    appContext = getApplicationContext();

                    // With wifi_tyuu_nomi_upload false, uploads are always allowed; with it true,
                    // only the ENABLED and ENABLING states allow them, so a device whose Wi-Fi is
                    // disabling gets false.
                    if (prefs.getBoolean("wifi_tyuu_nomi_upload", false)) {
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        switch (wifiManager.getWifiState()) {
                            case WifiManager.WIFI_STATE_ENABLED:   uploadAllowed = true;  break;
                            case WifiManager.WIFI_STATE_DISABLING: uploadAllowed = false; break;
                            case WifiManager.WIFI_STATE_DISABLED:  uploadAllowed = false; break;
                            case WifiManager.WIFI_STATE_ENABLING:  uploadAllowed = true;  break;
                            case WifiManager.WIFI_STATE_UNKNOWN:   uploadAllowed = false; break;
                        }
                    } else {
                        uploadAllowed = true;
                    }

                    try {
                        portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
                    } catch (Exception e) { e.getStackTrace(); }

                    // 即座にキャプチャ実行
                    if (prefs.getInt("jyunbi", 0) == 1 && prefs.getBoolean("tyokumati", false)) {
                        Intent captureIntent = new Intent(getApplicationContext(), CaptureService.class);
                        captureIntent.putExtra("muki_portrait", portrait);
                        captureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startForegroundService(captureIntent);
                    }
                    // それ以外はボタンを表示する。
                    else {
                        // The overlay is built only once per instance, so a later start command
                        // finds inflater set and leaves the existing window alone. Each step is
                        // caught separately, so a failure leaves the remaining fields null and
                        // later steps fail inside their own catch blocks.
                        if (inflater == null) {
                            try {
                                inflater = LayoutInflater.from(this);
                            } catch (Exception e) { e.getStackTrace(); }

                            // 端末画面サイズを取得
                            try {
                                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                                Display disp = windowManager.getDefaultDisplay();
                                screenSize = new Point();
                                disp.getSize(screenSize);
                            } catch (Exception e) { e.getStackTrace(); }

                            // レイアウトパラメータをセット
                            try {
                                // TYPE_APPLICATION_OVERLAY draws over other apps, and
                                // NOT_FOCUSABLE with NOT_TOUCH_MODAL lets touches outside the
                                // button and key input reach the app beneath. Gravity.CENTER makes
                                // x and y offsets from the screen centre, the coordinate space the
                                // touch listeners save.
                                layoutParams = new WindowManager.LayoutParams(
                                        WindowManager.LayoutParams.WRAP_CONTENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT,
                                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                        PixelFormat.TRANSLUCENT
                                );
                                layoutParams.gravity = Gravity.CENTER;
                            } catch (Exception e) { e.getStackTrace(); }

                            try {
                                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                            } catch (Exception e) { e.getStackTrace(); }

                            try {
                                floatView = inflater.inflate(R.layout.capture_button_detail, null);
                            } catch (Exception e) { e.getStackTrace(); }

                            try {
                                windowManager.addView(floatView, layoutParams);
                            } catch (Exception e) { e.getStackTrace(); }

                            try {
                                mainLayout    = floatView.findViewById(R.id.zentai);
                                button1Layout = floatView.findViewById(R.id.button1);
                                imageView1    = floatView.findViewById(R.id.img1);
                                imageView2    = floatView.findViewById(R.id.img2);
                                button2Layout = floatView.findViewById(R.id.button2);
                            } catch (Exception e) { e.getStackTrace(); }

                            // ボタンの位置を復元する。
                            if (prefs.contains("params_x_capture")) {
                                layoutParams.x = prefs.getInt("params_x_capture", 0);
                                layoutParams.y = prefs.getInt("params_y_capture", 0);
                                windowManager.updateViewLayout(floatView, layoutParams);
                            }



                            // Listeners go live at 300 ms, which is when the 200 ms zoom-in
                            // started by showButtonDelayed at 100 ms finishes.
                            new Handler().postDelayed(() -> {
                                button1Layout.setOnTouchListener(new ButtonTouchListener(CaptureButtonService.this));
                            }, 300);

                            new Handler().postDelayed(() -> {
                                button2Layout.setOnTouchListener(new FinishTouchListener(CaptureButtonService.this));
                            }, 300);

                            showButtonDelayed();

                            // muki_kirikaetyuu2 is cleared on a separate thread.
                            new Thread(() -> {
                                try {
                                    SharedPreferences.Editor e2 = prefs.edit();
                                    e2.putBoolean("muki_kirikaetyuu2", false);
                                    e2.apply();
                                } catch (Exception e) { e.getStackTrace(); }
                            }).start();
                        }
                    }
                } catch (Exception e) { e.getStackTrace(); }
            }

        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed.
        return START_NOT_STICKY;
    }

    /**
     * Runs from onDestroy. prefs is reloaded so cleanup works even if onStartCommand never loaded
     * it, and each step is caught on its own so one failure, such as removing an overlay that was
     * never added, does not skip the rest.
     */
    void cleanup() {
        try {
            prefs = getSharedPreferences("swipe", MODE_PRIVATE);

            // Any connection still marked bound is released here, including one whose
            // onServiceConnected has not run yet, for example when dismiss stops the service 200
            // ms after binding.
            try { if (layerBound) unbindLayerService(); } catch (Exception e) { e.getStackTrace(); }
            try { if (linkBound)  unbindLinkService();  } catch (Exception e) { e.getStackTrace(); }

            try {
                SharedPreferences.Editor e1 = prefs.edit();
                e1.putInt("hyoujityuu", 0);
                e1.apply();
            } catch (Exception e) { e.getStackTrace(); }

            try {
                // If the main activity was showing, it is brought back; NEW_TASK is needed to
                // start an activity from a service context.
                if (prefs.getBoolean("main_activity_hyoujityuu", false)) {
                    Intent intent = new Intent(getApplicationContext(), MainActivityNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } catch (Exception e) { e.getStackTrace(); }

            // サービス処理終了

            try {
                windowManager.removeView(floatView);
            } catch (Exception e) { e.getStackTrace(); }

        } catch (Exception e) { e.getStackTrace(); }



        // The 500 ms delay on the main looper runs after onDestroy has returned, and
        // restartService's intent carries no restart extra, so the new instance proceeds normally.
        if (restartRequested) {
            new Handler(Looper.getMainLooper()).postDelayed(this::restartService, 500);
        }
    }



    /**
     * Makes the button visible and plays a 200 ms zoom-in on it.
     */
    private void showButton() {
        mainLayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.ZoomIn).duration(200).playOn(mainLayout);
    }

    public void showButtonDelayed() {
        new Handler().postDelayed(this::showButton, 100);
    }

    /**
     * The button is made transparent at once, the link service is bound at 750 ms if it is
     * running, and the capture is launched at 1000 ms, so the button is already invisible when the
     * capture starts.
     */
    public void hideAndCapture() {
        try {
            mainLayout.setAlpha(0.0f);
        } catch (Exception e) { e.getStackTrace(); }
        new Handler().postDelayed(this::bindLinkIfNeeded, 750);
        new Handler().postDelayed(this::launchCapture, 1000);
    }

    private void bindLinkIfNeeded() {
        // The running check is by service name; linkBound blocks a second bind.
        if (NotificationUtils.isServiceRunning(appContext, "CaptureLinkService")) {
            if (!linkBound) bindLinkService();
        }
    }

    /**
     * Same branch as the tap path in ButtonTouchListener: on API 34 and later with jyunbi at 0,
     * the capture is deferred through Capture_shortcut and tyokumati is set; otherwise
     * CaptureService starts directly with the current orientation.
     */
    private void launchCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && prefs.getInt("jyunbi", 0) == 0) {
            SharedPreferences.Editor e1 = prefs.edit();
            e1.putBoolean("tyokumati", true);
            e1.apply();
            if (prefs.getBoolean("main_activity_hyoujityuu", false)) {
                Intent intent = new Intent(getApplicationContext(), Capture_shortcut.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Capture_shortcut.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), CaptureService.class);
            intent.putExtra("muki_portrait", portrait);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startForegroundService(intent);
        }
    }



    private void restartService() {
        startForegroundService(new Intent(getApplicationContext(), CaptureButtonService.class));
    }



    /**
     * Runs once per instance because of closing. It marks syuuryoutyuu, binds LayerService2 so its
     * connection calls stopCaptureService, binds the link service if it is running, and plays a
     * 200 ms zoom-out.
     */
    public void dismiss() {
        if (!closing) {
            closing = true;
            SharedPreferences.Editor e1 = prefs.edit();
            e1.putBoolean("capture_button_service_syuuryoutyuu", true);
            e1.apply();

            if (!layerBound) bindLayerService();
            if (NotificationUtils.isServiceRunning(appContext, "CaptureLinkService")) {
                if (!linkBound) bindLinkService();
            }

            YoYo.with(Techniques.ZoomOut).duration(200).playOn(mainLayout);

            // stopSelfSafely fires at 200 ms, when the zoom-out ends, and startNotifiIfNeeded at
            // 300 ms, after the stop has been requested.
            new Handler().postDelayed(this::startNotifiIfNeeded, 300);
            new Handler().postDelayed(this::stopSelfSafely, 200);

            // フローティングボタンに戻す
            if (prefs.getBoolean("small_button", false)) {
                try {
                    if (!NotificationUtils.isServiceRunning(appContext, "ScreenSizeService")) {
                        Intent intent = new Intent(getApplicationContext(), NotifiPhantomService.class);
                        intent.putExtra("hyouji", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startForegroundService(intent);
                    }
                } catch (Exception e) { e.getStackTrace(); }
                startForegroundService(new Intent(getApplicationContext(), FloatButtonService.class));
            }
        }
    }

    private void startNotifiIfNeeded() {
        try {
            // notifi_pattern defaults to 2, so LayerService3 starts only when the stored value is
            // exactly 1.
            if (prefs.getInt("notifi_pattern", 2) == 1) {
                startForegroundService(new Intent(getApplicationContext(), LayerService3.class));
            }
        } catch (Exception e) { e.getStackTrace(); }
    }

    private void stopSelfSafely() {
        try {
            stopSelf();
        } catch (Exception e) { e.getStackTrace(); }
    }

    /**
     * The flag is set right after bindService, so repeated calls before the connection arrives do
     * not bind twice; the connection's own unbind clears it.
     */
    void bindLayerService() {
        if (!layerBound) {
            bindService(new Intent(this, LayerService2.class), layerConnection, Context.BIND_AUTO_CREATE);
            layerBound = true;
        }
    }

    void bindLinkService() {
        if (!linkBound) {
            bindService(new Intent(this, CaptureLinkService.class), linkConnection, Context.BIND_AUTO_CREATE);
            linkBound = true;
        }
    }

    /**
     * Unbinding only while the flag shows a binding avoids the IllegalArgumentException that
     * unbindService throws for a connection that is not registered.
     */
    void unbindLayerService() {
        if (layerBound) {
            unbindService(layerConnection);
            layerBound = false;
        }
    }

    /**
     * Called both from linkConnection and from cleanup; the flag makes whichever call comes second
     * do nothing.
     */
    void unbindLinkService() {
        if (linkBound) {
            unbindService(linkConnection);
            linkBound = false;
        }
    }
}
