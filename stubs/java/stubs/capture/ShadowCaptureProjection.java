package stubs.capture;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.hardware.display.VirtualDisplay;
import android.hardware.display.VirtualDisplayConfig;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the device's compositor drawing the screen into a projection's VirtualDisplay:
 * after the real createVirtualDisplay (every overload ends here), one frame is posted into the
 * display's surface, as a device delivers the current screen to the app's ImageReader.
 */
@Implements(MediaProjection.class)
public class ShadowCaptureProjection {
    @RealObject MediaProjection realProjection;

    @Implementation
    protected VirtualDisplay createVirtualDisplay(VirtualDisplayConfig.Builder builder, VirtualDisplay.Callback callback, Handler handler) {
        VirtualDisplay display = reflector(ProjectionReflector.class, realProjection).createVirtualDisplay(builder, callback, handler);
        Surface surface = display == null ? null : display.getSurface();
        if (surface != null) {
            new Handler(Looper.getMainLooper()).post(() -> surface.unlockCanvasAndPost(surface.lockCanvas(null)));
        }
        return display;
    }

    @ForType(MediaProjection.class)
    interface ProjectionReflector {
        @Direct
        VirtualDisplay createVirtualDisplay(VirtualDisplayConfig.Builder builder, VirtualDisplay.Callback callback, Handler handler);
    }
}
