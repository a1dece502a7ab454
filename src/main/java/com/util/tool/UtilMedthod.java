package com.util.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Drawing helpers. */
public class UtilMedthod {

    /** A width x height rectangle of color with corners rounded by radius pixels. */
    public static Drawable setBackgroundRounded(Context ctx, int width, int height, int radius, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        d.setSize(width, height);
        return d;
    }
}
