package intro;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The intro's ViewPager, taking its page transformer as one (page, position) function. Position 0
 * is the page in view, -1 and 1 the pages beside it.
 */
public class IntroPager extends ViewPager {
    public IntroPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageTransformer(PageTransformer transformer) {
        setPageTransformer(false, transformer);
    }
}
