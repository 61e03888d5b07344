/*
 * Draws its circle in colour s, centred on the view, and ends it at half the width minus n. onDraw
 * does not call super.onDraw, so any drawing done there is skipped.
 */
package com.gc.materialdesign.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class ButtonIcon extends ButtonFloat {
    @Override
    protected int b() {
        return this.s;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.u != -1.0f) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(b());
            canvas.drawCircle(this.u, this.v, this.w, paint);
            if (this.w > getHeight() / this.o) {
                this.w += this.n;
            }
            // For example, a width of 48 and an n of 2 end the circle at radius 22, which keeps it
            // inside the view.
            if (this.w >= getWidth() / 2 - this.n) {
                this.u = -1.0f;
                this.v = -1.0f;
                this.w = getHeight() / this.o;
                if (this.q != null && this.r) {
                    this.q.onClick(this);
                }
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        // Only an active circle is moved, and integer division centres a 49-wide view at x 24.
        if (this.u != -1.0f) {
            this.u = getWidth() / 2;
            this.v = getHeight() / 2;
        }
        return onTouchEvent;
    }
}
