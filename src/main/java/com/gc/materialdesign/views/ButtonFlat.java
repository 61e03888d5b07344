/*
 * Customises the inherited button as a flat, text-only button. It builds an upper-cased label from
 * the XML text attribute, takes its colour from the background attribute, and draws a growing
 * translucent circle that fires the click listener once the circle covers the width. The colour
 * passed to setBackgroundColor is kept in s and used as the label's text colour, not painted as
 * the view background.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.R;
import com.gc.materialdesign.utils.Utils;

public class ButtonFlat extends Button {
    TextView x;

    public ButtonFlat(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int b() {
        // parseColor reads #AARRGGBB, so the alpha byte 0x88 makes this circle colour 136 of 255
        // opaque.
        return Color.parseColor("#88DDDDDD");
    }

    @Override
    protected void c() {
        l = 36;
        k = 88;
        o = 3;
        // Uses the literal 36 rather than l, so changing l alone leaves the minimum height
        // unchanged.
        setMinimumHeight(Utils.a(36, getResources()));
        setMinimumWidth(Utils.a(k, getResources()));
        setBackgroundResource(R.drawable.h);
    }

    @Override
    public String getText() {
        return x.getText().toString();
    }

    @Override
    public TextView getTextView() {
        return this.x;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A u of -1 marks no active circle. While a circle is active, the invalidate at the end
        // schedules another frame, and once w passes getHeight()/o it grows by n per draw until it
        // reaches getWidth(), for example 200 on a 200-wide button. At that point it resets and
        // fires the click if q is set and r is true.
        if (this.u != -1.0f) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(b());
            canvas.drawCircle(this.u, this.v, this.w, paint);
            if (this.w > getHeight() / this.o) {
                this.w += this.n;
            }
            if (this.w >= getWidth()) {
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
    protected void setAttributes(AttributeSet attributeSet) {
        String attributeValue;
        int attributeResourceValue = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1);
        if (attributeResourceValue != -1) {
            attributeValue = getResources().getString(attributeResourceValue);
        } else {
            attributeValue = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        }
        // x exists only when a text attribute is given. getText and setText need it, and
        // setBackgroundColor colours it only when it exists.
        if (attributeValue != null) {
            this.x = new TextView(getContext());
            // toUpperCase uses the default locale.
            this.x.setText(attributeValue.toUpperCase());
            this.x.setTextColor(this.s);
            this.x.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.x.setLayoutParams(layoutParams);
            addView(this.x);
        }
        int attributeResourceValue2 = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
        if (attributeResourceValue2 != -1) {
            setBackgroundColor(getResources().getColor(attributeResourceValue2));
            return;
        }
        // -1 also serves as the not-set marker, so a colour whose int value is -1, which is opaque
        // white 0xFFFFFFFF, is ignored here.
        this.m = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
        if (this.m != -1) {
            setBackgroundColor(this.m);
        }
    }

    @Override
    public void setBackgroundColor(int i) {
        this.s = i;
        if (isEnabled()) {
            this.h = this.s;
        }
        if (this.x != null) {
            this.x.setTextColor(i);
        }
    }

    @Override
    public void setText(String str) {
        this.x.setText(str.toUpperCase());
    }
}
