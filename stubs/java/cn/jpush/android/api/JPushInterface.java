// Stand-in for the JPush SDK (cn.jpush.android.api, 2.x): the SDK can't be had here.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * JPush as the app uses it: the registration on start, the device's alias and the
 * notification-opened broadcast.
 */
public class JPushInterface {

    /** Broadcast once the device is registered for pushes; EXTRA_REGISTRATION_ID holds its id. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    /** Broadcast when the user opens a push notification; EXTRA_EXTRA holds its JSON extras. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Registers the device for pushes under a new registration id and gives it to the app's receiver. */
    public static void init(Context context) {
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString()));
    }

    /**
     * Names the device for pushes addressed to the alias; no push reaches this machine, so there
     * is nothing to keep. callback is the SDK's TagAliasCallback; every caller passes null.
     */
    public static void setAlias(Context context, String alias, Object callback) {
    }

    /** Local notifications are the ones the app schedules through JPush; it schedules none. */
    public static void clearLocalNotifications(Context context) {
    }
}
