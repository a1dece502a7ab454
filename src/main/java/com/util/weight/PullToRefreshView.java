/*
 * Moves everything by changing one number, the header's top margin. At -barHeight the header is
 * hidden above, at 0 the header shows, and at -2·barHeight the footer is lifted into view.
 * onInterceptTouchEvent records the touch-down point and takes the gesture once pullFor sees a
 * vertical move past the slop at the matching end of the child. onTouchEvent then follows the
 * finger at half speed, and release either starts a refresh or snaps back. While refreshing is
 * true no pull starts, until a complete call resets it.
 */
package com.util.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one child (a list, or any view) between a header and a footer. Pulling the child down
 * from its top past the header's height asks OnHeaderRefreshListener to refresh; pulling it up
 * from its end past the footer's height asks OnFooterRefreshListener to load more. The header or
 * footer stays shown until onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * pullState is reset on every touch-down, chosen in pullFor, and read by pull and release.
     */
    private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

    private TextView header;
    private TextView footer;
    private int barHeight;
    private int touchSlop;
    private float downX, downY;
    private int pullState = PULL_NONE;
    private boolean refreshing;
    private boolean canLoad = true;
    private boolean canUpLoad = true;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private OnRefreshTouchListener touchListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60 dp, shared by the header and the footer. At density 2 that is 120 pixels.
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(context);
        footer = bar(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        // The negative margin hides the header above the top edge. Every later move changes only
        // this margin.
        params.topMargin = -barHeight;
        addView(header, 0, params);
    }

    private static TextView bar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        return bar;
    }

    /**
     * The wrapped child goes between the header and the footer and fills the view, so the footer
     * starts below the bottom edge.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == header || child == footer) {
            super.addView(child, index, params);
            return;
        }
        // The child's height is forced to fill the view, whatever height the caller asked for.
        params.height = LayoutParams.MATCH_PARENT;
        // The first child goes at index 1, right after the header, and the footer is added behind
        // it. Any later child is inserted just before the footer.
        if (footer.getParent() == null) {
            super.addView(child, 1, params);
            // This call comes back through the header/footer branch above, so it does not recurse
            // further.
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        } else {
            super.addView(child, indexOfChild(footer), params);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void setOnRefreshTouchListener(OnRefreshTouchListener listener) {
        touchListener = listener;
    }

    /** false turns off pulling up (the footer). */
    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    /** false turns off pulling down (the header). */
    public void setCanUpLoad(boolean canUpLoad) {
        this.canUpLoad = canUpLoad;
    }

    public void onHeaderRefreshComplete() {
        finishRefresh();
    }

    public void onFooterRefreshComplete() {
        finishRefresh();
    }

    private void finishRefresh() {
        refreshing = false;
        pullState = PULL_NONE;
        setHeaderTopMargin(-barHeight);
    }

    private void setHeaderTopMargin(int margin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = margin;
        header.setLayoutParams(params);
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) header.getLayoutParams()).topMargin;
    }

    /**
     * Decides whether a move of dy from the touch-down point starts a pull, and which.
     */
    private int pullFor(float dx, float dy) {
        // Index 1 is the wrapped child, because the header sits at index 0.
        View content = getChildAt(1);
        // A move shorter than the slop, or more horizontal than vertical, is left to the child.
        if (refreshing || Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(dx) || content == null) {
            return PULL_NONE;
        }
        // canScrollVertically(-1) false means the child is already at its top, so a downward drag
        // becomes a pull instead of a scroll.
        if (dy > 0 && canUpLoad && !content.canScrollVertically(-1)) {
            return PULL_DOWN;
        }
        if (dy < 0 && canLoad && !content.canScrollVertically(1)) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            pullState = PULL_NONE;
            if (touchListener != null) {
                touchListener.onTouchListener(this);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            pullState = pullFor(ev.getX() - downX, ev.getY() - downY);
            // Returning true takes the rest of the gesture from the child, so the following moves
            // arrive in onTouchEvent.
            return pullState != PULL_NONE;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Reached only when the child did not take the touch.
            downX = event.getX();
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (pullState == PULL_NONE) {
                pullState = pullFor(event.getX() - downX, event.getY() - downY);
            }
            if (pullState != PULL_NONE) {
                // Halving the finger distance makes the bar lag behind the finger. With barHeight
                // 120, the finger must travel 240 pixels before the text changes to the release
                // prompt.
                pull((int) (event.getY() - downY) / 2);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            release();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the header (and with it the child and the footer) by distance from the rest place. */
    private void pull(int distance) {
        if (pullState == PULL_DOWN) {
            // Clamped, so a pull down that turns upward stops at the rest place instead of
            // revealing the footer.
            distance = Math.max(0, distance);
            header.setText(distance >= barHeight ? "松开刷新" : "下拉刷新");
        } else {
            distance = Math.min(0, distance);
            footer.setText(-distance >= barHeight ? "松开加载" : "上拉加载更多");
        }
        // One margin serves both cases. With barHeight 120, a pull up of -120 gives margin -240,
        // lifting the footer fully into view.
        setHeaderTopMargin(distance - barHeight);
    }

    private void release() {
        // Recovers the pulled distance from the margin. Margin 0 gives barHeight, so the pull down
        // is complete; -2·barHeight gives -barHeight, so the pull up is complete.
        int distance = getHeaderTopMargin() + barHeight;
        if (pullState == PULL_DOWN && distance >= barHeight) {
            refreshing = true;
            header.setText("正在刷新...");
            setHeaderTopMargin(0);
            if (headerListener != null) {
                headerListener.onHeaderRefresh(this);
            }
        } else if (pullState == PULL_UP && -distance >= barHeight) {
            refreshing = true;
            footer.setText("正在加载...");
            // Holds the footer in view while loading, until finishRefresh brings the margin back
            // to -barHeight.
            setHeaderTopMargin(-2 * barHeight);
            if (footerListener != null) {
                footerListener.onFooterRefresh(this);
            }
        } else if (!refreshing) {
            // Reached when a pull fell short or none started. It is skipped during a refresh, so a
            // tap does not hide the bar that is loading.
            finishRefresh();
        }
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public interface OnRefreshTouchListener {
        void onTouchListener(PullToRefreshView view);
    }
}
