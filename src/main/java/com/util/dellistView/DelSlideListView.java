package com.util.dellistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped left to show their delete action. A row's delete action is
 * the part of the row laid out past its right edge (e.g. a fixed-width view after a
 * match_parent one in a horizontal row); the swipe scrolls the row to bring it in. While a row is
 * open, a tap on the delete action calls OnDeleteListioner.onDelete with the row position, and any
 * other touch closes the row (onBack). A tap that is no swipe or scroll calls
 * ListViewonSingleTapUpListenner.
 */
public class DelSlideListView extends ListView {

    private OnDeleteListioner deleteListioner;
    private ListViewonSingleTapUpListenner singleTapUpListenner;
    private int touchSlop;
    private float downX, downY;
    private boolean moved;
    private boolean decided;
    private boolean swiping;
    private boolean openAtDown;
    private View slideRow;
    private int slidePosition = INVALID_POSITION;
    private boolean rowOpen;

    public DelSlideListView(Context context) {
        this(context, null);
    }

    public DelSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDeleteListioner(OnDeleteListioner listener) {
        deleteListioner = listener;
    }

    public void setSingleTapUpListenner(ListViewonSingleTapUpListenner listener) {
        singleTapUpListenner = listener;
    }

    /**
     * Closes the open row; called once its delete has been confirmed.
     */
    public void deleteItem() {
        if (slideRow != null) {
            slideRow.scrollTo(0, 0);
        }
        slideRow = null;
        slidePosition = INVALID_POSITION;
        rowOpen = false;
    }

    private static int hiddenWidth(View row) {
        if (!(row instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        int right = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            right = Math.max(right, group.getChildAt(i).getRight());
        }
        return right - row.getWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            moved = decided = swiping = false;
            openAtDown = rowOpen;
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                moved = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (!moved && !openAtDown && singleTapUpListenner != null) {
                singleTapUpListenner.onSingleTapUp();
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (openAtDown || startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The first move past the touch slop decides: a leftward, mostly sideways move on a row that
     * may be deleted starts a swipe of that row.
     */
    private boolean startSwipe(MotionEvent ev) {
        if (swiping || decided || ev.getActionMasked() != MotionEvent.ACTION_MOVE || !moved) {
            return swiping;
        }
        decided = true;
        float dx = ev.getX() - downX;
        int position = pointToPosition((int) downX, (int) downY);
        if (dx >= 0 || Math.abs(dx) <= Math.abs(ev.getY() - downY) || position == INVALID_POSITION
                || deleteListioner == null || !deleteListioner.isCandelete(position)) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (hiddenWidth(row) <= 0) {
            return false;
        }
        slideRow = row;
        slidePosition = position;
        swiping = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (openAtDown) {
            if (action == MotionEvent.ACTION_UP) {
                boolean onDelete = !moved && slideRow != null && downY >= slideRow.getTop()
                        && downY < slideRow.getBottom() && downX >= getWidth() - slideRow.getScrollX();
                if (onDelete) {
                    deleteListioner.onDelete(slidePosition);
                } else {
                    deleteItem();
                    deleteListioner.onBack();
                }
            }
            return true;
        }
        if (startSwipe(ev)) {
            int hidden = hiddenWidth(slideRow);
            if (action == MotionEvent.ACTION_MOVE) {
                slideRow.scrollTo((int) Math.max(0, Math.min(hidden, downX - ev.getX())), 0);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swiping = false;
                if (slideRow.getScrollX() > hidden / 2) {
                    slideRow.scrollTo(hidden, 0);
                    rowOpen = true;
                } else {
                    deleteItem();
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
