package com.util.weight;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows one view in a window sized as fractions of the screen, used for the
 * bottom sheets (pickers, photo and menu choices).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param content the view to show
     * @param cancelOnTouchOutside whether a touch outside the sheet closes it
     * @param widthFraction width as a fraction of the screen width
     * @param heightFraction height as a fraction of the screen height
     * @param position where the sheet sits between the top (0) and the bottom (1) of the screen;
     *        the sheets use 1, the price input sheet 0 to stay clear of the soft keyboard
     */
    public CustomDialog create(View content, boolean cancelOnTouchOutside, float widthFraction,
            float heightFraction, float position) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * widthFraction);
        lp.height = (int) (dm.heightPixels * heightFraction);
        lp.gravity = Gravity.BOTTOM;
        lp.y = (int) ((dm.heightPixels - lp.height) * (1 - position));
        window.setAttributes(lp);
        return this;
    }
}
