package jp.gartenia.android.screenshot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Plays the system's part for the app's services in a test (Robolectric only records starts and
 * stops): it runs each started service (one instance per class, as Android keeps), destroys the
 * stopped ones, lists the live ones as running (getRunningServices is empty under Robolectric) and
 * makes each one bindable through its own binder. Test classes using it register ServiceHost.Binds.
 */
final class ServiceHost {
    private static ServiceHost current;
    final Application app = RuntimeEnvironment.getApplication();
    final Map<String, ServiceController<? extends Service>> live = new LinkedHashMap<>();
    private final Set<Intent> binds = Collections.newSetFromMap(new IdentityHashMap<>());

    ServiceHost() {
        current = this;
    }

    /**
     * Robolectric lists a bind among the started services: the host skips those. A bind with
     * BIND_AUTO_CREATE creates a service that is not running, before Robolectric looks up its binder.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Binds extends ShadowContextImpl {
        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            current.binds.add(intent);
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if ((flags & Context.BIND_AUTO_CREATE) != 0 && name.startsWith(current.app.getPackageName()) && !current.live.containsKey(name)) {
                current.create(name);
            }
            return super.bindService(intent, connection, flags);
        }
    }

    <T extends Service> T get(Class<T> c) {
        ServiceController<? extends Service> s = live.get(c.getName());
        return s == null ? null : c.cast(s.get());
    }

    /** Creates the service, as a bind with BIND_AUTO_CREATE does on a device. */
    Service create(Class<? extends Service> c) {
        ServiceController<? extends Service> s = Robolectric.buildService(c).create();
        live.put(c.getName(), s);
        bindable(c.getName(), s.get().onBind(new Intent()));
        return s.get();
    }

    private void create(String name) {
        try {
            create(Class.forName(name).asSubclass(Service.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    Service start(Intent intent) {
        String name = intent.getComponent().getClassName();
        if (!live.containsKey(name)) create(name);
        Service s = live.get(name).get();
        s.onStartCommand(intent, 0, 1);
        return s;
    }

    private void destroy(String name) {
        ServiceController<? extends Service> s = live.remove(name);
        if (s != null) {
            bindable(name, null);
            s.destroy();
        }
    }

    private void bindable(String name, android.os.IBinder binder) {
        ComponentName component = new ComponentName(app.getPackageName(), name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(component), binder == null ? null : component, binder);
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String n : live.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app.getPackageName(), n);
            running.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    /** Lets ms of main-looper time pass. */
    void run(long ms) {
        for (long t = 0; t < ms; t += 50) step();
    }

    /** Runs until done holds; the capture's worker and timer threads run in real time. */
    void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            step();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private void step() {
        for (boolean again = true; again; ) {
            shadowOf(Looper.getMainLooper()).idle();
            again = false;
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                if (!binds.remove(i)) start(i);
                again = true;
            }
            while ((i = shadowOf(app).getNextStoppedService()) != null) {
                destroy(i.getComponent().getClassName());
                again = true;
            }
            for (String name : new ArrayList<>(live.keySet())) {
                if (shadowOf(live.get(name).get()).isStoppedBySelf()) {
                    destroy(name);
                    again = true;
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The overlay windows (activities' windows left out). */
    List<View> views() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
        List<View> overlays = new ArrayList<>();
        for (View v : wm.getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) overlays.add(v);
        }
        return overlays;
    }

    /** The overlay window holding a view with this id, or null. */
    View overlay(int id) {
        for (View v : views()) {
            if (v.findViewById(id) != null) return v;
        }
        return null;
    }

    android.app.Notification notification(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }
}
