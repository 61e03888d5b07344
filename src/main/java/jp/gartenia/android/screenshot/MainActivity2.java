/*
 * Runs the main screen of a screen-capture app. It seeds default settings in the shared
 * preferences file "swipe", records display and status-bar measurements, and lets the user start
 * or stop capturing. Starting a capture asks the system for media-projection consent with request
 * code 1. onActivityResult keeps the granted result in static fields, read back through
 * synchronized getters, and starts CaptureButtonService plus the overlay services chosen by
 * notifi_pattern. Nested DialogFragments edit the same preferences file and start or stop the
 * matching services, while static flags tell onStop whether leaving the screen should finish the
 * activity.
 */
package jp.gartenia.android.screenshot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gc.materialdesign.views.LayoutRipple;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import chooser.DirectoryChooserDialog;
import jp.gartenia.android.lib_mypermission.MP_PermissionActivity;
import permissionutil.PermissionChecker;

public class MainActivity2 extends AppCompatActivity {

	/**
	 * Assigned in onCreate and assigned again on every onResume. When onCreate takes the
	 * click_action path this first assignment is skipped, and onResume provides the value instead.
	 */
	SharedPreferences prefs = null;
	/**
	 * Holds the default save folder path that onCreate builds just before writing it to dir_name.
	 */
	String savedDirPath = null;
	/**
	 * Reset to 0 on each normal onResume pass.
	 */
	int startCount = 0;
	/**
	 * Only this request code makes onRequestPermissionsResult record the first-permission flag and
	 * the grant result.
	 */
	private final int permissionRequestCode = 100;
	/**
	 * Set from the outcome of request code permissionRequestCode: true when the first grant result
	 * is PERMISSION_GRANTED, false otherwise.
	 */
	boolean permissionGranted = false;
	int requestCountA = 0;
	int requestCountB = 0;
	/**
	 * Raw result of the last permission callback, computed before permissionGranted is set from
	 * it.
	 */
	boolean lastPermissionResult = false;
	/**
	 * Same file name the nested dialogs pass to getSharedPreferences directly, so both sides read
	 * and write one settings store.
	 */
	String prefsName = "swipe";
	/**
	 * Written by the preview worker thread and read by updatePreviewVisibility on the main thread.
	 * startPreviewLoad resets it to false before each load.
	 */
	boolean captureFailed = false;
	/**
	 * sourceBitmap is the full decode of the last capture and previewBitmap is its scaled copy
	 * shown in captureImage. onDestroy recycles both.
	 */
	Bitmap sourceBitmap, previewBitmap;
	/**
	 * Physical screen size including system bars, filled by saveDisplayMetrics.
	 */
	Point realSize;
	boolean unusedFlag = false;
	Display display;
	AppOpsManager appOps;
	/**
	 * Static so it outlives a single activity instance. onDestroy stops watching with it and then
	 * clears it.
	 */
	private static AppOpsManager.OnOpChangedListener opChangedListener = null;
	MaterialRippleLayout startRipple, smallButtonRipple;
	LayoutRipple captureRipple;
	TextView statusText;
	ImageView menu1Image, menu2Image, menu3Image, menu4Image, captureImage;
	RelativeLayout captureLayout;
	/**
	 * These static flags, together with viewingCapture, are checked by onStop. While any of them
	 * is true, leaving the screen does not finish the activity. filePickerOpen is cleared by
	 * onDirChosen and onActivityResult, and driveOpen is cleared in onResume.
	 */
	static boolean filePickerOpen = false;
	static boolean permissionOpen = false;
	static boolean driveOpen = false;
	/**
	 * Set just before handing the capture to a viewer app and cleared on the next normal onResume,
	 * so a trip to the viewer does not end this activity.
	 */
	boolean viewingCapture = false;
	/**
	 * Static reference set in onCreate. The hint AlertDialog, the directory chooser and the drive
	 * launch in startCapture use it as their context.
	 */
	static MainActivity2 mainActivity;
	/**
	 * Package id taken from the launching intent's click_action extra. When present, onCreate
	 * opens that store page instead of building the screen.
	 */
	String clickAction = null;

	/**
	 * Filled only between onServiceConnected and the unbind that follows it.
	 */
	private FloatButtonService floatService;
	/**
	 * Set true as soon as a bind is requested, not when the connection arrives, and cleared by
	 * unbindFloatService. Callers check it to avoid stacking a second bind.
	 */
	private boolean serviceBound = false;

