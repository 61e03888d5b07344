/*
 * Builds the notification that the services here use to enter the foreground, and checks whether
 * one of this package's services is running. buildForegroundNotification creates its silent
 * channel on every call and returns the builder rather than a built notification, so callers
 * finish it with build() before passing it to startForeground. isServiceRunning scans the
 * running-service list by class name, and TrialService and TrialService2 use it to decide which
 * other services to stop.
 */
package jp.gartenia.android.screenshot;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import java.util.List;

/**
 * Declared abstract so it is never instantiated directly; its members are all static.
 */
abstract class NotificationUtils {

    public static boolean initialized;

    public static NotificationCompat.Builder buildForegroundNotification(
            Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same channel ID must be passed to the builder below, or the notification would name
        // a channel that was never created. Creating a channel whose ID already exists does not
        // replace it, so repeated calls are harmless.
        NotificationChannel channel = new NotificationChannel("my_channel_id_0111111", context.getString(R.string.ff2), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(R.string.ff3));
        // A null sound with IMPORTANCE_DEFAULT makes this a silent channel.
        channel.setSound(null, null);
        channel.enableLights(false);
        channel.setLightColor(Color.RED);
        channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
        channel.enableVibration(false);
        channel.setShowBadge(false);
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "my_channel_id_0111111");
        notificationBuilder.setWhen(0);
        notificationBuilder.setSmallIcon(R.drawable.small_button_icon);
        notificationBuilder.setContentTitle(context.getString(R.string.ff4));
        notificationBuilder.setContentText(context.getString(R.string.ff5));
        // Request code 0 with FLAG_IMMUTABLE; a mutability flag is required when targeting Android
        // 12 or later, and a tap opens NotifiSettingActivity100.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, NotifiSettingActivity100.class), PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(contentIntent);

        // Returned unbuilt, so callers can still change it before build().
        return notificationBuilder;
    }


    /**
     * True only if a running service's class equals this package plus className, e.g.
     * "TrialService" matches jp.gartenia.android.screenshot.TrialService. Any exception yields
     * false.
     */
    public static boolean isServiceRunning(Context context,String className)  {
        //アクティビティマネージャーを取得
        try{
            // Since Android 8 getRunningServices reports only the caller's own services, which is
            // why the match below only needs this package's prefix.
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            //実行中のサービスを取得
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            //サービスのリストを拾う
            for (ActivityManager.RunningServiceInfo info: services) {
                //クラス名を比較して合致すればtrue
                if (info.service.getClassName().equals("jp.gartenia.android.screenshot." + className)) {
                    return true;
                }

            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        //合致なし
        return false;
    }
}
