/*
 * Checks ThreadWithDialogTask's RunWithMsg and RunWithoutDialog through Recorder, a listener that
 * notes which thread each callback ran on and whether it ran. Recorder.TaskMain counts down a
 * shared latch and waits up to five seconds for it to reach zero. With a latch of two, both tasks
 * record latchOpened only if their TaskMain calls overlap. Callbacks posted to the UI thread run
 * only when the test idles Robolectric's main looper, so the tests poll with waitUntil and settle.
 */
package com.util.thread;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The rules every screen's tasks rest on: threads, the false stop, failures and cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadWithDialogTaskTest {

    /**
     * A new task runner is made for each test.
     */
    private final ThreadWithDialogTask tdt = new ThreadWithDialogTask();

    /** Records where and whether each step ran; TaskMain waits for the latch first. */
    private static class Recorder implements ThreadWithDialogListener {
        final boolean result;
        final CountDownLatch latch;
        /**
         * These are written on the task thread and read by the test thread, hence volatile.
         */
        volatile boolean latchOpened, taskOnMain, taskEnded;
        /**
         * These are set by callbacks on the main looper, which runs on the test thread when it is
         * idled.
         */
        boolean done, doneOnMain, dismissed;

        Recorder(boolean result, CountDownLatch latch) {
            this.result = result;
            this.latch = latch;
        }

        @Override
        public boolean TaskMain() {
            taskOnMain = Looper.myLooper() == Looper.getMainLooper();
            try {
                latch.countDown();
                // False if the latch did not reach zero within five seconds.
                latchOpened = latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            taskEnded = true;
            // The result decides whether OnTaskDone follows; a false result skips it.
            return result;
        }

        @Override
        public boolean OnTaskDone() {
            done = true;
            doneOnMain = Looper.myLooper() == Looper.getMainLooper();
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            dismissed = true;
            return true;
        }
    }

    /**
     * Polls for up to 5000 ms, idling the main looper on each round so posted callbacks can run;
     * the final assert fails with "timed out" if the condition never held.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** Lets anything the task thread posts after taskEnded reach the UI thread. */
    private static void settle() throws Exception {
        // Twenty rounds of 10 ms, about 200 ms in total, idling the main looper on each round.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void runsTasksAtOnceOffTheUiThreadAndFinishesOnIt() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Each TaskMain counts down once, so each await returns true only after both tasks are
        // inside TaskMain at once.
        CountDownLatch both = new CountDownLatch(2);
        final Recorder ok = new Recorder(true, both);
        final Recorder stop = new Recorder(false, both);
        tdt.RunWithMsg(act, ok, "加载中…");
        // The latest dialog is read right after each call, so it is that task's own dialog.
        final Dialog okDialog = ShadowDialog.getLatestDialog();
        tdt.RunWithMsg(act, stop, "加载中…");
        final Dialog stopDialog = ShadowDialog.getLatestDialog();
        assertTrue(okDialog.isShowing() && stopDialog.isShowing());

        waitUntil(() -> !okDialog.isShowing() && !stopDialog.isShowing());
        assertTrue("both TaskMains ran at the same time", ok.latchOpened && stop.latchOpened);
        assertFalse(ok.taskOnMain || stop.taskOnMain);
        assertTrue(ok.done && ok.doneOnMain);
        assertFalse("TaskMain returning false skips OnTaskDone", stop.done);
    }

    @Test
    public void exceptionInTaskMainStillReachesOnTaskDone() throws Exception {
        // TaskMain throws instead of returning, yet OnTaskDone is still expected to run.
        final Recorder failing = new Recorder(true, new CountDownLatch(1)) {
            @Override
            public boolean TaskMain() {
                throw new IllegalStateException("no network");
            }
        };
        // Runs with no context and no dialog.
        tdt.RunWithoutDialog(null, failing, true);
        waitUntil(() -> failing.done);
    }

    @Test
    public void cancellingTheDialogCallsOnTaskDismissedInsteadOfOnTaskDone() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // The task counts down only once, so its TaskMain blocks until the test's own countDown,
        // leaving the dialog open to be cancelled.
        CountDownLatch release = new CountDownLatch(2);
        final Recorder r = new Recorder(true, release);
        tdt.RunWithMsg(act, r, "删除中...");
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.dismissed);

        // This releases the blocked TaskMain after the cancel has been handled.
        release.countDown();
        waitUntil(() -> r.taskEnded);
        // Gives anything the task posts after it ends time to run, so a late OnTaskDone would be
        // seen before the assert.
        settle();
        assertFalse(r.done);
    }
}
