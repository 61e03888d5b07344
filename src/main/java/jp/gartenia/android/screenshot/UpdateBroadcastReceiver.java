/*
 * Broadcast receiver with an empty onReceive, so any broadcast it receives has no effect.
 */
package jp.gartenia.android.screenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateBroadcastReceiver extends BroadcastReceiver {

	Context appContext = null;

	@Override
	public void onReceive(Context context, Intent intent) {

	}
}
