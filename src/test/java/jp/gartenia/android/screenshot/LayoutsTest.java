/*
 * Checks resources and layouts that the other tests never reach: under the "land" qualifier
 * MainActivity2 must inflate its horizontal layout and bind every view, and each of its four
 * setting dialogs must wire its last ripple child. It also checks that the Lottie placeholder
 * parses to a single layer and that white text reaches a contrast ratio of at least 4.5 over the
 * primary colours. The helpers show a DialogFragment synchronously, read a shape drawable's solid
 * fill, and unwrap a MaterialRippleLayout to the child that holds the click listener.
 */
package jp.gartenia.android.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieCompositionFactory;
import com.balysv.materialripple.MaterialRippleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Layouts that only MainActivity2 (landscape, its setting dialogs) inflates, the Lottie placeholder,
 * and the colours under white text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LayoutsTest {

    @Test
    public void mainActivity2LandscapeAndItsSettingDialogsBindEveryView() {
        // Only create and start are run, which is enough for the layout to be inflated and the
        // views bound.
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).create().start().get();
        // The content frame's first child is the inflated root; a horizontal LinearLayout shows
        // the landscape variant was chosen.
        View root = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) root).getOrientation());
        // bindViews ends by wiring menu4: every lookup before it found its view.
        assertTrue(a.findViewById(R.id.menu4).hasOnClickListeners());

        // Each dialog swallows its exceptions, so the last view it wires proves the lookups before.
        assertTrue(rippleChild(show(a, new MainActivity2.CaptureSettingDialog()), R.id.ripple40).hasOnClickListeners());
        assertTrue(rippleChild(show(a, new MainActivity2.SupportDialog()), R.id.ripple3).hasOnClickListeners());
        assertTrue(rippleChild(show(a, new MainActivity2.SaveSettingDialog()), R.id.ripple1_2).hasOnClickListeners());
        Dialog notifi = show(a, new MainActivity2.NotifiSelectDialog());
        assertTrue(rippleChild(notifi, R.id.ripple4).hasOnClickListeners());
        // The notification dialog's label starts at te32.
        assertEquals(a.getString(R.string.te32), ((TextView) notifi.findViewById(R.id.ripple4_text)).getText().toString());

        // fromRawResSync parses on the calling thread; a failed parse leaves getValue null and
        // fails the test.
        assertEquals(1, LottieCompositionFactory.fromRawResSync(a, R.raw.placeholder_anim).getValue().getLayers().size());
    }

    @Test
    public void whiteTextOnThePrimaryColoursIsReadable() {
        Context c = RuntimeEnvironment.getApplication();
        // The overlay's capture circle is translucent: at worst over a white screen.
        int circle = ColorUtils.compositeColors(fill(c, R.drawable.float_circle), Color.WHITE);
        // Each colour must give white text a contrast ratio of 4.5 or more; the circle is checked
        // after compositing its fill over white.
        for (int colour : new int[]{c.getColor(R.color.primary), fill(c, R.drawable.count_active_bg), circle}) {
            assertTrue(ColorUtils.calculateContrast(Color.WHITE, colour) >= 4.5);
        }
    }

    /**
     * Returns the solid fill of a shape drawable; a drawable that isn't a GradientDrawable, or one
     * with no solid colour, fails the test.
     */
    private static int fill(Context c, int drawable) {
        return ((GradientDrawable) c.getDrawable(drawable)).getColor().getDefaultColor();
    }

    private static Dialog show(MainActivity2 a, DialogFragment f) {
        // show only schedules the fragment transaction; executing pending transactions makes
        // getDialog return the created dialog.
        f.show(a.getSupportFragmentManager(), null);
        a.getSupportFragmentManager().executePendingTransactions();
        return f.getDialog();
    }

    private static View rippleChild(Dialog d, int id) {
        // The ripple layout wraps one child, and that child carries the click listener being
        // checked.
        return ((MaterialRippleLayout) d.findViewById(id)).getChildView();
    }
}
