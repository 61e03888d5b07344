/*
 * Takes one screenshot per start command through MediaProjection, crops it, saves it to storage
 * and, when allowed, uploads it to Dropbox and Google Drive. onStartCommand resets the per-run
 * flags, loads the "swipe" and "tokens" preferences, binds CapturingAnimationService and hands off
 * to a new CaptureTask. Its methods run as a chain: go foreground, set up the projection and
 * virtual display, copy a frame after the first ImageReader callback, crop on a worker thread,
 * stop the projection and hand off the bitmap on the main thread, save on a second worker, then
 * upload and stopSelf. Geometry, the bitmap, the projection objects and the capturing guard are
 * service fields shared by the task and by the teardown in onDestroy. The by_shortcut preference
 * decides which activity supplies the projection grant, the window manager and the application.
 */
package jp.gartenia.android.screenshot;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import constants.strings.JpgStrings;

import app.strings.RuntimeStrings;
import constants.strings.CaptureServiceStrings;
import app.strings.FileStrings;
import constants.strings.NavigationBarStrings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import constants.strings.PngStrings;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import app.screen.MediaSaver;

import cloud.dropbox.DropboxClients;
import cloud.dropbox.FileUploader;

import drive.DriveUploader;

public class CaptureService extends Service
{
    /**
     * onBind hands out this binder, and LocalBinder declares no members, so a bound client gets
     * only the connection itself.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Capture geometry copied from the "swipe" preferences by loadMetrics on each run. The
     * portrait flag decides whether width and height are swapped when the reader, the virtual
     * display and the bitmap are sized.
     */
    private int metricsWidth = 0;
    private int metricsHeight = 0;
    private int metricsDensity = 0;
    /**
     * Values stored as real_width and real_height. When metricsHeight is below realHeight,
     * processing trims the side margins in portrait or the top and bottom margins in landscape.
     */
    private int realWidth = 0;
    private int realHeight = 0;
    /**
     * Set as soon as bindService is called, before the connection arrives, so capturingService can
     * still be null while this is true.
     */
    private boolean bound = false;
    /**
     * Read from the muki_portrait extra on each start, and true when the extra or the intent is
     * missing.
     */
    private boolean portrait = true;
    /**
     * Main-thread handler created in initProjection, on which ImageReader callbacks are delivered.
     */
    private Handler handler;
    private MediaProjection mediaProjection = null;
    private MediaProjection.Callback projectionCallback;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private Bitmap bitmap;
    /**
     * Guard that lets only one frame per run be saved. It is cleared in onStartCommand and set by
     * the delayed check in onImageAvailable.
     */
    private boolean capturing = false;
    /**
     * The "swipe" preferences, loaded in onStartCommand. cleanupService loads them itself when
     * onDestroy runs before any start command.
     */
    private SharedPreferences prefs = null;
    /**
     * The "tokens" preferences, read only for the Google Drive refresh token.
     */
    private SharedPreferences tokenPrefs;
    private CapturingAnimationService capturingService;
    private Context appContext;
    /**
     * Computed once per start by updateWifiUploadState and checked before each upload in
     * uploadPending.
     */
    private boolean uploadAllowed = false;
    /**
     * Cleared when resolveApplication fails. onStartCommand does not set it back, so later runs in
     * the same service instance skip startCapture.
     */
    private boolean instanceValid = true;
    private boolean started = false;

    /**
     * Holds the state of one capture run and performs its steps, and a new one is created by each
     * onStartCommand. Calls such as stopSelf and startForeground resolve to the enclosing service,
     * and the geometry, bitmap and projection it uses are the service's fields.
     */
    final class CaptureTask extends Activity {
        String clientId;
        String redirectUri;
        String redirectScheme;
        /**
         * Frame layout set in acquireImage: bytes per pixel, bytes per row, and the spare bytes at
         * the end of each row beyond the visible width.
         */
        int pixelStride = 0;
        int rowStride = 0;
        int rowPadding = 0;
        File imageDir = null;
        boolean imageDirExist = false;
        /**
         * Save directory and full path for this run, where ucapture_path is dir_name, a slash,
         * uimage_name and the extension.
         */
        String dir_name = null;
        String ucapture_path = null;
        /**
         * Display size from the launching activity's window manager, and applyLandscapeCuts
         * compares its y value with stored sizes.
         */
        Point p;
        /**
         * Private copy of the frame pixels, filled in acquireImage and read into the bitmap by
         * processPortrait or processLandscape.
         */
        ByteBuffer buffer;
        ContentResolver resolver;
        AnalyticsApplication app;
        /**
         * Time-based file name without extension. It is set in createSaveFile and reused by
         * saveImage and both uploads to rebuild the path.
         */
        String uimage_name = "";
        private CaptureTask() {
            clientId = "YOUR_CLIENT_ID.apps.googleusercontent.com";
            // For a client id "abc.apps.googleusercontent.com" the scheme becomes
            // "com.googleusercontent.apps.abc", and the redirect URI is that scheme followed by
            // ":/oauth2redirect". uploadToGoogleDrive sends this URI with the refresh request.
            redirectScheme = "com.googleusercontent.apps." + clientId.replace(".apps.googleusercontent.com", "");
            redirectUri = redirectScheme + ":/oauth2redirect";
        }

