/*
 * Posts a minimal, silent foreground notification under id 99999 on its own channel, then starts
 * FloatButtonService in the foreground with the extra "notifi" set to true. Every start command
 * runs the same sequence. It notes whether the intent was null and rebuilds the channel and
 * notification. A non-null intent enters the foreground, and a null intent only reposts. Then it
 * launches FloatButtonService again.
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

public class NotifiPhantomService3 extends Service {

    /**
     * The intent and pendingIntent fields are only cleared. The intent that is sent is a local
     * declared further down.
     */
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    Intent intent;
    PendingIntent pendingIntent;

    /**
     * This channel id is not shared with the other NotifiPhantomService classes, so this
     * notification has its own entry in the system notification settings.
     */
    String channelId = "my_channel_id_01000";

    boolean restarted = false;
    public void startForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Minimal importance with no lights, vibration, badge or sound. The vibration pattern is
        // set but stays unused because vibration is disabled.
        NotificationChannel notificationChannel = new NotificationChannel(channelId,"Screenshot small button", NotificationManager.IMPORTANCE_MIN);
        notificationChannel.setDescription("Screenshot small button");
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

        // Only an icon and the minimum priority are set, so the notification shows no text.
        notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.notifi);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);

        // A normal start enters the foreground. A null-intent start only reposts id 99999, and
        // only when ContextCompat.checkSelfPermission returns PERMISSION_GRANTED for POST_NOTIFICATIONS.
        if(!(restarted)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(99999, notificationBuilder.build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(99999, notificationBuilder.build());
            }

        }else{

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                NotificationManagerCompat.from(this).notify(99999, notificationBuilder.build());
            }

        }


        // This start is not wrapped in a try. An exception here therefore escapes
        // startForegroundNotification and onStartCommand, after the notification has already been
        // posted.
        Intent intent = new Intent(getApplicationContext(), FloatButtonService.class);
        intent.putExtra("notifi",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Because it is started with startForegroundService, FloatButtonService must enter the
        // foreground promptly. The "notifi" extra is always true from this path.
        startForegroundService(intent);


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
        // restarted reflects only the current start, and is true only when that start's intent is
        // null.
        restarted = false;
        if(intent == null){
            restarted = true;
        }
        startForegroundNotification();

        return START_NOT_STICKY;
    }


}
