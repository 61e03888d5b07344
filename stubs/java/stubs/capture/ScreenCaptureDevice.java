package stubs.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the device's screen-capture system, which Robolectric lacks (no media_projection
 * service, no screen drawn into a VirtualDisplay). grant() is the data of a granted consent: like
 * the system's consent dialog it carries an IMediaProjection binder, from which
 * MediaProjectionManager builds a real MediaProjection; stop() reaches the app's callback.
 * {@link #screen} is the screen picture that the next VirtualDisplay shows (ShadowCaptureProjection
 * posts its frame, ShadowCaptureImage hands out its pixels). A refused consent needs no stand-in.
 */
public final class ScreenCaptureDevice extends Binder implements IMediaProjection {
    public static Bitmap screen;
    private IMediaProjectionCallback callback;

    private ScreenCaptureDevice() {
        attachInterface(this, IMediaProjection.Stub.DESCRIPTOR);
    }

    public static Intent grant() {
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new ScreenCaptureDevice());
        return new Intent().putExtras(extras);
    }

    @Override public IBinder asBinder() { return this; }
    @Override public void start(IMediaProjectionCallback cb) { callback = cb; }
    @Override public void stop() throws RemoteException { if (callback != null) callback.onStop(); }
    @Override public boolean canProjectAudio() { return false; }
    @Override public boolean canProjectVideo() { return true; }
    @Override public boolean canProjectSecureVideo() { return false; }
    @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
    @Override public void registerCallback(IMediaProjectionCallback cb) { callback = cb; }
    @Override public void unregisterCallback(IMediaProjectionCallback cb) { }
    @Override public android.app.ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
    @Override public int getTaskId() { return -1; }
    @Override public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie cookie) { }
    @Override public void setTaskId(int taskId) { }
    @Override public boolean isValid() { return true; }
    @Override public void notifyVirtualDisplayCreated(int displayId) { }
}
