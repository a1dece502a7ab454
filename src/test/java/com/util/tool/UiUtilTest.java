/*
 * Checks that UiUtil.showToast shows its toast when called from a non-UI thread, and that
 * numToString gives Chinese numerals for sample numbers from 1 to 35.
 */
package com.util.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Toasts from task threads, and the Chinese numerals in screen texts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiUtilTest {

    @Test
    public void toastFromAWorkerThreadShows() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        Thread worker = new Thread(() -> UiUtil.showToast(app, "至少选择一个职业"));
        worker.start();
        // Waits up to five seconds for the worker, then idles the main looper so a toast posted
        // there is shown before it is read.
        worker.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("至少选择一个职业", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numToStringGivesChineseNumerals() {
        assertEquals("一", UiUtil.numToString(1));
        assertEquals("九", UiUtil.numToString(9));
        // Ten is a single 十, not 一十.
        assertEquals("十", UiUtil.numToString(10));
        assertEquals("十二", UiUtil.numToString(12));
        // Whole tens keep their multiplier: 20 is 二十.
        assertEquals("二十", UiUtil.numToString(20));
        // Tens and units combine: 35 is 三, 十, 五.
        assertEquals("三十五", UiUtil.numToString(35));
    }
}
