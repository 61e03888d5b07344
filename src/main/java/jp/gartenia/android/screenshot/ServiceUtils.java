package jp.gartenia.android.screenshot;

import android.content.Context;

import java.util.Calendar;

/**
 * Service checks and flags of MainActivity2, the main screen of earlier versions.
 */
final class ServiceUtils {
    /**
     * MainActivity2 finishes itself in onStop while this is true.
     */
    static boolean finishOnStop = true;

    private ServiceUtils() {
    }

    static boolean isServiceRunning(Context context, String className) {
        return NotificationUtils.isServiceRunning(context, className);
    }

    /**
     * True from 2022-09-01, when MainActivity2's notice (showNewServiceDialog) stops its services and
     * can no longer be dismissed.
     */
    static boolean needsNewServiceDialog(Context context) {
        Calendar date = Calendar.getInstance();
        int today = date.get(Calendar.YEAR) * 10000 + (date.get(Calendar.MONTH) + 1) * 100 + date.get(Calendar.DATE);
        return today >= 20220901;
    }
}
