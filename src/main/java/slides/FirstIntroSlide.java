package slides;

import jp.gartenia.android.screenshot.R;

public class FirstIntroSlide extends IntroSlide {
    public FirstIntroSlide() {
        super(R.drawable.intro_art1, R.string.intro_text1);
    }
}
