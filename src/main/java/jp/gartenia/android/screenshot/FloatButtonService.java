/*
 * Keeps a small floating button on screen from a foreground service, moved or tapped through
 * DragTouchListener. The first onStartCommand builds the overlay window and restores the last
 * saved position. It then shows the button at 100 ms and attaches the touch listener at 300 ms;
 * later starts only refresh the foreground state and orientation. DragTouchListener works directly
 * on layoutParams, windowManager, floatView and isHidden, and reads prefs through getPrefs.
 * hideButton zooms the button out and stops the service 200 ms later, and onDestroy then removes
 * the window.
 */
package jp.gartenia.android.screenshot;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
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

public class FloatButtonService extends Service {
	private SharedPreferences prefs =null;
	/**
	 * Set when hiding starts; from then on DragTouchListener ignores taps and further hideButton
	 * calls do nothing.
	 */
	boolean isHidden = false;
	boolean isPortrait = true;
	View floatView = null;
	WindowManager windowManager = null;
	/**
	 * With Gravity.CENTER, x and y are offsets from the screen centre, so (0, 0) places the button
	 * in the middle.
	 */
	WindowManager.LayoutParams layoutParams = null;
	LayoutInflater inflater = null;
	Point screenSize = null;
	ImageView floatImage;
	RelativeLayout touchButton;
	RelativeLayout rootLayout;

	/**
	 * Gives DragTouchListener access to the private prefs; returns null until onStartCommand has
	 * run.
	 */
	static SharedPreferences getPrefs(FloatButtonService service) {
		return service.prefs;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        try {
            isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            e.getStackTrace();
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        try {
            // If the view was never added, removeView throws and the catch absorbs it.
            windowManager.removeView(floatView);
        } catch (Exception e) {
            e.getStackTrace();
        }
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // Under START_STICKY the system may restart the service with a null intent;
        // startForeground is then skipped, but the overlay is still built.
        if (intent != null) {
            try {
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
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        try {
            isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            e.getStackTrace();
        }

		try {
			prefs = getSharedPreferences("swipe", MODE_PRIVATE);

			// The window is built only on the first start of this instance; later starts leave it
			// in place.
			if ( inflater == null) {
				try {
					inflater = LayoutInflater.from(this);
				} catch (Exception e) {
					e.getStackTrace();
				}

				try {
					windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
					windowManager.getDefaultDisplay().getSize(screenSize = new Point());
				} catch (Exception e) {
					e.getStackTrace();
				}

				try {
                    // WRAP_CONTENT and no FLAG_NOT_TOUCHABLE, so the button itself takes touches.
                    // FLAG_NOT_TOUCH_MODAL lets touches outside it reach the app below.
                    layoutParams = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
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
					floatView = inflater.inflate(R.layout.float_button_detail, null);
				}  catch (Exception e) {
					e.getStackTrace();
				}
				try {
					windowManager.addView(floatView, layoutParams);
				} catch (Exception e) {
					e.getStackTrace();
				}

				try {
					rootLayout = floatView.findViewById(R.id.zentai);
					touchButton = floatView.findViewById(R.id.button1);
					floatImage = floatView.findViewById(R.id.img1);
					floatImage.setImageResource(R.drawable.float_circle);
				} catch (Exception e) {
					e.getStackTrace();
				}


				// 保存された座標があれば適用
				if (prefs.contains("params_x_capture_float")) {
					layoutParams.x = prefs.getInt("params_x_capture_float", 0);
					layoutParams.y = prefs.getInt("params_y_capture_float", 0);
					windowManager.updateViewLayout(floatView, layoutParams);
				}

				// 💡 タッチ監視とドラッグ処理を設定
				new Handler().postDelayed(this::setTouchListener, 300);

				// The button appears at 100 ms, but drag and tap handling start only at 300 ms, so
				// earlier touches have no effect.
				showButtonDelayed();

                // muki_kirikaetyuu2 フラグを解除
                new Thread(this::resetSwitchFlag).start();
			}
        } catch (Exception e) {
            e.getStackTrace();
        }
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

	/**
	 * Runs on its own thread; apply() also writes to disk asynchronously.
	 */
	private void resetSwitchFlag() {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("muki_kirikaetyuu2", false);
            editor.apply();
        } catch (Exception e) {
            e.getStackTrace();
        }
	}

	/**
	 * The Handler binds to the caller's looper, so this must be called on a looper thread.
	 */
	public void showButtonDelayed() {
		new Handler().postDelayed(this::showButton, 100);
	}

	private void setTouchListener() {
		touchButton.setOnTouchListener(new DragTouchListener(this));
	}

    private void showButton() {
        rootLayout.setVisibility(View.VISIBLE);
		YoYo.with(Techniques.ZoomIn).duration(200).playOn(rootLayout);
    }

	/**
	 * The 200 ms delay matches the zoom-out, so stopSelf runs once the animation has finished.
	 */
	public void hideButton() {
		if (!isHidden) {
			isHidden = true;
			YoYo.with(Techniques.ZoomOut).duration(200).playOn(rootLayout);
			new Handler().postDelayed(this::finishService, 200);
		}
	}

    private void finishService() {
        try {
            stopSelf();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

	@Override
	public boolean onUnbind(Intent intent) {
		return true;
	}

	/**
	 * Gives a client in this package the service instance, so it can call hideButton or
	 * showButtonDelayed directly.
	 */
	public class FloatBinder extends Binder {
		FloatButtonService getService() {
			return FloatButtonService.this;
		}
	}
	private final IBinder binder = new FloatBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
