package com.belnevo.appnotice.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevo.appnotice.AppTestRunner;

import org.robolectric.shadows.ShadowDialog;

/** What the tests of the bean, pay and data-card screens share. */
class PayScreens {

    /** Runs the main looper until no task's progress dialog is showing. */
    static void settle() throws Exception {
        AppTestRunner.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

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
