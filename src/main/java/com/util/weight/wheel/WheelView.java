/*
 * A text wheel whose state is a current index plus a pixel offset. Drags and scroller steps both
 * go through moveBy, which folds the offset into whole items, stops at the ends and reports index
 * changes through changeCurrentItem. On release a fast gesture starts a fling, fed to moveBy frame
 * by frame from computeScroll; a slow one, or a fling's end, calls justify, which scrolls the
 * leftover offset back to zero. lastScrollY holds the scroller position already applied and is
 * reset to 0 before each scroller run, since every run starts at 0.
 */
package com.util.weight.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. Dragging or flinging it moves the items through the middle
 * row; the item in the middle row is the current one, and every change of it is reported to the
 * changing listeners. A wheel stops at its first and last item (it does not wrap).
 */
public class WheelView extends View {

    private ArrayWheelAdapter<?> adapter;
    /**
     * Rows the height is split into; onMeasure asks for this many default rows.
     */
    private int visibleItems = 5;
    private int currentItem;
    /** How far, in pixels, the wheel is moved past the current item (positive towards later items). */
    private int offset;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * The touch y already applied; moves advance it only by whole pixels used, so fractions carry
     * over.
     */
    private float lastY;
    private int lastScrollY;
    private int defaultItemHeight;
    private int minFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 36 dp, used for measuring and for the row height before layout.
        defaultItemHeight = (int) (36 * density);
        paint.setTextSize(17 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(density);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Replaces the items and goes back to the first one, without telling the listeners.
     */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Stops a running fling so it cannot move the new items.
        scroller.forceFinished(true);
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        // Changes both row height and wanted height, so a new layout is needed.
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Dropping the scroll and offset puts the chosen item exactly in the middle row.
        scroller.forceFinished(true);
        offset = 0;
        // Clamps into range: with 12 items, 20 becomes 11 and −3 becomes 0; listeners hear only if
        // the index really changes.
        changeCurrentItem(Math.max(0, Math.min(count - 1, index)));
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemHeight() {
        // Integer division, e.g. height 180 over 5 rows gives 36 px.
        return getHeight() > 0 ? getHeight() / visibleItems : defaultItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted height unless the parent caps or fixes it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultItemHeight * visibleItems, heightMeasureSpec));
    }

    /**
     * Moves the wheel by dy pixels. The current item changes each time the move passes half an
     * item; the wheel cannot be moved before its first or after its last item.
     */
    private void moveBy(int dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int index = currentItem;
        offset += dy;
        // With 36 px rows, offset 0 and dy 50: 50 > 18 so offset 14 and the next item; 14 ≤ 18
        // stops. The nearest item becomes current and the offset stays within half a row.
        while (offset > itemHeight / 2 && index < count - 1) {
            offset -= itemHeight;
            index++;
        }
        while (offset < -itemHeight / 2 && index > 0) {
            offset += itemHeight;
            index--;
        }
        // At either end the loops cannot fold the offset away, so it is zeroed and a fling stopped
        // instead of pushing past the end.
        if ((index == count - 1 && offset > 0) || (index == 0 && offset < 0)) {
            offset = 0;
            scroller.forceFinished(true);
        }
        changeCurrentItem(index);
        invalidate();
    }

    /** Slides the wheel so that the current item sits exactly in the middle row. */
    private void justify() {
        if (offset != 0) {
            lastScrollY = 0;
            // Scrolls from 0 to −offset over 200 ms; computeScroll passes the steps to moveBy,
            // bringing the offset to 0.
            scroller.startScroll(0, 0, 0, -offset, 200);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the down event means the rest of that gesture is not delivered here.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A touch catches a moving wheel.
            scroller.forceFinished(true);
            lastY = event.getY();
            if (getParent() != null) {
                // Keeps parents such as scroll containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Finger moving up gives positive dy, towards later items; lastY 100 and y 97.6 give
            // dy 2 and lastY 98.
            int dy = (int) (lastY - event.getY());
            moveBy(dy);
            lastY -= dy;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            int velocity = (int) velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            if (Math.abs(velocity) > minFlingVelocity) {
                lastScrollY = 0;
                // The velocity is negated to match the offset's direction; the huge bounds leave
                // stopping to moveBy's end check.
                scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
            } else {
                justify();
            }
            break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            moveBy(y - lastScrollY);
            lastScrollY = y;
            // justify after a fling; once justify's own scroll ends the offset is 0, so justify
            // does nothing and the chain stops.
            if (scroller.isFinished()) {
                justify();
            } else {
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // Half of ascent plus descent, subtracted from the baseline, centres text on its row.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        // One extra row each side draws items partly shown while offset is non-zero: 5 visible
        // gives i from −3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Alpha drops 50 per row, never below 55; set after setColor, which resets it.
            paint.setAlpha(255 - Math.min(200, Math.abs(i) * 50));
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, centerY + i * itemHeight - offset - textOffset, paint);
        }
        paint.setColor(Color.LTGRAY);
        // The two lines frame the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }
}
