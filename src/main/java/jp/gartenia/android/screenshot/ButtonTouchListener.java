/*
 * Turns touches on the capture button into either a drag of the floating overlay window or a tap
 * that starts a screen capture. It reads and writes the owning CaptureButtonService's layout
 * parameters, window manager and preferences directly, so that service's onStartCommand must have
 * built the overlay and loaded prefs before any touch arrives. A press records the start point,
 * and moves past 20 pixels shift the window. On release, a drag saves the new position, while a
 * short press hides the button and starts the capture path.
 */
package jp.gartenia.android.screenshot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {

    final CaptureButtonService owner;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; every later delta is measured from
     * them, not from the previous move.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Window offset at ACTION_DOWN, so the new offset is this plus the finger delta: with a press
     * at raw (100, 200) on a window at (30, 40), a move to (135, 205) places it at (65, 45).
     */
    private int startParamX;
    private int startParamY;

    ButtonTouchListener(CaptureButtonService ownerService) { owner = ownerService; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startParamX = owner.layoutParams.x;
                startParamY = owner.layoutParams.y;
                touchDownX  = event.getRawX();
                touchDownY  = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A release within 20 pixels on both axes counts as a tap, even if the finger
                // strayed further and came back.
                boolean moved = Math.abs(event.getRawX() - touchDownX) > 20.0f
                        || Math.abs(event.getRawY() - touchDownY) > 20.0f;
                // Only the position is stored here because ACTION_MOVE already moved the window;
                // onStartCommand restores these keys the next time it builds the overlay.
                if (moved) {
                    try {
                        SharedPreferences.Editor e1 = CaptureButtonService.getPrefs(owner).edit();
                        e1.putInt("params_x_capture", startParamX + (int)(event.getRawX() - touchDownX));
                        e1.putInt("params_y_capture", startParamY + (int)(event.getRawY() - touchDownY));
                        e1.apply();
                    } catch (Exception e) { e.getStackTrace(); }
                } else if (!owner.closing) {
                    owner.closing = true;
                    owner.mainLayout.setAlpha(0.0f);
                    if (NotificationUtils.isServiceRunning(owner.appContext, "CaptureLinkService")) {
                        if (!CaptureButtonService.isLinkBound(owner)) owner.bindLinkService();
                    }
                    // On API 34 and later with jyunbi at 0, the capture goes through the
                    // Capture_shortcut activity after setting tyokumati, which onStartCommand
                    // reads together with jyunbi == 1 to start CaptureService at once; otherwise
                    // CaptureService is started here directly with the current orientation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                            && CaptureButtonService.getPrefs(owner).getInt("jyunbi", 0) == 0) {
                        SharedPreferences.Editor e1 = CaptureButtonService.getPrefs(owner).edit();
                        e1.putBoolean("tyokumati", true);
                        e1.apply();
                        if (CaptureButtonService.getPrefs(owner).getBoolean("main_activity_hyoujityuu", false)) {
                            Intent intent = new Intent(owner.getApplicationContext(), Capture_shortcut.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            owner.startActivity(intent);
                        } else {
                            Intent intent = new Intent(owner.getApplicationContext(), Capture_shortcut.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            owner.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(owner.getApplicationContext(), CaptureService.class);
                        intent.putExtra("muki_portrait", owner.portrait);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        owner.startForegroundService(intent);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Below the threshold the window stays put, so small jitter during a tap does not
                // move it.
                if (Math.abs(event.getRawX() - touchDownX) > 20.0f
                        || Math.abs(event.getRawY() - touchDownY) > 20.0f) {
                    owner.layoutParams.x = startParamX + (int)(event.getRawX() - touchDownX);
                    owner.layoutParams.y = startParamY + (int)(event.getRawY() - touchDownY);
                    owner.windowManager.updateViewLayout(owner.floatView, owner.layoutParams);
                }
                break;
            // Other actions, such as ACTION_CANCEL, are left unconsumed.
            default:
                return false;
        }
        return true;
    }
}
