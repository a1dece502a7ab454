/*
 * Static test helpers for the notice tests that hold no state. publish posts a notice through the
 * HTTP API as the logged-in member and reads it back. toast returns the latest toast text.
 * inDialogs and clickInDialog search the text of every dialog still showing. Each api() call
 * builds a new HttpInterfaces on the Robolectric application.
 */
package com.belnevo.appnotice.notice;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.NoticeBaseModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The notice tests' steps: notices members publish, dialogs. */
public class Notices {

    static HttpInterfaces api() {
        return new HttpInterfaces(RuntimeEnvironment.getApplication());
    }

    /** Publishes, as the logged-in member, a notice with one position, and returns it. */
    public static NoticeBaseModel publish(String name, String province, String city, String occupation, String price) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        long now = System.currentTimeMillis();
        // Dates are counted in days of 86400000 ms from now: the work runs from now+3 days to
        // now+4 days, and the deadline is now+2 days at 23:59:00, so the deadline falls before the
        // start.
        String positions = "[{\"name\":\"" + occupation + "\",\"num\":\"2\",\"sex\":\"女\",\"price\":\"" + price
                + "\",\"height\":\"170\",\"isInterview\":\"否\",\"remark\":\"\"}]";
        String contacts = "[{\"propertyName\":\"MOBILE\",\"propertyValue\":\"13800138000\",\"showWord\":\"手机\",\"code\":\"1\"}]";
        assertEquals("success", api().reportNotice("", name, day.format(new Date(now + 3 * 86400000L)),
                day.format(new Date(now + 4 * 86400000L)), "00:00:00", "00:00:00", province, city,
                day.format(new Date(now + 2 * 86400000L)) + " 23:59:00", positions, contacts, "", "ANDROID", "add").getStatus());
        // Returns entry 0 of the list fetched with arguments "1" and "1"; if that list is empty,
        // get(0) throws.
        return api().getNoticesPublished("1", "1").getData().get(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The views of the open dialogs whose text contains this text. */
    static ArrayList<View> inDialogs(String text) {
        ArrayList<View> found = new ArrayList<View>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                // findViewsWithText matches text that contains the search string, ignoring case,
                // and appends to found, so views from every showing dialog collect in one list.
                d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
        }
        return found;
    }

    /** Taps the view showing this text in the open dialogs. */
    static void clickInDialog(String text) {
        for (View v : inDialogs(text)) {
            // Only a view whose whole text equals the search text is clicked, and only the first
            // such view; each found view is cast to TextView.
            if (text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }
}
