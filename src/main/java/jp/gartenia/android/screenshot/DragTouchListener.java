/*
 * Moves FloatButtonService's overlay window with the finger, and treats a short touch as a tap
 * that opens Capture_shortcut. Down records the window offset and the finger position. Move and up
 * compare the finger with that start, and a shift of more than 20 px on either axis counts as a
 * drag. It edits the owner's layoutParams in place and saves the final position to its
 * preferences.
 */
package jp.gartenia.android.screenshot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
	private final FloatButtonService owner;
	private int startParamX;
	private int startParamY;
	private float startRawX;
	private float startRawY;

	DragTouchListener(FloatButtonService owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startParamX = owner.layoutParams.x;
				startParamY = owner.layoutParams.y;
				startRawX = event.getRawX();
				startRawY = event.getRawY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getRawX() - startRawX) > 20 ||
						Math.abs(event.getRawY() - startRawY) > 20) {
					// Example: down at (500, 800) with the window at (0, 0), move to (530, 810).
					// Since 30 > 20, the window goes to (30, 10). The full offset applies, the
					// first 20 px included.
					owner.layoutParams.x = startParamX + (int)(event.getRawX() - startRawX);
					owner.layoutParams.y = startParamY + (int)(event.getRawY() - startRawY);
					owner.windowManager.updateViewLayout(owner.floatView, owner.layoutParams);
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (Math.abs(event.getRawX() - startRawX) > 20 ||
						Math.abs(event.getRawY() - startRawY) > 20) {
					try {
                        // Saves the release position under the keys FloatButtonService reads when
                        // it next builds the button.
                        SharedPreferences.Editor editor = FloatButtonService.getPrefs(owner).edit();
						editor.putInt("params_x_capture_float", startParamX + (int)(event.getRawX() - startRawX));
						editor.putInt("params_y_capture_float", startParamY + (int)(event.getRawY() - startRawY));
						editor.apply();
					} catch (Exception e) {
						e.getStackTrace();
					}
				} else {
					// Once hideButton has begun, taps are ignored. FLAG_ACTIVITY_NEW_TASK is
					// required to start an activity from a service context.
					if (!owner.isHidden) {
						// ✅ タップされたときの処理
						Intent intent = new Intent(owner.getApplicationContext(), Capture_shortcut.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						owner.startActivity(intent);
					}
				}
				return true;
		}
		// Any other action, such as ACTION_CANCEL, is left unconsumed.
		return false;
	}
}
