/*
 * Answers network questions. isConnected defers to NetUtil.hasNetwork, while getNetworkType reads
 * the active network from ConnectivityManager.
 */
package com.util.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnevo.appnotice.interfaces.NetUtil;

/** Network state. */
public class SystemHelper {

    public static boolean isConnected(Context ctx) {
        return NetUtil.hasNetwork(ctx);
    }

    /** The ConnectivityManager.TYPE_* of the active network, -1 when there is none. */
    public static int getNetworkType(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end in -1, so callers should test for -1
        // before matching a TYPE_* constant.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
