/*
 * Handles a tap on the trial notification. It enters the foreground with the shared notification,
 * stops TrialService if it is running, and then opens a fixed web address in a new task through an
 * ACTION_VIEW intent. A "stopservice" extra calls stopSelf, but the later steps still run within
 * the same call.
 */
package jp.gartenia.android.screenshot;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

public class TrialService2 extends Service {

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
		if (intent != null) {
			if (Build.VERSION.SDK_INT >= 34) {
				startForeground(111111, NotificationUtils
						.buildForegroundNotification(getApplicationContext())
						.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
			} else {
				startForeground(111111, NotificationUtils
						.buildForegroundNotification(getApplicationContext())
						.build());
			}
		}
		try {
			if (intent != null) {
				if (intent.getBooleanExtra("stopservice", false)) {
					stopSelf();
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		try {
			// Stopping TrialService also removes its foreground notification.
			if (NotificationUtils.isServiceRunning(getApplicationContext(), "TrialService")) {
				Intent trialIntent = new Intent(getApplicationContext(), TrialService.class);
				stopService(trialIntent);
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		try {
			Uri uri = Uri
					.parse("https://play.google.com/store/apps/details?id=jp.gartenia.android.screenshot&referrer=utm_source=trial&utm_campaign=trial_campaign");
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK is required when a Service, which has no task of its own, starts an
			// activity.
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);

		} catch (Exception e) {
			e.getStackTrace();

		}
		// Not restarted by the system after being killed; each run comes only from a new tap.
		return START_NOT_STICKY;
	}
}
