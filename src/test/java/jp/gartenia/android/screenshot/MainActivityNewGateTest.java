/*
 * Covers MainActivityNew's permission gate: with no overlay or notification permission, the
 * activity finishes and queues MP_PermissionActivity, carrying its own class name and
 * storage=false. That screen, opened with the same intent, must explain and show only the overlay
 * and notification rows and hide the usage row. With both permissions granted, the activity stays
 * open and its main text is shown.
 */
package jp.gartenia.android.screenshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import jp.gartenia.android.lib_mypermission.MP_PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** MainActivityNew's permission gate (SDK 35: overlay and notifications). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewGateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutPermissionsSendsToThePermissionScreen() {
        // No permission is granted here, which is Robolectric's default state.
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        assertTrue(main.isFinishing());
        Intent gate = shadowOf(app).getNextStartedActivity();
        // Skips any other activities queued first; the loop stops at the permission screen or at
        // null if it was never started.
        while (gate != null && !MP_PermissionActivity.class.getName().equals(gate.getComponent().getClassName())) {
            gate = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(gate);
        // The gate names MainActivityNew in class_name and leaves storage unrequested.
        assertEquals(MainActivityNew.class.getName(), gate.getStringExtra("class_name"));
        assertFalse(gate.getBooleanExtra("storage", false));

        // Opening the permission screen with the captured intent makes it read the extras exactly
        // as MainActivityNew set them.
        MP_PermissionActivity screen = Robolectric.buildActivity(MP_PermissionActivity.class, gate).setup().get();
        assertEquals(app.getString(R.string.mp_setsumei14), ((android.widget.TextView) screen.findViewById(R.id.lib_mypermission_a_overlay_desc)).getText().toString());
        assertEquals(app.getString(R.string.mp_setsumei_notification), ((android.widget.TextView) screen.findViewById(R.id.lib_mypermission_a_notification_desc)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lib_mypermission_a_overlay_ll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lib_mypermission_a_notification_ll).getVisibility());
        // Only the two permissions this SDK needs are shown; the usage row stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.lib_mypermission_a_usage_ll).getVisibility());
    }

    @Test
    public void withPermissionsStaysOnTheMainScreen() {
        // Granting both permissions before setup lets the activity pass its gate.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.text1).isShown());
    }
}