        private void fetchDisplaySize() 
        {
            // by_shortcut is true by default and picks which activity is the source. A missing
            // instance throws here, and processCapture then stops the service.
            if (!prefs.getBoolean("by_shortcut", true)) 
            {
                p = new Point(); 
                MainActivityNew.getInstance().getWindowManager().getDefaultDisplay().getSize(p);
            } 
            else 
            {
                p = new Point(); 
                Capture_shortcut.getInstance().getWindowManager().getDefaultDisplay().getSize(p);
            }
        }

        /**
         * Clears jyunbi and tyokumati at the start of each run. A failure is only logged, so the
         * run continues.
         */
        private void resetPreferences() 
        {
            try {
                var editor = prefs.edit();
                editor.putInt("jyunbi", 0);
                editor.putBoolean("tyokumati", false);
                editor.apply();
            } catch (Exception e) {
                Log.e("CaptureService", "Error resetting preferences", e);
            }
        }

        /**
         * From Android R the path is rebuilt from dir_name, uimage_name and ".jpg" or ".png",
         * which for JPEG matches the capture_uri written by saveImage. Earlier versions use
         * ucapture_path, the file saveImageLegacy wrote.
         */
        private File getUploadFile() {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    var ext = prefs.getBoolean("capture_save_jpg", true) ? ".jpg" : ".png";
                    return new File(prefs.getString("dir_name", "") + "/" + uimage_name + ext);
                }
                return new File(ucapture_path);
            } catch (Exception e) {
                Log.e("CaptureService", "Error getting upload file", e);
                // A null result makes uploadToDropbox skip the upload.
                return null;
            }
        }

        /**
         * Uploads with the stored access-token and returns quietly when the token or the file is
         * missing. The callback only logs, and finishPost calls stopSelf right after starting
         * this.
         */
        private void uploadToDropbox() {
            try {
                var token = prefs.getString("access-token", null);
                if (token == null) return;
                var file = getUploadFile();
                if (file == null) return;
                var client = DropboxClients.createClient(token);
                FileUploader.upload(appContext, client, file, new FileUploader.UploadCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d("CaptureService", "Dropbox upload success");
                    }
                    @Override
                    public void onError(Exception e) {
                        Log.e("CaptureService", "Dropbox upload error", e);
                    }
                });
            } catch (Exception e) {
                Log.e("CaptureService", "Error in Dropbox upload", e);
            }
        }
        
        /**
         * The two destinations are tried independently, each only when uploadAllowed. An exception
         * in the Dropbox branch skips the Drive branch, because both share one try block.
         */
        private void uploadPending() {
            try {
                if (prefs.contains("access-token") && uploadAllowed) { uploadToDropbox(); }
                if (prefs.getBoolean("use_google_drive", false) && uploadAllowed) { uploadToGoogleDrive(); }
            } catch (Exception e) {
                Log.e("CaptureService", "Error handling uploads", e);
            }
        }
        
        /**
         * Moves saving off the main thread. The Handler is created on the calling thread, which is
         * the main thread in this chain, so processInBackground can post finishPost back. shutdown
         * lets the single queued task finish and then ends the worker.
         */
        private void executeByConcurrentExecutor()
        {
            Handler handler = new Handler();
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> processInBackground(handler));
            executorService.shutdown();
        }
        
        /**
         * Order matters: the metrics must be loaded before setupVirtualDisplay sizes the reader,
         * and initProjection must produce mediaProjection before the display is created. Any
         * failure stops the service. The two flags reset here are set true later,
         * capture_hozon_kanryou once saving succeeds and capture_swipe_yuukou_ok when it fails.
         */
        private void startCapture() {
            if (!instanceValid) return;
            try {
                app.prepareCapture();
                var editor = prefs.edit();
                editor.putBoolean("capture_hozon_kanryou", false);
                editor.putBoolean("capture_swipe_yuukou_ok", false);
                editor.apply();
                startNotificationService();
                loadMetrics();
                initProjection();
                setupVirtualDisplay();
            } catch (Exception e) {
                Log.e("CaptureService", "Error initializing capture", e);
                stopSelf();
            }
        }
        
        /**
         * Builds the projection from the permission result kept by whichever activity started the
         * capture. On API 34 and up a stop callback is registered before setupVirtualDisplay
         * creates the display, because that platform level requires it, and when the projection
         * stops the callback releases the display and reader. Errors are rethrown so startCapture
         * stops the service.
         */
        private void initProjection() {
            try {
                if (!prefs.getBoolean("by_shortcut", true)) {
                    mediaProjection = MainActivityNew.getProjectionManager().getMediaProjection(MainActivityNew.getResultCode(), MainActivityNew.getResultData());
                } else {
                    mediaProjection = Capture_shortcut.getProjectionManager().getMediaProjection(Capture_shortcut.getResultCode(), Capture_shortcut.getResultData());
                }
                // Created on the main thread, since onStartCommand runs there. setupVirtualDisplay
                // delivers ImageReader callbacks on it.
                handler = new Handler();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    projectionCallback = new MediaProjection.Callback() {
                        @Override
                        public void onStop() {
                            Log.d("CaptureService", "MediaProjection stopped");
                            releaseCaptureResources();
                        }
                    };
                    mediaProjection.registerCallback(projectionCallback, new Handler());
                }
            } catch (Exception e) {
                Log.e("CaptureService", "Error initializing MediaProjection", e);
                throw e;
            }
        }
        
        /**
         * Runs 10 ms after notifyCaptureService and unbinds only while bound.
         */
        private void unbindCaptureService() {
            try {
                if (bound) {
                    unbindCapturingService();
                }
            } catch (Exception e) {
                Log.e("CaptureService", "Error unbinding service", e);
            }
        }
        
        /**
         * Writes the bitmap straight to ucapture_path. It uses JPEG at quality 100 when
         * capture_save_jpg is on, which is the default, and PNG otherwise, where the quality value
         * has no effect. False on any error makes processInBackground skip the MediaStore step.
         */
        private boolean saveImageLegacy() {
            try {
                OutputStream os;
                os = new BufferedOutputStream(Files.newOutputStream(Paths.get(ucapture_path)));
                if (prefs.getBoolean("capture_save_jpg", true)) { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os); }
                else { bitmap.compress(Bitmap.CompressFormat.PNG, 100, os); }
                os.close(); return true;
            } catch (Exception e) { Log.e("CaptureService", "Error saving image (legacy)", e); return false; }
        }

        /**
         * Chooses the storage path by API level. From Android R it hands the bitmap to MediaSaver
         * and records success and capture_uri itself. Before R it writes the file directly and
         * leaves those preferences to registerToMediaStore. The result drives both MediaStore
         * registration and the failure flag in updateCapturePrefs.
         */
        private boolean saveImage() {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    var ext = prefs.getBoolean("capture_save_jpg", true) ? ".jpg" : PngStrings.EXTENSION;
                    boolean isJpg = prefs.getBoolean("capture_save_jpg", true);
                    MediaSaver.saveBitmap(appContext, uimage_name + ext, bitmap, 100, isJpg);
                    var editor = prefs.edit();
                    editor.putBoolean("capture_hozon_kanryou", true);
                    editor.putString("capture_uri", prefs.getString("dir_name", "") + "/" + uimage_name + ext);
                    editor.apply();
                    return true;
                } else {
                    return saveImageLegacy();
                }
            } catch (Exception e) {
                Log.e("CaptureService", "Error saving image", e);
                return false;
            }
        }

        /**
         * Before Android R only, adds a MediaStore row that points at the written file with its
         * MIME type, then marks the save complete and stores the file path as capture_uri. A
         * failure stops the service at once instead of waiting for finishPost.
         */
        private void registerToMediaStore() {
            try {
                ContentValues values = new ContentValues();
                if (!prefs.getBoolean("by_shortcut", true)) { resolver = MainActivityNew.getInstance().getContentResolver(); }
                else { resolver = Capture_shortcut.getInstance().getContentResolver(); }
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, prefs.getBoolean("capture_save_jpg", true) ? "image/jpeg" : "image/png");
                values.put(MediaStore.Images.ImageColumns.DATA, ucapture_path);
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                var editor = prefs.edit();
                editor.putBoolean("capture_hozon_kanryou", true);
                editor.putString("capture_uri", ucapture_path);
                editor.apply();
            } catch (Exception e) {
                Log.e("CaptureService", "Error registering to Android DB", e);
                stopSelf();
            }
        }

        private void startProcessingThread() { executeByConcurrentExecutor(); }
        
        /**
         * Hands the cropped bitmap to the launching activity's application on the main thread,
         * before saving starts. A failure requests a stop, but postProcess still goes on to start
         * saving.
         */
        private void setBitmapToApp() {
            try {
                if (!prefs.getBoolean("by_shortcut", true)) {
                    ((AnalyticsApplication)MainActivityNew.getInstance().getApplication()).setBitmap(bitmap);
                } else {
                    ((AnalyticsApplication)Capture_shortcut.getInstance().getApplication()).setBitmap(bitmap);
                }
            } catch (Exception e) {
                Log.e(CaptureServiceStrings.LOG_TAG, "Error setting bitmap to application", e);
                stopSelf();
            }
        }

        /**
         * Only a failure writes anything: it sets capture_swipe_yuukou_ok to true. A success
         * leaves the false written by startCapture.
         */
        private void updateCapturePrefs(boolean imageSaveSuccess)
        {
            try 
            {
                var editor = prefs.edit();

                if (!imageSaveSuccess) 
                {
                    editor.putBoolean("capture_swipe_yuukou_ok", true);
                }
                editor.apply();
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error updating capture preferences", e);
            }
        }

        /**
         * Tells the bound animation service to begin its capture flow, and skips this when the
         * connection has not arrived yet. The unbind is scheduled 10 ms later on a handler of the
         * current thread.
         */
        private void notifyCaptureService() 
        {
            try 
            {
                if (bound && capturingService != null) 
                {
                    capturingService.startCaptureFlow();
                }
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error binding capture service", e);
            }
            new Handler().postDelayed(this::unbindCaptureService, 10);
        }
        
        /**
         * Keeps the launching activity's application for prepareCapture. When the activity
         * instance is missing or the cast fails, the run is marked invalid and the service stops.
         */
        private boolean resolveApplication() 
        {
            try 
            {
                if (!prefs.getBoolean("by_shortcut", true)) 
                {
                    app = (AnalyticsApplication) MainActivityNew.getInstance().getApplication();
                } 
                else 
                {
                    app = (AnalyticsApplication) Capture_shortcut.getInstance().getApplication();
                }
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Instance validation failed", e);
                instanceValid = false;
                stopSelf();
                return false;
            }
            return true;
        }

        /**
         * Trades the stored refresh token for an access token with AppAuth, then uploads. It
         * returns early when the token, the dir name or the image name is empty, or when the file
         * is missing. The path uses ".jpg" or ".png", so it matches only a file saved with those
         * extensions. performTokenRequest completes asynchronously and calls onTokenExchanged.
         */
        private void uploadToGoogleDrive() {
            try {
                var refreshToken = tokenPrefs.getString("refresh_token", "");
                if (refreshToken.isEmpty()) { Log.e("CaptureService", RuntimeStrings.noRefreshTokenMessage); return; }
                var dirName = prefs.getString(FileStrings.dirNameKey, "");
                var imageName = uimage_name;
                if (dirName.isEmpty() || imageName == null || imageName.isEmpty()) { Log.e("CaptureService", "dir_name or image_name is invalid!"); return; }
                var mimeType = "";
                String fullImagePath;
                if (prefs.getBoolean("capture_save_jpg", true)) { fullImagePath = dirName + "/" + imageName + ".jpg"; mimeType = "image/jpeg"; }
                else { fullImagePath = dirName + "/" + imageName + ".png"; mimeType = "image/png"; }
                var file = new File(fullImagePath);
                if (!file.exists()) { Log.e("CaptureService", "File does not exist: " + fullImagePath); return; }
                // The lambda needs an effectively final copy, because mimeType is assigned twice
                // above.
                final var finalMimeType = mimeType;
                var config = new AuthorizationServiceConfiguration(Uri.parse("https://accounts.google.com/o/oauth2/auth"), Uri.parse("https://oauth2.googleapis.com/token"));
                var request = new TokenRequest.Builder(config, clientId).setGrantType("refresh_token").setRefreshToken(refreshToken).setRedirectUri(Uri.parse(redirectUri)).build();
                new AuthorizationService(appContext).performTokenRequest(request, (response, authEx) -> onTokenExchanged(file, finalMimeType, response, authEx));
            } catch (Exception e) { Log.e("CaptureService", "Error in Google Drive upload", e); }
        }

        /**
         * Uploads only when the exchange returned an access token. Otherwise the failure is logged
         * and the passed exception goes unused. Results go to a DriveUploadListener.
         */
        private void onTokenExchanged(File file, String mimeType, TokenResponse response, AuthorizationException ex)
        {
            if (response != null && response.accessToken != null)
            {
                DriveUploader.upload(response.accessToken, file, mimeType, new DriveUploadListener(CaptureTask.this));
            }
            else 
            {
                Log.e("CaptureService", "Token exchange failed");
            }
        }
      
        /**
         * In landscape the frame is metricsHeight wide and metricsWidth tall. The first bitmap
         * includes the row padding as extra columns, so copyPixelsFromBuffer consumes whole rows.
         * For example, metricsHeight 2160, rowPadding 32 and pixelStride 4 give 2168 columns,
         * cropped back to 2160. Failures are logged and leave bitmap as it was.
         */
        private void processLandscape() 
        {
            try 
            {
                bitmap = Bitmap.createBitmap(metricsHeight + rowPadding / pixelStride, metricsWidth, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, metricsHeight, metricsWidth, null, true);
                // Trim the margins left when the capture is smaller than the real screen
                if (metricsHeight < realHeight) 
                {
                    // Example: metricsWidth 1080, realWidth 1080, metricsHeight 2160 and
                    // realHeight 2400 give 1080×2160/2400 = 972 and (1080 − 972)/2 = 54, so 54
                    // rows go from the top and from the bottom and 972 remain.
                    int keshi = (int) Math.ceil((metricsWidth - ((double) realWidth * metricsHeight) / realHeight) / 2);
                    bitmap = Bitmap.createBitmap(bitmap, 0, keshi, metricsHeight, metricsWidth - keshi * 2, null, true);
                }
                applyLandscapeCuts();
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error processing landscape image", e);
            }
        }

        /**
         * Chooses where the navigation bar is cut. When status_bar_size plus p.y reaches the
         * stored real_width, it is cut from the right edge, otherwise from the bottom. Example: 63
         * + 1017 ≥ 1080 picks the right edge. Missing preferences read as 0, so with nothing
         * stored the right-edge cut is always chosen.
         */
        private void applyLandscapeCuts() 
        {
            try 
            {
                if (prefs.getInt("status_bar_size", 0) + p.y >= prefs.getInt("real_width", 0)) 
                {
                    applyRightNavCuts();
                } 
                else 
                {
                    cropBottomBars();
                }
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error applying landscape cut settings", e);
            }
        }

        /**
         * window_status 0 allows both cuts, 2 only the status bar cut and 1 only the navigation
         * cut, and any other value cuts nothing. The status cut starts at row status_bar_size, so
         * a 1000-row bitmap with size 63 keeps 937 rows. If a size leaves no rows, createBitmap
         * throws, the later cut is skipped and bitmap keeps its earlier crop.
         */
        private void cropBottomBars() 
        {
            try 
            {
                if (prefs.getInt("window_status", 0) == 0 ||
                        prefs.getInt("window_status", 0) == 2) 
                {
                    if (prefs.getBoolean("status_bar_cut", false)) 
                    {
                        int cropHeight = bitmap.getHeight() - prefs.getInt("status_bar_size", 0);
                        bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - cropHeight, bitmap.getWidth(), cropHeight, null, true);
                    }
                }
                if (prefs.getInt("window_status", 0) == 0 || prefs.getInt("window_status", 0) == 1) 
                {
                    if (prefs.getBoolean("navigation_bar_cut", false)) 
                    {
                        // Drops navigation_size rows from the bottom.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() - prefs.getInt("navigation_size", 0), null, true);
                    }
                }
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error applying bottom nav bar cuts", e);
            }
        }

        /**
         * The status bar step is the same as in cropBottomBars. The navigation cut here removes
         * columns from the right and is switched by the key in NavigationBarStrings.CUT_PREF_KEY.
         */
        private void applyRightNavCuts() 
        {
            try 
            {
                if (prefs.getInt("window_status", 0) == 0 || 
                        prefs.getInt("window_status", 0) == 2) 
                {
                    if (prefs.getBoolean("status_bar_cut", false)) 
                    {
                        int cropHeight = bitmap.getHeight() - prefs.getInt("status_bar_size", 0);
                        bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - cropHeight, bitmap.getWidth(), cropHeight, null, true);
                    }
                }
                if (prefs.getInt("window_status", 0) == 0 || prefs.getInt("window_status", 0) == 1) {
                    if (prefs.getBoolean(NavigationBarStrings.CUT_PREF_KEY, false)) {
                        // offset reduces to navigation_size. For a 2160-wide bitmap and size 126,
                        // 2160 − (2160 − 126) = 126, which leaves 2034 columns.
                        int offset = bitmap.getWidth() - (bitmap.getWidth() - prefs.getInt("navigation_size", 0));
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - offset, bitmap.getHeight(), null, true);
                    }
                }
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error applying right nav bar cuts", e);
            }
        }

        /**
         * Called by the projection stop callback. The listener is detached before close so no
         * further frames reach onImageAvailable, and the fields are nulled so later release calls
         * skip them.
         */
        private void releaseCaptureResources() 
        {
            try 
            {
                if (virtualDisplay != null) 
                {
                    virtualDisplay.release();
                    virtualDisplay = null;
                }
                if (imageReader != null) 
                {
                    imageReader.setOnImageAvailableListener(null, null);
                    imageReader.close();
                    imageReader = null;
                }
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error cleaning up capture resources", e);
            }
        }

        /**
         * Starts NotifiCaptureHozontyuuService in the foreground through the launching activity's
         * app context when notifi_pattern is 1 or 2, with 2 as the default. Other values skip it,
         * and failures are only logged.
         */
        private void startNotificationService() 
        {
            try 
            {
                if (prefs.getInt("notifi_pattern", 2) == 1 || 
                        prefs.getInt("notifi_pattern", 2) == 2) 
                {
                    Intent intent = new Intent(appContext, NotifiCaptureHozontyuuService.class);
                    if (!prefs.getBoolean("by_shortcut", true)) {
                        MainActivityNew.getAppContext().startForegroundService(intent);
                    } else {
                        Capture_shortcut.getAppContext().startForegroundService(intent);
                    }
                }
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error starting notification service", e);
            }
        }
        
        /**
         * Missing keys read as 0. A zero width or height then makes ImageReader.newInstance throw
         * in setupVirtualDisplay, and startCapture stops the service.
         */
        private void loadMetrics() 
        {
            metricsWidth = prefs.getInt("metrics_width", 0);
            metricsHeight = prefs.getInt("metrics_height", 0);
            metricsDensity = prefs.getInt("metrics_density", 0);
            realWidth = prefs.getInt("real_width", 0);
            realHeight = prefs.getInt("real_height", 0);
        }
        
        /**
         * Promotes the service with notification id 111111. From API 34 it also passes the
         * media-projection service type, which that platform level needs before a projection can
         * be used. Errors stop the service and are rethrown, so runCaptureSequence abandons the
         * run.
         */
        private void startForegroundNotification() 
        {
            try 
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) 
                {
                    startForeground(111111, NotificationUtils.buildForegroundNotification(appContext).build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
                } 
                else 
                {
                    startForeground(111111, NotificationUtils.buildForegroundNotification(appContext).build());
                }
            } 
            catch (SecurityException e) 
            {
                Log.e("CaptureService", "SecurityException starting foreground service. Missing FOREGROUND_SERVICE_MEDIA_PROJECTION permission?", e);
                stopSelf();
                throw e;
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error starting foreground service", e);
                stopSelf();
                throw e;
            }
        }
        
        /**
         * The first bitmap is rowPadding / pixelStride columns wider than the frame, so
         * copyPixelsFromBuffer consumes each padded row. For example, rowStride 4352, pixelStride
         * 4 and metricsWidth 1080 give rowPadding 32 and 8 extra columns, and the copy is then
         * cropped back to 1080.
         */
        private void processPortrait() 
        {
            try 
            {
                bitmap = Bitmap.createBitmap(metricsWidth + rowPadding / pixelStride, metricsHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, metricsWidth, metricsHeight, null, true);
                // Trim the margins left when the capture is smaller than the real screen
                if (metricsHeight < realHeight) 
                {
                    // Example: realHeight 2400, metricsHeight 2160 and metricsWidth 1080 give
                    // (240/2400)×1080/2 = 54, so 54 columns go from each side and 972 remain.
                    int keshi = (int) Math.ceil(((double) realHeight - metricsHeight) / realHeight * metricsWidth / 2);
                    bitmap = Bitmap.createBitmap(bitmap, keshi, 0, metricsWidth - keshi * 2, metricsHeight, null, true);
                }
                applyCutSettings();
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error processing portrait image", e);
            }
        }

        /**
         * Runs on the main thread. The display size is read here, before cropping, because
         * applyLandscapeCuts needs p. Cropping then runs on a one-shot worker, and the Handler
         * made here lets it post postProcess back to the main thread.
         */
        private void processCapture() 
        {
            try 
            {
                fetchDisplaySize();
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error getting display point", e);
                stopSelf();
                return;
            }
            Handler handler = new Handler();
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> processImage(handler));
            executorService.shutdown();
        }

        /**
         * Picks the crop routine from the orientation flag set by the start intent.
         */
        private void processImageBuffer() 
        {
            try 
            {
                if (portrait) 
                {
                    processPortrait();
                } 
                else 
                {
                    processLandscape();
                }
            } catch (Exception e) {
                Log.e("CaptureService", "Error processing image buffer", e);
            }
        }

        /**
         * Portrait counterpart of cropBottomBars with the same window_status rules: status bar
         * rows come off the top and navigation rows off the bottom.
         */
        private void applyCutSettings() 
        {
            try 
            {
                if (prefs.getInt("window_status", 0) == 0 ||
                        prefs.getInt("window_status", 0) == 2) 
                {
                    if (prefs.getBoolean("status_bar_cut", false)) 
                    {
                        int cropHeight = bitmap.getHeight() - prefs.getInt("status_bar_size", 0);
                        bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - cropHeight, bitmap.getWidth(), cropHeight, null, true);
                    }
                }
                if (prefs.getInt("window_status", 0) == 0 || prefs.getInt("window_status", 0) == 1) {
                    if (prefs.getBoolean("navigation_bar_cut", false)) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() - prefs.getInt("navigation_size", 0), null, true);
                    }
                }
            } catch (Exception e) {
                Log.e("CaptureService", "Error applying cut settings", e);
            }
        }

        /**
         * Runs on the second worker thread. MediaStore registration happens only before Android R
         * and only after a successful save, because from R saveImage goes through MediaSaver.
         * Whatever happens, finishPost is posted to the main thread so uploads and stopSelf still
         * run.
         */
        private void processInBackground(Handler handler) 
        {
            try 
            {
                boolean imageSaveSuccess = saveImage(); 
                if (imageSaveSuccess && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) 
                {
                    registerToMediaStore();
                }
                updateCapturePrefs(imageSaveSuccess);
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error in executeByConcurrentExecutor", e);
                updateCapturePrefs(false);
            }
            handler.post(this::finishPost);
        }

        /**
         * Uploads are started before stopSelf, and the Drive upload finishes asynchronously after
         * its token exchange.
         */
        private void finishPost() 
        {
            try 
            {
                uploadPending();
                stopSelf();
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error in post handler", e);
            }
        }

        /**
         * Main-thread step after cropping. The projection is stopped first, since the pixels are
         * already copied. The bitmap is then handed to the application and the animation service
         * is notified before the save thread starts.
         */
        private void postProcess() 
        {
            try 
            {
                releaseVirtualDisplayAndProjection();
                setBitmapToApp();
                notifyCaptureService();
                startProcessingThread();
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error in post processing", e);
            }
        }

        /**
         * An OutOfMemoryError while building bitmaps is logged and a collection requested. Either
         * way postProcess is posted, so teardown and saving go on with whatever bitmap exists.
         */
        private void processImage(Handler handler) 
        {
            try 
            {
                processImageBuffer();
            } 
            catch (OutOfMemoryError e) 
            {
                Log.e("CaptureService", "OutOfMemoryError during image processing", e);
                System.gc();
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error processing image", e);
            }
            handler.post(this::postProcess);
        }

        /**
         * The reader holds a single RGBA_8888 image. In landscape its width and height are
         * swapped, so the portrait metrics describe the landscape frame. Errors are rethrown so
         * startCapture stops the service.
         */
        private void setupVirtualDisplay() 
        {
            try 
            {
                if (portrait) 
                {
                    imageReader = ImageReader.newInstance(metricsWidth, metricsHeight, PixelFormat.RGBA_8888, 1);
                    virtualDisplay = mediaProjection.createVirtualDisplay("Capturing Display", metricsWidth, metricsHeight, metricsDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
                } 
                else 
                {
                    imageReader = ImageReader.newInstance(metricsHeight, metricsWidth, PixelFormat.RGBA_8888, 1);
                    virtualDisplay = mediaProjection.createVirtualDisplay("Capturing Display", metricsHeight, metricsWidth, metricsDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
                }
                imageReader.setOnImageAvailableListener(this::onImageAvailable, handler);
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error setting up image capture", e);
                throw e;
            }
        }

        /**
         * The frame is read only after a 150 ms delay. The capturing flag lets only the first
         * callback reach createSaveFile; onStartCommand resets it for the next run.
         */
        private void onImageAvailable(ImageReader reader) 
        {
            // Only the first available frame is saved
            new Handler().postDelayed(() -> {
                // From API 34 the check waits a further 200 ms on the main looper, 350 ms after
                // the callback in total. Below that it runs after 150 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) 
                {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (!capturing) 
                        {
                            capturing = true;
                            createSaveFile();
                        }
                    }, 200);
                } 
                else 
                {
                    if (!capturing) 
                    {
                        capturing = true;
                        createSaveFile();
                    }
                }
            }, 150);
        }

        /**
         * Creates the save directory when needed and names the file from the current time in
         * yyyyMMdd_HHmmss form with the US locale, so two captures in the same second get the same
         * name. The extension is JpgStrings.EXTENSION or ".png". An exception here is only logged
         * and ends the chain.
         */
        public void createSaveFile() 
        {
            try 
            {
                started = true;
                imageDirExist = false;
                dir_name = prefs.getString("dir_name", "");
                imageDir = new File(dir_name);
                if (!imageDir.exists()) 
                {
                    imageDirExist = imageDir.mkdirs();
                } 
                else 
                {
                    imageDirExist = true;
                }
                // With no directory the frame is never acquired, and because capturing is already
                // true no later frame retries, so the service stops.
                if (!imageDirExist) 
                {
                    Log.e("CaptureService", "Failed to create save directory: " + dir_name);
                    stopSelf();
                    return;
                }
                Calendar aCal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
                uimage_name = sdf.format(aCal.getTime());
                String ext = prefs.getBoolean("capture_save_jpg", true) ? JpgStrings.EXTENSION : ".png";
                ucapture_path = dir_name + "/" + uimage_name + ext;
                acquireImage();
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error in bmp_save", e);
                imageDirExist = false;
            }
        }

        /**
         * Called at the start of a run to drop a projection left in the service fields, and again
         * in postProcess once the frame is copied. Each release has its own try, so a failed
         * display release still lets the projection stop. From API 34 stopping runs the callback
         * from initProjection, which closes the reader.
         */
        private void releaseVirtualDisplayAndProjection() 
        {
            try 
            {
                if (virtualDisplay != null) 
                {
                    virtualDisplay.release();
                    virtualDisplay = null;
                }
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error releasing VirtualDisplay", e);
            }
            try 
            {
                if (mediaProjection != null) 
                {
                    mediaProjection.stop();
                    mediaProjection = null;
                }
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error stopping MediaProjection", e);
            }
        }

        public void acquireImage() 
        {
            try 
            {
                // This returns null when no new frame is queued. The capture then ends here
                // without processing, and the service stops.
                Image image = imageReader.acquireLatestImage();
                if (image == null) 
                {
                    Log.e("CaptureService", "Failed to acquire image");
                    stopSelf();
                    return;
                }
                Image.Plane[] planes = image.getPlanes();
                // The plane's memory is released when the image closes below, so the pixels are
                // copied for the later processing.
                ByteBuffer plane = planes[0].getBuffer();
                // The copy keeps the plane's byte order, so the pixels are read back the same way.
                buffer = ByteBuffer.allocate(plane.remaining()).order(plane.order());
                buffer.put(plane).rewind();
                pixelStride = planes[0].getPixelStride();
                rowStride = planes[0].getRowStride();
                if (portrait) 
                {
                    // Padding is measured against the width the reader was created with,
                    // metricsWidth in portrait and metricsHeight in landscape, matching the swap
                    // in setupVirtualDisplay.
                    rowPadding = rowStride - pixelStride * metricsWidth;
                } 
                else 
                {
                    rowPadding = rowStride - pixelStride * metricsHeight;
                }
                image.close();
                processCapture();
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error getting screenshot", e);
            }
        }

        /**
         * Entry point called from onStartCommand. Going foreground comes first, then leftovers
         * from an earlier run are released and the preparation flags cleared. Capture starts only
         * when the launching activity's application can be resolved.
         */
        public void runCaptureSequence() 
        {
            try 
            {
                startForegroundNotification();
                releaseVirtualDisplayAndProjection();
                resetPreferences();
                if (!resolveApplication()) 
                {
                    return;
                }
                startCapture();

            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error in check method", e);
                stopSelf();
            }
        }
    }

    /**
     * Binds CapturingAnimationService with auto-create. bound is set without waiting for
     * onServiceConnected, and a call while already bound does nothing.
     */
    void bindCapturingService() 
    {
        if (!bound) 
        {
            try 
            {
                Intent intent = new Intent(this, CapturingAnimationService.class);
                bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                bound = true;
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error binding service", e);
            }
        }
    }

    /**
     * bound is cleared only after unbindService succeeds. If it throws, bound stays true and a
     * later call tries again.
     */
    void unbindCapturingService() 
    {
        if (bound) 
        {
            try 
            {
                unbindService(serviceConnection);
                bound = false;
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error unbinding service", e);
            }
        }
    }

    /**
     * Receives the animation service through its CapturingBinder, and a binder of another type
     * fails the cast and leaves capturingService null. onServiceDisconnected clears the reference
     * so notifyCaptureService and cleanupService skip it.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() 
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) 
        {
            try 
            {
                capturingService = ((CapturingAnimationService.CapturingBinder) service).getService();
            } 
            catch (Exception e) 
            {
                Log.e("CaptureService", "Error in onServiceConnected", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) 
        {
            capturingService = null;
        }
    };
    
    public class LocalBinder extends Binder {}

    /**
     * Stops the animation service when connected, unbinds, and resets hyoujityuu to 0.
     */
    private void cleanupService() 
    {
        try 
        {
            if (prefs == null) 
            {
                prefs = getSharedPreferences("swipe", MODE_PRIVATE);
            }
            if (bound && capturingService != null) 
            {
                capturingService.stopSelf();
            }
            unbindCapturingService();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("hyoujityuu", 0);
            editor.apply();
        } 
        catch (Exception e) 
        {
            Log.e("CaptureService", "Error in service cleanup", e);
        }
    }

    private void updateWifiUploadState() 
    {
        // With wifi_tyuu_nomi_upload off, uploads are always allowed.
        if (prefs.getBoolean("wifi_tyuu_nomi_upload", false)) 
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // With Wi-Fi-only upload on, only a connected Wi-Fi network allows it. The result is
            // fixed for the whole run.
            uploadAllowed = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } 
        else 
        {
            uploadAllowed = true;
        }
    }

    /**
     * Same steps as releaseVirtualDisplayAndProjection, used by onDestroy. The null checks make a
     * second call do nothing.
     */
    private void releaseProjection() 
    {
        try 
        {
            if (virtualDisplay != null) 
            {
                virtualDisplay.release();
                virtualDisplay = null;
            }
        } 
        catch (Exception e) 
        {
            Log.e("CaptureService", "Error releasing VirtualDisplay", e);
        }
        try 
        {
            if (mediaProjection != null) 
            {
                mediaProjection.stop();
                mediaProjection = null;
            }
        } 
        catch (Exception e) 
        {
            Log.e("CaptureService", "Error stopping MediaProjection", e);
        }
    }

    /**
     * Finds the running service by the name "CaptureButtonService" through NotificationUtils and
     * stops it only when it is found.
     */
    private void stopCaptureButtonService() 
    {
        try 
        {
            if (NotificationUtils.isServiceRunning(getApplicationContext(), "CaptureButtonService")) 
            {
                stopService(new Intent(getApplicationContext(), CaptureButtonService.class));
            }
        } 
        catch (Exception e) 
        {
            Log.e("CaptureService", "Error stopping CaptureButtonService", e);
        }
    }

    /**
     * Reopens MainActivityNew when main_activity_hyoujityuu is set. FLAG_ACTIVITY_NEW_TASK is
     * needed to start an activity from a service context.
     */
    private void restoreMainActivity() 
    {
        try 
        {
            if (prefs.getBoolean("main_activity_hyoujityuu", false)) 
            {
                Intent intent = new Intent(getApplicationContext(), MainActivityNew.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } 
        catch (Exception e) 
        {
            Log.e("CaptureService", "Error restoring activity", e);
        }
    }

    private void scheduleStopCaptureButtonService() 
    {
        // The button service is stopped 500 ms later on the main looper, after the rest of the
        // teardown.
        new Handler(Looper.getMainLooper()).postDelayed(this::stopCaptureButtonService, 500);
    }

    /**
     * Unregisters the stop callback first, so stopping the projection here does not run
     * releaseCaptureResources. It then releases the projection, cleans up the bound service and
     * preferences, may reopen the main activity, and schedules the button service stop.
     */
    void destroyCleanup() 
    {
        try 
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && mediaProjection != null && projectionCallback != null) 
            {
                mediaProjection.unregisterCallback(projectionCallback);
            }
            releaseProjection();
            cleanupService();
            restoreMainActivity();
            scheduleStopCaptureButtonService();
        } 
        catch (Exception e) 
        {
            Log.e("CaptureService", "Error in ondestroy_syori", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) 
    {
        return binder;
    }

    /**
     * Returning true asks the system to call onRebind when clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) 
    {
        return true;
    }

    @Override
    public void onCreate() 
    {
        super.onCreate();
        Log.d("CaptureService", "CaptureService onCreate");
    }

    /**
     * Each start runs one whole capture with a new CaptureTask, and the flags are reset first so a
     * new frame can be accepted. START_NOT_STICKY keeps the system from restarting the service
     * after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) 
    {
        Log.d("CaptureService", "CaptureService onStartCommand");
        try 
        {
            if (intent != null) 
            {
                portrait = intent.getBooleanExtra("muki_portrait", true);
            }
            started = false; 
            capturing = false;
            appContext = getApplicationContext();
            tokenPrefs = getSharedPreferences("tokens", Context.MODE_PRIVATE);
            prefs = getSharedPreferences("swipe", Context.MODE_PRIVATE);
            updateWifiUploadState();
            // The animation service is started and bound only while not bound, so repeated starts
            // reuse the connection.
            if (!bound) 
            {
                try 
                {
                    startForegroundService(new Intent(getApplicationContext(), CapturingAnimationService.class));
                } 
                catch (Exception e) 
                {
                    Log.e("CaptureService", "Error starting CapturingAnimationService", e);
                }
                bindCapturingService();
            }
            new CaptureTask().runCaptureSequence();
        } catch (Exception e) {
            Log.e("CaptureService", "Error in onStartCommand", e);
            stopSelf();
        }
        return Service.START_NOT_STICKY;
    }
    
    /**
     * Runs after any stopSelf in the chain, so teardown happens even when a step failed.
     */
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        Log.d("CaptureService", "CaptureService onDestroy");
        destroyCleanup();
    }

}
