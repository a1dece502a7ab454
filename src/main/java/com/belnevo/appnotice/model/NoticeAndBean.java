/*
 * Holds a jinbi value and a daily-login flag, both as strings. The field comment gives "false" as
 * a flag value, so callers compare text rather than read a boolean.
 */
package com.belnevo.appnotice.model;

/**
 * 豆子圈豆BIN
 *
 */
public class NoticeAndBean {

    private String jinbi;
    private String todayLogin;//"false"每日登陆标志


    public String getJinbi() {
        return jinbi;
    }

    public void setJinbi(String jinbi) {
        this.jinbi = jinbi;
    }

    public String getTodayLogin() {
        return todayLogin;
    }

    public void setTodayLogin(String todayLogin) {
        this.todayLogin = todayLogin;
    }

    @Override
    public String toString() {
        return "NoticeAndBean [jinbi=" + jinbi + ", todayLogin=" + todayLogin + "]";
    }

}
