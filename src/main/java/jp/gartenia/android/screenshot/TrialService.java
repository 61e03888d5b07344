/*
 * Shows an ongoing, high-importance trial notification whose tap starts TrialService2, and stops
 * the capture and layer services if they are running. onStartCommand first enters the foreground
 * with the shared notification under ID 111111 when an intent is present. It then calls
 * startNotificationService, which posts its own notification under ID 200. On a normal start that
 * becomes the foreground notification; after a start with a null intent, treated as a system
 * restart, it is posted with notify() if notification permission is granted. The fromSystemRestart
 * field carries that choice from onStartCommand into startNotificationService.
 */
package jp.gartenia.android.screenshot;

import androidx.core.content.ContextCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class TrialService extends Service {

	NotificationManager notificationManager;
	/**
	 * A separate channel from the shared "my_channel_id_0111111" one, so its importance and
	 * settings stay independent.
	 */
	String channelId = "my_channel_id_0200";
	NotificationCompat.Builder notificationBuilder;
	Intent serviceIntent;
	boolean fromSystemRestart = false;

	public void startNotificationService() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// IMPORTANCE_HIGH, unlike the shared channel's default importance, so this notification is
		// shown more prominently.
		NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.te240), NotificationManager.IMPORTANCE_HIGH);
		channel.setDescription(getString(R.string.te240));
		channel.enableLights(false);
		channel.setLightColor(Color.RED);
		channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
		channel.enableVibration(false);
		channel.setShowBadge(false);
		notificationManager.createNotificationChannel(channel);

		try {
			notificationBuilder = null;
		} catch (Exception e) {
			e.getStackTrace();
		}
		notificationBuilder = new NotificationCompat.Builder(this, channelId);
		notificationBuilder.setSmallIcon(R.drawable.small_button_icon);
		notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
		notificationBuilder.setWhen(0);
		notificationBuilder.setOngoing(true);
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setContentTitle(getString(R.string.te240));
		notificationBuilder.setContentText(getString(R.string.te230));
		// Tapping the notification starts TrialService2 through a service PendingIntent with
		// request code 0.
		serviceIntent = new Intent(getApplicationContext(), TrialService2.class);
		PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_IMMUTABLE);
		notificationBuilder.setContentIntent(pendingIntent);

		// Depends on onStartCommand having set fromSystemRestart before this call.
		if (!fromSystemRestart) {
			if (Build.VERSION.SDK_INT >= 34) {
				// Calling startForeground again with ID 200 makes the trial notification the one
				// tied to this foreground service.
				startForeground(200, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
			} else {
				startForeground(200, notificationBuilder.build());
			}
		} else {
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
				NotificationManagerCompat.from(this).notify(200, notificationBuilder.build());
			}
		}

		try {
			// Each name is a bare class name, because isServiceRunning adds the package prefix
			// itself; a renamed service class must be updated both here and in the class literal.
			if (NotificationUtils.isServiceRunning(this, "CaptureButtonService")) {
				stopService(new Intent(getApplicationContext(), CaptureButtonService.class));
			}
			if (NotificationUtils.isServiceRunning(this, "FloatButtonService")) {
				stopService(new Intent(getApplicationContext(), FloatButtonService.class));
			}
			if (NotificationUtils.isServiceRunning(this, "LayerService3")) {
				stopService(new Intent(getApplicationContext(), LayerService3.class));
			}
			if (NotificationUtils.isServiceRunning(this, "LayerService2")) {
				stopService(new Intent(getApplicationContext(), LayerService2.class));
			}
		} catch (Exception e) {
			e.getStackTrace();
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Reset on every start because the field outlives a single call.
		fromSystemRestart = false;
		if(intent == null) {
			fromSystemRestart = true;
		}

		if (intent != null) {
			try {
				if (Build.VERSION.SDK_INT >= 34) {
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
			try {
				if (intent.getBooleanExtra("stopservice", false)) {
					// stopSelf does not end this call, so startNotificationService below still
					// runs.
					stopSelf();
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
		startNotificationService();
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service on
		// its own.
		return START_NOT_STICKY;
	}
}
