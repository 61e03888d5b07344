/*
 * Robolectric tests drive four screens: MainActivity2's notice dialog, the intro pager, the Review
 * buttons and GoogleDriveActivity2's sign-in request. Each test builds an activity through
 * Robolectric and acts on it by clicks, touches, back presses or a delivered result. It idles the
 * main looper so posted work runs, then checks whether the activity is finishing, what it started
 * or what it stored. pageWithText finds an intro page by the text it shows.
 */
package jp.gartenia.android.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void mainActivity2OpensWithItsNoticeThatCannotBeDismissed() {
        // Overlay drawing is reported as allowed before the activity is built, so its setup runs
        // with that permission in place.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity2 first = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The notice is the most recent dialog shown during setup; the cast gives access to its
        // buttons.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.onBackPressed();
        // A back press leaves the notice showing, so it cannot be cancelled that way.
        assertTrue(notice.isShowing());
        assertEquals(first.getString(R.string.te93), notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted before the finishing state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // A fresh instance is needed for the positive button, because the first activity is
        // already finishing.
        MainActivity2 second = Robolectric.buildActivity(MainActivity2.class).setup().get();
        notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(second.getString(R.string.new1000), notice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the store-URI prefix is checked here, so the package id after it is not pinned.
        assertTrue(shadowOf(second).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        assertTrue(second.isFinishing());
    }

    @Test
    public void introPagesThroughFourSlidesIgnoringBackAndFinishes() {
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        // The window flags are masked to test the FLAG_FULLSCREEN bit alone.
        assertTrue((intro.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        intro.onBackPressed();
        // Back is ignored: the intro stays open.
        assertFalse(intro.isFinishing());
        View next = intro.findViewById(R.id.intro_next);
        int[] texts = {R.string.intro_text1, R.string.intro_text2, R.string.intro_text3, R.string.intro_text4};
        for (int i = 0; i < texts.length; i++) {
            // Two seconds of looper time let the posted page change and fade run, so the alpha
            // check below sees a settled page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Robolectric draws no frames: the frame a device would draw ends the page's scroll.
            intro.getPager().computeScroll();
            // After i clicks on next, the pager shows slide i, starting from 0.
            assertEquals(i, intro.getPager().getCurrentItem());
            // The page is found by its text, not by child index, because the pager's child order
            // need not follow page order.
            View page = pageWithText(intro.getPager(), intro.getString(texts[i]));
            assertEquals(1f, page.getAlpha(), 0.01f);
            assertFalse(intro.isFinishing());
            // The fourth click, on the last slide, ends the loop and finishes the activity.
            next.performClick();
        }
        assertTrue(intro.isFinishing());
    }

    /**
     * Scans the pager's direct children for one whose intro_text matches; contentEquals compares
     * the text even when it is not a plain String.
     */
    private static View pageWithText(ViewGroup pager, String text) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.intro_text);
            if (t != null && text.contentEquals(t.getText())) {
                return pager.getChildAt(i);
            }
        }
        // Fails the test with the missing text when no page shows it.
        throw new AssertionError("no page shows " + text);
    }

    @Test
    public void reviewButtonsMarkReviewedAndTheSecondOpensTheStore() {
        Review later = Robolectric.buildActivity(Review.class).setup().get();
        later.findViewById(R.id.button1).performClick();
        // button1 sets reviewzumi in the "swipe" preferences before finishing.
        assertTrue(later.getSharedPreferences("swipe", 0).getBoolean("reviewzumi", false));
        assertTrue(later.isFinishing());
        // Clearing the preferences synchronously stops the later reviewzumi check from passing on
        // the first activity's write.
        later.getSharedPreferences("swipe", 0).edit().clear().commit();

        Review review = Robolectric.buildActivity(Review.class).setup().get();
        View button = review.findViewById(R.id.button2);
        // A touch shows the ripple and then runs the click listener.
        long t = SystemClock.uptimeMillis();
        // The down and up at (5, 5) fall inside the button and share down time t, with the up 50
        // ms later.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The click has not run yet right after the touch.
        assertFalse(review.isFinishing());
        // Two seconds of looper time run the delayed click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(review.getSharedPreferences("swipe", 0).getBoolean("reviewzumi", false));
        Intent store = shadowOf(review).getNextStartedActivity();
        assertEquals("market://details?id=jp.gartenia.android.screenshot", store.getDataString());
        assertTrue(review.isFinishing());
    }

    @Test
    public void googleDriveActivity2StartsSignInForTheDriveFileScope() throws Exception {
        GoogleDriveActivity2 activity = Robolectric.buildActivity(GoogleDriveActivity2.class).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The sign-in is requested with request code 1256.
        assertEquals(1256, signIn.requestCode);
        // The config parcelable's type is not named, so its fields are scanned reflectively for
        // the GoogleSignInOptions one; if none exists, options stays null and the scope check
        // throws.
        Object config = signIn.intent.getBundleExtra("config").getParcelable("config");
        GoogleSignInOptions options = null;
        for (Field f : config.getClass().getDeclaredFields()) {
            if (f.getType() == GoogleSignInOptions.class) {
                f.setAccessible(true);
                options = (GoogleSignInOptions) f.get(config);
            }
        }
        assertTrue(options.getScopes().contains(new Scope("https://www.googleapis.com/auth/drive.file")));
        // A cancelled sign-in leaves the activity open.
        shadowOf(activity).receiveResult(signIn.intent, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
    }
}
