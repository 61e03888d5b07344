/*
 * Checks PermissionChecker.shouldShowPermissionScreen one flag at a time: with a flag set, the
 * screen is needed until that flag's permission is granted. Permissions are granted in flag order
 * and stay granted.
 */
package permissionutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void setOp(String op, int mode) {
        // Sets the app-op mode for this app's uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    private boolean show(int only) {
        // Nine flags with only index only set; the accessibility package argument sits between
        // flags 7 and 8.
        boolean[] f = new boolean[9];
        f[only] = true;
        return PermissionChecker.shouldShowPermissionScreen(app, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], "com.example.reader", f[8]);
    }

    /** Each flag alone: the screen is needed while its permission is missing, and not once granted. */
    @Test
    public void eachFlagAloneMissingThenGranted() {
        for (String op : new String[]{AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE}) {
            // These app ops start denied, so their flags report missing until granted.
            setOp(op, AppOpsManager.MODE_IGNORED);
        }
        // Environment.isExternalStorageManager reads the first external storage directory.
        ShadowEnvironment.addExternalDir("external");
        // Entry i grants what flag i checks; entry 7 enables a service of the package passed to
        // show.
        Runnable[] grants = {
                () -> ShadowSettings.setCanDrawOverlays(true),
                () -> setOp(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED),
                () -> setOp(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ALLOWED),
                () -> shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                () -> shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION),
                () -> shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT),
                () -> setOp(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_ALLOWED),
                () -> Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                        "com.example.reader/.ReaderService"),
                () -> shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS),
        };
        // Earlier grants never affect later checks, because each check sets only its own flag.
        for (int i = 0; i < grants.length; i++) {
            assertEquals("missing " + i, true, show(i));
            grants[i].run();
            assertEquals("granted " + i, false, show(i));
        }
        // With no flag set and an empty package, the screen is not needed.
        assertEquals(false, PermissionChecker.shouldShowPermissionScreen(app, false, false, false, false, false, false, false, false, "", false));
    }
}
