/*
 * Shows a checklist screen that leads the user through a set of permissions, one step at a time,
 * and then forwards to a target activity once no step is left. onCreate reads from the intent
 * extras which steps are switched on, the text for each step, a target class name and an access
 * package. If PermissionChecker reports that no screen is needed, onCreate starts the target and
 * finishes; otherwise it sets the layout. Each onResume then rebuilds the rows.
 * refreshPermissionRows numbers the visible steps, picks the first ungranted one in a fixed order
 * and makes it the only active, animated and clickable row. A step's action stops
 * MP_PermissionAutobackService, starts it again with an extra naming that step, then opens a
 * system settings screen or a runtime prompt. State is shared through static fields here and in
 * PermissionChecker (overlayPending, overlayCheckTime), and through per-step flags in the "mp"
 * preferences file.
 */
package jp.gartenia.android.lib_mypermission;

import constants.strings.ConstantsHolder;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import permissionutil.PermissionChecker;

public class MP_PermissionActivity extends AppCompatActivity
{
    /**
     * Static, so every instance of this activity shares the class name and the Class loaded from
     * it in onCreate, and both outlive any single instance. onCreate overwrites the name from the
     * class_name extra, which can set it to null.
     */
    static String targetClassName = "";
    /**
     * Stays null when class_name is missing, empty or names no loadable class, and then the screen
     * finishes without starting anything. Because the field is static, a Class loaded by an
     * earlier instance is kept when a later intent leaves the name empty.
     */
    static Class targetClass;
    /**
     * Time in milliseconds of the last start of the target activity, shared by all instances.
     * onCreate and onResume both skip a new start when less than 100 ms have passed, so if both
     * reach the done state within that window the target is started once.
     */
    static long lastLaunchTime;
    /**
     * Views of the nine permission rows: the row container, its Lottie animation, the step number,
     * the title and the description. Each refreshPermissionRows call looks them up again, so they
     * are null until the first call, which comes from onResume.
     */
    LinearLayout notificationRow;
    LinearLayout overlayRow;
    LinearLayout usageRow;
    LinearLayout systemRow;
    LinearLayout accessRow;
    LottieAnimationView notificationAnim;
    LottieAnimationView overlayAnim;
    LottieAnimationView usageAnim;
    LottieAnimationView systemAnim;
    LottieAnimationView accessAnim;
    TextView notificationCount;
    TextView overlayCount;
    TextView usageCount;
    TextView systemCount;
    TextView accessCount;
    TextView notificationTitle;
    TextView overlayTitle;
    TextView usageTitle;
    TextView systemTitle;
    TextView accessTitle;
    TextView notificationDescView;
    TextView overlayDescView;
    TextView usageDescView;
    TextView systemDescView;
    TextView accessDescView;
    /**
     * Replaced by each showAccessDialog call, which builds a new dialog from the layout every
     * time.
     */
    AlertDialog accessDialog;
    Button dialogPositiveButton;
    Button dialogNegativeButton;
    TextView dialogDescView;
    /**
     * Step switches, read once from boolean extras in onCreate and not changed afterwards. A
     * switched-off step has its row hidden and is never chosen as the current step.
     */
    boolean notificationEnabled = false;
    boolean overlayEnabled = false;
    boolean usageEnabled = false;
    boolean systemEnabled = false;
    boolean accessEnabled = false;
    /**
     * Row descriptions from string extras. getStringExtra returns null for a missing key, and that
     * null replaces these empty defaults.
     */
    String notificationDesc = "";
    String overlayDesc = "";
    String usageDesc = "";
    String systemDesc = "";
    String accessDesc = "";
    /**
     * Text shown inside the access dialog. Next to it is the package name passed to
     * PermissionChecker, both for the access check and for the settings screen it opens.
     */
    String accessDescDialog = "";
    String accessPackage = "";
    /**
     * The later steps follow the same pattern: a switch, a description and the row views.
     */
    boolean bluetoothEnabled = false;
    boolean manageStorageEnabled = false;
    String bluetoothDesc = "";
    String manageStorageDesc = "";
    boolean storageEnabled = false;
    boolean locationEnabled = false;
    String storageDesc = "";
    String locationDesc = "";
    LinearLayout storageRow;
    LottieAnimationView storageAnim;
    TextView storageCount;
    TextView storageTitle;
    TextView storageDescView;
    LinearLayout locationRow;
    LottieAnimationView locationAnim;
    TextView locationCount;
    TextView locationTitle;
    TextView locationDescView;
    LinearLayout bluetoothRow;
    LottieAnimationView bluetoothAnim;
    TextView bluetoothCount;
    TextView bluetoothTitle;
    TextView bluetoothDescView;
    LinearLayout manageStorageRow;
    LottieAnimationView manageStorageAnim;
    TextView manageStorageCount;
    TextView manageStorageTitle;
    TextView manageStorageDescView;
    /**
     * The "mp" preferences file, opened in onCreate. It holds the per-step _syokaizumi flags that
     * decide between a runtime request and the app details screen.
     */
    private SharedPreferences prefs = null;
    /**
     * Set only when the overlay watcher is registered; onDestroy relies on it being set whenever
     * opChangedListener is.
     */
    AppOpsManager appOpsManager;
    /**
     * Created at most once per activity instance, because requestOverlayPermission only builds it
     * while it is null. It is unregistered either by onAppOpChanged or in onDestroy.
     */
    private AppOpsManager.OnOpChangedListener opChangedListener = null;

