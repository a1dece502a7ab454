/*
 * Wraps the system NotificationManager in a lazily built singleton. Callers use it to cancel all
 * of the app's notifications at once.
 */
package com.util.tool;

import android.app.NotificationManager;
import android.content.Context;

/** The app's own notifications. */
public class NotificationManagerTools {

    /**
     * Built on the first getInstance call and then reused. Contexts passed in later calls are
     * ignored.
     */
    private static NotificationManagerTools instance;
    private final NotificationManager manager;

    private NotificationManagerTools(Context ctx) {
        // The application context is used because this instance outlives whichever context first
        // asks for it.
        manager = (NotificationManager) ctx.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build an instance.
     */
    public static synchronized NotificationManagerTools getInstance(Context ctx) {
        if (instance == null) {
            instance = new NotificationManagerTools(ctx);
        }
        return instance;
    }

    /** Cancels every notification the app shows. */
    public void clearNotificationMsg() {
        manager.cancelAll();
    }
}
