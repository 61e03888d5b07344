/*
 * Handles touches on the second overlay button. Drags move the shared floating window just as
 * ButtonTouchListener does, and a short press starts NotifiCaptureFinishService. The position is
 * saved to the same params_x_capture and params_y_capture keys, so dragging either button moves
 * and stores the one window.
 */
package jp.gartenia.android.screenshot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

class FinishTouchListener implements View.OnTouchListener {

    final CaptureButtonService owner;
    private float touchDownX;
    private float touchDownY;
    private int startParamX;
    private int startParamY;

    FinishTouchListener(CaptureButtonService ownerService) { owner = ownerService; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startParamX = owner.layoutParams.x;
                startParamY = owner.layoutParams.y;
                touchDownX  = event.getRawX();
                touchDownY  = event.getRawY();
                break;
            // As with the capture button, a release within 20 pixels on both axes is treated as a
            // tap.
            case MotionEvent.ACTION_UP:
                boolean moved = Math.abs(event.getRawX() - touchDownX) > 20.0f
                        || Math.abs(event.getRawY() - touchDownY) > 20.0f;
                if (moved) {
                    try {
                        SharedPreferences.Editor e1 = CaptureButtonService.getPrefs(owner).edit();
                        e1.putInt("params_x_capture", startParamX + (int)(event.getRawX() - touchDownX));
                        e1.putInt("params_y_capture", startParamY + (int)(event.getRawY() - touchDownY));
                        e1.apply();
                    } catch (Exception e) { e.getStackTrace(); }
                } else if (!owner.closing) {
                    try {
                        owner.startForegroundService(
                                new Intent(owner.getApplicationContext(), NotifiCaptureFinishService.class));
                    } catch (Exception e) { e.getStackTrace(); }
                }
                break;
            // Moves apply only past the 20 pixel threshold and are offset from the window position
            // recorded at ACTION_DOWN.
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - touchDownX) > 20.0f
                        || Math.abs(event.getRawY() - touchDownY) > 20.0f) {
                    owner.layoutParams.x = startParamX + (int)(event.getRawX() - touchDownX);
                    owner.layoutParams.y = startParamY + (int)(event.getRawY() - touchDownY);
                    owner.windowManager.updateViewLayout(owner.floatView, owner.layoutParams);
                }
                break;
            // Unhandled actions return false so the view does not consume them.
            default:
                return false;
        }
        return true;
    }
}