    /**
     * Runs from the dialog's positive button. It closes the dialog, restarts
     * MP_PermissionAutobackService with the access flag and the package, then lets
     * PermissionChecker open the access settings for accessPackage.
     */
    private void onAccessDialogConfirm(View v) {
        accessDialog.dismiss();
        // Stopping any running instance first means the service next receives only this step's
        // extras. A failure in either service call is caught, so the settings screen still opens.
        try {
            stopService(new Intent(this, MP_PermissionAutobackService.class));
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            Intent intent = new Intent(this, MP_PermissionAutobackService.class);
            intent.putExtra("access", true);
            intent.putExtra("access_package", accessPackage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Opened last, after the service has been started for this step.
        PermissionChecker.openAccessSettings(this, accessPackage);
    }

    /**
     * Negative button: it only closes the dialog. The access row stays the current step until the
     * permission is granted.
     */
    private void onAccessDialogCancel(View v) {
        accessDialog.dismiss();
    }

    /**
     * The overlay row hands off to the public requestOverlayPermission, which also sets up the
     * app-op watcher.
     */
    private void onOverlayRowClick(View v) {
        requestOverlayPermission();
    }

    /**
     * Usage access has no runtime prompt. The intent here carries no package data, so it opens the
     * system usage access list rather than a screen for this app.
     */
    private void onUsageRowClick(View v) {
        try {
            stopService(new Intent(this, MP_PermissionAutobackService.class));
        } catch (Exception e) {
            e.getStackTrace();
        }
        // The "usage" extra names the step, in the same way each row action names its own step.
        try {
            Intent intent = new Intent(this, MP_PermissionAutobackService.class);
            intent.putExtra("usage", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // NEW_TASK with CLEAR_TASK opens the settings screen in a fresh task. When this activity
        // resumes, onResume checks the steps again.
        try {
            Intent i = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Write-settings access is granted from a settings screen, opened here for this app through a
     * package: URI.
     */
    private void onSystemRowClick(View v) {
        try {
            stopService(new Intent(this, MP_PermissionAutobackService.class));
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            Intent intent = new Intent(this, MP_PermissionAutobackService.class);
            intent.putExtra("system", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            // ACTION_MANAGE_WRITE_SETTINGS with this app's package opens its own switch rather
            // than a list.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Storage step: restarts the service with the storage extra. It then either asks for
     * WRITE_EXTERNAL_STORAGE at runtime or sends the user to this app's details screen.
     */
    private void onStorageRowClick(View v) {
        try {
            stopService(new Intent(this, MP_PermissionAutobackService.class));
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            Intent intent = new Intent(this, MP_PermissionAutobackService.class);
            intent.putExtra("storage", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // the user has blocked further prompts. The storage_syokaizumi flag, set once a result for
        // request 100 arrives, tells these two cases apart. With the flag set and no rationale, a
        // prompt would not appear, so the app details screen opens. Otherwise, for example on a
        // first visit with the flag still false, the runtime dialog is requested.
        if (prefs.getBoolean("storage_syokaizumi", false) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else {
            // onRequestPermissionsResult matches request code 100 and sets storage_syokaizumi from
            // it.
            try {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Same flow as the storage step, for ACCESS_FINE_LOCATION with the location_syokaizumi flag.
     */
    private void onLocationRowClick(View v) {
        try {
            stopService(new Intent(this, MP_PermissionAutobackService.class));
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            Intent intent = new Intent(this, MP_PermissionAutobackService.class);
            intent.putExtra("location", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Flag set and no rationale means asking again would show nothing, so the details screen
        // is opened instead.
        if (prefs.getBoolean("location_syokaizumi", false) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else {
            try {
                // Request code 101 leads onRequestPermissionsResult to set location_syokaizumi.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Bluetooth step: the same two-way choice as storage and location, after restarting the
     * service with the bluetooth extra.
     */
    private void onBluetoothRowClick(View v) {
        try {
            stopService(new Intent(this, MP_PermissionAutobackService.class));
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            Intent intent = new Intent(this, MP_PermissionAutobackService.class);
            intent.putExtra("bluetooth", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // The flag read here is stored under the key held in ConstantsHolder.PREF_KEY.
        if (prefs.getBoolean(ConstantsHolder.PREF_KEY, false) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else {
            // On Android 12 (API S) and later the requested name is BLUETOOTH_CONNECT. The result
            // comes back to onRequestPermissionsResult with code 102.
            try {
                ActivityCompat.requestPermissions(this, new String[]{
                        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_CONNECT : null
                }, 102);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * All-files access step, opened for this app's package through a package URI.
     */
    private void onManageStorageRowClick(View v) {
        try {
            stopService(new Intent(this, MP_PermissionAutobackService.class));
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            Intent intent = new Intent(this, MP_PermissionAutobackService.class);
            intent.putExtra("manage_external_storage", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            // ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION exists from Android 11 (API R). On
            // older versions this click only restarts the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The access step does not leave the screen at once. It shows the explanation dialog, and only
     * the dialog's positive button starts the service and opens settings.
     */
    private void onAccessRowClick(View v) {
        showAccessDialog(MP_PermissionActivity.this);
    }

    /**
     * Notification step: restarts the service with the notification extra, then chooses between a
     * prompt and the details screen depending on the Android version.
     */
    private void onNotificationRowClick(View v) {
        try {
            stopService(new Intent(this, MP_PermissionAutobackService.class));
        } catch (Exception e) {
            e.getStackTrace();
        }
        try {
            Intent intent = new Intent(this, MP_PermissionAutobackService.class);
            intent.putExtra("notification", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // From Android 13 (TIRAMISU), POST_NOTIFICATIONS is a runtime permission. It is handled
        // like storage, with notification_syokaizumi and request code 103.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (prefs.getBoolean("notification_syokaizumi", false) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            } else {
                try {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 103);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        } else {
            // Before Android 13 there is no runtime prompt for notifications, so the app details
            // screen opens directly.
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * App-op callback for the overlay watcher. Only SYSTEM_ALERT_WINDOW changes for this package
     * count, and each one flips PermissionChecker.overlayPending. Example:
     * requestOverlayPermission leaves the flag false and the user toggles the switch. The callback
     * turns the flag true, records the time and unregisters, so later toggles are not seen.
     */
    private void onAppOpChanged(String op, String pkg) {
        // The watcher was registered with a null package, so callbacks for other apps arrive here
        // and must be ignored.
        if (getPackageName().equals(pkg)) {
            if ("android:system_alert_window".equals(op)) {
                PermissionChecker.overlayPending = !PermissionChecker.overlayPending;
                // Stop watching once the flag has switched from false to true
                if (PermissionChecker.overlayPending) {
                    // overlayCheckTime starts the 20-second window in refreshPermissionRows.
                    // During that window the overlay step counts as done even if
                    // hasOverlayPermission still reports false.
                    PermissionChecker.overlayCheckTime = System.currentTimeMillis();
                    appOpsManager.stopWatchingMode(opChangedListener);
                }
            }
        }
    }

    /**
     * Pads the root ConstraintLayout by the system bar and display cutout insets, so content is
     * not drawn under them. It looks views up by id, so setContentView must run first.
     */
    private void applyWindowInsets() {
        View root = findViewById(android.R.id.content);
        ConstraintLayout cl = findViewById(R.id.lib_mypermission_a_cl);

        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
            );

            // Padding is applied on every insets pass, so rotation or cutout changes replace the
            // old values instead of adding to them.
            cl.setPadding(insets.left, insets.top, insets.right, insets.bottom);

            // Returning CONSUMED stops the insets from reaching child views, so no child applies
            // the same padding again.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * Builds a new dialog from layout_dialog on each call, showing the text from the
     * access_desc_dialog extra.
     */
    void showAccessDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialogPositiveButton = dialogView.findViewById(R.id.dialogPositiveButton);
        dialogNegativeButton = dialogView.findViewById(R.id.dialogNegativeButton);
        dialogDescView = dialogView.findViewById(R.id.dialogDescView);
        dialogDescView.setText(accessDescDialog);
        builder.setView(dialogView);
        accessDialog = builder.create();
        if (accessDialog.getWindow() != null) {
            // A transparent window background lets the inflated layout's own background show
            // instead of the default dialog frame.
            accessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Cancelable, so the back key closes it without any action, like the negative button.
        accessDialog.setCancelable(true);
        accessDialog.show();
        // Both buttons go to the handlers above, which close this dialog through the accessDialog
        // field.
        dialogPositiveButton.setOnClickListener(v -> onAccessDialogConfirm(v));
        dialogNegativeButton.setOnClickListener(v -> onAccessDialogCancel(v));
    }

    /**
     * Rebuilds the checklist state from scratch. onResume calls it whenever PermissionChecker says
     * the screen is still needed. It looks up every row view again, hides switched-off rows,
     * numbers the rest, then walks the steps in a fixed order. The first ungranted step becomes
     * the only active row.
     */
    void refreshPermissionRows() {
        overlayRow = findViewById(R.id.lib_mypermission_a_overlay_ll);
        overlayCount = findViewById(R.id.lib_mypermission_a_overlay_count);
        overlayAnim = findViewById(R.id.lib_mypermission_a_overlay_anim);
        usageRow = findViewById(R.id.lib_mypermission_a_usage_ll);
        usageCount = findViewById(R.id.lib_mypermission_a_usage_count);
        usageAnim = findViewById(R.id.lib_mypermission_a_usage_anim);
        systemRow = findViewById(R.id.lib_mypermission_a_system_ll);
        systemCount = findViewById(R.id.lib_mypermission_a_system_count);
        systemAnim = findViewById(R.id.lib_mypermission_a_system_anim);
        accessRow = findViewById(R.id.lib_mypermission_a_access_ll);
        accessCount = findViewById(R.id.lib_mypermission_a_access_count);
        accessAnim = findViewById(R.id.lib_mypermission_a_access_anim);
        overlayTitle = findViewById(R.id.lib_mypermission_a_overlay_title);
        usageTitle = findViewById(R.id.lib_mypermission_a_usage_title);
        systemTitle = findViewById(R.id.lib_mypermission_a_system_title);
        accessTitle = findViewById(R.id.lib_mypermission_a_access_title);
        overlayDescView = findViewById(R.id.lib_mypermission_a_overlay_desc);
        usageDescView = findViewById(R.id.lib_mypermission_a_usage_desc);
        systemDescView = findViewById(R.id.lib_mypermission_a_system_desc);
        accessDescView = findViewById(R.id.lib_mypermission_a_access_desc);
        // Descriptions are set on every call, including rows that are hidden below.
        overlayDescView.setText(overlayDesc);
        usageDescView.setText(usageDesc);
        systemDescView.setText(systemDesc);
        accessDescView.setText(accessDesc);
        storageRow = findViewById(R.id.lib_mypermission_a_storage_ll);
        storageCount = findViewById(R.id.lib_mypermission_a_storage_count);
        storageAnim = findViewById(R.id.lib_mypermission_a_storage_anim);
        storageTitle = findViewById(R.id.lib_mypermission_a_storage_title);
        storageDescView = findViewById(R.id.lib_mypermission_a_storage_desc);
        storageDescView.setText(storageDesc);
        locationRow = findViewById(R.id.lib_mypermission_a_location_ll);
        locationCount = findViewById(R.id.lib_mypermission_a_location_count);
        locationAnim = findViewById(R.id.lib_mypermission_a_location_anim);
        locationTitle = findViewById(R.id.lib_mypermission_a_location_title);
        locationDescView = findViewById(R.id.lib_mypermission_a_location_desc);
        locationDescView.setText(locationDesc);
        bluetoothRow = findViewById(R.id.lib_mypermission_a_bluetooth_ll);
        bluetoothCount = findViewById(R.id.lib_mypermission_a_bluetooth_count);
        bluetoothAnim = findViewById(R.id.lib_mypermission_a_bluetooth_anim);
        bluetoothTitle = findViewById(R.id.lib_mypermission_a_bluetooth_title);
        bluetoothDescView = findViewById(R.id.lib_mypermission_a_bluetooth_desc);
        bluetoothDescView.setText(bluetoothDesc);
        manageStorageRow = findViewById(R.id.lib_mypermission_a_manage_storage_ll);
        manageStorageCount = findViewById(R.id.lib_mypermission_a_manage_storage_count);
        manageStorageAnim = findViewById(R.id.lib_mypermission_a_manage_storage_anim);
        manageStorageTitle = findViewById(R.id.lib_mypermission_a_manage_storage_title);
        manageStorageDescView = findViewById(R.id.lib_mypermission_a_manage_storage_desc);
        manageStorageDescView.setText(manageStorageDesc);

        notificationRow = findViewById(R.id.lib_mypermission_a_notification_ll);
        notificationCount = findViewById(R.id.lib_mypermission_a_notification_count);
        notificationAnim = findViewById(R.id.lib_mypermission_a_notification_anim);
        notificationTitle = findViewById(R.id.lib_mypermission_a_notification_title);
        notificationDescView = findViewById(R.id.lib_mypermission_a_notification_desc);
        notificationDescView.setText(notificationDesc);

        // Switched-off rows are hidden with GONE, which also removes their space. The switches are
        // fixed after onCreate, so nothing needs to show these rows again.
        if (!overlayEnabled) overlayRow.setVisibility(View.GONE);
        if (!usageEnabled) usageRow.setVisibility(View.GONE);
        if (!systemEnabled) systemRow.setVisibility(View.GONE);
        if (!accessEnabled) accessRow.setVisibility(View.GONE);
        if (!storageEnabled) storageRow.setVisibility(View.GONE);
        if (!locationEnabled) locationRow.setVisibility(View.GONE);
        if (!bluetoothEnabled) bluetoothRow.setVisibility(View.GONE);
        if (!manageStorageEnabled) manageStorageRow.setVisibility(View.GONE);
        if (!notificationEnabled) notificationRow.setVisibility(View.GONE);

        // Step numbers follow the same order as the selection chain below and count only
        // switched-on rows. Example: with usage, storage and notification on and the rest off,
        // usage shows 1, storage 2 and notification 3. Access is numbered after manage storage,
        // matching its place in the chain.
        int k = 0;
        if (overlayEnabled) {
            k++;
            overlayCount.setText(String.valueOf(k));
        }
        if (usageEnabled) {
            k++;
            usageCount.setText(String.valueOf(k));
        }
        if (systemEnabled) {
            k++;
            systemCount.setText(String.valueOf(k));
        }
        if (storageEnabled) {
            k++;
            storageCount.setText(String.valueOf(k));
        }
        if (locationEnabled) {
            k++;
            locationCount.setText(String.valueOf(k));
        }
        if (bluetoothEnabled) {
            k++;
            bluetoothCount.setText(String.valueOf(k));
        }
        if (manageStorageEnabled) {
            k++;
            manageStorageCount.setText(String.valueOf(k));
        }
        if (accessEnabled) {
            k++;
            accessCount.setText(String.valueOf(k));
        }
        if (notificationEnabled) {
            k++;
            notificationCount.setText(String.valueOf(k));
        }

        // The overlay step is current when it is on and not granted, and overlayPending is false
        // or more than 20000 ms have passed since overlayCheckTime. Example: onAppOpChanged
        // recorded the time T. At T+5000 this test fails and the chain moves on to usage, even if
        // the check reports not granted. At T+25000 the test applies again.
        if (overlayEnabled && (!PermissionChecker.hasOverlayPermission(this) && (!PermissionChecker.overlayPending || PermissionChecker.overlayCheckTime + 20000 < System.currentTimeMillis()))) {
            // Each branch shows and plays only the current row's animation. The others are made
            // INVISIBLE rather than GONE, so each row keeps its size.
            overlayAnim.setVisibility(View.VISIBLE);
            overlayAnim.playAnimation();
            usageAnim.setVisibility(View.INVISIBLE);
            systemAnim.setVisibility(View.INVISIBLE);
            storageAnim.setVisibility(View.INVISIBLE);
            locationAnim.setVisibility(View.INVISIBLE);
            bluetoothAnim.setVisibility(View.INVISIBLE);
            manageStorageAnim.setVisibility(View.INVISIBLE);
            notificationAnim.setVisibility(View.INVISIBLE);
            accessAnim.setVisibility(View.INVISIBLE);
            // Disabling the other rows stops listeners set on them by an earlier refresh from
            // firing, because a disabled view does not perform clicks. Their numbers switch to the
            // inactive color and background.
            overlayRow.setEnabled(true);
            overlayCount.setTextColor(getResources().getColor(R.color.count_active, getTheme()));
            overlayCount.setBackgroundResource(R.drawable.count_active_bg);
            usageRow.setEnabled(false);
            usageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            usageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            systemRow.setEnabled(false);
            systemCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            systemCount.setBackgroundResource(R.drawable.count_inactive_bg);
            storageRow.setEnabled(false);
            storageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            storageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            locationRow.setEnabled(false);
            locationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            locationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            bluetoothRow.setEnabled(false);
            bluetoothCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            bluetoothCount.setBackgroundResource(R.drawable.count_inactive_bg);
            manageStorageRow.setEnabled(false);
            manageStorageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            manageStorageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            notificationRow.setEnabled(false);
            notificationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            notificationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            accessRow.setEnabled(false);
            accessCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            accessCount.setBackgroundResource(R.drawable.count_inactive_bg);
            // Only the current row gets a listener here, so a row becomes clickable only once it
            // has been chosen as current.
            overlayRow.setOnClickListener(v -> onOverlayRowClick(v));

        } else if (usageEnabled && !PermissionChecker.hasUsageAccess(this)) {
            // Reached when overlay is off or counts as done; usage access comes next in the fixed
            // order.
            usageAnim.setVisibility(View.VISIBLE);
            usageAnim.playAnimation();
            overlayAnim.setVisibility(View.INVISIBLE);
            systemAnim.setVisibility(View.INVISIBLE);
            storageAnim.setVisibility(View.INVISIBLE);
            locationAnim.setVisibility(View.INVISIBLE);
            bluetoothAnim.setVisibility(View.INVISIBLE);
            manageStorageAnim.setVisibility(View.INVISIBLE);
            notificationAnim.setVisibility(View.INVISIBLE);
            accessAnim.setVisibility(View.INVISIBLE);
            usageRow.setEnabled(true);
            usageCount.setTextColor(getResources().getColor(R.color.count_active, getTheme()));
            usageCount.setBackgroundResource(R.drawable.count_active_bg);
            overlayRow.setEnabled(false);
            overlayCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            overlayCount.setBackgroundResource(R.drawable.count_inactive_bg);
            systemRow.setEnabled(false);
            systemCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            systemCount.setBackgroundResource(R.drawable.count_inactive_bg);
            storageRow.setEnabled(false);
            storageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            storageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            locationRow.setEnabled(false);
            locationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            locationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            bluetoothRow.setEnabled(false);
            bluetoothCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            bluetoothCount.setBackgroundResource(R.drawable.count_inactive_bg);
            manageStorageRow.setEnabled(false);
            manageStorageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            manageStorageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            notificationRow.setEnabled(false);
            notificationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            notificationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            accessRow.setEnabled(false);
            accessCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            accessCount.setBackgroundResource(R.drawable.count_inactive_bg);
            // The usage row's listener leads to the usage access settings list.
            usageRow.setOnClickListener(v -> onUsageRowClick(v));

        } else if (systemEnabled && !PermissionChecker.hasSystemSettingsPermission(this)) {
            // System settings step, chosen once overlay and usage are off or done.
            systemAnim.setVisibility(View.VISIBLE);
            systemAnim.playAnimation();
            overlayAnim.setVisibility(View.INVISIBLE);
            usageAnim.setVisibility(View.INVISIBLE);
            storageAnim.setVisibility(View.INVISIBLE);
            locationAnim.setVisibility(View.INVISIBLE);
            bluetoothAnim.setVisibility(View.INVISIBLE);
            manageStorageAnim.setVisibility(View.INVISIBLE);
            notificationAnim.setVisibility(View.INVISIBLE);
            accessAnim.setVisibility(View.INVISIBLE);
            systemRow.setEnabled(true);
            systemCount.setTextColor(getResources().getColor(R.color.count_active, getTheme()));
            systemCount.setBackgroundResource(R.drawable.count_active_bg);
            overlayRow.setEnabled(false);
            overlayCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            overlayCount.setBackgroundResource(R.drawable.count_inactive_bg);
            usageRow.setEnabled(false);
            usageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            usageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            storageRow.setEnabled(false);
            storageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            storageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            locationRow.setEnabled(false);
            locationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            locationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            bluetoothRow.setEnabled(false);
            bluetoothCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            bluetoothCount.setBackgroundResource(R.drawable.count_inactive_bg);
            manageStorageRow.setEnabled(false);
            manageStorageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            manageStorageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            notificationRow.setEnabled(false);
            notificationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            notificationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            accessRow.setEnabled(false);
            accessCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            accessCount.setBackgroundResource(R.drawable.count_inactive_bg);
            systemRow.setOnClickListener(v -> onSystemRowClick(v));

        } else if (storageEnabled && !PermissionChecker.hasStoragePermission(this)) {
            // Storage step. The branch layout matches the ones above, with storage as the single
            // active row.
            storageAnim.setVisibility(View.VISIBLE);
            storageAnim.playAnimation();
            overlayAnim.setVisibility(View.INVISIBLE);
            usageAnim.setVisibility(View.INVISIBLE);
            systemAnim.setVisibility(View.INVISIBLE);
            locationAnim.setVisibility(View.INVISIBLE);
            bluetoothAnim.setVisibility(View.INVISIBLE);
            manageStorageAnim.setVisibility(View.INVISIBLE);
            notificationAnim.setVisibility(View.INVISIBLE);
            accessAnim.setVisibility(View.INVISIBLE);
            storageRow.setEnabled(true);
            storageCount.setTextColor(getResources().getColor(R.color.count_active, getTheme()));
            storageCount.setBackgroundResource(R.drawable.count_active_bg);
            overlayRow.setEnabled(false);
            overlayCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            overlayCount.setBackgroundResource(R.drawable.count_inactive_bg);
            usageRow.setEnabled(false);
            usageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            usageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            systemRow.setEnabled(false);
            systemCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            systemCount.setBackgroundResource(R.drawable.count_inactive_bg);
            locationRow.setEnabled(false);
            locationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            locationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            bluetoothRow.setEnabled(false);
            bluetoothCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            bluetoothCount.setBackgroundResource(R.drawable.count_inactive_bg);
            manageStorageRow.setEnabled(false);
            manageStorageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            manageStorageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            notificationRow.setEnabled(false);
            notificationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            notificationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            accessRow.setEnabled(false);
            accessCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            accessCount.setBackgroundResource(R.drawable.count_inactive_bg);
            storageRow.setOnClickListener(v -> onStorageRowClick(v));

        } else if (locationEnabled && !PermissionChecker.hasLocationPermission(this)) {
            // Location step, checked after storage in the chain.
            locationAnim.setVisibility(View.VISIBLE);
            locationAnim.playAnimation();
            overlayAnim.setVisibility(View.INVISIBLE);
            usageAnim.setVisibility(View.INVISIBLE);
            systemAnim.setVisibility(View.INVISIBLE);
            storageAnim.setVisibility(View.INVISIBLE);
            bluetoothAnim.setVisibility(View.INVISIBLE);
            manageStorageAnim.setVisibility(View.INVISIBLE);
            notificationAnim.setVisibility(View.INVISIBLE);
            accessAnim.setVisibility(View.INVISIBLE);
            locationRow.setEnabled(true);
            locationCount.setTextColor(getResources().getColor(R.color.count_active, getTheme()));
            locationCount.setBackgroundResource(R.drawable.count_active_bg);
            overlayRow.setEnabled(false);
            overlayCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            overlayCount.setBackgroundResource(R.drawable.count_inactive_bg);
            usageRow.setEnabled(false);
            usageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            usageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            storageRow.setEnabled(false);
            storageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            storageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            systemRow.setEnabled(false);
            systemCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            systemCount.setBackgroundResource(R.drawable.count_inactive_bg);
            bluetoothRow.setEnabled(false);
            bluetoothCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            bluetoothCount.setBackgroundResource(R.drawable.count_inactive_bg);
            manageStorageRow.setEnabled(false);
            manageStorageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            manageStorageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            notificationRow.setEnabled(false);
            notificationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            notificationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            accessRow.setEnabled(false);
            accessCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            accessCount.setBackgroundResource(R.drawable.count_inactive_bg);
            locationRow.setOnClickListener(v -> onLocationRowClick(v));

        } else if (bluetoothEnabled && !PermissionChecker.hasBluetoothPermission(this)) {
            // Bluetooth step, checked after location.
            bluetoothAnim.setVisibility(View.VISIBLE);
            bluetoothAnim.playAnimation();
            overlayAnim.setVisibility(View.INVISIBLE);
            usageAnim.setVisibility(View.INVISIBLE);
            systemAnim.setVisibility(View.INVISIBLE);
            storageAnim.setVisibility(View.INVISIBLE);
            locationAnim.setVisibility(View.INVISIBLE);
            manageStorageAnim.setVisibility(View.INVISIBLE);
            notificationAnim.setVisibility(View.INVISIBLE);
            accessAnim.setVisibility(View.INVISIBLE);
            bluetoothRow.setEnabled(true);
            bluetoothCount.setTextColor(getResources().getColor(R.color.count_active, getTheme()));
            bluetoothCount.setBackgroundResource(R.drawable.count_active_bg);
            overlayRow.setEnabled(false);
            overlayCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            overlayCount.setBackgroundResource(R.drawable.count_inactive_bg);
            usageRow.setEnabled(false);
            usageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            usageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            storageRow.setEnabled(false);
            storageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            storageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            locationRow.setEnabled(false);
            locationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            locationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            systemRow.setEnabled(false);
            systemCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            systemCount.setBackgroundResource(R.drawable.count_inactive_bg);
            manageStorageRow.setEnabled(false);
            manageStorageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            manageStorageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            notificationRow.setEnabled(false);
            notificationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            notificationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            accessRow.setEnabled(false);
            accessCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            accessCount.setBackgroundResource(R.drawable.count_inactive_bg);
            bluetoothRow.setOnClickListener(v -> onBluetoothRowClick(v));

        } else if (manageStorageEnabled && !PermissionChecker.hasManageStoragePermission()) {
            // All-files access step. Unlike the other checks here, hasManageStoragePermission is
            // called without a context.
            manageStorageAnim.setVisibility(View.VISIBLE);
            manageStorageAnim.playAnimation();
            overlayAnim.setVisibility(View.INVISIBLE);
            usageAnim.setVisibility(View.INVISIBLE);
            systemAnim.setVisibility(View.INVISIBLE);
            storageAnim.setVisibility(View.INVISIBLE);
            locationAnim.setVisibility(View.INVISIBLE);
            bluetoothAnim.setVisibility(View.INVISIBLE);
            notificationAnim.setVisibility(View.INVISIBLE);
            accessAnim.setVisibility(View.INVISIBLE);
            manageStorageRow.setEnabled(true);
            manageStorageCount.setTextColor(getResources().getColor(R.color.count_active, getTheme()));
            manageStorageCount.setBackgroundResource(R.drawable.count_active_bg);
            overlayRow.setEnabled(false);
            overlayCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            overlayCount.setBackgroundResource(R.drawable.count_inactive_bg);
            usageRow.setEnabled(false);
            usageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            usageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            systemRow.setEnabled(false);
            systemCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            systemCount.setBackgroundResource(R.drawable.count_inactive_bg);
            storageRow.setEnabled(false);
            storageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            storageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            locationRow.setEnabled(false);
            locationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            locationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            bluetoothRow.setEnabled(false);
            bluetoothCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            bluetoothCount.setBackgroundResource(R.drawable.count_inactive_bg);
            notificationRow.setEnabled(false);
            notificationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            notificationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            accessRow.setEnabled(false);
            accessCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            accessCount.setBackgroundResource(R.drawable.count_inactive_bg);
            manageStorageRow.setOnClickListener(v -> onManageStorageRowClick(v));

        } else if (accessEnabled && !PermissionChecker.hasAccessPermission(this, accessPackage)) {
            // Access step, checked against accessPackage from the intent. Its row opens the dialog
            // instead of settings.
            accessAnim.setVisibility(View.VISIBLE);
            accessAnim.playAnimation();
            overlayAnim.setVisibility(View.INVISIBLE);
            usageAnim.setVisibility(View.INVISIBLE);
            systemAnim.setVisibility(View.INVISIBLE);
            storageAnim.setVisibility(View.INVISIBLE);
            locationAnim.setVisibility(View.INVISIBLE);
            bluetoothAnim.setVisibility(View.INVISIBLE);
            manageStorageAnim.setVisibility(View.INVISIBLE);
            notificationAnim.setVisibility(View.INVISIBLE);
            accessRow.setEnabled(true);
            accessCount.setTextColor(getResources().getColor(R.color.count_active, getTheme()));
            accessCount.setBackgroundResource(R.drawable.count_active_bg);
            overlayRow.setEnabled(false);
            overlayCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            overlayCount.setBackgroundResource(R.drawable.count_inactive_bg);
            usageRow.setEnabled(false);
            usageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            usageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            systemRow.setEnabled(false);
            systemCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            systemCount.setBackgroundResource(R.drawable.count_inactive_bg);
            storageRow.setEnabled(false);
            storageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            storageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            locationRow.setEnabled(false);
            locationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            locationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            bluetoothRow.setEnabled(false);
            bluetoothCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            bluetoothCount.setBackgroundResource(R.drawable.count_inactive_bg);
            manageStorageRow.setEnabled(false);
            manageStorageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            manageStorageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            notificationRow.setEnabled(false);
            notificationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            notificationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            accessRow.setOnClickListener(v -> onAccessRowClick(v));

        } else if (notificationEnabled && !PermissionChecker.hasNotificationPermission(this)) {
            // Notification step comes last. If no branch matches, the rows keep their state from
            // the layout or from the previous call.
            notificationAnim.setVisibility(View.VISIBLE);
            notificationAnim.playAnimation();
            overlayAnim.setVisibility(View.INVISIBLE);
            usageAnim.setVisibility(View.INVISIBLE);
            systemAnim.setVisibility(View.INVISIBLE);
            storageAnim.setVisibility(View.INVISIBLE);
            locationAnim.setVisibility(View.INVISIBLE);
            bluetoothAnim.setVisibility(View.INVISIBLE);
            manageStorageAnim.setVisibility(View.INVISIBLE);
            accessAnim.setVisibility(View.INVISIBLE);
            notificationRow.setEnabled(true);
            notificationCount.setTextColor(getResources().getColor(R.color.count_active, getTheme()));
            notificationCount.setBackgroundResource(R.drawable.count_active_bg);
            overlayRow.setEnabled(false);
            overlayCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            overlayCount.setBackgroundResource(R.drawable.count_inactive_bg);
            usageRow.setEnabled(false);
            usageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            usageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            systemRow.setEnabled(false);
            systemCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            systemCount.setBackgroundResource(R.drawable.count_inactive_bg);
            storageRow.setEnabled(false);
            storageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            storageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            locationRow.setEnabled(false);
            locationCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            locationCount.setBackgroundResource(R.drawable.count_inactive_bg);
            bluetoothRow.setEnabled(false);
            bluetoothCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            bluetoothCount.setBackgroundResource(R.drawable.count_inactive_bg);
            manageStorageRow.setEnabled(false);
            manageStorageCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            manageStorageCount.setBackgroundResource(R.drawable.count_inactive_bg);
            accessRow.setEnabled(false);
            accessCount.setTextColor(getResources().getColor(R.color.count_inactive, getTheme()));
            accessCount.setBackgroundResource(R.drawable.count_inactive_bg);
            notificationRow.setOnClickListener(v -> onNotificationRowClick(v));
        }

    }


    /**
     * When the permission is already held, this only sets overlayPending to true. Otherwise it
     * opens the overlay settings screen for this app. On first use it also registers an app-op
     * watcher, so the toggle made in settings reaches onAppOpChanged.
     */
    public void requestOverlayPermission() {
        try {
            if (PermissionChecker.hasOverlayPermission(this)) {
                PermissionChecker.overlayPending = true;
            } else {
                // Registered only once per instance. A later click reuses the running watcher, or
                // runs with none if onAppOpChanged has already unregistered it.
                if (opChangedListener == null) {
                    appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    // This value is overwritten a few lines below before anything reads it.
                    PermissionChecker.overlayPending = PermissionChecker.hasOverlayPermission(this);
                    opChangedListener = (op, packageName) -> onAppOpChanged(op, packageName);
                    // A null package argument watches the op for every package, which is why
                    // onAppOpChanged filters on this app's package name.
                    appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, null, opChangedListener);
                }
                // Reset to false before leaving for settings, so the first op change the watcher
                // sees flips it to true.
                PermissionChecker.overlayPending = false;
                try {
                    // Same stop-then-start of the service as the other steps, here with the
                    // overlay extra.
                    stopService(new Intent(this, MP_PermissionAutobackService.class));
                } catch (Exception e) {
                    e.getStackTrace();
                }
                try {
                    Intent intent = new Intent(this, MP_PermissionAutobackService.class);
                    intent.putExtra("overlay", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startService(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                try {
                    // The package: URI opens the overlay switch for this app rather than the list
                    // of all apps.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        } catch (Exception e) {
            // The outer catch also covers the app-op registration, so a failure there skips the
            // settings screen.
            e.getStackTrace();
        }
    }

    /**
     * Reads the step configuration from the launching intent. It then either forwards to the
     * target at once or shows the checklist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before anything else, because the row click handlers read their flags from it.
        prefs = getSharedPreferences("mp", MODE_PRIVATE);
        Intent data = getIntent();
        if (data != null) {
            notificationEnabled = data.getBooleanExtra("notification", false);
            notificationDesc = data.getStringExtra("notification_desc");
            overlayEnabled = data.getBooleanExtra("overlay", false);
            overlayDesc = data.getStringExtra("overlay_desc");
            usageEnabled = data.getBooleanExtra("usage", false);
            usageDesc = data.getStringExtra("usage_desc");
            systemEnabled = data.getBooleanExtra("system", false);
            systemDesc = data.getStringExtra("system_desc");
            accessEnabled = data.getBooleanExtra("access", false);
            accessDesc = data.getStringExtra("access_desc");
            accessDescDialog = data.getStringExtra("access_desc_dialog");
            accessPackage = data.getStringExtra("access_package");
            storageEnabled = data.getBooleanExtra("storage", false);
            storageDesc = data.getStringExtra("storage_desc");
            locationEnabled = data.getBooleanExtra("location", false);
            locationDesc = data.getStringExtra("location_desc");
            bluetoothEnabled = data.getBooleanExtra("bluetooth", false);
            bluetoothDesc = data.getStringExtra("bluetooth_desc");
            manageStorageEnabled = data.getBooleanExtra("manage_external_storage", false);
            manageStorageDesc = data.getStringExtra("manage_external_storage_desc");
            // class_name is the fully qualified name passed to Class.forName. A
            // ClassNotFoundException is caught, which leaves targetClass as it was.
            targetClassName = data.getStringExtra("class_name");
            if (targetClassName != null && !targetClassName.isEmpty()) {
                try {
                    targetClass = Class.forName(targetClassName);
                } catch (ClassNotFoundException e) {
                    e.getStackTrace();
                }
            }
        } else {
            // With no intent the activity finishes, while the code below runs with the default
            // switches, all false.
            finish();
        }
        // When PermissionChecker reports that no screen is needed, the target starts and this
        // activity finishes before any layout is set. In that case no views or insets are
        // prepared.
        if (!PermissionChecker.shouldShowPermissionScreen(this, overlayEnabled, usageEnabled, systemEnabled, storageEnabled, locationEnabled, bluetoothEnabled, manageStorageEnabled, accessEnabled, accessPackage, notificationEnabled)) {
            // Debounce example: with lastLaunchTime = 1000 and the current time 1050, the test
            // 1000 < 950 is false. The target is not started again, but the activity still
            // finishes.
            if (MP_PermissionActivity.lastLaunchTime < System.currentTimeMillis() - 100) {
                MP_PermissionActivity.lastLaunchTime = System.currentTimeMillis();
                if (targetClass != null) {
                    Intent i = new Intent(this, targetClass);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
            finish();
            return;
        }
        // Layout and inset handling are set only when the screen is shown. onResume fills in the
        // rows afterwards.
        setContentView(R.layout.lib_mypermission_p_activity);
        applyWindowInsets();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay watcher started in requestOverlayPermission ends with the screen.
        if (opChangedListener != null) {
            appOpsManager.stopWatchingMode(opChangedListener);
        }
    }

    /**
     * Marks that a runtime prompt has been answered for the step matching the request code,
     * whatever the grant result. The row handlers use these flags to choose between asking again
     * and opening app details. Example: after the first location prompt returns with code 101,
     * location_syokaizumi is true. A later click with no rationale then opens the details screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // apply() writes to disk in the background, but the in-memory value is visible at once
            // to the next getBoolean on this file.
            prefs = getSharedPreferences("mp", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("storage_syokaizumi", true);
            editor.apply();
        } else if (requestCode == 101) {
            prefs = getSharedPreferences("mp", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("location_syokaizumi", true);
            editor.apply();
        } else if (requestCode == 102) {
            prefs = getSharedPreferences("mp", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("bluetooth_syokaizumi", true);
            editor.apply();
        } else if (requestCode == 103) {
            prefs = getSharedPreferences("mp", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("notification_syokaizumi", true);
            editor.apply();
        }
    }

    /**
     * Runs after onCreate and again on each return from a settings screen or permission dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The service is stopped every time the screen comes back to the front, so it runs only
        // between a step's action and the return here.
        try {
            stopService(new Intent(this, MP_PermissionAutobackService.class));
        } catch (Exception e) {
            e.getStackTrace();
        }
        // While the screen is still needed, the rows are rebuilt to pick up new grants. Otherwise
        // the same debounced start of the target as in onCreate runs.
        if (PermissionChecker.shouldShowPermissionScreen(this, overlayEnabled, usageEnabled, systemEnabled, storageEnabled, locationEnabled, bluetoothEnabled, manageStorageEnabled, accessEnabled, accessPackage, notificationEnabled)) {
            refreshPermissionRows();
        } else {
            if (MP_PermissionActivity.lastLaunchTime < System.currentTimeMillis() - 100) {
                MP_PermissionActivity.lastLaunchTime = System.currentTimeMillis();
                if (targetClass != null) {
                    Intent i = new Intent(this, targetClass);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
            // finish() runs even when the debounce skipped the start or no target class was
            // loaded.
            finish();
        }
    }
}
