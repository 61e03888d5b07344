/*
 * Shows a review-request screen with a star animation that starts after a delay, plus two buttons.
 * Both buttons store true under "reviewzumi" in the "swipe" preferences and then close the screen.
 * The second button also opens this app's store listing.
 */
package jp.gartenia.android.screenshot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.gc.materialdesign.views.LayoutRipple;

public class Review extends FragmentActivity {
    LinearLayout firstLayout = null;
    LinearLayout secondLayout = null;

    LayoutRipple firstButton = null;
    LayoutRipple secondButton = null;
    LottieAnimationView starAnimation;

    private SharedPreferences prefs = null;
    SharedPreferences.Editor prefsEditor;

    // Back is ignored so the dialog is closed only through its buttons.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.review);

            // The review flag is written to the same "swipe" preferences file, opened in
            // multi-process mode.
            prefs = getSharedPreferences(	"swipe",MODE_MULTI_PROCESS);

            firstButton = this.findViewById(R.id.button1);
            secondButton = this.findViewById(R.id.button2);

            firstLayout = this.findViewById(R.id.layout1);
            secondLayout = this.findViewById(R.id.layout2);

            starAnimation = this.findViewById(R.id.star);

            // The Handler is created on the main thread in onCreate, so the animation starts there
            // 1000 ms after the layout is set.
            new Handler().postDelayed(() -> playStarAnimation(), 1000);

            firstButton.setRippleSpeed(120);
            secondButton.setRippleSpeed(120);

            // button1 acts as "later" and button2 as "review"; either one marks the request as
            // handled.
            firstButton.setOnClickListener(view -> onLaterClicked(view));

            secondButton.setOnClickListener(view -> onReviewClicked(view));
        }catch (Exception e){e.getStackTrace();}
    }

    /**
     * Runs from the delayed callback; any exception from the animation view is caught, so the
     * activity keeps running.
     */
    private void playStarAnimation() {
        try {
            starAnimation.playAnimation();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * apply writes the flag in the background and returns at once, so finish is not held up by
     * disk I/O.
     */
    private void onLaterClicked(View view) {
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("reviewzumi", true);
        prefsEditor.apply();

        finish();
    }

    private void onReviewClicked(View view) {
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("reviewzumi", true);
        prefsEditor.apply();

        try {
            // The market URI names this app's package, so a store app opens its listing. If no
            // activity can handle it, the exception is swallowed and the screen still closes.
            Uri uri = Uri.parse("market://details?id=jp.gartenia.android.screenshot");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK opens the store in its own task, apart from this screen, which finishes
            // right after.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }  catch (Exception e) {
            e.getStackTrace();
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
