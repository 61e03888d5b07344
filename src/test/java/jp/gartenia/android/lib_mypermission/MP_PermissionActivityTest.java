package jp.gartenia.android.lib_mypermission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import constants.strings.ConstantsHolder;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import permissionutil.PermissionChecker;

@RunWith(RobolectricTestRunner.class)
public class MP_PermissionActivityTest {
    private static final String TARGET = "jp.gartenia.android.screenshot.MainActivityNew";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MP_PermissionActivity> controller;

    @Before
    @After
    public void reset() {
        PermissionChecker.overlayPending = false;
        PermissionChecker.overlayCheckTime = 0;
        MP_PermissionActivity.lastLaunchTime = 0;
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
    }

    /** Starts the screen asking for the given rows; each row's description is its name in capitals. */
    private MP_PermissionActivity start(String... rows) {
        shadowOf(app).clearStartedServices();
        Intent intent = new Intent(app, MP_PermissionActivity.class).putExtra("class_name", TARGET);
        for (String row : rows) {
            intent.putExtra(row, true).putExtra(row + "_desc", row.toUpperCase());
        }
        controller = Robolectric.buildActivity(MP_PermissionActivity.class, intent).setup();
        return controller.get();
    }

    private int color(String name) {
        return app.getColor(app.getResources().getIdentifier(name, "color", app.getPackageName()));
    }

    private void assertActive(boolean active, View row, TextView count) {
        assertEquals(active, row.isEnabled());
        assertEquals(color(active ? "count_active" : "count_inactive"), count.getCurrentTextColor());
    }

    @Test
    public void showsOnlyTheAskedRowsNumberedWithTheFirstMissingActive() {
        MP_PermissionActivity a = start("overlay", "usage", "notification");
        for (View row : new View[]{a.systemRow, a.accessRow, a.storageRow, a.locationRow, a.bluetoothRow, a.manageStorageRow}) {
            assertEquals(View.GONE, row.getVisibility());
        }
        assertEquals("1", a.overlayCount.getText().toString());
        assertEquals("2", a.usageCount.getText().toString());
        assertEquals("3", a.notificationCount.getText().toString());
        assertEquals("USAGE", a.usageDescView.getText().toString());
        assertEquals(View.VISIBLE, a.overlayAnim.getVisibility());
        assertEquals(View.INVISIBLE, a.usageAnim.getVisibility());
        assertEquals(View.INVISIBLE, a.notificationAnim.getVisibility());
        assertActive(true, a.overlayRow, a.overlayCount);
        assertActive(false, a.usageRow, a.usageCount);
        assertActive(false, a.notificationRow, a.notificationCount);
    }

    @Test
    public void overlayRowOpensSettingsAndTheServiceBringsTheScreenBackOnceGranted() {
        MP_PermissionActivity a = start("overlay");
        a.overlayRow.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(MP_PermissionAutobackService.class.getName(), serviceIntent.getComponent().getClassName());
        assertTrue(serviceIntent.getBooleanExtra("overlay", false));
        controller.pause().stop();

        ServiceController<MP_PermissionAutobackService> service = Robolectric.buildService(MP_PermissionAutobackService.class, serviceIntent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MP_PermissionActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        controller.restart().start().resume();
        assertEquals(TARGET, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // Once the screen is gone, its overlay watcher hears no more app-op changes.
        controller.pause().stop().destroy();
        boolean pending = PermissionChecker.overlayPending;
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(pending, PermissionChecker.overlayPending);
    }

    /** Storage, location, Bluetooth and notification rows: request once, then send to the app's details. */
    @Test
    public void runtimeRowsRequestOnceThenOpenAppDetails() {
        Object[][] rows = {
                {"storage", 100, Manifest.permission.WRITE_EXTERNAL_STORAGE, "storage_syokaizumi"},
                {"location", 101, Manifest.permission.ACCESS_FINE_LOCATION, "location_syokaizumi"},
                {"bluetooth", 102, Manifest.permission.BLUETOOTH_CONNECT, ConstantsHolder.PREF_KEY},
                {"notification", 103, Manifest.permission.POST_NOTIFICATIONS, "notification_syokaizumi"},
        };
        for (Object[] r : rows) {
            MP_PermissionActivity a = start((String) r[0]);
            View row = a.findViewById(app.getResources().getIdentifier("lib_mypermission_a_" + r[0] + "_ll", "id", app.getPackageName()));
            row.performClick();
            assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra((String) r[0], false));
            ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
            assertEquals(r[1], request.requestCode);
            assertArrayEquals(new String[]{(String) r[2]}, request.requestedPermissions);
            a.onRequestPermissionsResult((int) r[1], request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            assertTrue(app.getSharedPreferences("mp", Context.MODE_PRIVATE).getBoolean((String) r[3], false));
            row.performClick();
            Intent details = shadowOf(app).getNextStartedActivity();
            assertEquals(r[0].toString(), Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals("package:" + app.getPackageName(), details.getDataString());
        }
    }

    @Test
    public void accessRowDialogOpensSettingsOnlyOnConfirm() {
        Intent intent = new Intent(app, MP_PermissionActivity.class).putExtra("access", true)
                .putExtra("access_desc_dialog", "WHY").putExtra("access_package", "com.example.reader");
        MP_PermissionActivity a = Robolectric.buildActivity(MP_PermissionActivity.class, intent).setup().get();
        a.accessRow.performClick();
        assertTrue(a.accessDialog.isShowing());
        assertEquals("WHY", a.dialogDescView.getText().toString());
        a.dialogNegativeButton.performClick();
        assertFalse(a.accessDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());

        a.accessRow.performClick();
        a.dialogPositiveButton.performClick();
        assertFalse(a.accessDialog.isShowing());
        Intent service = shadowOf(app).getNextStartedService();
        assertTrue(service.getBooleanExtra("access", false));
        assertEquals("com.example.reader", service.getStringExtra("access_package"));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** Once the overlay's 20 s grace period is over, the overlay row is active again and can be tapped. */
    @Test
    public void overlayRowComesBackAfterAnotherRowWasActive() {
        PermissionChecker.overlayPending = true;
        PermissionChecker.overlayCheckTime = System.currentTimeMillis();
        MP_PermissionActivity a = start("overlay", "usage");
        assertActive(true, a.usageRow, a.usageCount);
        assertActive(false, a.overlayRow, a.overlayCount);

        PermissionChecker.overlayCheckTime = System.currentTimeMillis() - 20001;
        controller.pause().resume();
        assertActive(true, a.overlayRow, a.overlayCount);
        assertActive(false, a.usageRow, a.usageCount);
        a.overlayRow.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }
}
