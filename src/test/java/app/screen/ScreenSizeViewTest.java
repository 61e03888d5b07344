package app.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenSizeViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    private String classify(ScreenSizeView view, int h) {
        calls.clear();
        view.onSizeChanged(100, h, 100, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return String.join(",", calls);
    }

    private void check(boolean notch) {
        context.getSharedPreferences("swipe", Context.MODE_PRIVATE).edit().putBoolean("notch", notch).commit();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        shadowOf(display).setRealHeight(size.y + 300);
        int bar = context.getResources().getDimensionPixelSize(
                context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        ScreenSizeView view = new ScreenSizeView(context);
        view.setOnScreenSizeChangedListener(new ScreenSizeListener() {
            public void onStatusBarVisible() { calls.add("bar"); }
            public void onFullHeight() { calls.add("full"); }
            public void onPartialHeight() { calls.add("partial"); }
            public void onNotchHeight() { calls.add("notch"); }
        });
        int base = notch ? size.y : size.y - bar;
        assertEquals("bar", classify(view, base));
        assertEquals("full", classify(view, notch ? size.y + 300 - bar : size.y + 300));
        assertEquals("notch", classify(view, notch ? size.y + bar : size.y));
        assertEquals("partial", classify(view, base - 50));
    }

    @Test
    public void classifiesHeightsWithoutNotch() {
        check(false);
    }

    @Test
    public void classifiesHeightsWithNotch() {
        check(true);
    }
}
