/*
 * Draws a translucent circle over the children, growing from where a touch is lifted until its
 * radius equals the view's diagonal, then clears it and runs the click listener; it consumes every
 * touch.
 */
package com.gc.materialdesign.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Stand-in for LayoutRipple of the Material Design library com.gc.materialdesign, which is not
 * served: a RelativeLayout that shows a ripple spreading from where it is touched and then runs its
 * click listener.
 */
public class LayoutRipple extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rippleSpeed = 10;
    private float x;
    private float y;
    private float radius = -1;

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0x40000000);
    }

    /**
     * Pixels the ripple's radius grows per 16 ms frame.
     */
    public void setRippleSpeed(int rippleSpeed) {
        this.rippleSpeed = rippleSpeed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = event.getX();
            y = event.getY();
            float end = (float) Math.hypot(getWidth(), getHeight());
            ValueAnimator ripple = ValueAnimator.ofFloat(0, end);
            ripple.setDuration(Math.max(16, (long) (end / Math.max(1, rippleSpeed) * 16)));
            ripple.addUpdateListener(animator -> {
                radius = (float) animator.getAnimatedValue();
                invalidate();
            });
            ripple.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    radius = -1;
                    invalidate();
                    performClick();
                }
            });
            ripple.start();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius >= 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
