/*
 * Keeps a minimal, silent foreground notification alive under id 999 and starts LayerService2,
 * passing on whether an overlay should be shown. Each start command records whether the intent was
 * null and copies its boolean "hyouji" extra into the overlay fields. It then calls
 * startForegroundNotification, which recreates the channel and notification and forwards the flag.
 * With a null intent, the flag from this instance's previous start is reused. On a fresh instance
 * that flag is false.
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

public class NotifiPhantomService extends Service {

    /**
     * notificationManager is reassigned on every call to startForegroundNotification. The intent
     * and pendingIntent fields are only ever set to null. The intents that are actually sent are
     * locals that hide the intent field.
     */
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    Intent intent;
    PendingIntent pendingIntent;

    /**
     * The same channel id is used by NotifiPhantomService2. Creating a channel that already exists
     * only updates its name and description, and leaves the importance and sound the user has set.
     */
    String channelId = "my_channel_id_01";

    /**
     * Mirrors overlay_hyouji_go after each start command, and is what gets forwarded to
     * LayerService2 as "hyouji".
     */
    boolean overlay_hyouji = false;
    boolean overlay_hyouji_go = false;
    /**
     * True when the current start came with a null intent. It selects a repost of the notification
     * instead of startForeground.
     */
    boolean restarted = false;
    public void startForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // IMPORTANCE_MIN together with the settings below keeps the channel quiet. It has no
        // lights, vibration, badge or sound, so the vibration pattern set below has no effect.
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

        // The notification gets only an icon and a priority. It has no title, text or content
        // intent.
        notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.notifi);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);



        // A normal start enters the foreground. A null-intent start only reposts id 999, and only
        // when ContextCompat.checkSelfPermission returns PERMISSION_GRANTED for POST_NOTIFICATIONS.
        if(!(restarted)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(999, notificationBuilder.build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(999, notificationBuilder.build());
            }

        }else{
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                NotificationManagerCompat.from(this).notify(999, notificationBuilder.build());
            }

        }

        // The two branches differ only in the extra's value, so LayerService2 always receives
        // "hyouji" equal to overlay_hyouji.
        if(overlay_hyouji){
            Intent intent = new Intent(getApplicationContext(), LayerService2.class);
            intent.putExtra("hyouji",true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting with startForegroundService obliges LayerService2 to call startForeground
            // soon after it starts.
            startForegroundService(intent);
        }else{
            Intent intent = new Intent(getApplicationContext(), LayerService2.class);
            intent.putExtra("hyouji",false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startForegroundService(intent);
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
        // For example, an intent with hyouji=true sets overlay_hyouji_go and overlay_hyouji to
        // true, and LayerService2 gets hyouji=true. A null intent sets restarted and leaves
        // overlay_hyouji_go at its last value.
        restarted = false;
        if(intent == null){
            restarted = true;
        }
        if(intent != null){
            overlay_hyouji_go = intent.getBooleanExtra("hyouji",false);
        }
        if(overlay_hyouji_go){
            overlay_hyouji = true;
        }
        if(!overlay_hyouji_go){
            overlay_hyouji = false;
        }

        startForegroundNotification();

        return START_NOT_STICKY;
    }


}
