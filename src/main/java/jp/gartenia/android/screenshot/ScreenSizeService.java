/*
 * Runs a foreground service that attaches a zero-width, full-height overlay view and saves the
 * height state that view reports under "window_status" in the "swipe" preferences. Each start
 * enters the foreground with the shared notification, honours a "stopservice" extra, resets the
 * saved status to 0 and then swaps in a fresh overlay that reports back to this service. The four
 * listener callbacks map to codes: status bar visible 0, notch height 1, partial height 2, full
 * height 3. onDestroy detaches the overlay.
 */
package jp.gartenia.android.screenshot;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import app.screen.ScreenSizeListener;
import app.screen.ScreenSizeView;

public class ScreenSizeService extends Service implements ScreenSizeListener {

	private ScreenSizeView overlayView;
	/**
	 * Stays null until onStartCommand assigns it, so saveWindowStatus drops any status reported
	 * before the first start.
	 */
	private SharedPreferences prefs = null;
	/**
	 * Last status code reported, from 0 to 3, also written to preferences by each callback.
	 */
	int windowStatus = 0;

	private void saveWindowStatus(int status) {
		try {
			if (prefs != null) {
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("window_status", status);
				// apply() writes in the background, so the callbacks never wait on disk.
				edit.apply();
			}
		} catch (Exception e) {
			Log.e("ScreenSizeService", "Error updating window status", e);
		}
	}

	@Override
	public void onStatusBarVisible() {
		windowStatus = 0;
		saveWindowStatus(windowStatus);
	}

	@Override
	public void onFullHeight() {
		windowStatus = 3;
		saveWindowStatus(windowStatus);
	}

	@Override
	public void onPartialHeight() {
		windowStatus = 2;
		saveWindowStatus(windowStatus);
	}

	@Override
	public void onNotchHeight() {
		windowStatus = 1;
		saveWindowStatus(windowStatus);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (overlayView != null) {
				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
				wm.removeView(overlayView);
				overlayView = null;
			}
		} catch (Exception e) {
			Log.e("ScreenSizeService", "Error removing monitoring view", e);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
					// Only when an intent is present: a sticky restart delivers a null intent and
					// skips this step. On API 34+ a foreground service type must be given, here
					// SPECIAL_USE; ID 111111 is shared with TrialService and TrialService2.
					startForeground(111111, NotificationUtils
							.buildForegroundNotification(getApplicationContext())
							.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
				} else {
					startForeground(111111, NotificationUtils
							.buildForegroundNotification(getApplicationContext())
							.build());
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		try {
			if (intent != null) {
				if (intent.getBooleanExtra("stopservice", false)) {
					// Returning here means no overlay is created and START_NOT_STICKY keeps the
					// system from restarting the service.
					stopSelf();
					return START_NOT_STICKY;
				}
			}
		} catch (Exception e) {
			Log.e("ScreenSizeService", "Error handling stop service intent", e);
		}

		try {
			// Assigned on every start, so saveWindowStatus works from this point on.
			prefs = getSharedPreferences("swipe", Context.MODE_PRIVATE);
			// 初期値としてステータスバー表示状態を設定
			saveWindowStatus(0);
		} catch (Exception e) {
			Log.e("ScreenSizeService", "Error initializing SharedPreferences", e);
		}

		// TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission; if it is missing,
		// addView throws and the error is only logged, leaving the service running with no
		// overlay.
		try {
			// 幅を0にして見えなくする
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					0, // 幅を0に設定
					WindowManager.LayoutParams.MATCH_PARENT, // 高さを画面いっぱいに
					WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, // タッチ操作も無効化
					PixelFormat.TRANSLUCENT); // 透明

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// A repeated start replaces the earlier overlay, so only one stays attached.
			if (overlayView != null) {
				wm.removeView(overlayView);
			}
			overlayView = new ScreenSizeView(this);
			// Registered before addView, so every callback from this view goes to this service and
			// into saveWindowStatus.
			overlayView.setOnScreenSizeChangedListener(this);

			wm.addView(overlayView, params);
		} catch (Exception e) {
			Log.e("ScreenSizeService", "Error setting up monitoring view", e);
		}
		// START_STICKY lets the system recreate the service with a null intent; then the
		// foreground and stop steps are skipped, but the preferences reset and overlay setup still
		// run.
		return START_STICKY;
	}

}
