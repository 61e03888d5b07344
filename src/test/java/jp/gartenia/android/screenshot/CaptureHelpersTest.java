/*
 * Drives the app's small services, its quick-settings tile, its startup activities and its worker
 * under Robolectric, mostly through a ServiceHost that starts or creates services, advances them
 * with run, and exposes the window's views, posted notifications by id and the live services. Each
 * test starts a component, then checks what it left behind: values in the "swipe" preferences,
 * intents queued on the shadow application, views added or removed, or notifications posted. setUp
 * grants overlay drawing and notification posting before every test, because the components under
 * test add windows and post notifications.
 */
package jp.gartenia.android.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Looper;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import app.screen.ScreenSizeView;
import constants.strings.StatusBarStrings;

/** The floating button, the tile, the window-size watcher and the services that only get started. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceHost.Binds.class)
public class CaptureHelpersTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own host and no
     * service state carries over.
     */
    private final ServiceHost host = new ServiceHost();
    /**
     * The components write their state to the "swipe" file, so the tests read their results from
     * it.
     */
    private final SharedPreferences prefs = host.app.getSharedPreferences("swipe", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Pops the next queued started-service intent; the queue is consumed in start order, and an
     * empty queue returns null, which fails here with a NullPointerException.
     */
    private String nextService() {
        return shadowOf(host.app).getNextStartedService().getComponent().getClassName();
    }

    /**
     * Same as nextService, for started activities.
     */
    private String nextActivity() {
        return shadowOf(host.app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theFloatingButtonDragsAndItsTapOpensCaptureShortcut() {
        // host.start returns the service instance it started, so its fields can be inspected.
        FloatButtonService button = (FloatButtonService) host.start(new Intent(host.app, FloatButtonService.class));
        // Lets the service's posted work run before the overlay is looked up.
        host.run(400);
        assertTrue(host.views().contains(button.floatView));
        // A move of (60, -30) counts as a drag: the offsets must be stored under both preference
        // keys and in the window layout x.
        CaptureFlowTest.touch(button.touchButton, 60, -30);
        assertEquals(60, prefs.getInt("params_x_capture_float", 0));
        assertEquals(-30, prefs.getInt("params_y_capture_float", 0));
        assertEquals(60, button.layoutParams.x);
        // A touch with no movement counts as a tap, which opens Capture_shortcut rather than
        // moving the button.
        CaptureFlowTest.touch(button.touchButton, 0, 0);
        assertEquals(Capture_shortcut.class.getName(), nextActivity());
    }

    @Test
    public void theTileFollowsTheSessionAndStartsOrEndsIt() {
        // The tile is built directly by Robolectric, not through host, so host's live services are
        // what the tile sees as the session.
        QuickSettingTileService tile = Robolectric.setupService(QuickSettingTileService.class);
        tile.onStartListening();
        // With no CaptureButtonService live the tile reads inactive, and its click opens the
        // capture shortcut activity.
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        tile.onClick();
        assertEquals(Capture_shortcut.class.getName(), nextActivity());
        // Once CaptureButtonService exists, the next onStartListening must turn the tile active
        // and a click must start NotifiCaptureFinishService instead.
        host.create(CaptureButtonService.class);
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        tile.onClick();
        assertEquals(NotifiCaptureFinishService.class.getName(), nextService());
    }

    @Test
    public void screenSizeServiceRecordsTheWindowStatusUntilStopped() {
        // The second start must not add a second overlay; the loop below counts ScreenSizeView
        // instances to prove it.
        host.start(new Intent(host.app, ScreenSizeService.class));
        host.start(new Intent(host.app, ScreenSizeService.class));
        host.run(100);
        View view = null;
        int overlays = 0;
        for (View v : host.views()) if (v instanceof ScreenSizeView) { view = v; overlays++; }
        assertEquals(1, overlays);
        Display display = host.app.getSystemService(WindowManager.class).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Making the real height 100 px taller than the reported size lets a layout height equal
        // to the full real height be told apart from one equal to the display size.
        shadowOf(display).setRealHeight(size.y + 100);
        int bar = host.app.getResources().getDimensionPixelSize(
                host.app.getResources().getIdentifier(StatusBarStrings.HEIGHT_DIMEN_NAME, "dimen", "android"));
        // Each pair is a layout height and the window_status it must produce; with size.y = 800
        // and bar = 24, heights 776, 900, 800 and 726 must record 0, 3, 1 and 2.
        int[][] heightAndStatus = {{size.y - bar, 0}, {size.y + 100, 3}, {size.y, 1}, {size.y - bar - 50, 2}};
        // A first layout at height 1 makes the first case a real change of height.
        view.layout(0, 0, 0, 1);
        for (int[] c : heightAndStatus) {
            view.layout(0, 0, 0, c[0]);
            // Runs the host after each layout so the recording has happened before the preference
            // is read.
            host.run(600);
            assertEquals(c[1], prefs.getInt("window_status", -1));
        }
        // A start command carrying stopservice=true must end the service and take its overlay off
        // the window.
        host.start(new Intent(host.app, ScreenSizeService.class).putExtra("stopservice", true));
        host.run(100);
        assertNull(host.get(ScreenSizeService.class));
        assertFalse(host.views().contains(view));
    }

    @Test
    public void permissionAutobackOpensTheMainScreenOnceAfterARepeatedStart() throws Exception {
        // Started twice on purpose: the assertions require that only one MainActivityNew is
        // opened.
        host.start(new Intent(host.app, PermissionAutobackService.class));
        host.start(new Intent(host.app, PermissionAutobackService.class));
        // The flag is reset in finally so later tests never see it set.
        NotificationUtils.initialized = true;
        try {
            // Idles the looper every 10 ms for about one second of wall-clock time, so work that
            // depends on time passing, not only on queued messages, comes due.
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            NotificationUtils.initialized = false;
        }
        assertEquals(MainActivityNew.class.getName(), nextActivity());
        // A second pop returning null proves the main screen was opened exactly once.
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void theForegroundNotificationsTapOpensItsChannelSettings() {
        host.start(new Intent(host.app, CaptureLinkService.class));
        // The foreground notification is looked up by its id, 111111.
        Notification foreground = host.notification(111111);
        // The saved intent of the notification's PendingIntent is what a tap would send, so
        // launching the activity with it reproduces the tap.
        Intent tap = shadowOf(foreground.contentIntent).getSavedIntent();
        Activity activity = Robolectric.buildActivity(NotifiSettingActivity100.class, tap).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(foreground.getChannelId(), settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        // The settings activity must hand off to the channel settings and close itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phantomNotificationsShowAndStartTheirCompanions() {
        // The "hyouji" extra must be passed on unchanged to LayerService2.
        host.start(new Intent(host.app, NotifiPhantomService.class).putExtra("hyouji", true));
        assertNotNull(host.notification(999));
        Intent layer = shadowOf(host.app).getNextStartedService();
        assertEquals(LayerService2.class.getName(), layer.getComponent().getClassName());
        assertTrue(layer.getBooleanExtra("hyouji", false));
        // Each phantom service posts its own id (999, 666, 99999) and starts its own companion
        // service.
        host.start(new Intent(host.app, NotifiPhantomService2.class));
        assertNotNull(host.notification(666));
        assertEquals(ScreenSizeService.class.getName(), nextService());
        host.start(new Intent(host.app, NotifiPhantomService3.class));
        assertNotNull(host.notification(99999));
        Intent button = shadowOf(host.app).getNextStartedService();
        assertEquals(FloatButtonService.class.getName(), button.getComponent().getClassName());
        // FloatButtonService is started with notifi=true when NotifiPhantomService3 starts it.
        assertTrue(button.getBooleanExtra("notifi", false));
    }

    @Test
    public void theTrialNotificationStopsTheCaptureServicesAndItsTapOpensTheStore() {
        // Four capture-side services are created first, so the check below proves TrialService
        // stops every one of them.
        host.create(CaptureButtonService.class);
        host.create(FloatButtonService.class);
        host.create(LayerService2.class);
        host.create(LayerService3.class);
        host.start(new Intent(host.app, TrialService.class));
        Notification trial = host.notification(200);
        host.run(100);
        // Only TrialService may remain live after it has run.
        assertEquals(Collections.singleton(TrialService.class.getName()), host.live.keySet());
        // Sending the trial notification's tap intent must stop TrialService and open a store page
        // whose id parameter is this package.
        host.start(shadowOf(trial.contentIntent).getSavedIntent());
        host.run(100);
        assertNull(host.get(TrialService.class));
        Intent store = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(host.app.getPackageName(), store.getData().getQueryParameter("id"));
    }

    @Test
    public void startupActivitiesStartTheirServiceAndClose() {
        // Each startup activity must finish during setup and start exactly the service checked
        // next.
        assertTrue(Robolectric.buildActivity(FromStartupUpdateActivity.class).setup().get().isFinishing());
        assertEquals(FloatButtonService.class.getName(), nextService());
        assertTrue(Robolectric.buildActivity(FromStartupUpdateActivity2.class).setup().get().isFinishing());
        assertEquals(ScreenSizeService.class.getName(), nextService());
    }

    @Test
    public void theScreenPermissionExplanationShowsUntilOk() {
        // Starting the service must show its overlay and set screen_permission_setsumeizumi at
        // once, before any click.
        ScreenPermissionSetsumeiService s = (ScreenPermissionSetsumeiService) host.start(
                new Intent(host.app, ScreenPermissionSetsumeiService.class));
        View overlay = s.overlayView;
        assertTrue(host.views().contains(overlay));
        assertTrue(prefs.getBoolean("screen_permission_setsumeizumi", false));
        // Clicking ok removes the overlay after the host runs.
        s.okButton.performClick();
        host.run(100);
        assertFalse(host.views().contains(overlay));
    }

    @Test
    public void myWorkerSucceeds() {
        // Empty input, no tags, run attempt 0 and a direct executor (Runnable::run), so any work
        // the worker submits runs on the calling thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // The default factory falls back to building MyWorker reflectively through its (Context,
        // WorkerParameters) constructor.
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(host.app, MyWorker.class.getName(), params);
        // Result.success() compares by value, so a fresh instance can be checked against the
        // returned one.
        assertEquals(ListenableWorker.Result.success(), ((MyWorker) worker).doWork());
    }
}
