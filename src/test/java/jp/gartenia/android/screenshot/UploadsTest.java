/*
 * Tests the upload paths from two sides. The Drive and Dropbox uploaders are each handed a file
 * that does not exist and must report FileNotFoundException through their error callbacks. The
 * capture service is then run through ServiceHost, with an in-memory MediaStore and a fake capture
 * device, under cellular and then Wi-Fi networks. The Drive upload must start only on Wi-Fi, which
 * shows in its log.
 */
package jp.gartenia.android.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import app.strings.RuntimeStrings;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

import cloud.dropbox.DropboxClients;
import cloud.dropbox.FileUploader;
import drive.DriveUploader;

import stubs.capture.MemoryMediaStore;
import stubs.capture.ScreenCaptureDevice;

@RunWith(RobolectricTestRunner.class)
public class UploadsTest {

    @Test
    public void uploadsOfAMissingFileReportOnError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file is never created, so both uploads must fail on opening it.
        File missing = new File(context.getCacheDir(), "missing.png");

        // The future completes with the error, or with null on success, so a single get tells the
        // two outcomes apart.
        CompletableFuture<Exception> drive = new CompletableFuture<>();
        DriveUploader.upload("token", missing, "image/png", new DriveUploader.UploadCallback() {
            @Override
            public void onSuccess(String fileId) {
                drive.complete(null);
            }

            @Override
            public void onError(Exception e) {
                drive.complete(e);
            }
        });
        // The main looper is not idled here, so the Drive callback must arrive without it; get
        // waits up to 10 s.
        assertTrue(drive.get(10, TimeUnit.SECONDS) instanceof FileNotFoundException);

        CompletableFuture<Exception> dropbox = new CompletableFuture<>();
        FileUploader.upload(context, DropboxClients.createClient("token"), missing, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                dropbox.complete(null);
            }

            @Override
            public void onError(Exception e) {
                dropbox.complete(e);
            }
        });
        // The result is posted to the main thread.
        for (int i = 0; i < 500 && !dropbox.isDone(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A zero timeout works because the loop already waited; an unfinished future fails the
        // test with a TimeoutException.
        assertTrue(dropbox.get(0, TimeUnit.SECONDS) instanceof FileNotFoundException);
    }

    @Test
    public void captureServiceUploadsNothingWithoutATokenOrOnWifiOnlyOffWifi() {
        ServiceHost host = new ServiceHost();
        ShadowSettings.setCanDrawOverlays(true);
        // Notifications are allowed so the capture service can post its notification.
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // MemoryMediaStore answers for the MediaStore authority where the capture is saved.
        Robolectric.setupContentProvider(MemoryMediaStore.class, MediaStore.AUTHORITY);
        // The stored 320×470 metrics at density 160 match the fake screen set next;
        // use_google_drive and wifi_tyuu_nomi_upload are both on.
        host.app.getSharedPreferences("swipe", Context.MODE_PRIVATE).edit().putInt("metrics_width", 320)
                .putInt("metrics_height", 470).putInt("metrics_density", 160).putInt("real_width", 320)
                .putInt("real_height", 470).putBoolean("capture_animation", false)
                .putString("dir_name", new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots").getPath())
                .putBoolean("use_google_drive", true).putBoolean("wifi_tyuu_nomi_upload", true).commit();
        ScreenCaptureDevice.screen = CaptureFlowTest.screen(320, 470);
        Capture_shortcut shortcut = Robolectric.buildActivity(Capture_shortcut.class).setup().get();
        // Answers the shortcut's pending request with RESULT_OK and the fake device's grant as
        // data.
        shadowOf(shortcut).receiveResult(shadowOf(shortcut).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, ScreenCaptureDevice.grant());
        // 100 ms is two 50 ms host steps.
        host.run(100);
        // Wi-Fi is enabled throughout; only a connected Wi-Fi network lets the upload start.
        host.app.getSystemService(WifiManager.class).setWifiEnabled(true);
        ConnectivityManager connectivity = host.app.getSystemService(ConnectivityManager.class);
        // The cellular pass runs first and must not start the upload; the Wi-Fi pass must.
        for (boolean wifiOn : new boolean[]{false, true}) {
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), shadowOf(ShadowNetworkCapabilities.newInstance())
                    .addTransportType(wifiOn ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR));
            // The log is cleared so each pass checks only its own messages.
            ShadowLog.clear();
            // CapturingAnimationService is created before CaptureService starts, as a bind with
            // BIND_AUTO_CREATE would create it.
            host.create(CapturingAnimationService.class);
            host.start(new Intent(host.app, CaptureService.class));
            // Waits until both services have been destroyed; runUntil fails the test if that takes
            // more than 500 steps.
            host.runUntil(() -> host.get(CaptureService.class) == null && host.get(CapturingAnimationService.class) == null);
            // On Wi-Fi the Drive upload starts and stops at the missing refresh token.
            boolean driveStarted = ShadowLog.getLogsForTag("CaptureService").stream()
                    .anyMatch(log -> RuntimeStrings.noRefreshTokenMessage.equals(log.msg));
            assertEquals(wifiOn, driveStarted);
        }
    }
}
