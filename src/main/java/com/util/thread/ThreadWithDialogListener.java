package com.util.thread;

/** The three steps of a task run by ThreadWithDialogTask. */
public interface ThreadWithDialogListener {

    /** Runs off the UI thread; returning false stops the task before OnTaskDone. */
    boolean TaskMain();

    /** Runs on the UI thread after TaskMain, also when TaskMain threw. */
    boolean OnTaskDone();

    /** Runs on the UI thread when the user cancels the progress dialog before the task completes. */
    boolean OnTaskDismissed();
}
