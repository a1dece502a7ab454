/*
 * Builds its whole layout in the constructor. A white rounded column holds a hidden title, a body
 * frame with the message, a divider and a two-button row, shown in a transparent window 80% of the
 * screen wide. Later calls only change that tree: setTitle reveals the title, setContentView swaps
 * the body, setOnButtonGroupClick labels and wires both buttons, and setDialogSize resizes the
 * window. Until setOnButtonGroupClick is called, both buttons are blank and do nothing.
 */
package com.util.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A prompt dialog: an optional title, a message (or a custom view in its place) and a row of two
 * buttons, each calling its own listener. The listeners close the dialog themselves.
 */
public class MyDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private FrameLayout body;
    private TextView leftButton;
    private TextView rightButton;

    public MyDialog(Context context) {
        super(context);
        // A window feature must be requested before any content is set, so this is the first step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(pad, pad, pad, 0);
        // Hidden so that a dialog without a title gives it no space. setTitle makes it visible.
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        body = new FrameLayout(context);
        messageView = new TextView(context);
        messageView.setTextSize(16);
        messageView.setTextColor(Color.BLACK);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad, pad * 3 / 2, pad, pad * 3 / 2);
        body.addView(messageView);
        // Height 0 with weight 1 gives the body whatever height the title and buttons leave, once
        // setDialogSize fixes the window height.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // A height of 1 is one pixel, not one dp, so the divider stays a hairline at any density.
        root.addView(line(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        leftButton = button(context, Color.GRAY);
        rightButton = button(context, Color.rgb(0xFF, 0x57, 0x22));
        int height = (int) (48 * density);
        // Both buttons have width 0 and weight 1, so they split the row equally on either side of
        // the one-pixel divider.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, height, 1));
        buttons.addView(line(context), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons);

        // super is called directly because the override below only replaces the body. Calling the
        // override here would put root inside body.
        super.setContentView(root);
        // Clearing the window's background leaves only root's rounded white shape visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: on a 1080-pixel-wide screen the dialog is 864 pixels wide, and its height
        // follows the content.
        getWindow().setLayout((int) (dm.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        return line;
    }

    private static TextView button(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        return button;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setDialogTextColor(int color) {
        messageView.setTextColor(color);
    }

    /**
     * Puts the view in place of the message; the title and the buttons stay.
     */
    @Override
    public void setContentView(View view) {
        // This also removes the message view, so later setMessage or setDialogTextColor calls
        // change nothing that is shown.
        body.removeAllViews();
        body.addView(view);
    }

    /**
     * Sizes the dialog as fractions of the screen and places it with the gravity.
     */
    public void setDialogSize(float widthFraction, float heightFraction, int gravity) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Unlike the constructor, this fixes the height as well. For example, 0.8 and 0.3 on a
        // 1080x1920 screen give 864x576 pixels.
        getWindow().setLayout((int) (dm.widthPixels * widthFraction), (int) (dm.heightPixels * heightFraction));
        getWindow().setGravity(gravity);
    }

    public void setOnButtonGroupClick(String leftText, final MyDialogListener left, String rightText,
            final MyDialogListener right) {
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button does nothing when clicked, not even close the
                // dialog.
                if (left != null) {
                    left.onClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (right != null) {
                    right.onClick();
                }
            }
        });
    }

    public interface MyDialogListener {
        void onClick();
    }
}
