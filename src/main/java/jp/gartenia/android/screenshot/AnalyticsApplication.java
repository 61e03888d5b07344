package jp.gartenia.android.screenshot;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application. It holds the last capture's bitmap, which CaptureService hands over for the
 * capturing animation and the preview (CaptureLinkService).
 */
public class AnalyticsApplication extends Application {

    private Bitmap bitmap;

    /**
     * Called by CaptureService before each capture run: the previous capture is let go.
     */
    public void prepareCapture() {
        bitmap = null;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
