/*
 * Plays a full-screen capture animation over other apps, then hands control on to
 * CaptureButtonService. startCaptureFlow can be reached through the instance CapturingBinder
 * returns. Its first call with capture_animation on builds the overlay and looks up its views, and
 * later calls reuse them. It loads the captured bitmap from the application object, then uses
 * Handlers to schedule playEntryAnimation, dimBackground and playExitAnimation at fixed delays. A
 * Timer then polls preferences every 50 ms. Once capture is marked complete and
 * CaptureButtonService is not running, it starts the follow-up services and stops this one, and
 * onDestroy then cancels the timer and removes the overlay.
 */
package jp.gartenia.android.screenshot;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Timer;
import java.util.TimerTask;

import app.constants.ApiConstants;

public class CapturingAnimationService extends Service {

	private SharedPreferences prefs =null;
	AnalyticsApplication application;
	/**
	 * Chooses which axis playEntryAnimation rescales; refreshed by onConfigurationChanged and
	 * again by startCaptureFlow just before the animation is scheduled.
	 */
	boolean isPortrait = true;
	/**
	 * Set once startCaptureFlow has inflated the overlay; stays set for the life of the service,
	 * so later calls reuse the same views.
	 */
	View overlayView = null;
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;
	LayoutInflater inflater = null;
	/**
	 * The completion poll. Each startCaptureFlow replaces it, and it is cancelled by its own task,
	 * by onDestroy or by the next call.
	 */
	Timer timer;
    /**
     * Taken from the application object on each animated run; its width-to-height ratio drives the
     * scaling in playEntryAnimation.
     */
    Bitmap capturedBitmap;

    int metricsWidth = 0;
    int metricsHeight = 0;
    int metricsDensity = 0;
    int realWidth = 0;
    int realHeight = 0;

    ImageView imageView;
    RelativeLayout animationLayout;
	RelativeLayout backgroundLayout;
    RelativeLayout dimLayout;

    /**
     * Intermediate scaling results kept as fields; only the pair for the current orientation is
     * recomputed on a run.
     */
    float scaledHeight = 0;
    float scaledWidth = 0;
    float scaleY = 0;
    float scaleX = 0;

