package stubs.capture;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.media.Image;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Stand-in for the pixel buffer of a frame that a device's ImageReader acquires: the image's one
 * RGBA plane holds ScreenCaptureDevice's screen picture at the reader's size (pixel stride 4, no
 * row padding). As on a device, closing the image releases that memory: its bytes no longer hold
 * the frame. It extends Robolectric's legacy image shadow, which its ImageReader shadow needs.
 */
@Implements(className = "android.media.ImageReader$SurfaceImage")
public class ShadowCaptureImage extends ShadowImageReader.ShadowSurfaceImage {
    @RealObject Object image;
    private ByteBuffer buffer;

    @Implementation
    protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long usage) throws ReflectiveOperationException {
        int width = ((Image) image).getWidth();
        int height = ((Image) image).getHeight();
        buffer = ByteBuffer.allocate(width * height * 4).order(ByteOrder.nativeOrder());
        Bitmap.createScaledBitmap(ScreenCaptureDevice.screen, width, height, false).copyPixelsToBuffer(buffer);
        buffer.rewind();
        Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
        Constructor<?> plane = planeClass.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
        plane.setAccessible(true);
        Object planes = Array.newInstance(planeClass, 1);
        Array.set(planes, 0, plane.newInstance(image, width * 4, 4, buffer));
        return planes;
    }

    @Implementation
    protected void close() {
        reflector(ImageReflector.class, image).close();
        if (buffer != null) {
            Arrays.fill(buffer.array(), (byte) 0);
        }
    }

    @ForType(className = "android.media.ImageReader$SurfaceImage")
    interface ImageReflector {
        @Direct
        void close();
    }
}
