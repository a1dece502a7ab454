/*
 * Holds the process-wide state every screen shares, and publishes itself through the static app so
 * code anywhere reaches it through app or getIntance. onCreate fills the preference helper, the
 * display metrics and the device id before any activity is created, then seeds contactData with
 * four contact kinds, each with code "0" and an empty value. Registered activities are kept once
 * each in a private list. finishActivity and finishAllActivity remove them from the list and
 * finish them.
 */
package com.belnevo.appnotice;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.belnevo.appnotice.model.AnnouncementContactBaseModel;
import com.belnevo.appnotice.model.ImageListModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.LoginModel;
import com.util.tool.AppFinal;
import com.util.tool.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: the login state and the values that screens hand to each other, the open
 * activities (MainActivity doesn't register), the device id and the screen metrics.
 */
public class CustomApplication extends Application {

    /**
     * Assigned in onCreate, so getIntance returns null only if called before the Application is
     * created.
     */
    public static CustomApplication app;

    public LoginModel loginModel;
    public LoginBaseModel loginBaseModel;
    public boolean isLogin = false;
    /**
     * Holds the Settings.Secure ANDROID_ID string read in onCreate.
     */
    public String IMEI;
    public SharedPreferencesUtil preferencesUtil;
    /** The contact kinds of a notice being published, in the order the contact screen shows them. */
    public List<AnnouncementContactBaseModel> contactData = new ArrayList<AnnouncementContactBaseModel>();
    public String openId = "";
    public String weChatNickName = "";
    public String weChatHeadImgFileName = "";
    public String apkName;
    public boolean isNetConnect;
    public DisplayMetrics displayMetrics;
    public ImageListModel dicmData;
    public String noticeId = "";

    /**
     * Only addActivity, finishActivity and finishAllActivity change this list, and it keeps
     * registration order.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static CustomApplication getIntance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        preferencesUtil = SharedPreferencesUtil.getInstance(this);
        displayMetrics = getResources().getDisplayMetrics();
        IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppFinal.init(this);
        JPushInterface.init(this);
        // The contacts are appended in this order, so the contact screen lists MOBILE, EMAIL,
        // WECHAT, QQ; onCreate runs once per process, so the list is not doubled.
        addContact("MOBILE", "手机");
        addContact("EMAIL", "邮箱");
        addContact("WECHAT", "微信");
        addContact("QQ", "QQ");
    }

    private void addContact(String propertyName, String showWord) {
        AnnouncementContactBaseModel model = new AnnouncementContactBaseModel();
        model.setPropertyName(propertyName);
        model.setShowWord(showWord);
        model.setCode("0");
        model.setPropertyValue("");
        contactData.add(model);
    }

    public String getVersionName() {
        try {
            // Reads versionName from this package's own PackageInfo; returns "" when the lookup
            // throws NameNotFoundException.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void addActivity(Activity a) {
        // An activity registered twice is kept once, so finishAllActivity calls finish on it only
        // once.
        if (!activities.contains(a)) {
            activities.add(a);
        }
    }

    public void finishActivity(Activity a) {
        // Removing first keeps the list in step; an activity that was never registered is still
        // finished.
        activities.remove(a);
        a.finish();
    }

    public void finishAllActivity() {
        // Iterates over a copy, so the loop is not disturbed if the list changes during a finish
        // call.
        for (Activity a : new ArrayList<Activity>(activities)) {
            a.finish();
        }
        // Cleared after the loop, so the list ends empty whatever happened while finishing.
        activities.clear();
    }
}
