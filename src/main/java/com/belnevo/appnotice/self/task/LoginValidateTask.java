package com.belnevo.appnotice.self.task;

import android.app.Activity;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.util.thread.ThreadWithDialogListener;
import com.util.tool.LogUtils;

/**
 * 登录后验证: asks the server whether the session that the login opened holds. When it doesn't,
 * the app counts as logged out, so that the next screen that needs a login asks for one.
 */
public class LoginValidateTask implements ThreadWithDialogListener {

    private final Activity context;
    private final int loginFrom;
    private BaseDataObject result;

    public LoginValidateTask(Activity context, int loginFrom) {
        this.context = context;
        this.loginFrom = loginFrom;
    }

    @Override
    public boolean TaskMain() {
        result = new HttpInterfaces(context).loginValidate();
        return true;
    }

    @Override
    public boolean OnTaskDone() {
        if (result == null || !"success".equals(result.getStatus())) {
            LogUtils.w("login check failed after login from " + loginFrom);
            CustomApplication.app.isLogin = false;
            return false;
        }
        return true;
    }

    @Override
    public boolean OnTaskDismissed() {
        return true;
    }
}
