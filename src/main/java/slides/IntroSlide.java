package slides;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.gartenia.android.screenshot.R;

/**
 * One page of the intro: its art above its short text.
 */
abstract class IntroSlide extends Fragment {
    private final int art;
    private final int text;

    IntroSlide(int art, int text) {
        this.art = art;
        this.text = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide, container, false);
        ((ImageView) view.findViewById(R.id.intro_art)).setImageResource(art);
        ((TextView) view.findViewById(R.id.intro_text)).setText(text);
        return view;
    }
}
