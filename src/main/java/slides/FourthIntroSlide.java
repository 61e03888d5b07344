package slides;

import jp.gartenia.android.screenshot.R;

public class FourthIntroSlide extends IntroSlide {
    public FourthIntroSlide() {
        super(R.drawable.intro_art4, R.string.intro_text4);
    }
}