	/**
	 * One-shot connection: it calls hideButton() on the floating button service and unbinds right
	 * away. Each bindFloatService therefore triggers exactly one hideButton.
	 */
	private final ServiceConnection serviceConnection = new ServiceConnection() {

		// Receives the local binder of the floating button service, hides the button, then drops
		// the connection. The two steps sit in separate try blocks so that a failure in hiding
		// still lets the unbind run.
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			try {
				// The cast succeeds only when the service hands back its FloatBinder, which a
				// service in this process does. Any other binder raises ClassCastException, which
				// the catch absorbs.
				FloatButtonService.FloatBinder binder = (FloatButtonService.FloatBinder) service;

				floatService = binder.getService();

				floatService.hideButton();
			} catch (Exception e1) {

				e1.getStackTrace();
			}
			try {

				// Unbinding from inside the callback ends the connection right after use. It also
				// resets serviceBound, so a later toggle or capture start can bind again and
				// trigger another hideButton.
				unbindFloatService();

			} catch (Exception e1) {

				e1.getStackTrace();
			}

		}
        // The framework calls this only when the service's process ends unexpectedly. A normal
        // unbind does not call it, so floatService may still point at the service after unbinding.
        @Override
		public void onServiceDisconnected(ComponentName name) {

			floatService = null;
		}
	};


	/**
	 * Positive-button action of the non-cancelable new-service dialog. It opens the premium
	 * package's store page as a new task and finishes this activity.
	 */
	private void openPremiumStore(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("market://details?id=jp.gartenia.android.autooptimization.premium");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Same store launch and finish, wired to the positive button of the cancelable variant of the
	 * new-service dialog.
	 */
	private void openPremiumStoreFromDialog(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("market://details?id=jp.gartenia.android.autooptimization.premium");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Returns the full physical size of the default display, system bars included. Display.getSize
	 * leaves out the navigation bar, so saveDisplayMetrics subtracts one size from the other on
	 * API levels below 28.
	 */
	@SuppressLint("NewApi")
	private Point getRealScreenSize() {

		final Display display = this.getWindowManager().getDefaultDisplay();

		final Point outSize = new Point(0, 0);

		display.getRealSize(outSize);

		return outSize;

	}

	/**
	 * The Handler is created on the calling thread, which is the main thread here, so the update
	 * posted by the worker runs on the UI thread. shutdown lets the one queued task finish before
	 * the thread exits. Every call makes a new executor, so overlapping calls decode in parallel,
	 * and whichever finishes last sets the shown bitmap.
	 */
	private void startPreviewLoad() {
		captureFailed = false;
		final Handler handler = new Handler();
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.execute(() -> loadPreviewBitmap(handler));
		executorService.shutdown();
	}

	/**
	 * Applies the worker's result. On failure the preview area is hidden; otherwise it is shown
	 * with previewBitmap. Each branch has its own try, so a missing view in one branch does not
	 * block the other.
	 */
	private void updatePreviewVisibility() {
        try {
            if (captureFailed) {
                captureLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e1) {
            e1.getStackTrace();
        }
        try {
            if (!captureFailed) {
                captureLayout.setVisibility(View.VISIBLE);
                captureImage.setImageBitmap(previewBitmap);
            }
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

	/**
	 * Runs on the worker thread. It decodes the file named by capture_uri and scales it so its
	 * shorter side equals one seventh of real_width, keeping the aspect ratio. Any exception,
	 * including a null path or an undecodable file, sets captureFailed. The main-thread update is
	 * posted in both cases.
	 */
	private void loadPreviewBitmap(final Handler handler) {
		try {
			// A missing capture_uri gives new File(null), which throws NullPointerException. That
			// lands in the catch and marks the load as failed.
			File f = new File(prefs.getString("capture_uri", null));
			BitmapFactory.Options options = new BitmapFactory.Options();
			// decodeFile returns null for an unreadable or non-image file. The following getWidth
			// call then throws, and the catch sets captureFailed.
			sourceBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
			// Example: real_width 1080 gives baseSize 154 by integer division. When real_width is
			// not stored yet, baseSize is 0.
			int baseSize = prefs.getInt("real_width", 0) / 7;
			// With baseSize 0 no scaling happens and previewBitmap keeps its earlier value (null
			// on the first load), while captureFailed stays false.
			if (baseSize != 0) {
				if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
					// Landscape image, example 1920x1080: the ratio is 1.777…, so width =
					// (int)(154 × 1.777…) = 273 and the preview is 273x154.
					double captureBaisu = (double) sourceBitmap.getWidth() / sourceBitmap.getHeight();
					int width = (int) (baseSize * captureBaisu);
					previewBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, baseSize, false);
				}
				if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
					// Portrait image, example 1080x2340: the ratio is 2.1666…, so height =
					// (int)(154 × 2.1666…) = 333 and the preview is 154x333.
					double captureBaisu = (double) sourceBitmap.getHeight() / sourceBitmap.getWidth();
					int height = (int) (baseSize * captureBaisu);
					previewBitmap = Bitmap.createScaledBitmap(sourceBitmap, baseSize, height, false);
				}
				// A square image becomes baseSize on both sides, for example 154x154.
				if (sourceBitmap.getWidth() == sourceBitmap.getHeight()) {
					previewBitmap = Bitmap.createScaledBitmap(sourceBitmap, baseSize, baseSize, false);
				}
			}
		} catch (Exception e1) {
			captureFailed = true;
		}
		// Posted even after a failure, so the UI can hide the preview area.
		handler.post(() -> updatePreviewVisibility());
	}

	/**
	 * Counts how many times the first-capture hint has been acknowledged, stepping s1_hyouji_count
	 * from 0 to 1 and then to 2. Higher values are left unchanged. Capture starts after OK either
	 * way.
	 */
	private void onHintConfirmed(DialogInterface dialog, int which) {
        try {
            if (prefs.getInt("s1_hyouji_count", 0) == 0) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("s1_hyouji_count", 1);
                editor.apply();
            } else if (prefs.getInt("s1_hyouji_count", 0) == 1) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("s1_hyouji_count", 2);
                editor.apply();
            }
            startCaptureDelayed();
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

	/**
	 * On API 29 and above, the hint dialog appears until s1_hyouji_count reaches 2, meaning the
	 * first two presses only start a capture through the dialog's OK. Lower API levels start
	 * directly.
	 */
	private void onStartButtonClick(View view) {
		if (android.os.Build.VERSION.SDK_INT >= 29) {
			if (prefs.getInt("s1_hyouji_count", 0) != 2) {
                // The dialog has only a positive button and no cancel listener, so dismissing it
                // without OK starts nothing.
                AlertDialog dialog = new AlertDialog.Builder(mainActivity)
						.setMessage(getString(R.string.s1))
						.setPositiveButton(getString(R.string.te901), (dialog3, which) -> onHintConfirmed(dialog3, which))
						.create();
				dialog.show();
			} else {
				startCaptureDelayed();
			}
		} else {
			startCaptureDelayed();
		}
	}

	/**
	 * Toggles small_button and shows the state by ripple color: #3ca5e1 for on, white for off.
	 * Turning off hides a running floating button through a one-shot bind. Turning on starts
	 * FloatButtonService only when neither it nor the capture service is running.
	 */
	private void onSmallButtonClick(View view) {
        if (prefs.getBoolean("small_button", false)) {
            smallButtonRipple.setRippleBackground(Color.parseColor("#ffffff"));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("small_button", false);
            editor.apply();
            // While the capture service runs, the floating button is left alone. When turning off
            // with it running, a bind makes it run hideButton().
            if (!(ServiceUtils.isServiceRunning(appContext, "CaptureButtonService"))) {
                if (ServiceUtils.isServiceRunning(appContext, "FloatButtonService")) {
                    try {
                        // The serviceBound check keeps a pending bind from being requested a
                        // second time.
                        if (!serviceBound) {
                            try {
                                bindFloatService();
                            } catch (Exception e1) {
                                e1.getStackTrace();
                            }
                        }
                    } catch (Exception e1) {
                        e1.getStackTrace();
                    }
                }
            }
        } else {
            smallButtonRipple.setRippleBackground(Color.parseColor("#3ca5e1"));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("small_button", true);
            editor.apply();
            // While capture runs the floating button is not started here. The stop branch of
            // startCapture starts it when small_button is on.
            if (!(ServiceUtils.isServiceRunning(appContext, "CaptureButtonService"))) {
                if (!(ServiceUtils.isServiceRunning(appContext, "FloatButtonService"))) {
                    startService(new Intent(getApplicationContext(), FloatButtonService.class));
                }
            }
        }
	}

	/**
	 * Opens the last capture in an external viewer chosen by its MIME type, or shows te22 when no
	 * capture has been recorded yet.
	 */
	private void onOpenCaptureClick(View view) {
        try {
            // Set first, so onStop does not finish the activity while the viewer is in front.
            // onResume clears it.
            viewingCapture = true;
            if (prefs.getString("capture_uri", null) != null) {
                int sdk = android.os.Build.VERSION.SDK_INT;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = null;
                // Below API 24 a plain file URI is passed. From API 24 on, a content URI from
                // FileProvider is used, and its authority, the package name plus ".provider", must
                // match a provider declared for that authority.
                if (sdk < 24) {
                    uri = Uri.fromFile(new File(prefs.getString("capture_uri", null)));
                } else {
                    uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(prefs.getString("capture_uri", null)));
                }
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // Example: a path ending in "shot.png" gives extension "png" and type "image/png".
                // When no type is known nothing is launched, and no message is shown.
                String ext = MimeTypeMap.getFileExtensionFromUrl(prefs.getString("capture_uri", null));
                String type = mime.getMimeTypeFromExtension(ext);
                if (type != null) {
                    intent.setDataAndType(uri, type);
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI.
                    // The task flags start the viewer in a separate task.
                    int flag = intent.FLAG_GRANT_READ_URI_PERMISSION | intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
                    intent.setFlags(flag);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(this, getString(R.string.te22), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

	/**
	 * Shows the capture settings fragment under the tag "dialog". The next three menu handlers
	 * follow the same pattern with a different fragment class.
	 */
	private void showCaptureSettings(View view) {
        try {
            DialogFragment dialogFragment = new CaptureSettingDialog();
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

	private void showNotifiSettings(View view) {
        try {
            DialogFragment dialogFragment = new NotifiSelectDialog();
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

	private void showSaveSettings(View view) {
        try {
            DialogFragment dialogFragment = new SaveSettingDialog();
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

	private void showSupportDialog(View view) {
        try {
            DialogFragment dialogFragment = new SupportDialog();
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

	/**
	 * Runs on every global layout pass. When the window's visible frame starts below the screen
	 * top, that offset is stored as the status bar height, and display metrics are then measured
	 * again.
	 */
	private void saveStatusBarHeight() {
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		// A top of 0 means no status bar inset in this layout, for example in full screen.
		// Skipping that case keeps the last nonzero height.
		if(rect.top != 0) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("status_bar_size", rect.top);
			editor.apply();
		}
		saveDisplayMetrics();

	}

	/**
	 * Acts as the start/stop switch. While CaptureButtonService runs, it starts
	 * NotifiCaptureFinishService and resets the UI to idle. Otherwise it asks for screen-capture
	 * consent, and the answer arrives in onActivityResult under request code 1.
	 */
	private void startCapture() {
        if (ServiceUtils.isServiceRunning(appContext, "CaptureButtonService")) {
            startService(new Intent(getApplicationContext(), NotifiCaptureFinishService.class));
            statusText.setText(getString(R.string.te12));
            startRipple.setRippleBackground(Color.parseColor("#ffffff"));
            if (prefs.getBoolean("small_button", false)) {
                // Brings the floating button back after capture stops, since it was hidden when
                // capture started.
                startService(new Intent(getApplicationContext(), FloatButtonService.class));
            }
        } else {
            // Kept in a static field so getProjectionManager can hand it to other classes.
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(
                    projectionManager.createScreenCaptureIntent(), 1);
            // The drive activity is started right after the consent request, without waiting for
            // its result.
            if (prefs.getBoolean("use_google_drive", false)) {
                Intent i = new Intent(mainActivity, GoogleDriveActivity2.class);
                i.setFlags(i.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
	}

	// Legacy launcher broadcast for creating a home screen shortcut
	static Intent createShortcutIntent(String name, Intent shortcutIntent) {
		// Builds the extras of the launcher install-shortcut broadcast. It reads the static
		// appContext, so onCreate must have run first.
		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(appContext, R.drawable.icon_short));
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		return intent;
	}

	@SuppressLint("ValidFragment")
	public static class PinShortcutDialog extends DialogFragment {

        /**
         * On API 26 and above it asks ShortcutManager to pin a shortcut, or shows a toast when the
         * launcher cannot pin. API 25 and below send the legacy broadcast instead. The dialog is
         * dismissed in every case, including after an exception.
         */
        private void requestPinShortcut(View view) {
            try {
                ShortcutManager shortcutManager = null;
                // On API 25 the manager is fetched but not used, because the pin request needs API
                // 26 and that version falls to the broadcast branch.
                if (Build.VERSION.SDK_INT >= 25) {
                    shortcutManager = getContext().getSystemService(ShortcutManager.class);
                }
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    if (shortcutManager != null) {
                        if (shortcutManager.isRequestPinShortcutSupported()) {
                            Intent shortcutIntent = new Intent(getActivity().getApplicationContext(), Capture_shortcut.class);
                            shortcutIntent.setAction("android.intent.action.VIEW");
                            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ShortcutInfo pinShortcutInfo =
                                    new ShortcutInfo.Builder(getContext(), "capture_shortcut")
                                            .setShortLabel(getString(R.string.app_name))
                                            .setLongLabel(getString(R.string.app_name))
                                            .setIcon(Icon.createWithResource(getContext(), R.drawable.shortcut_icon_oreo))
                                            .setIntent(shortcutIntent)
                                            .build();
                            // The null callback means the app is not told whether the user
                            // accepted the pin.
                            shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                        }else{
                            Toast.makeText(getContext(),"Pinned shortcuts are not supported!",Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    //v25まではHome画面への直接配置不可
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClassName(getActivity().getApplicationContext(), Capture_shortcut.class.getName());
                    getActivity().sendBroadcast(createShortcutIntent(getString(R.string.app_name), intent));
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.te35), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e1) {
                e1.getStackTrace();
            }
            dismiss();
        }

		LayoutRipple pinRipple;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(getActivity());
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			dialog.setContentView(R.layout.dialog_swipe_shortcut);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			// The button must be a LayoutRipple in dialog_swipe_shortcut for this assignment to
			// hold.
			pinRipple = dialog.findViewById(R.id.button1);
			pinRipple.setRippleSpeed(120);
            pinRipple.setOnClickListener(view -> requestPinShortcut(view));

			return dialog;
		}
	}

	@SuppressLint("ValidFragment")
	public static class NotifiSelectDialog extends DialogFragment {

        private SharedPreferences prefs;
        MaterialRippleLayout pattern1Ripple, pattern2Ripple, pattern3Ripple;
        ImageView pattern1Image, pattern2Image, pattern3Image;
        MaterialRippleLayout priorityRipple;
        TextView priorityText;

        /**
         * Stores pattern 1, marks its radio image on and the others off, then starts LayerService3
         * if capture is idle and it is not already running.
         */
        private void selectPattern1(View view) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("notifi_pattern", 1);
            editor.apply();
            pattern1Image.setImageResource(R.drawable.radio_on);
            pattern2Image.setImageResource(R.drawable.radio_off);
            pattern3Image.setImageResource(R.drawable.radio_off);
            try {
                if (!(ServiceUtils.isServiceRunning(appContext, "CaptureButtonService"))) {
                    if (!(ServiceUtils.isServiceRunning(appContext, "LayerService3"))) {
                        getActivity().startService(new Intent(getActivity().getApplicationContext(), LayerService3.class));
                    }
                }
            } catch (Exception e1) {
                e1.getStackTrace();
            }
        }

        /**
         * Stores pattern 2. LayerService3 is stopped only while idle, and LayerService2 is started
         * only while capture runs.
         */
        private void selectPattern2(View view) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("notifi_pattern", 2);
            editor.apply();
            pattern2Image.setImageResource(R.drawable.radio_on);
            pattern1Image.setImageResource(R.drawable.radio_off);
            pattern3Image.setImageResource(R.drawable.radio_off);
            try {
                if (!(ServiceUtils.isServiceRunning(appContext, "CaptureButtonService"))) {
                    if ((ServiceUtils.isServiceRunning(appContext, "LayerService3"))) {
                        getActivity().stopService(new Intent(getActivity().getApplicationContext(), LayerService3.class));
                    }
                }
                if ((ServiceUtils.isServiceRunning(appContext, "CaptureButtonService"))) {
                    getActivity().startService(new Intent(getActivity().getApplicationContext(), LayerService2.class));
                }
            } catch (Exception e1) {
                e1.getStackTrace();
            }
        }

        /**
         * Stores pattern 3 and stops both layer services whatever the capture state. stopService
         * on a service that is not running just returns false.
         */
        private void selectPattern3(View view) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("notifi_pattern", 3);
            editor.apply();
            pattern3Image.setImageResource(R.drawable.radio_on);
            pattern2Image.setImageResource(R.drawable.radio_off);
            pattern1Image.setImageResource(R.drawable.radio_off);
            try {
                getActivity().stopService(new Intent(getActivity().getApplicationContext(), LayerService3.class));
            } catch (Exception e1) {
                e1.getStackTrace();
            }
            try {
                getActivity().stopService(new Intent(getActivity().getApplicationContext(), LayerService2.class));
            } catch (Exception e1) {
                e1.getStackTrace();
            }
        }

        /**
         * Flips notifi_priority_min; te31 labels true and te32 labels false. It then starts the
         * service that matches the current state so the change reaches it: LayerService2 during
         * capture, LayerService3 when idle with pattern 1.
         */
        private void togglePriorityMin(View view) {
            if (prefs.getBoolean("notifi_priority_min", true)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("notifi_priority_min", false);
                editor.apply();
                priorityText.setText(getString(R.string.te32));
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("notifi_priority_min", true);
                editor.apply();
                priorityText.setText(getString(R.string.te31));
            }
            try {
                // startService on a service that is already running delivers another start command
                // rather than creating a second instance.
                if ((ServiceUtils.isServiceRunning(appContext, "CaptureButtonService"))) {
                    getActivity().startService(new Intent(getActivity().getApplicationContext(), LayerService2.class));
                } else {
                    if (prefs.getInt("notifi_pattern", 1) == 1) {
                        getActivity().startService(new Intent(getActivity().getApplicationContext(), LayerService3.class));
                    }
                }
            } catch (Exception e1) {
                e1.getStackTrace();
            }
        }

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Loaded here because the click handlers attached below read it, and this is the first
            // callback where the activity is available.
            prefs = getActivity().getSharedPreferences("swipe", Context.MODE_MULTI_PROCESS);
            Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            dialog.setContentView(R.layout.dialog_notifi_select);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            try {

                pattern1Ripple = dialog.findViewById(R.id.ripple1);

                pattern2Ripple = dialog.findViewById(R.id.ripple2);

                pattern3Ripple = dialog.findViewById(R.id.ripple3);

                priorityRipple = dialog.findViewById(R.id.ripple4);

                pattern1Image = dialog.findViewById(R.id.select1_img);

                pattern2Image = dialog.findViewById(R.id.select2_img);

                pattern3Image = dialog.findViewById(R.id.select3_img);

                priorityText = dialog.findViewById(R.id.ripple4_text);

                // The two checks use the same default, so exactly one of the labels is applied.
                if (prefs.getBoolean("notifi_priority_min", true)) {
                    priorityText.setText(getString(R.string.te31));
                }
                if (!prefs.getBoolean("notifi_priority_min", true)) {
                    priorityText.setText(getString(R.string.te32));
                }

                // A stored value outside 1 to 3 matches none of these checks and leaves the radio
                // images as the layout defines them.
                if (prefs.getInt("notifi_pattern", 1) == 1) {
                    pattern1Image.setImageResource(R.drawable.radio_on);
                    pattern2Image.setImageResource(R.drawable.radio_off);
                    pattern3Image.setImageResource(R.drawable.radio_off);
                }

                if (prefs.getInt("notifi_pattern", 1) == 2) {
                    pattern2Image.setImageResource(R.drawable.radio_on);
                    pattern1Image.setImageResource(R.drawable.radio_off);
                    pattern3Image.setImageResource(R.drawable.radio_off);
                }

                if (prefs.getInt("notifi_pattern", 1) == 3) {
                    pattern3Image.setImageResource(R.drawable.radio_on);
                    pattern2Image.setImageResource(R.drawable.radio_off);
                    pattern1Image.setImageResource(R.drawable.radio_off);
                }

                pattern1Ripple.setOnClickListener(view -> selectPattern1(view));
                pattern2Ripple.setOnClickListener(view -> selectPattern2(view));

                pattern3Ripple.setOnClickListener(view -> selectPattern3(view));

                priorityRipple.setOnClickListener(view -> togglePriorityMin(view));

            } catch (Exception e1) {
                e1.getStackTrace();
            }

            return dialog;
		}
	}
	/**
	 * BIND_AUTO_CREATE would also create the service. The callers bind only after checking that
	 * FloatButtonService is already running. The flag is raised without waiting for
	 * onServiceConnected.
	 */
	void bindFloatService() {

		bindService(new Intent(this, FloatButtonService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
		serviceBound = true;
	}

	/**
	 * The guard skips unbindService when nothing is recorded as bound, since unbinding an
	 * unregistered connection throws IllegalArgumentException.
	 */
	void unbindFloatService() {
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	/**
	 * Help dialog with no state, closed by its dialog_button2 text.
	 */
	@SuppressLint("ValidFragment")
	public static class QuickPanelHelpDialog extends DialogFragment {

		TextView closeText;
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(getActivity());
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			dialog.setContentView(R.layout.dialog_quick_panel_setsumei);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			closeText = dialog.findViewById(R.id.dialog_button2);

            closeText.setOnClickListener(view -> onCloseClick(view));

			return dialog;
		}

        private void onCloseClick(View view) {
            dismiss();
        }

	}

	/**
	 * Shows the current save folder and lets the user choose a new one (below API 30) or open the
	 * drive activity. A folder is stored in dir_name only after a test write into it succeeds.
	 */
	@SuppressLint("ValidFragment")
	public static class SaveSettingDialog extends DialogFragment {

        private SharedPreferences prefs;
        TextView dirText;
        Button chooseButton;
        MaterialRippleLayout driveRipple;

        /**
         * Called by the directory chooser with the selection; only file[0] is used. Example:
         * choosing /storage/x/Pics writes "check" to /storage/x/Pics/Check.txt. If that works, the
         * file is deleted, dir_name becomes /storage/x/Pics and it is shown. If the write throws,
         * te700 is shown and dir_name stays as it was.
         */
        private void onDirChosen(File[] file) {
            // The chooser has closed, so onStop may finish the activity again.
            filePickerOpen = false;
            String checkFile = file[0].getPath() + File.separator + "Check.txt";
            // Static flag shared with onActivityResult's folder check. It is reset to true before
            // each attempt and the catch lowers it.
            checkWriteOk = true;
            try {
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(checkFile));
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                writer.append("check");
                writer.close();
                outputStream.close();
            } catch (Exception e1) {
                checkWriteOk = false;
                e1.getStackTrace();
            }
            if (checkWriteOk == true) {
                try {
                    File file2 = new File(checkFile);
                    file2.delete();
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("dir_name", file[0].getPath());
                editor.apply();
                Toast.makeText(appContext,
                        file[0].getPath(),
                        Toast.LENGTH_SHORT).show();
                try {
                    dirText.setText(prefs.getString("dir_name", ""));
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
            } else {
                Toast.makeText(appContext, getString(R.string.te700), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * On API 30 and above only the new1 message appears, since onCreate replaces dir_name with
         * the fixed Screenshots folder on those versions at every launch.
         */
        private void onChooseDirClick(View view) {
            if (Build.VERSION.SDK_INT >= 30) {
                try {
                    Toast.makeText(appContext, getString(R.string.new1), Toast.LENGTH_LONG).show();
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
            } else {
                // Raised before the chooser opens, so an onStop that happens while it is shown
                // does not finish the activity.
                filePickerOpen = true;
                // The chooser takes the static activity reference as its context. Its cancel
                // callback does nothing.
                new DirectoryChooserDialog(MainActivity2.mainActivity, () -> doNothing(), file -> onDirChosen(file)).show();
            }
        }

        private static void doNothing() {
        }

        /**
         * Sets driveOpen so onStop keeps the activity while the drive screen is in front. onResume
         * clears the flag. The dialog closes even if the launch fails.
         */
        private void onDriveClick(View view) {
            try {
                driveOpen = true;
                Intent i = new Intent(getContext(), GoogleDriveActivity.class);
                i.setFlags(i.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (Exception e1) {
                e1.getStackTrace();
            }
            dismiss();
        }

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
            prefs = getActivity().getSharedPreferences("swipe", Context.MODE_MULTI_PROCESS);
            Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            dialog.setContentView(R.layout.dialog_save_setting);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            try {

                dirText = dialog.findViewById(R.id.dir_name);

                chooseButton = dialog.findViewById(R.id.choose_dir);

                driveRipple = dialog.findViewById(R.id.ripple1_2);

                dirText.setText(prefs.getString("dir_name", ""));

                chooseButton.setOnClickListener(view -> onChooseDirClick(view));

                driveRipple.setOnClickListener(view -> onDriveClick(view));

            } catch (Exception e1) {
                e1.getStackTrace();
            }

            return dialog;
		}
	}

	@SuppressLint("ValidFragment")
	public static class CaptureSettingDialog extends DialogFragment {

        private SharedPreferences prefs;
        MaterialRippleLayout previewRipple, statusBarRipple, navigationBarRipple, shortcutRipple, animationRipple, quickPanelRipple;
        ImageView previewSwitch, statusBarSwitch, navigationBarSwitch, animationSwitch;
        MaterialRippleLayout jpgRipple;
        TextView jpgTitleText, jpgSubText;
        LinearLayout quickPanelContainer;

        private void showQuickPanelHelp(View view) {
            try {
                DialogFragment dialogFragment = new QuickPanelHelpDialog();
                dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
            } catch (Exception e1) {
                e1.getStackTrace();
            }
        }

        /**
         * Flips preview, showing the switch image for the new value: offswitch when it becomes
         * false, onswitch when true.
         */
        private void togglePreview(View view) {
            if (prefs.getBoolean("preview", true)) {
                previewSwitch.setImageResource(R.drawable.offswitch);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("preview", false);
                editor.apply();
            } else {
                previewSwitch.setImageResource(R.drawable.onswitch);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("preview", true);
                editor.apply();
            }
        }

        /**
         * capture_animation can only be changed while CaptureButtonService is idle. During capture
         * the te172 message is shown and the value stays.
         */
        private void toggleCaptureAnimation(View view) {
            if (!(ServiceUtils.isServiceRunning(appContext, "CaptureButtonService"))) {
                if (prefs.getBoolean("capture_animation", true)) {
                    animationSwitch.setImageResource(R.drawable.offswitch);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("capture_animation", false);
                    editor.apply();
                } else {
                    animationSwitch.setImageResource(R.drawable.onswitch);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("capture_animation", true);
                    editor.apply();
                }
            } else {
                try {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.te172), Toast.LENGTH_LONG).show();
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
            }
        }

        /**
         * Flips status_bar_cut. Its missing-key default here is true while the initial display in
         * onCreateDialog uses false, but onCreate seeds the key, so both usually read the stored
         * value.
         */
        private void toggleStatusBarCut(View view) {
            if (prefs.getBoolean("status_bar_cut", true)) {
                statusBarSwitch.setImageResource(R.drawable.offswitch);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("status_bar_cut", false);
                editor.apply();
            } else {
                statusBarSwitch.setImageResource(R.drawable.onswitch);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("status_bar_cut", true);
                editor.apply();
            }
        }

        /**
         * Flips navigation_bar_cut with the same pattern and defaults as the status bar switch.
         */
        private void toggleNavigationBarCut(View view) {
            if (prefs.getBoolean("navigation_bar_cut", true)) {
                navigationBarSwitch.setImageResource(R.drawable.offswitch);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("navigation_bar_cut", false);
                editor.apply();
            } else {
                navigationBarSwitch.setImageResource(R.drawable.onswitch);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("navigation_bar_cut", true);
                editor.apply();
            }
        }

        private void showShortcutDialog(View view) {
            try {
                DialogFragment dialogFragment = new PinShortcutDialog();
                dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
            } catch (Exception e1) {
                e1.getStackTrace();
            }
        }

        /**
         * Flips capture_save_jpg. true shows labels te1001 and te1003, false shows te1002 and
         * te1004, the same pairs onCreateDialog uses.
         */
        private void toggleSaveJpg(View view) {
            if (prefs.getBoolean("capture_save_jpg", true)) {
                jpgTitleText.setText(getString(R.string.te1002));
                jpgSubText.setText(getString(R.string.te1004));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("capture_save_jpg", false);
                editor.apply();
            } else {
                jpgTitleText.setText(getString(R.string.te1001));
                jpgSubText.setText(getString(R.string.te1003));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("capture_save_jpg", true);
                editor.apply();
            }
        }

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
            prefs = getActivity().getSharedPreferences("swipe", Context.MODE_MULTI_PROCESS);
            Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            dialog.setContentView(R.layout.dialog_capture_setting);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            try {

                previewRipple = dialog.findViewById(R.id.ripple1);

                statusBarRipple = dialog.findViewById(R.id.ripple2);

                navigationBarRipple = dialog.findViewById(R.id.ripple3);

                shortcutRipple = dialog.findViewById(R.id.ripple4);

                animationRipple = dialog.findViewById(R.id.ripple5);

                quickPanelRipple = dialog.findViewById(R.id.ripple6);

                quickPanelContainer = dialog.findViewById(R.id.ripple6_ue_sen);

                // Below API 24 the quick panel row and its container are hidden and get no click
                // listener.
                if (Build.VERSION.SDK_INT < 24) {
                    quickPanelRipple.setVisibility(View.GONE);
                    quickPanelContainer.setVisibility(View.GONE);
                } else {
                    quickPanelRipple.setOnClickListener(view -> showQuickPanelHelp(view));
                }

                previewSwitch = dialog.findViewById(R.id.img_onoff1);

                statusBarSwitch = dialog.findViewById(R.id.img_onoff2);

                navigationBarSwitch = dialog.findViewById(R.id.img_onoff3);

                animationSwitch = dialog.findViewById(R.id.img_onoff5);

                jpgRipple = dialog.findViewById(R.id.ripple40);

                jpgTitleText = dialog.findViewById(R.id.ripple40_text);

                jpgSubText = dialog.findViewById(R.id.ripple40_text2);

                // Sets the labels from the stored value before any click, with the same pairs as
                // toggleSaveJpg.
                if (prefs.getBoolean("capture_save_jpg", true)) {
                    jpgTitleText.setText(getString(R.string.te1001));
                    jpgSubText.setText(getString(R.string.te1003));
                }

                if (!prefs.getBoolean("capture_save_jpg", true)) {
                    jpgTitleText.setText(getString(R.string.te1002));
                    jpgSubText.setText(getString(R.string.te1004));
                }

                if (prefs.getBoolean("preview", true)) {
                    previewSwitch.setImageResource(R.drawable.onswitch);
                }

                if (!prefs.getBoolean("preview", true)) {
                    previewSwitch.setImageResource(R.drawable.offswitch);
                }

                // Each pair of opposite checks applies exactly one switch image for its key.
                if (prefs.getBoolean("status_bar_cut", false)) {
                    statusBarSwitch.setImageResource(R.drawable.onswitch);
                }

                if (!prefs.getBoolean("status_bar_cut", false)) {
                    statusBarSwitch.setImageResource(R.drawable.offswitch);
                }

                if (prefs.getBoolean("navigation_bar_cut", false)) {
                    navigationBarSwitch.setImageResource(R.drawable.onswitch);
                }

                if (!prefs.getBoolean("navigation_bar_cut", false)) {
                    navigationBarSwitch.setImageResource(R.drawable.offswitch);
                }

                if (prefs.getBoolean("capture_animation", false)) {
                    animationSwitch.setImageResource(R.drawable.onswitch);
                }

                if (!prefs.getBoolean("capture_animation", false)) {
                    animationSwitch.setImageResource(R.drawable.offswitch);
                }

                previewRipple.setOnClickListener(view -> togglePreview(view));

                animationRipple.setOnClickListener(view -> toggleCaptureAnimation(view));

                statusBarRipple.setOnClickListener(view -> toggleStatusBarCut(view));

                navigationBarRipple.setOnClickListener(view -> toggleNavigationBarCut(view));

                shortcutRipple.setOnClickListener(view -> showShortcutDialog(view));

                jpgRipple.setOnClickListener(view -> toggleSaveJpg(view));

            } catch (Exception e1) {
                e1.getStackTrace();
            }

            return dialog;
		}

	}

	/**
	 * Either forwards to the store page named by the click_action extra and builds nothing, or
	 * sets up the screen. The setup picks the layout by orientation, stores static references,
	 * seeds every missing preference in one commit, registers the layout listener and binds the
	 * views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// With no such extra, getStringExtra returns null and the normal setup runs.
			clickAction = getIntent().getStringExtra("click_action");
		} catch (Exception e1) {
			e1.getStackTrace();
		}
		if (clickAction != null) {
			try {

				Uri uri = Uri.parse("market://details?id=" + clickAction);
				Intent intent_l = new Intent(Intent.ACTION_VIEW, uri);
				intent_l.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_l);

			} catch (Exception e1) {
				e1.getStackTrace();
			}
		} else {
			// requestWindowFeature must come before setContentView, or the framework throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			mainActivity = this;
			// onConfigurationChanged makes the same orientation choice when the screen rotates.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setContentView(R.layout.activity_main2_land);
			} else {
				setContentView(R.layout.activity_main2);
			}
			// createShortcutIntent and the static getters depend on these two assignments.
			appContext = getApplicationContext();
			instance = this;
			// The same mode the dialogs use.
			prefs = getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
			// Only keys that are absent get a value, so settings the user has already changed
			// survive every launch.
			SharedPreferences.Editor editor = prefs.edit();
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
                editor.putBoolean("capture_save_jpg", true);
            }
            if (!prefs.contains("capture_hozon_kanryou")) {
                editor.putBoolean("capture_hozon_kanryou", false);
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
            // This one key is set to true on every launch, whatever it held before.
            editor.putBoolean("capture_swipe_yuukou_ok", true);
			// The default folder is written only on first run, when the user has picked nothing
			// yet.
			if (!prefs.contains("dir_name")) {
				try {
					savedDirPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots";
					editor.putString("dir_name", savedDirPath);
				} catch (Exception e1) {
					e1.getStackTrace();

				}
			}
			// On API 30 and above dir_name is reset to the standard Screenshots folder under
			// Pictures at every launch, overriding the earlier default and any stored choice.
			if (android.os.Build.VERSION.SDK_INT >= 30) {

				try {
					savedDirPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + Environment.DIRECTORY_SCREENSHOTS;
					editor.putString("dir_name", savedDirPath);
				} catch (Exception e1) {
					e1.getStackTrace();

				}
			}
			// One apply commits every seeded key and the folder together.
			editor.apply();
			// Once screen_permission_setsumeizumi is true, intro_hyoujizumi is forced to true, so
			// onResume does not open the intro.
			if (prefs.getBoolean("screen_permission_setsumeizumi", false)) {
				SharedPreferences.Editor editor_l = prefs.edit();
				editor_l.putBoolean("intro_hyoujizumi", true);
				editor_l.apply();
			}

			try {
				// The listener stays registered, so the status bar height and display metrics are
				// measured again on every layout pass, including after rotation.
				getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> saveStatusBarHeight());
			} catch (Exception e1) {

				e1.getStackTrace();
			}

			// Must follow setContentView and the prefs assignment, because bindViews looks up
			// views in the current layout and reads settings.
			bindViews();

		}
	}

	/**
	 * Stops the static app-ops watcher if one is set, then recycles the two preview bitmaps to
	 * free their pixel memory.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (opChangedListener != null) {
				appOps.stopWatchingMode(opChangedListener);
				opChangedListener = null;
			}
		} catch (Exception e1) {
			e1.getStackTrace();
		}
        try {
            // A recycled bitmap cannot be drawn again. That is acceptable here only because the
            // activity is being destroyed.
            sourceBitmap.recycle();
            previewBitmap.recycle();
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

	/**
	 * Compares today's date with a fixed cutoff day. On or after the cutoff it stops four services
	 * and shows a dialog that cannot be cancelled, whose negative button finishes the activity.
	 * Before the cutoff the dialog is cancelable and its negative button only closes it. In both
	 * variants the positive button opens the premium store page and finishes.
	 */
	void showNewServiceDialog() {
		Log.v("log_check", "alertdialog_new_service_text2");
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.dialog_new_service_text2, null);
		Calendar date = Calendar.getInstance();
		int nendo_int = date.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
		int getsu_int = date.get(Calendar.MONTH) + 1;
		int nichi_int = date.get(Calendar.DATE);
		String nendo_string = "";
		String getsu_string = "";
		String nichi_string = "";
		nendo_string = String.valueOf(nendo_int);
		// Zero-padding keeps a fixed width. For example, month 3 and day 7 become "03" and "07",
		// so the joined year-month-day digits order the same way the dates do.
		if (getsu_int < 10) {
			getsu_string = "0" + String.valueOf(getsu_int);
		} else {
			getsu_string = String.valueOf(getsu_int);
		}
		if (nichi_int < 10) {
			nichi_string = "0" + String.valueOf(nichi_int);
		} else {
			nichi_string = String.valueOf(nichi_int);
		}
		String untildate_string = nendo_string + getsu_string + nichi_string;

		// Parsing the eight digits as an integer lets a single >= compare the date against the
		// cutoff day.
		if (Integer.parseInt(untildate_string) >= 20220901) {
            try {
                // Each service is stopped only when it is running, and one try covers all four, so
                // an exception skips the remaining stops.
                if (ServiceUtils.isServiceRunning(this, "NotifiCaptureService")) {
                    stopService(new Intent(this, NotifiCaptureService.class));
                }
                if (ServiceUtils.isServiceRunning(this, "ScreenSizeService")) {
                    stopService(new Intent(this, ScreenSizeService.class));
                }
                if (ServiceUtils.isServiceRunning(this, "FloatButtonService")) {
                    stopService(new Intent(this, FloatButtonService.class));
                }
                if (ServiceUtils.isServiceRunning(this, "LayerService3")) {
                    stopService(new Intent(this, LayerService3.class));
                }
            } catch (Exception e1) {
                e1.getStackTrace();
            }
			// setCancelable(false) blocks back and outside taps, leaving the two buttons as the
			// only ways out.
			new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogStyle).setView(layout).setCancelable(false).setNegativeButton(getText(R.string.te93), (dialog, which) -> finishActivity(dialog, which))
					.setPositiveButton(getString(R.string.new1000), (dialog, which) -> openPremiumStore(dialog, which)).create()
					.show();
		} else {
			new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogStyle).setView(layout).setCancelable(true).setNegativeButton(getText(R.string.te93), (dialog, which) -> dismissDialog(dialog, which))
					.setPositiveButton(getString(R.string.new1000), (dialog, which) -> openPremiumStoreFromDialog(dialog, which)).create()
					.show();
		}

	}

	/**
	 * Measures the navigation bar and the real and usable display sizes and stores them with the
	 * density. Finally it sets the three device_info flags. In landscape the width and height keys
	 * receive the short and long sides, so they hold the same numbers the portrait branch stores
	 * for that screen.
	 */
	public void saveDisplayMetrics() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            // getMetrics reports the size available to the app, without system bars. getRealSize
            // below fills realSize with the physical size.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            display = getWindowManager().getDefaultDisplay();
            realSize = new Point(0, 0);
            display.getRealSize(realSize);

            SharedPreferences.Editor editor_l = prefs.edit();
            int navigation_bar_size = 0;
            final int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // In landscape, a usable height below the real height means the bar takes space at
                // the bottom. Otherwise the bar is taken to sit at a side.
                if(metrics.heightPixels < realSize.y) {
                    //画面下にベゼル
                    if (android.os.Build.VERSION.SDK_INT >= 28) {

                        Resources resources = getApplicationContext().getResources();

                        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

                        if (resourceId > 0) {

                            navigation_bar_size = resources.getDimensionPixelSize(resourceId);
                        }
                        editor_l.putInt("navigation_size", navigation_bar_size);
                    } else {

                        Display defaultDisplay = getWindowManager().getDefaultDisplay();
                        Point points = new Point();
                        defaultDisplay.getSize(points);
                        // Example: real height 1080 and usable height 954 store a bar size of 126
                        // pixels.
                        int navigationMaxHizyou = getRealScreenSize().y;

                        navigation_bar_size = navigationMaxHizyou - points.y;

                        editor_l.putInt("navigation_size", navigation_bar_size);
                    }
                    DisplayMetrics realMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
                    // In landscape realMetrics.widthPixels is the long side. For a 2340x1080
                    // screen this stores metrics_height 2340 and metrics_width 1080.
                    editor_l.putInt("metrics_height", realMetrics.widthPixels);
                    editor_l.putInt("metrics_width", realMetrics.heightPixels);
                }else {
                    //画面横にベゼル
                    if (android.os.Build.VERSION.SDK_INT >= 28) {

                        Resources resources = getApplicationContext().getResources();

                        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

                        if (resourceId > 0) {

                            navigation_bar_size = resources.getDimensionPixelSize(resourceId);
                        }
                        editor_l.putInt("navigation_size", navigation_bar_size);
                    } else {

                        Display defaultDisplay = getWindowManager().getDefaultDisplay();
                        Point points = new Point();
                        defaultDisplay.getSize(points);
                        // Example: real width 2340 and usable width 2214 store a bar size of 126
                        // pixels.
                        int navigationMaxHizyou = getRealScreenSize().x;

                        navigation_bar_size = navigationMaxHizyou - points.x;

                        editor_l.putInt("navigation_size", navigation_bar_size);
                    }
                    DisplayMetrics realMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
                    editor_l.putInt("metrics_width", realMetrics.heightPixels);
                    editor_l.putInt("metrics_height", realMetrics.widthPixels);
                }
                editor_l.putInt("metrics_density", metrics.densityDpi);
                // real_width gets the short side, as in portrait. loadPreviewBitmap divides
                // real_width by 7 to size the preview.
                editor_l.putInt("real_width", realSize.y);
                editor_l.putInt("real_height", realSize.x);
                editor_l.putFloat("density", metrics.density);
            } else {

                //画面下にベゼル
                if (android.os.Build.VERSION.SDK_INT >= 28) {

                    Resources resources = getApplicationContext().getResources();

                    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

                    if (resourceId > 0) {

                        navigation_bar_size = resources.getDimensionPixelSize(resourceId);
                    }
                    editor_l.putInt("navigation_size", navigation_bar_size);
                } else {

                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    Point points = new Point();
                    defaultDisplay.getSize(points);
                    int navigationMaxHizyou = getRealScreenSize().y;

                    // Example: real height 2340 and usable height 2214 give 126.
                    navigation_bar_size = navigationMaxHizyou - points.y;

                    editor_l.putInt("navigation_size", navigation_bar_size);
                }

                DisplayMetrics realMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
                editor_l.putInt("metrics_width", realMetrics.widthPixels);
                editor_l.putInt("metrics_height", realMetrics.heightPixels);
                editor_l.putInt("metrics_density", metrics.densityDpi);
                editor_l.putInt("real_width", realSize.x);
                editor_l.putInt("real_height", realSize.y);
                editor_l.putFloat("density", metrics.density);
            }
            // The three flags are written only when measuring reached this point. An earlier
            // exception skips them together with the sizes.
            editor_l.putBoolean("device_info_kanryou", true);
            editor_l.putBoolean("device_info_kanryou2", true);
            editor_l.putBoolean("device_info_kanryou3", true);
            editor_l.apply();
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

    /**
     * Finds the views of the current layout and attaches click listeners. It must run after each
     * setContentView, because a rotation creates new view objects. It also starts LayerService3 or
     * FloatButtonService when the settings call for them and capture is idle, and sets the status
     * text and button color.
     */
    public void bindViews() {
        startRipple = findViewById(R.id.button1);
        smallButtonRipple = findViewById(R.id.button2);
        captureRipple = findViewById(R.id.button3);
        statusText = findViewById(R.id.text1);
        menu1Image = findViewById(R.id.menu1);
        menu2Image = findViewById(R.id.menu2);
        menu3Image = findViewById(R.id.menu3);
        menu4Image = findViewById(R.id.menu4);
        captureImage = findViewById(R.id.button3_img);
        captureLayout = findViewById(R.id.button3_layout);

        // Mirrors selectPattern1: with pattern 1 and capture idle, LayerService3 is started if it
        // is not already running.
        if (prefs.getInt("notifi_pattern", 2) == 1) {
            if (!(ServiceUtils.isServiceRunning(appContext, "CaptureButtonService"))) {
                if (!(ServiceUtils.isServiceRunning(appContext, "LayerService3"))) {
                    startService(new Intent(getApplicationContext(), LayerService3.class));
                }
            }
        }
        // te13 marks capture as running and te12 marks it as idle. onResume and
        // onConfigurationChanged refresh the same text.
        if (ServiceUtils.isServiceRunning(appContext, "CaptureButtonService")) {
            statusText.setText(getString(R.string.te13));
        } else {
            statusText.setText(getString(R.string.te12));
        }
        // The floating button is started only while capture is idle. During capture,
        // onActivityResult binds to hide it.
        if (prefs.getBoolean("small_button", false)) {
            if (!(ServiceUtils.isServiceRunning(appContext, "CaptureButtonService"))) {
                if (!(ServiceUtils.isServiceRunning(appContext, "FloatButtonService"))) {
                    startService(new Intent(getApplicationContext(), FloatButtonService.class));
                }
            }
        }

        if (prefs.getBoolean("small_button", false)) {
            smallButtonRipple.setRippleBackground(Color.parseColor("#3ca5e1"));
        }

        if (!prefs.getBoolean("small_button", false)) {
            smallButtonRipple.setRippleBackground(Color.parseColor("#ffffff"));
        }

        startRipple.setOnClickListener(view -> onStartButtonClick(view));

        smallButtonRipple.setOnClickListener(view -> onSmallButtonClick(view));

        captureRipple.setOnClickListener(view -> onOpenCaptureClick(view));

        menu1Image.setOnClickListener(view -> showCaptureSettings(view));

        menu2Image.setOnClickListener(view -> showNotifiSettings(view));

        menu3Image.setOnClickListener(view -> showSaveSettings(view));

        menu4Image.setOnClickListener(view -> showSupportDialog(view));
    }

	/**
	 * These getters hand out values written elsewhere in this class. onCreate writes instance and
	 * appContext, startCapture writes projectionManager, and onActivityResult writes resultCode
	 * and projectionData. Until those run they return null or 0.
	 */
	public static synchronized MainActivity2 getInstance() {
		return instance;
	}

	private static MainActivity2 instance;

	public static synchronized int getResultCode() {
		return resultCode;
	}

	public static synchronized Intent getProjectionData() {
		return projectionData;
	}

	public static synchronized Context getAppContext() {
		return appContext;
	}

	public static synchronized MediaProjectionManager getProjectionManager() {
		return projectionManager;
	}

	@SuppressLint("ValidFragment")
	public static class SupportDialog extends DialogFragment {

        /**
         * Static, so a version read by one dialog instance stays visible to later ones.
         */
        static String appVersion;
        /**
         * When the package lookup throws, the method returns whatever appVersion held before,
         * which is null the first time.
         */
        private static String readAppVersion(Context context) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = packageInfo.versionName;
            } catch (Exception e) {
                e.getStackTrace();
            }
            return appVersion;
        }

        /**
         * Starts the intro as a new task, then closes this dialog even if the start failed.
         */
        private void openIntro() {
            try {
                Intent intent = new Intent(getContext(), MainIntroActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e1) {
                e1.getStackTrace();
            }
            dismiss();
        }

        /**
         * Sends the app name and its store listing address as plain text through a system chooser
         * titled te87.
         */
        private void shareApp() {
            try {
                String shareMsg = "";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                shareMsg = getResources().getText(R.string.app_name)
                        + "\nhttps://play.google.com/store/apps/details?id=jp.gartenia.android.screenshot";
                intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                intent.setType("text/plain");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(intent,
                        getResources().getText(R.string.te87)));
            } catch (Exception e1) {
                e1.getStackTrace();
            }
            dismiss();
        }

        /**
         * Opens the store's search results for the publisher, then closes the dialog.
         */
        private void openStorePage() {
            try {
                Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e1) {
                e1.getStackTrace();
            }
            dismiss();
        }

        String feedbackText = null;
        /**
         * Builds a mail body from te90, the device model and the API level, plus the app version
         * when one could be read. It then offers mail apps through a chooser titled te91.
         */
        private void sendFeedbackMail() {
            try {
                appVersion = readAppVersion(getActivity().getApplicationContext());
                if (appVersion != null) {
                    feedbackText = getString(R.string.te90)
                            + Build.MODEL
                            + "\nAPI: "
                            + Build.VERSION.SDK_INT
                            + "\n"
                            + "App Version: "
                            + appVersion
                            + "\n";
                }
                if (appVersion == null) {
                    feedbackText = getString(R.string.te90) + Build.MODEL
                            + "\nAPI: " + Build.VERSION.SDK_INT + "\n";
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The recipient array is fixed, so every feedback mail goes to the same support
                // address.
                String[] mailto = {"support@mail.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, mailto);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, feedbackText + "\n\n");
                // The message/rfc822 type limits the chooser to apps that handle mail.
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent,
                        getResources().getText(R.string.te91)));
            } catch (Exception e1) {
                e1.getStackTrace();
            }
            dismiss();
        }

        MaterialRippleLayout introRipple, shareRipple, storeRipple, mailRipple;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            dialog.setContentView(R.layout.dialog_support);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            try {

                mailRipple = dialog.findViewById(R.id.ripple3);

                introRipple = dialog.findViewById(R.id.ripple0);

                shareRipple = dialog.findViewById(R.id.ripple1);

                storeRipple = dialog.findViewById(R.id.ripple2);

                introRipple.setOnClickListener(view -> onIntroClick(view));

                shareRipple.setOnClickListener(view -> onShareClick(view));

                storeRipple.setOnClickListener(view -> onStoreClick(view));

                mailRipple.setOnClickListener(view -> onMailClick(view));

            } catch (Exception e1) {
                e1.getStackTrace();
            }

            return dialog;
		}

        /**
         * Each handler posts its action to the main thread 200 ms later instead of running it
         * inside the click.
         */
        private void onIntroClick(View view) {
            new Handler().postDelayed(() -> openIntro(), 200);
        }

        private void onShareClick(View view) {
            new Handler().postDelayed(() -> shareApp(), 200);
        }

        private void onStoreClick(View view) {
            new Handler().postDelayed(() -> openStorePage(), 200);
        }

        private void onMailClick(View view) {
            new Handler().postDelayed(() -> sendFeedbackMail(), 200);
        }
    }

    /**
     * Negative-button action of the cancelable new-service dialog; it closes the dialog and leaves
     * the activity open.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Negative-button action of the blocking new-service dialog; it ends the activity.
     */
    private void finishActivity(DialogInterface dialog, int which) {
        finish();
    }


    /**
     * Shared by onDirChosen and the request-0 branch of onActivityResult. Each sets it to true
     * before its test write.
     */
    static boolean checkWriteOk = true;
	private static Context appContext;
	/**
	 * The projection consent result. onActivityResult stores these two values, and getResultCode
	 * and getProjectionData hand them to other classes.
	 */
	private static int resultCode;
	private static Intent projectionData;
	private static MediaProjectionManager projectionManager;

	/**
	 * Delays startCapture by 200 ms on the main thread. The start button and the hint dialog's OK
	 * both go through here.
	 */
	void startCaptureDelayed() {
		new Handler().postDelayed(() -> startCapture(), 200);
	}

	/**
	 * On API 28 and above it records whether the window reports a display cutout in notch. If the
	 * insets cannot be read, notch is stored as false. Lower API levels write nothing.
	 */
	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            try {
                if (getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() == null) {
                    SharedPreferences.Editor editor_l = prefs.edit();
                    editor_l.putBoolean("notch", false);
                    editor_l.apply();
                } else {
                    SharedPreferences.Editor editor_l = prefs.edit();
                    editor_l.putBoolean("notch", true);
                    editor_l.apply();
                }
            } catch (Exception e1) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("notch", false);
                editor.apply();
                e1.getStackTrace();
            }
        }

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == permissionRequestCode) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("syokai_permission_zumi", true);
			editor.apply();
			// A request that is interrupted delivers an empty grantResults, which the length check
			// turns into a refusal.
			lastPermissionResult = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

			if (!lastPermissionResult) {
                try {
                    Toast.makeText(getApplicationContext(), getString(R.string.te203), Toast.LENGTH_LONG).show();
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
				permissionGranted = false;
			} else {
				// 許可された
				permissionGranted = true;
			}
		}
	}

	/**
	 * Handles two request codes. Code 0 carries a folder the user chose. Code 1 carries the
	 * screen-capture consent, which starts the capture services. filePickerOpen is cleared first
	 * for any result.
	 */
	@Override
	public void onActivityResult(
			final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		filePickerOpen = false;

			// The picked folder is the data URI's path, used as a file path. It is saved to
			// dir_name only if a Check.txt file can be written and deleted there, as in
			// onDirChosen.
			if (requestCode == 0) {
				if (resultCode == Activity.RESULT_OK) {
					String dirPath = data.getData().getPath();
					String checkFile = dirPath + File.separator
							+ "Check.txt";
					checkWriteOk = true;
					try {
						BufferedOutputStream outputStream = new BufferedOutputStream(
								new FileOutputStream(checkFile));
						PrintWriter writer = new PrintWriter(
								new OutputStreamWriter(outputStream,StandardCharsets.UTF_8));
						writer.append("check");

						writer.close();
						outputStream.close();
					} catch (Exception e1) {
						checkWriteOk = false;
						e1.getStackTrace();
					}

					if (checkWriteOk == true) {
						try {
							File file = new File(checkFile);
							file.delete();
						} catch (Exception e1) {
							e1.getStackTrace();
						}
						SharedPreferences.Editor editor_kaizou = prefs.edit();
						editor_kaizou.putString("dir_name",dirPath);
						editor_kaizou.apply();
					} else {
                        Toast.makeText(getApplicationContext(), getString(R.string.te700), Toast.LENGTH_LONG).show();
					}

				}
			}

		// A refused or cancelled consent is not RESULT_OK, so nothing changes and the screen stays
		// idle.
		if (1 == requestCode
				&& resultCode == Activity.RESULT_OK) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("by_shortcut", false);
			editor.apply();
			// The parameter resultCode shadows the static field, so the class name selects the
			// field.
			MainActivity2.resultCode = resultCode;
			projectionData = data;
            try {

                statusText.setText(getString(R.string.te13));
                startRipple.setRippleBackground(Color.parseColor("#3ca5e1"));
                // Binding makes the connection call hideButton() on an already running floating
                // button. Skipped while a bind is recorded as pending.
                if (ServiceUtils.isServiceRunning(appContext, "FloatButtonService")) {
                    try {
                        if (!serviceBound) {
                            try {
                                // Binding makes the one-shot connection hide the floating button
                                // that is already running.
                                bindFloatService();
                            } catch (Exception e1) {
                                e1.getStackTrace();
                            }
                        }
                    } catch (Exception e1) {
                        e1.getStackTrace();
                    }
                }
                try {
                    // API 26 and above start the capture service with startForegroundService;
                    // older versions use startService.
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(new Intent(getApplicationContext(), CaptureButtonService.class));
                    } else {
                        startService(new Intent(getApplicationContext(), CaptureButtonService.class));
                    }
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
                try {
                    SharedPreferences.Editor editor_l = prefs.edit();
                    // Cleared after the capture service is started.
                    editor_l.putBoolean("capture_button_service_syuuryoutyuu", false);
                    editor_l.apply();
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
                // LayerService2 runs during capture for patterns 1 and 2. Pattern 3 starts no
                // layer service. A missing key counts as 2.
                if (prefs.getInt("notifi_pattern", 2) == 1 || prefs.getInt("notifi_pattern", 2) == 2) {
                    startService(new Intent(getApplicationContext(), LayerService2.class));
                }
            } catch (Exception e1) {
                e1.getStackTrace();
            }
		}

	}

	/**
	 * Marks the activity as no longer shown, then finishes it unless a chooser, permission screen,
	 * drive screen or capture viewer is in front, and only when ServiceUtils.finishOnStop allows
	 * it.
	 */
	@Override
	public void onStop() {
		super.onStop();
        try {
            SharedPreferences.Editor editor_l = prefs.edit();
            editor_l.putBoolean("main_activity_hyoujityuu", false);
            editor_l.apply();
        } catch (Exception e1) {
            e1.getStackTrace();
        }
        try {
            if (!filePickerOpen && !permissionOpen && !driveOpen && !viewingCapture && ServiceUtils.finishOnStop) {
                finish();
            }
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

    /**
     * Rebuilds the screen on rotation. It sets the layout for the new orientation, binds the fresh
     * views, refreshes the capture state and reloads the preview into the new image view. super is
     * called last, after the rebuild.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setContentView(R.layout.activity_main2_land);
            } else {
                setContentView(R.layout.activity_main2);
            }
            bindViews();
            try {
                if (ServiceUtils.isServiceRunning(appContext, "CaptureButtonService")) {
                    statusText.setText(getString(R.string.te13));
                    startRipple.setRippleBackground(Color.parseColor("#3ca5e1"));
                } else {
                    statusText.setText(getString(R.string.te12));
                    startRipple.setRippleBackground(Color.parseColor("#ffffff"));
                }
            } catch (Exception e1) {
                e1.getStackTrace();
            }
            // The new layout has an empty image view, so a stored capture is decoded and scaled
            // again.
            if (prefs.getString("capture_uri", null) != null) {
                startPreviewLoad();
            }
        } catch (Exception e1) {
            e1.getStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }

	/**
	 * Refreshes state each time the screen returns. If a permission is missing, it sends the user
	 * to MP_PermissionActivity and finishes. Otherwise it shows the intro once, makes sure
	 * ScreenSizeService runs, refreshes the status and preview, and clears the leave-open flags.
	 * The new-service check runs on every path.
	 */
	@Override
	public void onResume() {
		super.onResume();
        // Getting the file again in MODE_MULTI_PROCESS makes the framework reload it if another
        // process changed it.
        prefs = getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor_l = prefs.edit();
        editor_l.putBoolean("main_activity_hyoujityuu", true);
        editor_l.apply();
        try {
            // stopService on a service that is not running does nothing.
            appContext.stopService(new Intent(appContext.getApplicationContext(), PermissionAutobackService.class));
        } catch (Exception e1) {
            e1.getStackTrace();
        }
        // The two permission checks differ in one flag and in API range. On API 30 and above only
        // the overlay permission is requested; on 29 and below storage is requested as well. This
        // class's name is passed along in class_name.
        if (PermissionChecker.shouldShowPermissionScreen(MainActivity2.this, true, false, false, false, false, false, false, false, "", false)
                && android.os.Build.VERSION.SDK_INT >= 30) {
            Intent intent_l = new Intent(MainActivity2.this, MP_PermissionActivity.class);
            intent_l.putExtra("overlay", true);
            intent_l.putExtra("overlay_desc", getString(R.string.mp_setsumei14));
            intent_l.putExtra("class_name", "jp.gartenia.android.screenshot.MainActivity2");
            intent_l.setFlags(intent_l.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent_l);
            finish();
        } else if (PermissionChecker.shouldShowPermissionScreen(MainActivity2.this, true, false, false, true, false, false, false, false, "", false)
                && android.os.Build.VERSION.SDK_INT <= 29) {
            Intent intent_l = new Intent(MainActivity2.this, MP_PermissionActivity.class);
            intent_l.putExtra("overlay", true);
            intent_l.putExtra("overlay_desc", getString(R.string.mp_setsumei14));
            intent_l.putExtra("storage", true);
            intent_l.putExtra("storage_desc", getString(R.string.mp_setsumei11));
            intent_l.putExtra("class_name", "jp.gartenia.android.screenshot.MainActivity2");
            intent_l.setFlags(intent_l.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent_l);
            finish();
        } else {
            // Reached only when both permission checks pass for this API level.
            startCount = 0;
            // The flag is set before the intro starts, so the intro opens once even if this
            // activity resumes again right away.
            if (!prefs.getBoolean("intro_hyoujizumi", false)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("intro_hyoujizumi", true);
                editor.apply();
                try {
                    Intent i = new Intent(getApplicationContext(), MainIntroActivity.class);
                    i.setFlags(i.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
            }

            if (!(ServiceUtils.isServiceRunning(appContext, "ScreenSizeService"))) {
                try {
                    startService(new Intent(getApplicationContext(), ScreenSizeService.class));
                } catch (Exception e1) {
                    e1.getStackTrace();
                }
            }
            try {
                if (ServiceUtils.isServiceRunning(appContext, "CaptureButtonService")) {
                    statusText.setText(getString(R.string.te13));
                    startRipple.setRippleBackground(Color.parseColor("#3ca5e1"));
                } else {
                    statusText.setText(getString(R.string.te12));
                    startRipple.setRippleBackground(Color.parseColor("#ffffff"));
                }
            } catch (Exception e1) {
                e1.getStackTrace();
            }
            if (prefs.getString("capture_uri", null) != null) {
                startPreviewLoad();
            }
            // Coming back to this screen ends any trip to the drive screen or the capture viewer,
            // so onStop may finish the activity again.
            driveOpen = false;
            viewingCapture = false;
        }
        try {
            // Checked after the permission branches, so it also runs when one of them has just
            // finished the activity.
            if (ServiceUtils.needsNewServiceDialog(this)) {
                showNewServiceDialog();
            }
        } catch (Exception e1) {
            e1.getStackTrace();
        }
	}

}
