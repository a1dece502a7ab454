/*
 * Tests the update flow. GetCheckTask asks the server for a newer version and shows an offer
 * dialog. Accepting it downloads the APK, which either starts the installer or, through
 * VersionService, posts a notification that opens the installer. The stub server's offered
 * version, description and forced flag come from system properties, and reset clears them after
 * each test so the next test starts with no update on offer.
 */
package com.belnevo.appnotice.wechat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.self.task.GetCheckTask;
import com.belnevo.appnotice.self.task.VersionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import appserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update check, its dialog, the APK download to the installer and 后台下载; a forced update. */
@RunWith(AppTestRunner.class)
public class UpdateTest {

    @After
    public void reset() {
        // With the three properties cleared, the server offers no update. The first assertion of
        // newerVersionIsOfferedDownloadedAndInstalled relies on this.
        System.clearProperty("appnotice.update.version");
        System.clearProperty("appnotice.update.description");
        System.clearProperty("appnotice.update.forced");
    }

    /**
     * An intent passes this check only if it hands the given file to the package installer: a view
     * action, the APK MIME type, and a data path equal to the file's.
     */
    private static void assertInstaller(Intent install, File apk) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(new HttpInterfaces(activity).getVersionUpdate("1.0").getData()); // none by default

        System.setProperty("appnotice.update.version", "9.1");
        System.setProperty("appnotice.update.description", "修复了一些问题");
        // a device with its SD card mounted and room on it (Robolectric starts with none)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1000 blocks for the storage root, all of them free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        new GetCheckTask(activity).execute("");
        // The check runs in the background, so the test waits for the offer dialog before reading
        // its message.
        AppTestRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复了一些问题", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog opened by the accept button show before its
        // negative button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 后台下载

        // The file is named after the offered version, so 9.1 gives appnotice-9.1.apk under
        // GetCheckTask.getSDPATH().
        File apk = new File(GetCheckTask.getSDPATH(), "appnotice-9.1.apk");
        AppTestRunner.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertInstaller(shadowOf(activity).getNextStartedActivity(), apk);
        // A length equal to the server's stored bytes shows the download ran to the end.
        assertEquals(StubServer.get().stored.get("/apk/appnotice-9.1.apk").length, apk.length());

        // The background download also started VersionService. Running it with the recorded intent
        // must post a notification whose content intent opens the same APK in the installer.
        Intent service = AppTestRunner.startedService(VersionService.class.getName());
        Robolectric.buildService(VersionService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Notification done = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertInstaller(shadowOf(done.contentIntent).getSavedIntent(), apk);
    }

    @Test
    public void aForcedUpdateOffersOnlyToUpgrade() throws Exception {
        System.setProperty("appnotice.update.version", "9.2");
        System.setProperty("appnotice.update.forced", "true");
        new GetCheckTask(Robolectric.buildActivity(Activity.class).setup().get()).execute("");
        AppTestRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // A forced offer keeps only the upgrade button, hides the other, and cannot be cancelled.
        assertEquals("现在升级", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());
    }
}
