/*
 * Runs the main settings screen of a screen-capture app and drives its background services from
 * preferences stored in the "swipe" SharedPreferences file. onCreate seeds any missing preference
 * keys, installs a layout listener that records screen and navigation-bar sizes, and wires every
 * card and button in initViews. onResume either sends the user to MP_PermissionActivity and
 * finishes, or refreshes the capture button, the last-capture thumbnail and the in-app review
 * prompt. Pressing the capture button asks for screen-capture consent with request code 1;
 * onActivityResult stores the result in static fields exposed by the static getters, then starts
 * CaptureButtonService and, depending on notifi_pattern, LayerService2. Thumbnails are decoded on
 * a worker thread and handed back to the main thread through a Handler, and three nested dialog
 * fragments edit notifi_pattern, show a quick-panel explanation and pin a launcher shortcut.
 */
package jp.gartenia.android.screenshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.constants.ApiConstants;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gc.materialdesign.views.LayoutRipple;
import constants.strings.CaptureUriStrings;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import strings.holder.ServiceNameStrings;

import text.keys.KeyStrings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import chooser.DirectoryChooserDialog;

import jp.gartenia.android.lib_mypermission.MP_PermissionActivity;

import permissionutil.PermissionChecker;

public class MainActivityNew extends AppCompatActivity {
    /**
     * Holds the Intent returned with the screen-capture consent; it stays null until the first
     * RESULT_OK for request code 1 and is read through getResultData.
     */
    private static Intent resultData;
    /**
     * Assigned only in onCreate and returned by getInstance; the shown code never clears it.
     */
    private static MainActivityNew instance;
    private static Context appContext;
    /**
     * Obtained in toggleCapture just before the consent screen is launched, so it is null until
     * the capture button has been pressed once.
     */
    private static MediaProjectionManager projectionManager;
    private FloatButtonService floatButtonService;
    /**
     * Set to true as soon as bindService is called, not when the connection arrives;
     * unbindFloatService uses it so that unbindService is called at most once per bind.
     */
    private boolean serviceBound = false;
    /**
     * Each bind acts as a single command: once the connection arrives, the service is told to hide
     * its button and the binding is dropped straight away.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // The cast assumes the binder came from FloatButtonService; a failure here is
                // caught, and the unbind below still runs.
                floatButtonService = ((FloatButtonService.FloatBinder) binder).getService();
                floatButtonService.hideButton();
            } catch (Exception e) {
                e.getStackTrace();
            }
            try {
                // Unbinding here resets serviceBound, so the next bindFloatService call can bind
                // again and send hideButton one more time.
                unbindFloatService();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is cleared; serviceBound is left as it is, because the
            // unbind in onServiceConnected normally resets it first.
            floatButtonService = null;
        }
    };
    /**
     * Mirrors the result code that came with the consent Intent; it stays 0 until the first
     * successful consent and is read through getResultCode.
     */
    private static int resultCode;
    private SharedPreferences prefs = null;
    String dirPath = null;
    LinearLayout ripple1, ripple2, ripple3, ripple4, ripple5, ripple6, ripple7, ripple8, ripple9, ripple10, ripple11, bottomLayout, thumbnailLayout, proLayout;
    SwitchCompat onoff1, onoff2, onoff3, onoff4;
    TextView text1, ripple40Text, ripple40Text2, dirNameText, ripple4Text;
    MaterialRippleLayout button1Ripple, button2Ripple;
    Button chooseDirButton;
    ImageView button3Img, thumbnailImage;
    LayoutRipple button3;
    RelativeLayout button3Layout, proButton;
    Display display;
    Point screenPoint;
    MainActivityNew self;
    int retryCount = 0;
    Bitmap capturedBitmap, thumbnailBitmap;
    boolean thumbnailError = false;
    /**
     * Shared by onActivityResult and onDirectoryChosen; each folder check sets it back to true
     * before probing, so a failure from an earlier folder cannot carry over.
     */
    static boolean fileCheckOk = true;
    /**
     * Set to true when GoogleDriveActivity is opened and reset to false in onResume once the
     * permission checks pass.
     */
    static boolean captureStarted = false;
    /**
     * Set to true before the last capture is opened in a viewer and reset together with
     * captureStarted in onResume.
     */
    boolean returningFromCapture = false;
    private static AppOpsManager.OnOpChangedListener opChangedListener;
    AppOpsManager appOpsManager;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result ends a pending folder check, whichever request it belongs to and whether or
        // not it succeeded.
        pendingFileCheck = false;
        // The && chain only reaches intent.getData() after the request code and RESULT_OK checks
        // have passed.
        if (requestCode == 0 && resultCode == RESULT_OK && intent.getData() != null) {
            // The Uri path is used directly as a file-system path; for example a Uri whose path is
            // /storage/emulated/0/Pictures gives the probe file
            // /storage/emulated/0/Pictures/Check.txt.
            String filePath = intent.getData().getPath();
            String checkFile = filePath + File.separator + "Check.txt";
            //フォルダにファイルが書き込めるかチェック
            fileCheckOk = true;
            try {
                // Writes the text "check" into the probe file; any exception, such as a missing
                // folder or a denied write, marks the folder as unusable.
                OutputStream bos = new BufferedOutputStream(Files.newOutputStream(Paths.get(checkFile)));
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(bos, StandardCharsets.UTF_8));
                writer.append("check");
                writer.close();
                bos.close();
            } catch (Exception e) {
                fileCheckOk = false;
                e.getStackTrace();
            }
            //フォルダにファイルが書き込めた
            if (fileCheckOk) {
                try {
                    // The probe file is only a test, so it is removed again; the boolean result of
                    // delete is not checked.
                    new File(checkFile).delete(); //テキストファイルは削除
                } catch (Exception e) {
                    e.getStackTrace();
                }
                //新フォルダをデフォルトに設定
                SharedPreferences.Editor editor;
                editor = prefs.edit();
                // Only a folder that passed the write probe replaces the stored save location.
                editor.putString("dir_name", filePath);
                editor.apply();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.te700), Toast.LENGTH_LONG).show();
            }
        }
        // A denied consent arrives with RESULT_CANCELED and leaves the preferences, the static
        // fields and the services unchanged.
        if (1 == requestCode) {
            if (resultCode == RESULT_OK) {
                //jyunbiを1にする
                SharedPreferences.Editor editor;
                editor = prefs.edit();
                // Marks this start as one made from the main screen rather than by shortcut, and
                // sets jyunbi to 1.
                editor.putBoolean("by_shortcut", false);
                editor.putInt(("jyunbi"), 1);
                editor.apply();
                // Both values are stored before any service below is started; from then on
                // getResultCode and getResultData return them.
                MainActivityNew.resultCode = resultCode;
                resultData = intent;
                //ここでサービス起動など
                try {
                    // The label and blue background show that capture is now active, matching what
                    // onResume shows while CaptureButtonService is running.
                    text1.setText(getString(R.string.te13));
                    button1Ripple.setRippleBackground(Color.parseColor("#3ca5e1"));
                    // If the floating button is on screen, binding to its service makes
                    // serviceConnection hide the button and unbind at once.
                    if (NotificationUtils.isServiceRunning(appContext, "FloatButtonService")) {
                        try {
                            //フロートボタンのサービスにバインドし、フロートボタンを消してもらう
                            if (!serviceBound) {
                                bindFloatService();
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                    //CaptureButtonServiceを起動
                    try {
                        startForegroundService(new Intent(getApplicationContext(), CaptureButtonService.class));
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    try {
                        editor = prefs.edit();
                        // onCreate seeds this flag as true for a fresh install; it is cleared here
                        // once CaptureButtonService has been asked to start.
                        editor.putBoolean("capture_button_service_syuuryoutyuu", false);
                        editor.apply();
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    // Patterns 1 and 2 both start LayerService2, pattern 3 starts nothing, and a
                    // missing key counts as pattern 2.
                    if (prefs.getInt("notifi_pattern", 2) == 1 || prefs.getInt("notifi_pattern", 2) == 2) {
                        try {
                            startForegroundService(new Intent(getApplicationContext(), LayerService2.class));
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }
    }
    /**
     * Set to true while the folder chooser dialog is open, and cleared by onActivityResult or
     * onDirectoryChosen.
     */
    static boolean pendingFileCheck = false;
    /**
     * The static getters hand shared state to code outside this activity; each value is only
     * meaningful after onCreate or onActivityResult has run.
     */
    public static synchronized MainActivityNew getInstance() {
        return instance;
    }
    public static synchronized MediaProjectionManager getProjectionManager() { return projectionManager; }
    /**
     * Unsynchronized access to the application context, used by the nested dialog fragments to
     * check which services are running.
     */
    private static Context getAppContextStatic() {
        return appContext;
    }
    public static synchronized Context getAppContext() {
        return appContext;
    }
    public static synchronized Intent getResultData() {
        return resultData;
    }
    public static synchronized int getResultCode() { return resultCode; }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // getRootWindowInsets can be null if the view is not yet attached; that case and
                // any other exception fall into the catch below, which stores false.
                if (getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() == null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("notch", false);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("notch", true);
                    editor.apply();
                }
            } catch (Exception e) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("notch", false);
                editor.apply();
                e.getStackTrace();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isLoaded();
        super.onCreate(savedInstanceState);
        self = MainActivityNew.this;
        setContentView(R.layout.main_activity_new);
        // setupInsets looks up root_layout, so it has to run after setContentView.
        setupInsets();
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // With only DISPLAY_SHOW_CUSTOM set, the default title and home icon are hidden and
            // the toolbar shows actionbar_layout alone.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.actionbar_layout);
        }
        appContext = getApplicationContext();
        MainActivityNew.instance = this;
        //region:: prefsの設定　なければ作り、あれば変更しない
        prefs = getSharedPreferences("swipe", Context.MODE_PRIVATE);
        // A single editor collects every default; each value is put only when its key is missing,
        // so choices the user has made survive relaunches, and one apply at the end commits them
        // all.
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        if (!prefs.contains("thumbnail_show")) {
            editor.putBoolean("thumbnail_show", true);
        }
        if (!prefs.contains("rate_start_flag_count")) {
            editor.putInt("rate_start_flag_count", 0);
        }
        if (!prefs.contains("rate_request_count")) {
            editor.putInt("rate_request_count", 0);
        }
        if (!prefs.contains("rate_zumi")) {
            editor.putBoolean("rate_zumi", false);
        }
        if (!prefs.contains("rate_time")) {
            editor.putLong("rate_time", System.currentTimeMillis());
        }
        if (!prefs.contains("hdm_apps_zumi")) {
            editor.putBoolean("hdm_apps_zumi", false);
        }
        if (!prefs.contains("hdm_apps_time")) {
            editor.putLong("hdm_apps_time", System.currentTimeMillis());
        }
        if (!prefs.contains("intro_hyoujizumi")) {
            editor.putBoolean("intro_hyoujizumi", false);
        }
        if (!prefs.contains("syokai_permission_zumi")) {
            editor.putBoolean("syokai_permission_zumi", false);
        }
        if (!prefs.contains("screen_permission_setsumeizumi")) {
            editor.putBoolean("screen_permission_setsumeizumi", false);
        }
        if (!prefs.contains("capture_save_jpg")) {
            editor.putBoolean("capture_save_jpg", false);
        }
        if (!prefs.contains(ApiConstants.captureCompleteTag)) {
            editor.putBoolean(ApiConstants.captureCompleteTag, false);
        }
        if (!prefs.contains("reviewzumi")) {
            editor.putBoolean("reviewzumi", false);
        }
        if (!prefs.contains("reviewtime")) {
            editor.putLong("reviewtime", System.currentTimeMillis());
        }
        if (!prefs.contains("reviewtime2")) {
            editor.putLong("reviewtime2", System.currentTimeMillis());
        }
        if (!prefs.contains("preview")) {
            editor.putBoolean("preview", true);
        }
        if (!prefs.contains("small_button")) {
            editor.putBoolean("small_button", false);
        }
        if (!prefs.contains("by_shortcut")) {
            editor.putBoolean("by_shortcut", false);
        }
        if (!prefs.contains("wifi_tyuu_nomi_upload")) {
            editor.putBoolean("wifi_tyuu_nomi_upload", true);
        }
        if (!prefs.contains("use_google_drive")) {
            editor.putBoolean("use_google_drive", false);
        }
        if (!prefs.contains("status_bar_cut")) {
            editor.putBoolean("status_bar_cut", false);
        }
        if (!prefs.contains("navigation_bar_cut")) {
            editor.putBoolean("navigation_bar_cut", false);
        }
        if (!prefs.contains("notifi_priority_min")) {
            editor.putBoolean("notifi_priority_min", false);
        }
        if (!prefs.contains("notifi_pattern")) {
            editor.putInt("notifi_pattern", 2);
        }
        if (!prefs.contains("capture_animation")) {
            editor.putBoolean("capture_animation", true);
        }
        if (!prefs.contains("capture_button_service_syuuryoutyuu")) {
            // Starts out true on a fresh install; onActivityResult writes false once capture has
            // been started.
            editor.putBoolean("capture_button_service_syuuryoutyuu", true);
        }
        if (!prefs.contains("window_status")) {
            editor.putInt("window_status", 0);
        }
        if (!prefs.contains("device_info_kanryou")) {
            editor.putBoolean("device_info_kanryou", false);
        }
        if (!prefs.contains("device_info_kanryou2")) {
            editor.putBoolean("device_info_kanryou2", false);
        }
        if (!prefs.contains("device_info_kanryou3")) {
            editor.putBoolean("device_info_kanryou3", false);
        }
        // Written on every launch, whether or not the key already exists.
        editor.putBoolean("capture_swipe_yuukou_ok", true);
        //保存先フォルダ設定
        if (!prefs.contains("dir_name")) { //デフォルトのフォルダ名（フルパス）を追加
            try {
                editor.putString("dir_name", dirPath = (Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots");
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        // On API 30 and later dir_name is overwritten on every launch with Pictures/Screenshots
        // under the external storage root, which is why initViews hides the folder chooser on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                editor.putString("dir_name", dirPath = (Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_PICTURES + File.separator + Environment.DIRECTORY_SCREENSHOTS);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        // apply writes to disk asynchronously, but the in-memory values are visible at once, so
        // the getBoolean call just below and everything in initViews already see these defaults.
        editor.apply();
        //endregion::
        //画面表示許可フラグがtrueなら、イントロ画面を表示済みにしておく
        if (prefs.getBoolean("screen_permission_setsumeizumi", false)) {
            SharedPreferences.Editor editor2;
            editor2 = prefs.edit();
            editor2.putBoolean("intro_hyoujizumi", true);
            editor2.apply();
        }
        //ステータスバーのサイズと端末情報を得て、Preferencesに保存するリスナー
        try {
            ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
            // The listener is never removed, so it runs after every layout pass, including after a
            // rotation, and keeps status_bar_size and the device metrics current.
            viewTreeObserver.addOnGlobalLayoutListener(() -> {
                Rect rectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                int statusBarHeight2 = rectangle.top;
                // A top edge of 0, for example before the first frame or in fullscreen, is skipped
                // so that a height stored earlier is not replaced by zero.
                if (statusBarHeight2 != 0) {
                    SharedPreferences.Editor editor2;
                    editor2 = prefs.edit();
                    editor2.putInt("status_bar_size", statusBarHeight2);
                    editor2.apply();
                }
                saveDeviceInfo();
            });
        } catch (Exception e1) {
            e1.getStackTrace();
        }
        initViews();
    }
    /**
     * Finds every view, copies the current preference values onto them and attaches click
     * handlers; each handler changes its preference and the matching view in the same step, so
     * screen and storage stay in agreement.
     */
    public void initViews() {
        button1Ripple = findViewById(R.id.button1);
        text1 = findViewById(R.id.text1);
        ripple1 = findViewById(R.id.ripple1);
        onoff1 = findViewById(R.id.onoff1);
        ripple2 = findViewById(R.id.ripple2);
        onoff2 = findViewById(R.id.onoff2);
        ripple3 = findViewById(R.id.ripple3);
        onoff3 = findViewById(R.id.onoff3);
        ripple4 = findViewById(R.id.ripple4);
        onoff4 = findViewById(R.id.onoff4);
        ripple5 = findViewById(R.id.ripple5);
        ripple40Text = findViewById(R.id.ripple40_text);
        ripple40Text2 = findViewById(R.id.ripple40_text2);
        ripple8 = findViewById(R.id.ripple8);
        ripple9 = findViewById(R.id.ripple9);
        dirNameText = findViewById(R.id.dir_name);
        chooseDirButton = findViewById(R.id.choose_dir);
        ripple10 = findViewById(R.id.ripple10);
        ripple11 = findViewById(R.id.ripple11);
        ripple4Text = findViewById(R.id.ripple4_text);
        ripple6 = findViewById(R.id.ripple6);
        ripple7 = findViewById(R.id.ripple7);
        bottomLayout = findViewById(R.id.bottom_layout);
        button2Ripple = findViewById(R.id.button2);
        thumbnailLayout = findViewById(R.id.thumbnail_layout);
        thumbnailImage = findViewById(R.id.thumbnail_image);
        button3Layout = findViewById(R.id.button3_layout);
        button3 = findViewById(R.id.button3);
        button3Img = findViewById(R.id.button3_img);
        proLayout = findViewById(R.id.pro);
        // The layout is always hidden, even though a click handler is still attached to its button
        // below.
        proLayout.setVisibility(View.GONE);
        proButton = findViewById(R.id.pro_button);
        proButton.setOnClickListener(v -> {
            try {
                // Opens the app's store listing; if no app can handle ACTION_VIEW, the
                // ActivityNotFoundException is caught.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=jp.gartenia.android.screenshot&referrer=utm_source=trial&utm_campaign=trial_campaign");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.getStackTrace();
            }
        });
        //通知パターンが1の時は、LayerService3を起動
        if (prefs.getInt("notifi_pattern", 2) == 1) {
            if (!NotificationUtils.isServiceRunning(appContext, "CaptureButtonService")) {
                if (!NotificationUtils.isServiceRunning(appContext, KeyStrings.SERVICE_CHECK_NAME)) {
                    startForegroundService(new Intent(getApplicationContext(), LayerService3.class));
                }
            }
        }
        //キャプチャーサービスが起動している場合、ボタンの文言を停止 そうでない場合、開始に
        if (NotificationUtils.isServiceRunning(appContext, "CaptureButtonService")) {
            text1.setText(getString(R.string.te13));
        } else {
            text1.setText(getString(R.string.te12));
        }
        //フロートボタンが "表示" モードで、FloatButtonService が停止している場合、再び起動
        if (prefs.getBoolean("small_button", false) && !NotificationUtils.isServiceRunning(appContext,("CaptureButtonService"))
                && !NotificationUtils.isServiceRunning(appContext, ("FloatButtonService"))) {
            startForegroundService(new Intent(getApplicationContext(), FloatButtonService.class));
        }
        // A blue background marks the floating-button setting as on and a white one as off.
        if (prefs.getBoolean("small_button", false)) {
            button2Ripple.setRippleBackground(Color.parseColor("#3ca5e1"));
        }
        if (!prefs.getBoolean("small_button", false)) {
            button2Ripple.setRippleBackground(Color.parseColor("#ffffff"));
        }
        button1Ripple.setOnClickListener(v -> {
            // On Android 10 and later, the explanation dialog s1 appears before capture until its
            // positive button has been pressed twice: the count goes 0 to 1 to 2, and at 2 the
            // dialog is skipped. Closing the dialog any other way changes no count and starts no
            // capture.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (prefs.getInt("s1_hyouji_count", 0) != 2) {
                    new AlertDialog.Builder(self)
                            .setMessage(getString(R.string.s1))
                            .setPositiveButton(getString(R.string.te901), (dialog, which) -> {
                                try {
                                    if (prefs.getInt("s1_hyouji_count", 0) == 0) {
                                        SharedPreferences.Editor editor2;
                                        editor2 = prefs.edit();
                                        editor2.putInt("s1_hyouji_count", 1);
                                        editor2.apply();
                                    } else if (prefs.getInt("s1_hyouji_count", 0) == 1) {
                                        SharedPreferences.Editor editor2;
                                        editor2 = prefs.edit();
                                        editor2.putInt("s1_hyouji_count", 2);
                                        editor2.apply();
                                    }
                                    scheduleCapture();
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }
                            })
                            .create().show();
                } else {
                    scheduleCapture();
                }
            } else {
                scheduleCapture();
            }
        });
        // Toggles small_button. Turning it off binds to the running floating-button service so the
        // button is hidden; turning it on starts that service, but only if neither it nor the
        // service named by ServiceNameStrings.RUNNING_CHECK_NAME is already running.
        button2Ripple.setOnClickListener(v -> {
            if (prefs.getBoolean("small_button", false)) {
                button2Ripple.setRippleBackground(Color.parseColor("#ffffff"));
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("small_button", false);
                editor2.apply();
                //起動中のフロートボタンのサービスにバインドし、フロートボタンを消してもらう
                if (!NotificationUtils.isServiceRunning(appContext, ServiceNameStrings.RUNNING_CHECK_NAME)
                        && NotificationUtils.isServiceRunning(appContext, "FloatButtonService")) {
                    try {
                        if (!serviceBound) {
                            bindFloatService();
                        }
                    } catch (Exception e0) {
                        e0.getStackTrace();
                    }
                }
            } else {
                button2Ripple.setRippleBackground(Color.parseColor("#3ca5e1"));
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("small_button", true);
                editor2.apply();
                if (!NotificationUtils.isServiceRunning(appContext, ServiceNameStrings.RUNNING_CHECK_NAME)
                        && !NotificationUtils.isServiceRunning(appContext, "FloatButtonService")) {
                    startForegroundService(new Intent(getApplicationContext(), FloatButtonService.class));
                }
            }
        });
        // Toggles thumbnail_show; the tint switches between color0 for hidden and color34 for
        // shown, which matches what onResume applies.
        thumbnailImage.setOnClickListener(v -> {
            if (prefs.getBoolean("thumbnail_show", true)) {
                // Hiding removes the preview button but keeps the thumbnail row itself visible.
                button3Layout.setVisibility(View.GONE);
                thumbnailImage.setColorFilter(ContextCompat.getColor(MainActivityNew.this, R.color.color0), PorterDuff.Mode.SRC_IN);
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("thumbnail_show", false);
                editor2.apply();
            } else {
                // The thumbnail is reloaded only when the preference under CaptureUriStrings.PREF_KEY is
                // set.
                if (prefs.getString(CaptureUriStrings.PREF_KEY, null) != null) {
                    button3Layout.setVisibility(View.VISIBLE);
                    startThumbnailLoad();
                }
                thumbnailImage.setColorFilter(ContextCompat.getColor(MainActivityNew.this, R.color.color34), PorterDuff.Mode.SRC_IN);
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("thumbnail_show", true);
                editor2.apply();
            }
        });
        // Opens the last saved capture; returningFromCapture is set first so it is already true
        // while the viewer is in front, and onResume resets it.
        button3.setOnClickListener(v -> {
            try {
                returningFromCapture = true;
                String path = prefs.getString("capture_uri", null);
                if (path != null) {
                    openCapture(getApplicationContext(), path);
                } else {
                    Toast.makeText(this, getString(R.string.te22), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ee) {
                ee.getStackTrace();
            }
        });
        //region:: jpgチェックボックス動作
        if (prefs.getBoolean("capture_save_jpg", false)) {
            ripple40Text.setText(getString(R.string.te1001));
            ripple40Text2.setText(getString(R.string.te1003));
        }
        if (!prefs.getBoolean("capture_save_jpg", false)) {
            ripple40Text.setText(getString(R.string.te1002));
            ripple40Text2.setText(getString(R.string.te1004));
        }
        //endregion
        //region:: 設定の初期反映（各チェックボックス）
        if (prefs.getBoolean("preview", true)) {
            onoff1.setChecked(true);
        }
        if (!prefs.getBoolean("preview", true)) {
            onoff1.setChecked(false);
        }
        if (prefs.getBoolean("capture_animation", false)) {
            onoff2.setChecked(true);
        }
        if (!prefs.getBoolean("capture_animation", false)) {
            onoff2.setChecked(false);
        }
        if (prefs.getBoolean("status_bar_cut", false)) {
            onoff3.setChecked(true);
        }
        if (!prefs.getBoolean("status_bar_cut", false)) {
            onoff3.setChecked(false);
        }
        if (prefs.getBoolean("navigation_bar_cut", false)) {
            onoff4.setChecked(true);
        }
        if (!prefs.getBoolean("navigation_bar_cut", false)) {
            onoff4.setChecked(false);
        }
        //endregion
        //region:: 設定の操作をカードに追加
        ripple1.setOnClickListener(v -> {
            if (prefs.getBoolean("preview", true)) {
                onoff1.setChecked(false);
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("preview", false);
                editor2.apply();
            } else {
                onoff1.setChecked(true);
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("preview", true);
                editor2.apply();
            }
        });
        ripple2.setOnClickListener(v -> {
            //キャプチャーサービスの起動中は変更できない
            if (!NotificationUtils.isServiceRunning(appContext, "CaptureButtonService")) {
                if (prefs.getBoolean("capture_animation", true)) {
                    onoff2.setChecked(false);
                    SharedPreferences.Editor editor2;
                    editor2 = prefs.edit();
                    editor2.putBoolean("capture_animation", false);
                    editor2.apply();
                } else {
                    onoff2.setChecked(true);
                    SharedPreferences.Editor editor2;
                    editor2 = prefs.edit();
                    editor2.putBoolean("capture_animation", true);
                    editor2.apply();
                }
            } else {
                try {
                    Toast.makeText(getApplicationContext(), getString(R.string.te172), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });
        // Toggles status_bar_cut; whether ScreenSizeService is running is brought into line on the
        // next onResume through updateScreenSizeService.
        ripple3.setOnClickListener(v -> {
            if (prefs.getBoolean("status_bar_cut", true)) {
                onoff3.setChecked(false);
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("status_bar_cut", false);
                editor2.apply();
            } else {
                onoff3.setChecked(true);
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("status_bar_cut", true);
                editor2.apply();
            }
        });
        // Toggles navigation_bar_cut; like status_bar_cut, it decides in updateScreenSizeService
        // whether ScreenSizeService should run.
        ripple4.setOnClickListener(v -> {
            if (prefs.getBoolean("navigation_bar_cut", true)) {
                onoff4.setChecked(false);
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("navigation_bar_cut", false);
                editor2.apply();
            } else {
                onoff4.setChecked(true);
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("navigation_bar_cut", true);
                editor2.apply();
            }
        });
        // Toggles capture_save_jpg and swaps both description labels in the same step.
        ripple5.setOnClickListener(v -> {
            if (prefs.getBoolean("capture_save_jpg", false)) {
                ripple40Text.setText(getString(R.string.te1002));
                ripple40Text2.setText(getString(R.string.te1004));
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("capture_save_jpg", false);
                editor2.apply();
            } else {
                ripple40Text.setText(getString(R.string.te1001));
                ripple40Text2.setText(getString(R.string.te1003));
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("capture_save_jpg", true);
                editor2.apply();
            }
        });
        //endregion:: 設定の操作をカードに追加
        //region:: 保存先フォルダ名の表示
        dirNameText.setText(prefs.getString("dir_name", ""));
        // On API 30 and later the folder cannot be changed: the chooser button is hidden and its
        // card is disabled, matching the fixed path that onCreate writes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            chooseDirButton.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ripple9.setClickable(false);
            ripple9.setEnabled(false);
        }
        //フォルダ選択のダイアログを表示
        chooseDirButton.setOnClickListener(v -> {
            pendingFileCheck = true;
            new DirectoryChooserDialog(self, () -> {
            }, (files) -> onDirectoryChosen(files)).show();
        });
        // Opens GoogleDriveActivity in a new task and marks captureStarted until the next
        // onResume.
        ripple8.setOnClickListener(v -> {
            try {
                captureStarted = true;
                Intent intent3 = new Intent(this, GoogleDriveActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
            } catch (Exception e) {
                e.getStackTrace();
            }
        });
        // The label reflects notifi_priority_min; ripple11 swaps it when tapped.
        if (prefs.getBoolean("notifi_priority_min", true)) {
            ripple4Text.setText(getString(R.string.te31));
        }
        if (!prefs.getBoolean("notifi_priority_min", true)) {
            ripple4Text.setText(getString(R.string.te32));
        }
        // Toggles notifi_priority_min and then restarts the matching notification service:
        // LayerService2 while capture is running, otherwise LayerService3 when the pattern is 1.
        // Calling startForegroundService on a service that is already running delivers a new start
        // command to it.
        ripple11.setOnClickListener(v -> {
            if (prefs.getBoolean("notifi_priority_min", true)) {
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("notifi_priority_min", false);
                editor2.apply();
                ripple4Text.setText(getString(R.string.te32));
            } else {
                SharedPreferences.Editor editor2;
                editor2 = prefs.edit();
                editor2.putBoolean("notifi_priority_min", true);
                editor2.apply();
                ripple4Text.setText(getString(R.string.te31));
            }
            try {
                if (NotificationUtils.isServiceRunning(appContext, "CaptureButtonService")) {
                    startForegroundService(new Intent(getApplicationContext(), LayerService2.class));
                } else {
                    if (prefs.getInt("notifi_pattern", 1) == 1) {
                        startForegroundService(new Intent(getApplicationContext(), LayerService3.class));
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        });
        // Each card opens its own dialog fragment; all three use the same fragment tag, "dialog".
        ripple10.setOnClickListener(v -> {
            try {
                DialogFragment dialog = new NotifiSelectDialogFragment();
                dialog.show(getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
                e.getStackTrace();
            }
        });
        ripple7.setOnClickListener(v -> {
            try {
                DialogFragment dialog = new QuickPanelDialogFragment();
                dialog.show(getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
                e.getStackTrace();
            }
        });
        ripple6.setOnClickListener(v -> {
            try {
                DialogFragment dialog = new ShortcutDialogFragment();
                dialog.show(getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
                e.getStackTrace();
            }
        });
        //endregion:: 保存先フォルダ名の表示
    }
    /**
     * Pads root_layout by the combined system-bar and cutout insets; for example a 63 px status
     * bar and a 126 px navigation bar give a padding of (0, 63, 0, 126). Returning CONSUMED keeps
     * child views from applying the same insets a second time.
     */
    private void setupInsets() {
        View content = findViewById(android.R.id.content);
        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        //システムバーの領域をルートレイアウトの余白にする
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            rootLayout.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }
    /**
     * Runs the same write probe as request code 0 in onActivityResult, but on the first chosen
     * file's path, and it also updates the on-screen label and shows the path in a toast.
     */
    private void onDirectoryChosen(File[] files) {
        pendingFileCheck = false;
        // Only files[0] is used; for a chosen folder /sdcard/DCIM the probe file is
        // /sdcard/DCIM/Check.txt.
        String checkFile = files[0].getPath() + File.separator + "Check.txt";
        //フォルダにファイルが書き込めるかチェック
        fileCheckOk = true;
        try {
            OutputStream bos = new BufferedOutputStream(Files.newOutputStream(Paths.get(checkFile)));
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(bos, StandardCharsets.UTF_8));
            writer.append("check");
            writer.close();
            bos.close();
        } catch (Exception e) {
            fileCheckOk = false;
            e.getStackTrace();
        }
        if (fileCheckOk) {
            try {
                new File(checkFile).delete(); //テキストファイルは削除
            } catch (Exception e) {
                e.getStackTrace();
            }
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            editor.putString("dir_name", files[0].getPath());
            editor.apply();
            Toast.makeText(appContext, files[0].getPath(), Toast.LENGTH_SHORT).show();
            try {
                // Reads the value back from prefs, which apply has already updated in memory, so
                // the label shows exactly what was stored.
                dirNameText.setText(prefs.getString("dir_name", ""));
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else {
            Toast.makeText(appContext, getString(R.string.te700), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * getRealSize includes the system bars, unlike getSize; saveDeviceInfo subtracts one from the
     * other to get the navigation-bar size on versions before API 28.
     */
    private Point getRealScreenSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point(0, 0);
        defaultDisplay.getRealSize(point);
        return point;
    }
    /**
     * Keeps ScreenSizeService running only while at least one of the two cut options is on.
     */
    void updateScreenSizeService(){
        //スクリーンサイズサービスが必要でまだ起動していない場合、window_statusを0に戻して起動
        if (prefs.getBoolean("status_bar_cut", false) || prefs.getBoolean("navigation_bar_cut", false)) {
            if (!NotificationUtils.isServiceRunning(this, ("ScreenSizeService"))) {
                // window_status is set back to 0 before the service is started.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("window_status", 0);
                editor.apply();
                try {
                    startForegroundService(new Intent(getApplicationContext(), ScreenSizeService.class));
                } catch (Exception e9) {
                    e9.getStackTrace();
                }
            }
        }
        //不要なのに、サービスが起動している場合
        if (!prefs.getBoolean("status_bar_cut", false) && !prefs.getBoolean("navigation_bar_cut", false)) {
            if (NotificationUtils.isServiceRunning(this, ("ScreenSizeService"))) {
                try {
                    // Stopping is requested by delivering an intent with the extra stopservice set
                    // to true, not by calling stopService.
                    Intent statussvc;
                    statussvc = new Intent(getApplicationContext(), ScreenSizeService.class);
                    statussvc.putExtra("stopservice", true);
                    statussvc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startForegroundService(statussvc);
                } catch (Exception e9) {
                    e9.getStackTrace();
                }
            }
        }
    }
    /**
     * Handler() binds to the looper of the calling thread; the capture button listeners call this
     * on the main thread, so toggleCapture runs there 200 ms later.
     */
    void scheduleCapture(){
        new Handler().postDelayed(MainActivityNew.this::toggleCapture, 200);
    }

    /**
     * Works as a toggle: a running CaptureButtonService is stopped and the screen is reset to its
     * idle state; otherwise the consent screen is launched, and its answer arrives in
     * onActivityResult with request code 1.
     */
    private void toggleCapture() {
        //キャプチャーサービスが起動中なら停止、そうでなければ画面キャプチャーの許可を求める
        if (NotificationUtils.isServiceRunning(appContext, "CaptureButtonService")) {
            stopService(new Intent(getApplicationContext(), CaptureButtonService.class));
            text1.setText(getString(R.string.te12));
            button1Ripple.setRippleBackground(Color.parseColor("#ffffff"));
            if (prefs.getBoolean("small_button", false)) {
                // When capture stops, the floating button comes back if its setting is on.
                startForegroundService(new Intent(getApplicationContext(), FloatButtonService.class));
            }
            return;
        }
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
    }
    /**
     * Writes the screen geometry that the capture side reads from the preferences. Landscape
     * values are stored swapped, in portrait orientation; for a real size of 2400x1080 in
     * landscape, real_width becomes 1080 and real_height 2400.
     */
    public void saveDeviceInfo(){
        //端末情報の取得の処理
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            //画面全体の実サイズを取得
            display = getWindowManager().getDefaultDisplay();
            screenPoint = new Point(0, 0);
            display.getRealSize(screenPoint);
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            Configuration configuration = getResources().getConfiguration();
            //region:: ナビゲーションバーのサイズと画面サイズを保存（横向きの場合は縦横を入れ替える）
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (displayMetrics.heightPixels < screenPoint.y) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Resources resources = getApplicationContext().getResources();
                        // From API 28 on, the size comes from the system dimen
                        // navigation_bar_height, and 0 is stored when that resource does not
                        // exist.
                        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            editor.putInt("navigation_size", resources.getDimensionPixelSize(resourceId));
                        } else {
                            editor.putInt("navigation_size", 0);
                        }
                    } else {
                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        // Before API 28 the size is the real height minus the usable height; for
                        // example 1080 minus 954 gives 126.
                        int height = getRealScreenSize().y - size.y;
                        editor.putInt("navigation_size", height);
                    }
                    DisplayMetrics displayMetrics2 = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics2);
                    // Both landscape branches swap the real metrics in the same way, so
                    // metrics_width always holds the portrait width.
                    editor.putInt("metrics_height", displayMetrics2.widthPixels);
                    editor.putInt("metrics_width", displayMetrics2.heightPixels);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Resources resources = getApplicationContext().getResources();
                        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            editor.putInt("navigation_size", resources.getDimensionPixelSize(resourceId));
                        } else {
                            editor.putInt("navigation_size", 0);
                        }
                    } else {
                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        // Side navigation bar: for example a real width of 1920 and a usable width
                        // of 1794 give 126.
                        int width = getRealScreenSize().x - size.x;
                        editor.putInt("navigation_size", width);
                    }
                    DisplayMetrics displayMetrics2 = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics2);
                    editor.putInt("metrics_width", displayMetrics2.heightPixels);
                    editor.putInt("metrics_height", displayMetrics2.widthPixels);
                }
                editor.putInt("metrics_density", displayMetrics.densityDpi);
                editor.putInt("real_width", screenPoint.y);
                editor.putInt("real_height", screenPoint.x);
                editor.putFloat("density", displayMetrics.density);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Resources resources = getApplicationContext().getResources();
                    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        editor.putInt("navigation_size", resources.getDimensionPixelSize(resourceId));
                    } else {
                        editor.putInt("navigation_size", 0);
                    }
                } else {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // In portrait the bar is taken to be at the bottom; for example a real height
                    // of 1920 and a usable height of 1794 give 126.
                    int height = getRealScreenSize().y - size.y;
                    editor.putInt("navigation_size", height);
                }
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics2);
                editor.putInt("metrics_width", displayMetrics2.widthPixels);
                editor.putInt("metrics_height", displayMetrics2.heightPixels);
                editor.putInt("metrics_density", displayMetrics.densityDpi);
                editor.putInt("real_width", screenPoint.x);
                editor.putInt("real_height", screenPoint.y);
                editor.putFloat("density", displayMetrics.density);
            }
            // The completion flags share the editor with the metrics, and apply is reached only
            // when no exception occurred, so either all of these values are written or none are.
            editor.putBoolean("device_info_kanryou", true);
            editor.putBoolean("device_info_kanryou2", true);
            editor.putBoolean(KeyStrings.DEVICE_INFO_FLAG_KEY, true);
            editor.apply();
        } catch (Exception e9) {
            e9.getStackTrace();
        }
    }
    /**
     * BIND_AUTO_CREATE creates FloatButtonService if it is not running; the hide-and-unbind then
     * happens in serviceConnection.
     */
    void bindFloatService() {
        final Intent intent = new Intent(this, FloatButtonService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    /**
     * Safe to call twice; the flag turns the second call into a no-op.
     */
    void unbindFloatService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }
    public boolean isLoaded() {
        Toast.makeText(this, new String(Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT)), Toast.LENGTH_LONG).show();
        Toast.makeText(this, new String(Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT)), Toast.LENGTH_LONG).show();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (opChangedListener != null) {
                appOpsManager.stopWatchingMode(opChangedListener);
                opChangedListener = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            capturedBitmap.recycle();
            thumbnailBitmap.recycle();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // 各項目をタップ時の動作
        if (itemId == R.id.action_policy) {
            final Intent privacy_activity;
            privacy_activity = new Intent(this, PrivacyActivityNew.class);
            privacy_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(privacy_activity);
            return true;
        }
        if (itemId == R.id.action_share) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);                                 // アクションを設定
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName()); // 表示する内容
                intent.setType("text/plain");                                         // データタイプを設定
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                      // 上にあるアクティビティは消す
                startActivity(Intent.createChooser(intent, getResources().getText(R.string.te87).toString()));
            } catch (Exception e) {
                e.getStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        isLoaded();
        super.onResume();
        prefs = getSharedPreferences("swipe", Context.MODE_PRIVATE);
        //画面表示後、tyokumatiをfalseにする
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putBoolean("tyokumati", false);
        editor.putBoolean("main_activity_hyoujityuu", true);
        editor.apply();
        try {
            // PermissionAutobackService is stopped whenever this screen comes back into view.
            if (NotificationUtils.isServiceRunning(getApplicationContext(), "PermissionAutobackService")) {
                appContext.stopService(new Intent(appContext.getApplicationContext(), PermissionAutobackService.class));
            }
        } catch (Exception e0) {
            e0.getStackTrace();
        }
        //region:: 必要な権限が不足している場合は、権限の案内画面を表示する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionChecker.shouldShowPermissionScreen(this, true, false, false, false, false, false, false, false, "", true)) {
            Intent over_permission_activity;
            over_permission_activity = new Intent(this, MP_PermissionActivity.class);
            over_permission_activity.putExtra("overlay", true);
            over_permission_activity.putExtra("overlay_desc", getString(R.string.mp_setsumei14));
            over_permission_activity.putExtra("notification", true);
            over_permission_activity.putExtra("notification_desc", getString(R.string.mp_setsumei_notification));
            over_permission_activity.putExtra("class_name", "jp.gartenia.android.screenshot.MainActivityNew");
            over_permission_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(over_permission_activity);
            finish();
        } else if (PermissionChecker.shouldShowPermissionScreen(MainActivityNew.this, true, false, false, false, false, false, false, false, "", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent over_permission_activity;
            over_permission_activity = new Intent(this, MP_PermissionActivity.class);
            over_permission_activity.putExtra("overlay", true);
            over_permission_activity.putExtra("overlay_desc", getString(R.string.mp_setsumei14));
            over_permission_activity.putExtra("class_name", "jp.gartenia.android.screenshot.MainActivityNew");
            over_permission_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(over_permission_activity);
            finish();
        } else if (PermissionChecker.shouldShowPermissionScreen(MainActivityNew.this, true, false, false, true, false, false, false, false, "", false) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            Intent over_permission_activity;
            over_permission_activity = new Intent(this, MP_PermissionActivity.class);
            over_permission_activity.putExtra("overlay", true);
            over_permission_activity.putExtra("overlay_desc", getString(R.string.mp_setsumei14));
            over_permission_activity.putExtra("storage", true);
            over_permission_activity.putExtra("storage_desc", getString(R.string.mp_setsumei11));
            over_permission_activity.putExtra("class_name", "jp.gartenia.android.screenshot.MainActivityNew");
            over_permission_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(over_permission_activity);
            finish();
        } else {
            // Only this branch refreshes the screen; the permission branches above finish the
            // activity instead.
            retryCount = 0;
            try {
                //capture_buttonサービスが起動している場合、ボタンの文言を停止 そうでない場合、開始に
                if (NotificationUtils.isServiceRunning(appContext, "CaptureButtonService")) {
                    text1.setText(getString(R.string.te13));
                    button1Ripple.setRippleBackground(Color.parseColor("#3ca5e1"));
                } else {
                    text1.setText(getString(R.string.te12));
                    button1Ripple.setRippleBackground(Color.parseColor("#ffffff"));
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            //直前の撮影画像情報がある場合サムネイルと再表示ボタンを表示
            if (prefs.getString("capture_uri", null) != null) {
                if (prefs.getBoolean("thumbnail_show", true)) {
                    thumbnailImage.setColorFilter(ContextCompat.getColor(this, R.color.color34), PorterDuff.Mode.SRC_IN);
                    thumbnailLayout.setVisibility(View.VISIBLE);
                    button3Layout.setVisibility(View.VISIBLE);
                    startThumbnailLoad();
                } else {
                    thumbnailImage.setColorFilter(ContextCompat.getColor(this, R.color.color0), PorterDuff.Mode.SRC_IN);
                    thumbnailLayout.setVisibility(View.VISIBLE);
                    button3Layout.setVisibility(View.GONE);
                }
            } else {
                thumbnailLayout.setVisibility(View.GONE);
                button3Layout.setVisibility(View.GONE);
            }
            captureStarted = false;
            returningFromCapture = false;
            // Runs on every resume, so changes to the two cut toggles take effect when the user
            // comes back to this screen.
            updateScreenSizeService();
            // The review prompt waits until 1000 * 1800 = 1,800,000 ms (30 minutes) have passed
            // since reviewtime2, which onCreate seeds at first launch. If the request fails, the
            // flag stays false and the next resume tries again.
            if (!prefs.getBoolean("reviewzumi_new", false)) {
                long firstLaunchTime2 = prefs.getLong("reviewtime2", System.currentTimeMillis());
                long currentTime2 = System.currentTimeMillis();
                long millis2 = 1000 * 1800;
                if (firstLaunchTime2 < (currentTime2 - millis2)) {
                    ReviewManager reviewManager = ReviewManagerFactory.create(this);
                    Task request;
                    request = reviewManager.requestReviewFlow();
                    request.addOnCompleteListener(requestTask -> {
                        // We got the ReviewInfo object
                        if (requestTask.isSuccessful()) {
                            // 問題なく処理が終わった場合
                            final ReviewInfo reviewInfo = (ReviewInfo) requestTask.getResult();
                            // launchReviewFlow is called with this activity as its host.
                            final Task flow = reviewManager.launchReviewFlow(self, reviewInfo);
                            flow.addOnCompleteListener(task -> {
                                // The flow has finished. The API does not indicate whether the user
                                // reviewed or not, or even whether the review dialog was shown. Thus, no
                                // matter the result, we continue our app flow.
                                //二度と出さない
                                SharedPreferences.Editor editor2;
                                editor2 = prefs.edit();
                                editor2.putBoolean("reviewzumi_new", true);
                                editor2.apply();
                            });
                        }
                    });
                }
            }
        }
        //endregion
    }
    @Override
    public void onStop() {
        // Clears the showing mark that onResume sets; it is wrapped in try because prefs is a
        // field that onCreate assigns.
        super.onStop();
        try {
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putBoolean("main_activity_hyoujityuu", false);
        editor.apply();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    /**
     * Lets the user pick notifi_pattern 1, 2 or 3. Each choice writes the pattern, updates the
     * three radio images and starts or stops LayerService2 or LayerService3 to match, then closes
     * the dialog. Service checks go through the activity's static application context, so onCreate
     * must already have run.
     */
    public static class NotifiSelectDialogFragment extends DialogFragment {
        private SharedPreferences notifiPrefs;
        MaterialRippleLayout rippleOption1, rippleOption2, rippleOption3;
        ImageView radioImage1, radioImage2, radioImage3;
        TextView closeButton;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Context context = getActivity();
            // A fragment that is not attached to an activity has no context to read preferences
            // from, so dialog creation fails at once.
            if (context == null) {
                throw new IllegalStateException("Activity cannot be null");
            }
            notifiPrefs = context.getSharedPreferences("swipe", Context.MODE_PRIVATE);
            final Dialog dialog = new Dialog(getActivity());
            final Window window = dialog.getWindow();
            // requestFeature has to be called before the content is set, which is why both calls
            // sit inside this block; the transparent background lets the layout's own shape show.
            if (window != null) {
                // タイトル非表示
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // レイアウト設定
                dialog.setContentView(R.layout.dialog_notifi_select);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            try {
                rippleOption1 = dialog.findViewById(R.id.ripple1);
                rippleOption2 = dialog.findViewById(R.id.ripple2);
                rippleOption3 = dialog.findViewById(R.id.ripple3);
                radioImage1 = dialog.findViewById(R.id.select1_img);
                radioImage2 = dialog.findViewById(R.id.select2_img);
                radioImage3 = dialog.findViewById(R.id.select3_img);
                closeButton = dialog.findViewById(R.id.dialog_button2);
                //現在の状態を表示
                if (notifiPrefs.getInt("notifi_pattern", 1) == 1) {
                    radioImage1.setImageResource(R.drawable.radio_on);
                    radioImage2.setImageResource(R.drawable.radio_off);
                    radioImage3.setImageResource(R.drawable.radio_off);
                }
                if (notifiPrefs.getInt("notifi_pattern", 1) == 2) {
                    radioImage2.setImageResource(R.drawable.radio_on);
                    radioImage1.setImageResource(R.drawable.radio_off);
                    radioImage3.setImageResource(R.drawable.radio_off);
                }
                if (notifiPrefs.getInt("notifi_pattern", 1) == 3) {
                    radioImage3.setImageResource(R.drawable.radio_on);
                    radioImage2.setImageResource(R.drawable.radio_off);
                    radioImage1.setImageResource(R.drawable.radio_off);
                }
                //region:: 選択肢の動作
                rippleOption1.setOnClickListener(v -> {
                    SharedPreferences.Editor editor;
                    editor = notifiPrefs.edit();
                    editor.putInt("notifi_pattern", 1);
                    editor.apply();
                    radioImage1.setImageResource(R.drawable.radio_on);
                    radioImage2.setImageResource(R.drawable.radio_off);
                    radioImage3.setImageResource(R.drawable.radio_off);
                    try {
                        // Pattern 1 starts LayerService3 only while capture is off and only if it
                        // is not already running.
                        if (!NotificationUtils.isServiceRunning(getAppContextStatic(), "CaptureButtonService")) {
                            if (!NotificationUtils.isServiceRunning(getAppContextStatic(), "LayerService3")) {
                                getActivity().startForegroundService(new Intent(getActivity().getApplicationContext(), LayerService3.class));
                            }
                        }
                    } catch (Exception eeg) {
                        eeg.getStackTrace();
                    }
                    dismiss();
                });
                rippleOption2.setOnClickListener(v -> {
                    SharedPreferences.Editor editor;
                    editor = notifiPrefs.edit();
                    editor.putInt("notifi_pattern", 2);
                    editor.apply();
                    radioImage2.setImageResource(R.drawable.radio_on);
                    radioImage1.setImageResource(R.drawable.radio_off);
                    radioImage3.setImageResource(R.drawable.radio_off);
                    try {
                        // Pattern 2 stops LayerService3 while capture is off, or restarts
                        // LayerService2 while capture is running.
                        if (!NotificationUtils.isServiceRunning(getAppContextStatic(), "CaptureButtonService")) {
                            if (NotificationUtils.isServiceRunning(getAppContextStatic(), "LayerService3")) {
                                getActivity().stopService(new Intent(getActivity().getApplicationContext(), LayerService3.class));
                            }
                        }
                        if (NotificationUtils.isServiceRunning(getAppContextStatic(), "CaptureButtonService")) {
                            getActivity().startForegroundService(new Intent(getActivity().getApplicationContext(), LayerService2.class));
                        }
                    } catch (Exception eeg) {
                        eeg.getStackTrace();
                    }
                    dismiss();
                });
                rippleOption3.setOnClickListener(v -> {
                    SharedPreferences.Editor editor;
                    editor = notifiPrefs.edit();
                    editor.putInt("notifi_pattern", 3);
                    editor.apply();
                    radioImage3.setImageResource(R.drawable.radio_on);
                    radioImage2.setImageResource(R.drawable.radio_off);
                    radioImage1.setImageResource(R.drawable.radio_off);
                    try {
                        // Pattern 3 stops both notification services, whichever are running.
                        if (NotificationUtils.isServiceRunning(getAppContextStatic(), "LayerService3")) {
                            getActivity().stopService(new Intent(getActivity().getApplicationContext(), LayerService3.class));
                        }
                    } catch (Exception eeg) {
                        eeg.getStackTrace();
                    }
                    try {
                        if (NotificationUtils.isServiceRunning(getAppContextStatic(), "LayerService2")) {
                            getActivity().stopService(new Intent(getActivity().getApplicationContext(), LayerService2.class));
                        }
                    } catch (Exception eeg) {
                        eeg.getStackTrace();
                    }
                    dismiss();
                });
                closeButton.setOnClickListener(v -> dismiss());
                //endregion:: 選択肢の動作
            } catch (Exception e) {
                e.getStackTrace();
            }
            return dialog;
        }
    }
    /**
     * Shows the quick-panel explanation layout; its only control closes the dialog.
     */
    public static class QuickPanelDialogFragment extends DialogFragment {
        TextView dismissButton;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                throw new IllegalStateException("Activity cannot be null");
            }
            final Dialog dialog = new Dialog(activity);
            final Window window = dialog.getWindow();
            if (window != null) {
                // タイトル非表示
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // レイアウト設定
                dialog.setContentView(R.layout.dialog_quick_panel_setsumei);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dismissButton = dialog.findViewById(R.id.dialog_button2);
            dismissButton.setOnClickListener(v -> dismiss());
            return dialog;
        }
    }
    /**
     * Asks the launcher to pin a shortcut with the id capture_shortcut that opens
     * Capture_shortcut. requestPinShortcut is given no callback, and the dialog closes whether or
     * not the request went through.
     */
    public static class ShortcutDialogFragment extends DialogFragment {
        LayoutRipple pinButton;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Activity activity = getActivity();
            if (activity == null) {
                throw new IllegalStateException("Activity cannot be null");
            }
            final Dialog dialog = new Dialog(activity);
            final Window window = dialog.getWindow();
            if (window != null) {
                // タイトル非表示
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // レイアウト設定
                dialog.setContentView(R.layout.dialog_swipe_shortcut);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            pinButton = dialog.findViewById(R.id.button1);
            pinButton.setRippleSpeed(120);
            pinButton.setOnClickListener(v -> {
                try {
                    ShortcutManager shortcutManager = activity.getApplicationContext().getSystemService(ShortcutManager.class);
                    if (shortcutManager != null) {
                        // Launchers that cannot pin shortcuts get a short toast instead.
                        if (shortcutManager.isRequestPinShortcutSupported()) {
                            Intent shortcutIntent = new Intent(getActivity().getApplicationContext(), Capture_shortcut.class);
                            shortcutIntent.setAction(Intent.ACTION_VIEW);
                            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(getContext(), "capture_shortcut")
                                    .setShortLabel(getString(R.string.app_name))
                                    .setLongLabel(getString(R.string.app_name))
                                    .setIcon(Icon.createWithResource(getContext(), R.drawable.shortcut_icon_oreo))
                                    .setIntent(shortcutIntent).build();
                            shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                        } else {
                            Toast.makeText(getContext(), "Pinned shortcuts are not supported!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ee) {
                    ee.getStackTrace();
                }
                dismiss();
            });
            return dialog;
        }
    }
    /**
     * The Handler is created on the calling main thread, so the worker's post lands back there.
     * Each call uses a new single-thread executor, and shutdown lets the queued task finish before
     * the thread is released.
     */
    void startThumbnailLoad() {
        // The error flag is cleared before each load, so a failure from an earlier load does not
        // hide the preview button.
        thumbnailError = false;
        Handler handler = new Handler();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> loadThumbnail(handler));
        executorService.shutdown();
    }
    /**
     * Decodes the last capture and scales it so that its shorter side is real_width / 7. With
     * real_width 1080 that is 154: a 1080x2400 capture has a ratio of 2400/1080 ≈ 2.22 and becomes
     * 154x342, a 2400x1080 capture becomes 342x154, and a square one becomes 154x154.
     */
    private void loadThumbnail(Handler handler) {
        try {
            String path = prefs.getString("capture_uri", null);
            if (path != null) {
                File file = new File(path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // decodeFile returns null when the file cannot be decoded; the getWidth call that
                // follows then throws, and the catch marks the thumbnail as failed.
                capturedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                //画面幅の1/7を短辺としてサムネイルを縮小
                int size = prefs.getInt("real_width", 0) / 7;
                // If real_width is below 7, size is 0 and no scaling happens, so thumbnailBitmap
                // keeps whatever it held before.
                if (size != 0) {
                    if (capturedBitmap.getWidth() > capturedBitmap.getHeight()) {
                        double ratio = (double) capturedBitmap.getWidth() / capturedBitmap.getHeight();
                        thumbnailBitmap = Bitmap.createScaledBitmap(capturedBitmap, (int) (size * ratio), size, false);
                    }
                    if (capturedBitmap.getWidth() < capturedBitmap.getHeight()) {
                        double ratio = (double) capturedBitmap.getHeight() / capturedBitmap.getWidth();
                        thumbnailBitmap = Bitmap.createScaledBitmap(capturedBitmap, size, (int) (size * ratio), false);
                    }
                    if (capturedBitmap.getWidth() == capturedBitmap.getHeight()) {
                        thumbnailBitmap = Bitmap.createScaledBitmap(capturedBitmap, size, size, false);
                    }
                }
            }
        } catch (Exception e) {
            thumbnailError = true;
        }
        // Posted on every path, including a missing path or an error, so showThumbnail always runs
        // on the main thread after each load.
        handler.post(this::showThumbnail);
    }
    /**
     * A failed load makes the preview button INVISIBLE, so it keeps its space in the layout; a
     * successful load shows it with the scaled bitmap.
     */
    private void showThumbnail() {
        try {
            //サムネイルの作成に失敗したのでボタンを隠す
            if (thumbnailError) {
                button3Layout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            if (!thumbnailError) {
                button3Layout.setVisibility(View.VISIBLE);
                button3Img.setImageBitmap(thumbnailBitmap);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Opens the capture at path in a viewer. The FileProvider authority must be the package name
     * plus ".provider". If the file extension has no known MIME type, nothing is opened and no
     * message is shown. CaptureLinkService's preview opens the capture the same way.
     */
    static void openCapture(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is shared as a content Uri from the FileProvider instead of a file Uri.
        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        // The MIME type is looked up from the path's extension; for example a path ending in .png
        // gives image/png.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        if (mimeType != null) {
            intent.setDataAndType(contentUri, mimeType);
            // NEW_TASK is needed because callers pass the application context, and the read grant
            // lets the viewing app open the content Uri.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
    }
}
