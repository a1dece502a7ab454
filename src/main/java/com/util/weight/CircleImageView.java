/*
 * Overrides two shape hooks of RoundImageView. The rect becomes a centred square, and the corner
 * radius becomes half its side.
 */
package com.util.weight;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An ImageView that draws its image centre-cropped into the largest circle that fits the view.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RectF getShapeRect() {
        RectF rect = super.getShapeRect();
        // Example: a 200x120 rect gives r = 60, so the result is a 120x120 square with the same
        // centre.
        float r = Math.min(rect.width(), rect.height()) / 2;
        return new RectF(rect.centerX() - r, rect.centerY() - r, rect.centerX() + r, rect.centerY() + r);
    }

    @Override
    protected float getCornerRadius(RectF rect) {
        // When rect is the square from getShapeRect, half its width rounds the corners into a full
        // circle.
        return rect.width() / 2;
    }
}
