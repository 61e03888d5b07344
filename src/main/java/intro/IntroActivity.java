package intro;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import jp.gartenia.android.screenshot.R;

/**
 * Pages through the slides added with addSlide. The button under the pager goes to the next slide;
 * on the last one it reads "Done" and calls finishIntro().
 */
public class IntroActivity extends FragmentActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private IntroPager pager;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);
        pager = findViewById(R.id.intro_pager);
        nextButton = findViewById(R.id.intro_next);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton();
            }
        });
        nextButton.setOnClickListener(v -> {
            if (pager.getCurrentItem() < slides.size() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                finishIntro();
            }
        });
    }

    public void addSlide(Fragment slide) {
        slides.add(slide);
        pager.getAdapter().notifyDataSetChanged();
        updateButton();
    }

    private void updateButton() {
        nextButton.setText(pager.getCurrentItem() < slides.size() - 1 ? R.string.intro_next : R.string.intro_done);
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public IntroPager getPager() {
        return pager;
    }

    /**
     * Called once the user is through the last slide.
     */
    public void finishIntro() {
    }
}
