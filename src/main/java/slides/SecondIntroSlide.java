package slides;

import jp.gartenia.android.screenshot.R;

public class SecondIntroSlide extends IntroSlide {
    public SecondIntroSlide() {
        super(R.drawable.intro_art2, R.string.intro_text2);
    }
}
