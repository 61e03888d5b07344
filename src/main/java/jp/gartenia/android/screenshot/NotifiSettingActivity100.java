/*
 * A UI-less activity that opens the system notification settings page for the channel
 * "my_channel_id_0111111" and then finishes at once. If opening the page throws, the exception is
 * caught and dropped, and finish still runs.
 */
package jp.gartenia.android.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

public class NotifiSettingActivity100 extends Activity {

    /**
     * A non-null channelId opens that channel's page, and null opens the app-level notification
     * page. The package name is passed in both cases. Below Android 9, the action and extra keys
     * are given as literal strings instead of Settings constants.
     */
    public void openNotificationSettings(final String channelId,final Context context) {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // FLAG_ACTIVITY_NEW_TASK lets this method start the page from a context that is not an
            // activity. The branch below Android 9 does not add it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (channelId != null) {
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID,channelId);
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE,context.getPackageName());
        } else {
            if (channelId != null) {
                intent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.CHANNEL_ID",channelId);
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            }
            intent.putExtra("android.provider.extra.APP_PACKAGE",context.getPackageName());
        }

        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            openNotificationSettings("my_channel_id_0111111",this);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // finish is called right after startActivity, so this activity never shows and the
        // settings page is left on top.
        finish();

    }
}
