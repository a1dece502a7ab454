/*
 * Builds the whole bar in code. The constructor adds a clickable back label pinned left, a
 * single-line title centred, and a transparent right button pinned right and hidden. Clicks are
 * forwarded to listeners stored by the two listener setters, so a click before a listener is set
 * does nothing. Calling setRightText, setRightButton or setRightBtnDrable makes the right button
 * visible, and nothing in this class hides it again.
 */
package com.util.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the chat screens: a back area on the left, the title in the middle and an
 * optional right button (hidden until a right text or image is set).
 */
public class CustomTopBarNew extends RelativeLayout {

    /** The right button; screens anchor popups to it. */
    public Button rightButton;
    private TextView titleView;
    private OnTopbarNewLeftLayoutListener leftListener;
    private OnTopbarNewRightButtonListener rightListener;

    public CustomTopBarNew(Context context) {
        this(context, null);
    }

    public CustomTopBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and multiplied by the density. At density 3 the padding is 36 px
        // and the minimum height 144 px.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setBackgroundColor(Color.rgb(0xFF, 0x57, 0x22));
        setMinimumHeight((int) (48 * density));

        TextView left = new TextView(context);
        left.setText("‹ 返回");
        left.setTextSize(16);
        left.setTextColor(Color.WHITE);
        left.setGravity(Gravity.CENTER_VERTICAL);
        left.setPadding(pad, 0, pad, 0);
        // The listener field is read at click time, so a listener set after construction still
        // takes effect.
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onTopbarLeftLayoutSelected();
                }
            }
        });
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, with no rule tying it to the back label or the
        // right button.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightButton = new Button(context);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        // Zeroing the Button minimums lets it shrink to its text or image rather than the default
        // button size.
        rightButton.setMinWidth(0);
        rightButton.setMinHeight(0);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onTopbarRightButtonSelected();
                }
            }
        });
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        // Keeps the right button one pad in from the bar's right edge, the same padding the back
        // label has.
        rightParams.rightMargin = pad;
        addView(rightButton, rightParams);
    }

    public void setTopbarTitle(String title) {
        titleView.setText(title);
    }

    public void setonTopbarNewLeftLayoutListener(OnTopbarNewLeftLayoutListener listener) {
        leftListener = listener;
    }

    public void setOnTopbarNewRightButtonListener(OnTopbarNewRightButtonListener listener) {
        rightListener = listener;
    }

    /** Shows the right button as this image, without text. */
    public void setRightButton(int drawableRes) {
        // The text is cleared first, so a label from an earlier setRightText does not draw over
        // the image.
        rightButton.setText("");
        setRightBtnDrable(drawableRes);
    }

    /** Sets the background of the right button and shows it. */
    public void setRightBtnDrable(int drawableRes) {
        // Replaces the transparent background set in the constructor.
        rightButton.setBackgroundResource(drawableRes);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
    }

    public interface OnTopbarNewLeftLayoutListener {
        void onTopbarLeftLayoutSelected();
    }

    public interface OnTopbarNewRightButtonListener {
        void onTopbarRightButtonSelected();
    }
}
