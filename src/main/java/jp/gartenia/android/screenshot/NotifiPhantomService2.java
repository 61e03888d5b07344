/*
 * Posts a minimal, silent foreground notification under id 666 and then asks ScreenSizeService to
 * start in the foreground. Each start command records whether its intent was null, and then calls
 * startForegroundNotification. That method recreates the notification channel and the notification
 * on every call. Only a start with an intent calls startForeground. A null-intent start just
 * reposts the notification. This service reads no extras.
 */
package jp.gartenia.android.screenshot;

import androidx.core.content.ContextCompat;

import android.Manifest;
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

public class NotifiPhantomService2 extends Service {

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * The intent and pendingIntent fields are only reset to null and are not used to send
     * anything.
     */
    Intent intent;
    PendingIntent pendingIntent;

    /**
     * This channel id is the same one NotifiPhantomService uses. Whichever service creates it
     * first fixes its importance and behavior, and later calls only update the name and
     * description.
     */
    String channelId = "my_channel_id_01";

    boolean restarted = false;
    public void startForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is minimal importance with lights, vibration, badge and sound all turned
        // off, so the vibration pattern is never used.
        NotificationChannel notificationChannel = new NotificationChannel(channelId,"Screenshot Control", NotificationManager.IMPORTANCE_MIN);
        notificationChannel.setDescription("Screenshot Control");
        notificationChannel.enableLights(false);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
        notificationChannel.enableVibration(false);
        notificationChannel.setShowBadge(false);
        notificationChannel.setSound(null,null);
        notificationManager.createNotificationChannel(notificationChannel);

        try {
            notificationBuilder = null;
            intent = null;
            pendingIntent = null;
        } catch (Exception e) {
            e.getStackTrace();
        }

        // The notification is built from scratch on every start. It carries only the small icon
        // and minimum priority.
        notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.notifi);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);


        // A normal start enters the foreground. A null-intent start only reposts id 666, and only
        // when ContextCompat.checkSelfPermission returns PERMISSION_GRANTED for POST_NOTIFICATIONS.
        if(!(restarted)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(666, notificationBuilder.build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(666, notificationBuilder.build());
            }

        }else{

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                NotificationManagerCompat.from(this).notify(666, notificationBuilder.build());
            }

        }


        // Starting ScreenSizeService this way requires it to call startForeground soon. If
        // starting it fails, the exception is caught and dropped, so the start command still
        // returns normally.
        try {
            startForegroundService(new Intent(getApplicationContext(), ScreenSizeService.class));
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
        // restarted is reset on every start, so only a start whose own intent is null takes the
        // repost path.
        restarted = false;
        if(intent == null){
            restarted = true;
        }
        startForegroundNotification();

        return START_NOT_STICKY;
    }


}
