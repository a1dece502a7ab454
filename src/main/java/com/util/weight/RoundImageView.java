/*
 * Draws the view's drawable scaled to cover the padded area, centred, and cut to a rounded
 * rectangle by painting that rectangle with a bitmap shader. onDraw turns the drawable into a
 * bitmap, puts the cover scale and centring shift into the reused matrix, and fills the rect from
 * getShapeRect with radius getCornerRadius, both of which subclasses may override. With no bitmap
 * or an empty area it falls back to plain ImageView drawing.
 */
package com.util.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image centre-cropped into a rectangle with rounded corners.
 */
public class RoundImageView extends ImageView {

    /**
     * Reused on every draw; only its shader changes.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix matrix = new Matrix();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The area the image is drawn in. */
    protected RectF getShapeRect() {
        return new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    protected float getCornerRadius(RectF rect) {
        // Fixed 8 dp whatever the rect, e.g. 16 px at density 2.
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        RectF rect = getShapeRect();
        if (bitmap == null || rect.width() <= 0 || rect.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The larger ratio makes the bitmap cover both sides: a 100×50 bitmap in a 200×200 rect
        // gives max(2, 4) = 4, so 400×200, and the extra width is cropped.
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap: x shift = 100 − 400/2 = −100, cutting 100 px from each side.
        matrix.postTranslate(rect.centerX() - bitmap.getWidth() * scale / 2, rect.centerY() - bitmap.getHeight() * scale / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = getCornerRadius(rect);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are rendered at their intrinsic size; one without it (−1) yields null,
        // so onDraw falls back to super.
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints into the bounds, so they must match the new bitmap first.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
