/*
 * Starts ScreenSizeService as a foreground service and closes at once without showing any UI;
 * finish runs even when the start throws.
 */
package jp.gartenia.android.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FromStartupUpdateActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startForegroundService(new Intent(getApplicationContext(), ScreenSizeService.class));
        }catch (Exception e){e.getStackTrace();}
        finish();
    }
}
