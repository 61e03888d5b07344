package com.nineoldandroids.view.animation.JxYM;

public class qWlVOCqZmEIRn {
    public static String XhbjGsavAnzRw = "navigation_bar_cut";
}
