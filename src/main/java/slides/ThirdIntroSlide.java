package slides;

import jp.gartenia.android.screenshot.R;

public class ThirdIntroSlide extends IntroSlide {
    public ThirdIntroSlide() {
        super(R.drawable.intro_art3, R.string.intro_text3);
    }
}
