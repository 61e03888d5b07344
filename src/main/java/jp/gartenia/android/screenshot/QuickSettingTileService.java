/*
 * A Quick Settings tile that shows and toggles whether CaptureButtonService is running, checked by
 * name through NotificationUtils.isServiceRunning. onTileAdded, onStartListening and
 * onStartCommand all set the tile to active or inactive from that check. onClick sets the tile to
 * the opposite state straight away, before acting. It then either opens the Capture_shortcut
 * activity or starts NotifiCaptureFinishService. Every entry point returns early, with a log
 * message, when getQsTile gives null.
 */
package jp.gartenia.android.screenshot;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;

import constants.strings.QuickSettingTileStrings;

public class QuickSettingTileService extends TileService {

    /**
     * Pushes the state set on the tile to the system UI. Without updateTile, calls to setState are
     * not shown.
     */
    private void updateTile(Tile tile) {
        if (tile == null) {
            Log.w("QuickSettingTileService", "Cannot update null tile");
            return;
        }
        try {
            tile.updateTile();
        } catch (Exception e) {
            Log.e("QuickSettingTileService", "Failed to update tile", e);
        }
    }

    public void refreshTile() {
        try {
            Tile tile = getQsTile();
            if (tile == null) {
                Log.w("QuickSettingTileService", "Tile is null in refresh");
                return;
            }

            // The tile follows the running state of the service, so it stays correct even if the
            // service was started or stopped from elsewhere.
            boolean isServiceRunning = NotificationUtils.isServiceRunning(getApplicationContext(), "CaptureButtonService");

            if (isServiceRunning) {
                tile.setState(Tile.STATE_ACTIVE);
            } else {
                tile.setState(Tile.STATE_INACTIVE);
            }
            updateTile(tile);
        } catch (Exception e) {
            Log.e("QuickSettingTileService", "Error in refresh", e);
        }
    }

    @Override
    public void onClick() {
        try {
            Tile tile = getQsTile();
            if (tile == null) {
                Log.w("QuickSettingTileService", "Tile is null in onClick");
                return;
            }

            boolean isServiceRunning = NotificationUtils.isServiceRunning(getApplicationContext(), "CaptureButtonService");

            // The state is flipped before the service actually changes. If the launch fails, the
            // tile shows the wrong state until the next refresh checks the service again.
            if (!isServiceRunning) {
                tile.setState(Tile.STATE_ACTIVE);
                updateTile(tile);
                Intent intent = new Intent(getApplicationContext(), Capture_shortcut.class);
                // CLEAR_TASK together with NEW_TASK starts Capture_shortcut in a fresh task,
                // clearing any earlier instance of that task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                tile.setState(Tile.STATE_INACTIVE);
                updateTile(tile);
                // Started with startForegroundService, so NotifiCaptureFinishService must call
                // startForeground promptly.
                startForegroundService(new Intent(getApplicationContext(), NotifiCaptureFinishService.class));
            }
        } catch (Exception e) {
            Log.e("QuickSettingTileService", "Error in onClick", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This method logs under a tag taken from QuickSettingTileStrings, while the other methods
        // use a literal tag.
        final String TAG = QuickSettingTileStrings.LOG_TAG;
        Log.v(TAG, "onStartCommand called");
        try {
            Tile tile = getQsTile();
            if (tile == null) {
                Log.w(TAG, "Tile is null in onStartCommand");
                return START_STICKY;
            }

            boolean isServiceRunning = NotificationUtils.isServiceRunning(getApplicationContext(), "CaptureButtonService");

            if (isServiceRunning) {
                tile.setState(Tile.STATE_ACTIVE);
            } else {
                tile.setState(Tile.STATE_INACTIVE);
            }
            updateTile(tile);
        } catch (Exception e) {
            Log.e(TAG, "Error in onStartCommand", e);
        }
        // START_STICKY asks the system to restart the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public void onStartListening() {
        Log.d("QuickSettingTileService", "onStartListening is called");
        // refreshTile runs each time the tile becomes visible, which corrects any state that
        // onClick set too early.
        refreshTile();
    }

    @Override
    public void onStopListening() {
        Log.d("QuickSettingTileService", "onStopListening is called");
    }

    @Override
    public void onTileAdded() {
        Log.d("QuickSettingTileService", "onTileAdded is called");
        refreshTile();
    }

    @Override
    public void onTileRemoved() {
        Log.d("QuickSettingTileService", "onTileRemoved is called");
    }
}
