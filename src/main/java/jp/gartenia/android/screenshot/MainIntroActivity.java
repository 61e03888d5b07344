/*
 * Builds a fullscreen intro of four slides on top of IntroActivity, fading each page by its swipe
 * offset, and closes the activity once the intro is finished.
 */
package jp.gartenia.android.screenshot;

import android.os.Bundle;

import intro.IntroActivity;
import slides.FirstIntroSlide;
import slides.FourthIntroSlide;
import slides.SecondIntroSlide;
import slides.ThirdIntroSlide;

public class MainIntroActivity extends IntroActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setFullscreen(true);
        // Pages fade in and out while swiping.
        getPager().setPageTransformer((page, position) -> page.setAlpha(1 - Math.abs(position)));
        // Slides are added in the order they are meant to appear.
        addSlide(new FirstIntroSlide());
        addSlide(new SecondIntroSlide());
        addSlide(new ThirdIntroSlide());
        addSlide(new FourthIntroSlide());
    }

    @Override
    public void finishIntro() {
        super.finishIntro();
        // Closes this activity after the base class's own finishing step has run.
        finish();
    }

    // Back is ignored while the intro is shown.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
