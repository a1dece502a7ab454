package com.util.thread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.util.tool.LogUtils;

/**
 * Runs a ThreadWithDialogListener: TaskMain on a new thread, then OnTaskDone on the UI thread,
 * with or without a progress dialog. One instance may run several tasks at once.
 */
public class ThreadWithDialogTask {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Shows a progress dialog with msg while the task runs; cancelling it calls OnTaskDismissed. */
    public void RunWithMsg(Activity act, ThreadWithDialogListener task, String msg) {
        ProgressDialog dialog = null;
        if (act != null && !act.isFinishing() && !act.isDestroyed()) {
            dialog = new ProgressDialog(act);
            dialog.setMessage(msg);
        }
        run(task, dialog);
    }

    /** Runs the task without a dialog; act may be null. No caller shows what flag means: unused. */
    public void RunWithoutDialog(Activity act, ThreadWithDialogListener task, boolean flag) {
        run(task, null);
    }

    private void run(final ThreadWithDialogListener task, final ProgressDialog dialog) {
        // Set on the UI thread by whichever comes first: the end of the task or a cancel.
        final boolean[] over = new boolean[1];
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (!over[0]) {
                        over[0] = true;
                        task.OnTaskDismissed();
                    }
                }
            });
            dialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    ok = task.TaskMain();
                } catch (Exception e) {
                    LogUtils.e("TaskMain failed: " + e);
                    ok = true;
                }
                final boolean done = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (over[0]) {
                            return;
                        }
                        over[0] = true;
                        if (dialog != null && dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                // the activity's window is already gone
                            }
                        }
                        if (done) {
                            task.OnTaskDone();
                        }
                    }
                });
            }
        }).start();
    }
}