    /**
     * Runs 40 ms after startCaptureFlow. Stretches imageView along one axis so the bitmap's aspect
     * ratio shows inside the view's fixed box, then plays the flash and the landing. Each step has
     * its own try, so a null bitmap skips the scaling but the flash and landing still play, with
     * the image left invisible.
     */
    private void playEntryAnimation() {
        // [1] 画像サイズ調整（縦方向）
        if (isPortrait) {
            try {
                // scaledWidth holds the height the bitmap would have at the view's width. Example:
                // a 540x1200 view and a 1080x1920 bitmap give 540*1920/1080 = 960, so scaleY =
                // 960/1200 = 0.8.
                scaledWidth = ((float) imageView.getWidth() * capturedBitmap.getHeight()) / capturedBitmap.getWidth();
                scaleY = scaledWidth / imageView.getHeight();
                imageView.setScaleY(scaleY);
                imageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        // [1] 画像サイズ調整（横方向）
        if (!isPortrait) {
            try {
                // scaledHeight holds the width the bitmap would have at the view's height.
                // Example: a 1200x540 view and a 1920x1080 bitmap give 540*1920/1080 = 960, so
                // scaleX = 960/1200 = 0.8.
                scaledHeight = ((float) imageView.getHeight() * capturedBitmap.getWidth()) / capturedBitmap.getHeight();
                scaleX = scaledHeight / imageView.getWidth();
                imageView.setScaleX(scaleX);
                imageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        try {
            // [2] 背景設定と白フラッシュ効果
            backgroundLayout.setBackgroundColor(Color.parseColor("#66FFFFFF"));
            // The 100 ms fade starting at 40 ms ends at 140 ms, the moment dimBackground runs.
            YoYo.with(Techniques.FadeOut).duration(100).playOn(backgroundLayout);

            // [3] アニメーション表示（ズームイン風）
            animationLayout.setVisibility(View.VISIBLE);
            // Landing lasts 500 ms, so the layer settles at 540 ms, well before the exit starts at
            // 900 ms.
            YoYo.with(Techniques.Landing).duration(500).playOn(animationLayout);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Runs at 140 ms; the dark fill stays on dimLayout until playExitAnimation fades that layer
     * out.
     */
    private void dimBackground() {
        try {
            dimLayout.setBackgroundColor(Color.parseColor("#B4000000")); // 約70%黒
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Starts at 900 ms; both 300 ms effects run together and end at 1200 ms.
     */
    private void playExitAnimation() {
        // [5] 終了アニメーション（上にズームアウト＆フェードアウト）
        try {
            YoYo.with(Techniques.ZoomOutUp)
                    .duration(300)
                    .playOn(animationLayout);
            YoYo.with(Techniques.FadeOut)
                    .duration(300)
                    .playOn(dimLayout);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Reads the current resources rather than newConfig; any orientation other than
            // landscape counts as portrait.
            isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            e.getStackTrace();
        }
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        try {
            // The hand-off timer stops with the service.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Removes the overlay whenever startCaptureFlow built it, even if the setting was
            // switched off since. If the view was never added, the exception is caught here.
            if (overlayView != null) {
                windowManager.removeView(overlayView);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // Promotion to foreground happens only when an intent is given; the same notification id
        // is used on both branches.
        if (intent != null) {
            // From Android 14 a foreground service has to state its type when it starts, here
            // special use.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground( // アンドロイド14以上はフォアグラウンドサービスの種別を指定する
                        111111,
                        NotificationUtils.buildForegroundNotification(getApplicationContext()).build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                );
            } else {
                startForeground( // アンドロイド14未満はこのまま返す
                        111111,
                        NotificationUtils.buildForegroundNotification(getApplicationContext()).build()
                );
            }
        }

        try {
            prefs = getSharedPreferences("swipe", MODE_PRIVATE);
        } catch (Exception e) {
            e.getStackTrace();
        }

		// START_NOT_STICKY: if the process is killed, the system does not recreate this service by
		// itself.
		return START_NOT_STICKY;
	}

	/**
	 * Must be called on a thread with a Looper, since each new Handler() binds to the caller's
	 * looper. Every setting is read again from the "swipe" file here, so changes made after
	 * onStartCommand apply.
	 */
	public void startCaptureFlow() {
        try {
            prefs = getSharedPreferences("swipe", MODE_PRIVATE);

            if (prefs.getBoolean("capture_animation", true)) {
                // The overlay is built only on the first animated call of this service instance.
                if (inflater == null) {
                    try {
                        inflater = LayoutInflater.from(this);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    try {
                        // A full-screen overlay that takes no touches and no focus, so input goes
                        // to the app underneath while the animation plays.
                        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission.
                        layoutParams = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT);
                        layoutParams.gravity = Gravity.CENTER;
                    } catch (Exception e) {
                        e.getStackTrace();
                    }

                    try {
                        windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    try {
                        // Both branches inflate the same layout; only isPortrait differs.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            //横のレイアウト
                            isPortrait = false;
                            try {
                                overlayView = inflater.inflate(R.layout.capturing_animation, null);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        } else {
                            //縦のレイアウト
                            isPortrait = true;
                            try {
                                overlayView = inflater.inflate(R.layout.capturing_animation, null);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    try {
                        // If addView throws, the view lookups below still run against the view,
                        // but nothing appears on screen.
                        windowManager.addView(overlayView, layoutParams);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }

                    // レイアウト要素の取得
                    animationLayout = overlayView.findViewById(R.id.zentai);
                    backgroundLayout = overlayView.findViewById(R.id.zentai2);
                    dimLayout = overlayView.findViewById(R.id.zentai3);
                    imageView = overlayView.findViewById(R.id.image);

                    // Both start hidden. The image becomes visible only after a successful
                    // rescale, and the layer only when the landing starts.
                    imageView.setVisibility(View.INVISIBLE);
                    animationLayout.setVisibility(View.INVISIBLE);

                    metricsWidth = prefs.getInt("metrics_width", 0);
                    metricsHeight = prefs.getInt("metrics_height", 0);
                    metricsDensity = prefs.getInt("metrics_density", 0);
                    realWidth = prefs.getInt("real_width", 0);
                    realHeight = prefs.getInt("real_height", 0);
                }
            }

        // With the animation setting off (it defaults to on), no overlay is used. Only the
        // optional notification service and the completion poll are scheduled, and the method
        // returns early.
        if (!prefs.getBoolean("capture_animation", true)) {
            // notifi_pattern defaults to 2, so the notification service starts unless a value
            // other than 1 or 2 is stored.
            if (prefs.getInt("notifi_pattern", 2) == 1 || prefs.getInt("notifi_pattern", 2) == 2) {
                new Handler().postDelayed(this::startNotifiCaptureDelayed, 1160);
            }
            // An earlier call's timer is cancelled, so only the newest one hands off.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // First check after 10 ms, then every 50 ms on the Timer's own background thread,
            // until the task cancels it.
            timer.scheduleAtFixedRate(

                    new TimerTask() {
                        @Override
                        public void run() {
                            // The flag defaults to true, so if it is unset the hand-off waits only
                            // for CaptureButtonService to stop running.
                            if (prefs.getBoolean("capture_hozon_kanryou", true) && !NotificationUtils.isServiceRunning(getApplicationContext(), "CaptureButtonService")) {

                                try {
                                    // Cancelling inside run lets this run finish but blocks later
                                    // ones, so the follow-up services start once per timer.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }
                                if (prefs.getBoolean("preview", true)) {
                                    try {
                                        // preview defaults to true; when it is on,
                                        // CaptureLinkService is started before
                                        // CaptureButtonService.
                                        startForegroundService(new Intent(getApplicationContext(), CaptureLinkService.class));
                                    } catch (Exception e) {
                                        e.getStackTrace();
                                    }
                                }

                                try {
                                    startForegroundService(new Intent(getApplicationContext(), CaptureButtonService.class));
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }

                                try {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("capture_button_service_syuuryoutyuu", false);
                                    editor.apply();
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }

                                try {
                                    // stopSelf leads to onDestroy, which removes the overlay if
                                    // one was built.
                                    stopSelf();
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }
                            }
                        }
                    }, 10, 50);
            return;
        }

        try {
            if (!prefs.getBoolean("by_shortcut", true)) {
                // Both tests read the same key with default true, so if it is unset the shortcut's
                // instance supplies the application object.
                application = (AnalyticsApplication) MainActivityNew.getInstance().getApplication();
            }
            if (prefs.getBoolean("by_shortcut", true)){
                application = (AnalyticsApplication) Capture_shortcut.getInstance().getApplication();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        try {
            // If application is null the exception is caught, and capturedBitmap keeps its value
            // from an earlier run, or stays null.
            capturedBitmap = application.getBitmap();
        } catch (Exception e) {
            e.getStackTrace();
        }

        try {
            imageView.setImageBitmap(capturedBitmap);
        } catch (Exception e) {
            e.getStackTrace();
        }

        try {
            // Read again here so the entry animation scales for the current rotation, even if the
            // overlay was built in a different one.
            isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            e.getStackTrace();
        }

        // 1. 画像サイズ調整とズームイン風表示開始
        new Handler().postDelayed(this::playEntryAnimation, 40);

        // 2. 背景を暗くする
        new Handler().postDelayed(this::dimBackground, 140);

        // 3. 終了アニメーション開始
        new Handler().postDelayed(this::playExitAnimation, 900);

        // Timeline from this call: entry at 40 ms, dim at 140 ms, exit at 900 ms, notification
        // service at 1160 ms, first completion check at 1300 ms.
        try {
            if (prefs.getInt("notifi_pattern", 2) == 1 || prefs.getInt("notifi_pattern", 2) == 2) {
                // 5. 通知パネル開始
                new Handler().postDelayed(this::startNotifiCapture, 1160);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Same hand-off as the branch without animation, but the first check waits until after the
        // exit animation, and completion is read through ApiConstants.captureCompleteTag.
        timer.scheduleAtFixedRate(

                new TimerTask() {
                    @Override
                    public void run() {
                        // As in the branch without animation, an unset flag counts as complete.
                        if (prefs.getBoolean(ApiConstants.captureCompleteTag, true) && !NotificationUtils.isServiceRunning(getApplicationContext(), "CaptureButtonService")) {

                            try {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                            if (prefs.getBoolean("preview", true)) {
                                try {
                                    startForegroundService(new Intent(getApplicationContext(), CaptureLinkService.class));
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }
                            }

                            try {
                                startForegroundService(new Intent(getApplicationContext(), CaptureButtonService.class));
                            } catch (Exception e) {
                                e.getStackTrace();
                            }

                            try {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("capture_button_service_syuuryoutyuu", false);
                                editor.apply();
                            } catch (Exception e) {
                                e.getStackTrace();
                            }

							try {
								 stopSelf();
							} catch (Exception e) {
								 e.getStackTrace();
							}
                        }
                    }
                }, 1300, 50);


        } catch (Exception e) {
                // Reached when a step outside the inner try blocks throws, for example a lookup on
                // a null overlay view; the service then stops itself.
                stopSelf();
                e.getStackTrace();
        }
    }

    /**
     * Scheduled by the animated branch; startNotifiCaptureDelayed does the same for the branch
     * without animation.
     */
    private void startNotifiCapture() {
        startForegroundService(new Intent(getApplicationContext(), NotifiCaptureKakuninService.class));
    }
    private void startNotifiCaptureDelayed() {
        startForegroundService(new Intent(getApplicationContext(), NotifiCaptureKakuninService.class));
    }

	@Override
	public boolean onUnbind(Intent intent) {
			return true;
	}

	/**
	 * Gives a client in this package the service instance, so it can call startCaptureFlow
	 * directly.
	 */
	public class CapturingBinder extends Binder {
			CapturingAnimationService getService() {
					return CapturingAnimationService.this;
			}
	}
	/**
	 * The same binder object is returned for every bind.
	 */
	private final IBinder binder = new CapturingBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
