/*
 * Drives the screenshot app's capture session end to end under Robolectric. ServiceHost plays the
 * system for the services the app starts and stops, MemoryMediaStore receives the saved images,
 * and ScreenCaptureDevice supplies a granted consent and the screen picture each capture reads. A
 * test either walks the main screen's path through startSession, or writes the metrics with
 * measured and gets a consent through Capture_shortcut. It then taps overlay buttons with touch
 * and waits with run or runUntil. The app and the tests share the "swipe" preferences, so a test
 * writes its options before the step that reads them and checks the app's flags there afterwards.
 */
package jp.gartenia.android.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import stubs.capture.MemoryMediaStore;
import stubs.capture.ScreenCaptureDevice;

/** The capture session end to end: start, capture, end, and the other ways into a capture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceHost.Binds.class)
public class CaptureFlowTest {
    /**
     * Built per test instance; the ServiceHost constructor makes it the instance the Binds shadow
     * reports binds to.
     */
    private final ServiceHost host = new ServiceHost();
    private final SharedPreferences prefs = host.app.getSharedPreferences("swipe", Context.MODE_PRIVATE);
    /**
     * Registered anew in setUp; its rows list counts and describes the saved images.
     */
    private MemoryMediaStore store;

    @Before
    public void setUp() {
        // Overlay drawing and notifications are allowed up front, so the services can add their
        // windows and post their notifications.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Registering under MediaStore.AUTHORITY makes the app's inserts and file opens land in
        // this in-memory store.
        store = Robolectric.setupContentProvider(MemoryMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A green screen with a red status bar (20 rows) and a blue navigation bar (40 rows). */
    static Bitmap screen(int width, int height) {
        // For 320x470, rows 0 to 19 are red, 20 to 429 green and 430 to 469 blue, so a crop's
        // first and last rows show which bars were cut.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < 20; y++) b.setPixel(x, y, Color.RED);
            for (int y = height - 40; y < height; y++) b.setPixel(x, y, Color.BLUE);
        }
        return b;
    }

    /**
     * The down and up events land at 100,100 plus the offset, 10 ms apart from the move; with no
     * offset no move is sent, so the view sees a plain tap.
     */
    static void touch(View v, float dx, float dy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        if (dx != 0 || dy != 0) v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    private Bitmap captured() {
        // The application object holds the last capture's bitmap; null until a capture finishes.
        return ((AnalyticsApplication) host.app).getBitmap();
    }

    /** The capture's file is written, CaptureService has ended and the animation service handed back. */
    private void saved(int count) {
        // runUntil asserts the condition after its 500 tries, so a capture that never saves fails
        // here rather than later.
        host.runUntil(() -> store.rows.size() == count && host.get(CaptureService.class) == null
                && host.get(CapturingAnimationService.class) == null);
    }

    /** MainActivityNew's button1, the hint dialog, a granted consent. */
    private MainActivityNew startSession() {
        // setup brings the activity to resumed, and run(100) lets the services it starts be
        // created.
        MainActivityNew a = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        host.run(100);
        // MaterialRippleLayout hands its click listener to its child.
        ((ViewGroup) a.findViewById(R.id.button1)).getChildAt(0).performClick();
        // The hint dialog comes before the consent request; its positive button goes on to that
        // request.
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(hint);
        hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(300);
        // The consent request is started for result; answering RESULT_OK with grant() hands the
        // app a projection binder, as the system dialog does.
        Intent consent = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(consent, Activity.RESULT_OK, ScreenCaptureDevice.grant());
        host.run(400);
        // Set after the activity has stored metrics_width and metrics_height, so the picture
        // matches the size the app captures at.
        ScreenCaptureDevice.screen = screen(prefs.getInt("metrics_width", 0), prefs.getInt("metrics_height", 0));
        return a;
    }

    /** What MainActivityNew measures and stores, for the tests that start without it. */
    private void measured() {
        // commit writes synchronously, so the services read these values as soon as they start;
        // dir_name points at Pictures/Screenshots under external storage.
        prefs.edit().putInt("metrics_width", 320).putInt("metrics_height", 470).putInt("metrics_density", 160)
                .putInt("real_width", 320).putInt("real_height", 470).putString("dir_name",
                        new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots").getPath()).commit();
        ScreenCaptureDevice.screen = screen(320, 470);
    }

    /** The next activity started with this class, skipping others. */
    private Intent started(Class<?> c) {
        // getNextStartedActivity takes each intent off the queue, so the intents skipped here are
        // gone for later calls; null once the queue is empty.
        for (Intent i; (i = shadowOf(host.app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        return null;
    }

    /** Capture_shortcut opened with this intent, and the consent granted. */
    private void consentThroughShortcut(Intent intent) {
        // setup runs onCreate, which starts the consent request read on the next line.
        Capture_shortcut shortcut = Robolectric.buildActivity(Capture_shortcut.class, intent).setup().get();
        Intent consent = shadowOf(shortcut).getNextStartedActivityForResult().intent;
        shadowOf(shortcut).receiveResult(consent, Activity.RESULT_OK, ScreenCaptureDevice.grant());
        assertTrue(shortcut.isFinishing());
    }

    @Test
    public void startingASessionShowsTheOverlayAndTheNotificationAndHidesTheFloatingButton() {
        // small_button makes FloatButtonService show its floating view, which the session must
        // then remove.
        prefs.edit().putBoolean("small_button", true).commit();
        View floatingButton = ((FloatButtonService) host.start(new Intent(host.app, FloatButtonService.class))).floatView;
        host.run(400);
        assertTrue(host.views().contains(floatingButton));
        startSession();
        // One start from the main screen leaves these counters and flags; by_shortcut is false
        // because Capture_shortcut took no part.
        assertEquals(1, prefs.getInt("s1_hyouji_count", 0));
        assertEquals(1, prefs.getInt("jyunbi", 0));
        assertFalse(prefs.getBoolean("by_shortcut", true));
        assertNotNull(host.overlay(R.id.button2));
        assertNotNull(host.notification(LayerService2.NOTIFICATION_ID));
        // The floating button's service is stopped and its window taken off the window manager.
        assertNull(host.get(FloatButtonService.class));
        assertFalse(host.views().contains(floatingButton));
    }

    @Test
    public void aCaptureTapSavesTheCroppedScreenAnimatesAndShowsThePreview() throws Exception {
        startSession();
        // Written after the session starts and before the tap, since the capture reads them when
        // it runs: PNG output and a 20-row status bar cut.
        prefs.edit().putBoolean("capture_save_jpg", false).putBoolean("status_bar_cut", true)
                .putInt("status_bar_size", 20).commit();
        touch(host.get(CaptureButtonService.class).button1Layout, 0, 0);
        // The zentai3 overlay appears first, then the preview and the button2 overlay; waiting in
        // this order checks both stages.
        host.runUntil(() -> host.overlay(R.id.zentai3) != null);
        host.runUntil(() -> host.overlay(R.id.preview_image) != null && host.overlay(R.id.button2) != null);
        host.run(500);

        ContentValues row = store.rows.get(0);
        String name = row.getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME);
        // The display name is eight digits, an underscore, six digits and .png.
        assertTrue(name, name.matches("\\d{8}_\\d{6}\\.png"));
        assertEquals("Pictures/Screenshots", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(prefs.getBoolean("capture_hozon_kanryou", false));
        assertTrue(prefs.getString("capture_uri", "").endsWith("/Pictures/Screenshots/" + name));
        // The saved image stands at capture_uri, where the upload and the main screen look for it.
        try (FileInputStream in = new FileInputStream(prefs.getString("capture_uri", ""))) {
            // 0x89 is the first byte of the PNG signature, so the file holds a PNG.
            assertEquals(0x89, in.read());
        }

        Bitmap bitmap = captured();
        // With metrics_height 470 and a 20-row cut the bitmap is 450 rows: its top row is green
        // because the red rows are gone, its bottom row blue because the navigation bar is kept.
        assertEquals(prefs.getInt("metrics_height", 0) - 20, bitmap.getHeight());
        assertEquals(Color.GREEN, bitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, bitmap.getPixel(0, bitmap.getHeight() - 1));
        ImageView preview = host.overlay(R.id.preview_image).findViewById(R.id.preview_image);
        assertSame(bitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        // The button overlay is back at full alpha after the capture.
        assertEquals(1f, host.get(CaptureButtonService.class).mainLayout.getAlpha(), 0f);
        assertEquals(host.app.getString(R.string.capture_saved_text),
                host.notification(LayerService2.NOTIFICATION_ID).extras.getString("android.text"));

        // The second capture of the session (on Android 14 through a new consent) ends with the saved text too.
        touch(host.get(CaptureButtonService.class).button1Layout, 0, 0);
        // started finds the Capture_shortcut intent the tap launched; the consent given there lets
        // the second capture save as the second row.
        consentThroughShortcut(started(Capture_shortcut.class));
        saved(2);
        host.run(500);
        assertEquals(host.app.getString(R.string.capture_saved_text),
                host.notification(LayerService2.NOTIFICATION_ID).extras.getString("android.text"));
        assertNull(host.get(NotifiCaptureKakuninService.class));
    }

    @Test
    public void theFinishTapEndsTheSession() {
        // Pattern 1 and small_button decide what comes back after the session: LayerService3 and
        // the floating button.
        prefs.edit().putInt("notifi_pattern", 1).putBoolean("small_button", true).commit();
        startSession();
        host.start(new Intent(host.app, CaptureLinkService.class));
        touch(host.get(CaptureButtonService.class).button2Layout, 0, 0);
        // 1000 ms of looper time for the teardown's stops and window removals.
        host.run(1000);
        assertNull(host.overlay(R.id.button2));
        assertNull(host.overlay(R.id.preview_image));
        assertNull(host.get(CaptureButtonService.class));
        assertNull(host.get(LayerService2.class));
        assertNull(host.notification(LayerService2.NOTIFICATION_ID));
        assertNotNull(host.get(LayerService3.class));
        assertTrue(host.views().contains(host.get(FloatButtonService.class).floatView));
    }

    @Test
    public void theSessionNotificationCaptures() {
        startSession();
        // getSavedIntent reads the intent inside the notification's PendingIntent, which the test
        // starts itself as a tap would.
        Intent tap = shadowOf(host.notification(LayerService2.NOTIFICATION_ID).contentIntent).getSavedIntent();
        assertEquals(NotifiCaptureService.class.getName(), tap.getComponent().getClassName());
        host.start(tap);
        host.run(100);
        // Within 100 ms of the start, before the save, the button overlay stands at alpha 0.
        assertEquals(0f, host.get(CaptureButtonService.class).mainLayout.getAlpha(), 0f);
        saved(1);
    }

    @Test
    public void patternOnesNotificationCapturesAtOnceAfterTheConsent() {
        prefs.edit().putInt("notifi_pattern", 1).commit();
        // No session runs here, so the metrics MainActivityNew would store are written by hand.
        measured();
        host.start(new Intent(host.app, LayerService3.class));
        Intent tap = shadowOf(host.notification(LayerService3.NOTIFICATION_ID).contentIntent).getSavedIntent();
        // The notification's intent opens Capture_shortcut, and the consent alone leads to a saved
        // capture.
        consentThroughShortcut(tap);
        saved(1);
        // With capture_save_jpg unset the file is saved as .jpg.
        assertTrue(store.rows.get(0).getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME).endsWith(".jpg"));
        assertTrue(prefs.getBoolean("by_shortcut", false));
        // LayerService3 gives way to the session's LayerService2 notification.
        assertNull(host.get(LayerService3.class));
        assertNotNull(host.notification(LayerService2.NOTIFICATION_ID));
    }

    @Test
    public void aRefusedConsentOnlyClosesCaptureShortcut() {
        Capture_shortcut shortcut = Robolectric.buildActivity(Capture_shortcut.class).setup().get();
        Intent consent = shadowOf(shortcut).getNextStartedActivityForResult().intent;
        // A refusal carries RESULT_CANCELED and no data.
        shadowOf(shortcut).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertTrue(shortcut.isFinishing());
        // No service is started and jyunbi is never written.
        assertNull(shadowOf(host.app).getNextStartedService());
        assertFalse(prefs.contains("jyunbi"));
    }

    @Test
    public void onAndroid14ACaptureWithoutConsentGoesThroughCaptureShortcut() {
        startSession();
        // jyunbi 0 sends the tap to Capture_shortcut instead of capturing; tyokumati is set and
        // nothing is saved yet.
        prefs.edit().putInt("jyunbi", 0).commit();
        touch(host.get(CaptureButtonService.class).button1Layout, 0, 0);
        Intent opened = started(Capture_shortcut.class);
        assertNotNull(opened);
        assertTrue(prefs.getBoolean("tyokumati", false));
        assertTrue(store.rows.isEmpty());
        consentThroughShortcut(opened);
        saved(1);
        // jyunbi stays 0 after this capture.
        assertEquals(0, prefs.getInt("jyunbi", 1));
    }

    @Test
    public void aCaptureThatCannotMakeItsFolderEndsTheService() throws Exception {
        measured();
        // A plain file named blocker, so no folder can be made beneath it.
        File blocker = new File(host.app.getCacheDir(), "blocker");
        assertTrue(blocker.createNewFile());
        // The animation is off, so CaptureService is the only service to wait for.
        prefs.edit().putBoolean("capture_animation", false).putString("dir_name", new File(blocker, "Screenshots").getPath()).commit();
        consentThroughShortcut(new Intent(host.app, Capture_shortcut.class));
        host.run(100);
        host.start(new Intent(host.app, CaptureService.class));
        // The service ends on its own, without writing a row.
        host.runUntil(() -> host.get(CaptureService.class) == null);
        assertTrue(store.rows.isEmpty());
    }

    /** A second call before the hand-off replaces the first call's timer: the button service starts once. */
    @Test
    public void aRepeatedCaptureFlowHandsOffOnce() throws Exception {
        // capture_hozon_kanryou false holds the hand-off back until it turns true after both
        // calls.
        prefs.edit().putBoolean("capture_animation", false).putBoolean("capture_hozon_kanryou", false).commit();
        CapturingAnimationService animation = Robolectric.buildService(CapturingAnimationService.class).create().get();
        animation.startCaptureFlow();
        animation.startCaptureFlow();
        prefs.edit().putBoolean("capture_hozon_kanryou", true).commit();
        // Real-time sleep, since the flow's timer runs on its own thread and not on the main
        // looper.
        Thread.sleep(500);
        int handOffs = 0;
        // Counts every queued start of CaptureButtonService; a second timer would add a second
        // start.
        for (Intent i; (i = shadowOf(host.app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(CaptureButtonService.class.getName())) handOffs++;
        }
        assertEquals(1, handOffs);
    }

    @Test
    public void cropsFollowWindowStatusCutSettingsAndOrientation() {
        measured();
        prefs.edit().putBoolean("capture_animation", false).commit();
        consentThroughShortcut(new Intent(host.app, Capture_shortcut.class));
        // The consent gives CaptureService a projection before the loop starts it once per case.
        host.run(100);
        // portrait, window_status, status bar cut, navigation cut, real_width, real_height -> width x height
        int[][] cases = {
                {1, 0, 1, 1, 320, 470, 320, 410}, {1, 0, 1, 0, 320, 470, 320, 450},
                {1, 0, 0, 1, 320, 470, 320, 430}, {1, 1, 1, 1, 320, 470, 320, 430},
                {1, 2, 1, 1, 320, 470, 320, 450}, {1, 3, 1, 1, 320, 470, 320, 470},
                {1, 3, 0, 0, 320, 520, 288, 470},
                {0, 0, 1, 1, 320, 470, 430, 300}, {0, 1, 1, 1, 320, 470, 430, 320},
                {0, 2, 1, 1, 320, 470, 470, 300}, {0, 0, 1, 1, 1000, 470, 470, 260},
                {0, 3, 0, 0, 320, 520, 470, 288},
        };
        for (int[] c : cases) {
            // The row as text serves as the assertion message, naming the failing case.
            String name = java.util.Arrays.toString(c);
            prefs.edit().putInt("real_width", c[4]).putInt("real_height", c[5])
                    .putInt("status_bar_size", 20).putInt("navigation_size", 40).putInt("window_status", c[1])
                    .putBoolean("status_bar_cut", c[2] == 1).putBoolean("navigation_bar_cut", c[3] == 1).commit();
            // The screen picture is 320 by 470 or 470 by 320 to match the orientation passed in
            // muki_portrait.
            ScreenCaptureDevice.screen = c[0] == 1 ? screen(320, 470) : screen(470, 320);
            host.start(new Intent(host.app, CaptureService.class).putExtra("muki_portrait", c[0] == 1));
            // Each case waits for both services to end, so the next case starts a fresh
            // CaptureService.
            host.runUntil(() -> captured() != null && host.get(CaptureService.class) == null
                    && host.get(CapturingAnimationService.class) == null);
            assertEquals(name, c[6], captured().getWidth());
            assertEquals(name, c[7], captured().getHeight());
        }
    }
}
