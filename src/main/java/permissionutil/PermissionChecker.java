package permissionutil;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Grant checks for the rows of MP_PermissionActivity, and the overlay watcher's shared state.
 */
public class PermissionChecker {
    /** Set by the app-op watcher when the overlay permission has just changed. */
    public static boolean overlayPending = false;
    /** When overlayPending last turned true, in milliseconds. */
    public static long overlayCheckTime = 0;

    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasSystemSettingsPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean hasStoragePermission(Context context) {
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Below Android 12 there is no runtime Bluetooth permission to grant. */
    public static boolean hasBluetoothPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || granted(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** All-files access exists from Android 11; below that there is nothing to grant. */
    public static boolean hasManageStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }

    /** The access the "access" row asks for: an accessibility service of pkg switched on. */
    public static boolean hasAccessPermission(Context context, String pkg) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return enabled != null && pkg != null && enabled.contains(pkg + "/");
    }

    public static void openAccessSettings(Context context, String pkg) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return granted(context, Manifest.permission.POST_NOTIFICATIONS);
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** True when one of the asked-for permissions is still missing. */
    public static boolean shouldShowPermissionScreen(Context context, boolean overlay, boolean usage, boolean system, boolean storage,
            boolean location, boolean bluetooth, boolean manageStorage, boolean access, String accessPackage, boolean notification) {
        return (overlay && !hasOverlayPermission(context)) || (usage && !hasUsageAccess(context))
                || (system && !hasSystemSettingsPermission(context)) || (storage && !hasStoragePermission(context))
                || (location && !hasLocationPermission(context)) || (bluetooth && !hasBluetoothPermission(context))
                || (manageStorage && !hasManageStoragePermission()) || (access && !hasAccessPermission(context, accessPackage))
                || (notification && !hasNotificationPermission(context));
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
