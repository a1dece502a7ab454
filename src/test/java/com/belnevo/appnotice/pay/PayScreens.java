package com.belnevo.appnotice.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the tests of the bean, pay and data-card screens share. */
class PayScreens {

    /** Clicks the view showing this text under root. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
