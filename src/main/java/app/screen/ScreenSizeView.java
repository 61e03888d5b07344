/*
 * Classifies this view's height after each size change and tells a ScreenSizeListener which of
 * four states applies. onSizeChanged reads a "notch" flag from the "swipe" preferences and uses it
 * to choose between two sets of comparisons. Both sets are built from getSize, getRealSize and the
 * system status bar height. When a height matches no state, a partial-height report is posted with
 * a 500 ms delay, and each new size change cancels any report still pending.
 */
package app.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import constants.strings.StatusBarStrings;

public class ScreenSizeView extends View
{
    private ScreenSizeListener listener;
    Context context;
    /**
     * A Handler created without a looper binds to the constructing thread, so delayed rechecks run
     * on that thread.
     */
    private final Handler handler = new Handler();
    private SharedPreferences prefs = null;

    public ScreenSizeView(Context context)
    {
        super(context);
        this.context=context;
    }

    /**
     * Runs only when a notch-mode height matched no state, 500 ms after that size change.
     */
    private void recheckNotch()
    {
           listener.onPartialHeight();
    }

    private void recheckLayout()
    {

        listener.onPartialHeight();
    }

    /**
     * The full display size, including areas taken by system bars.
     */
    private Point getRealSize()
    {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point(0,0);
        display.getRealSize(size);

        return size;
    }

    /**
     * The application display area, which can be smaller than getRealSize by the system bar sizes.
     */
    private Point getSize()
    {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        prefs=context.getSharedPreferences("swipe",Context.MODE_PRIVATE);

        display.getSize(size);


        return size;
    }

    /**
     * getIdentifier returns 0 when the named android dimen does not exist, so the height falls
     * back to 0.
     */
    private int getStatusBarHeight()
    {
        int resourceId = getContext().getResources().getIdentifier(StatusBarStrings.HEIGHT_DIMEN_NAME, "dimen", "android");

        if (resourceId > 0)
        {
            return getContext().getResources().getDimensionPixelSize(resourceId);
        }

        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int pw, int ph) {
        super.onSizeChanged(w, h, pw, ph);
         prefs=context.getSharedPreferences("swipe", Context.MODE_PRIVATE);

        // A previous height of 0 is treated as nothing to compare against, and without a listener
        // there is no one to report to.
        if(ph == 0 || listener == null)
        {
            //nothing to check
            return;
        }


        // Clears any pending recheck so that only the latest size change can produce a delayed
        // report.
        handler.removeCallbacksAndMessages(null);


              Point size = getSize();
        boolean withCutout = prefs.getBoolean("notch",false);

        if (withCutout)
        {
            int portraitHeight;
            int notchedHeight;

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                notchedHeight = size.y;

            }
            else
            {
                // Portrait example: size.y 2200 and status bar 80 give notchedHeight 2360, and h
                // is shifted up by 80.
                portraitHeight = size.y + getStatusBarHeight();
                notchedHeight = portraitHeight + getStatusBarHeight();
                h += getStatusBarHeight();
            }

            // Allows ±10 pixels. In the example, notchedHeight minus the bar is 2280, so an
            // original h of 2190 to 2210 counts as status bar visible.
            if (h-10 <= notchedHeight-getStatusBarHeight() && notchedHeight-getStatusBarHeight() <=h+10)
            {
                listener.onStatusBarVisible();
            }
            else if (h == getRealSize().y)
            {
                listener.onFullHeight();
            }
            else if (h == notchedHeight) // includes landscape
            {
                listener.onNotchHeight();
            }
            else
            {
                handler.postDelayed(this::recheckNotch, 500);
            }
        }
        else
        {
            // Example: size.y 2200 and bar 80 give 2120. Heights 2120, the real height and 2200
            // map to the three states, and anything else is rechecked.
            int portraitHeight = size.y - getStatusBarHeight();
            if (h == portraitHeight)
            {
                listener.onStatusBarVisible();
            }
            else if (h == getRealSize().y)
            {
                listener.onFullHeight();
            }
            else if (h == size.y) // includes landscape
            {
                listener.onNotchHeight();
            }
            else
            {
                handler.postDelayed(this::recheckLayout, 500);
            }
        }

    }

    /**
     * Must be called before size changes produce any callbacks.
     */
    public void setOnScreenSizeChangedListener(ScreenSizeListener listener) {
        this.listener = listener;
    }

}
