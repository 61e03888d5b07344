/*
 * Sets n to Utils.a(2.0f), o to 10, a square minimum size from twice x, and drawable a as the
 * background.
 */
package com.gc.materialdesign.views;

import com.gc.materialdesign.R;
import com.gc.materialdesign.utils.Utils;

public class ButtonFloatSmall extends ButtonFloat {
    @Override
    protected void c() {
        this.n = Utils.a(2.0f, getResources());
        this.o = 10;
        setMinimumHeight(Utils.a(this.x * 2, getResources()));
        setMinimumWidth(Utils.a(this.x * 2, getResources()));
        setBackgroundResource(R.drawable.a);
    }
}
