package com.belnevo.appnotice;

import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.model.RegisterModel;

import org.robolectric.RuntimeEnvironment;

import appserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The tests' members on the server replacement: registered with the SMS code, logged in as the app does. */
public class Accounts {

    private static int last;

    /** A phone number no member has yet (tests in other sandboxes count from 1 too). */
    public static String fresh() {
        String phone;
        do {
            phone = String.format("1366%07d", ++last);
        } while (StubServer.get().members.containsKey(phone));
        return phone;
    }

    /** Registers a fresh number with the password "secret" (the session is then its member's); returns the number. */
    public static String register() {
        String phone = fresh();
        assertEquals("success", register(phone, "secret").getStatus());
        return phone;
    }

    /** Registers the number with the SMS code the server sent to it, as the register screen does. */
    public static RegisterModel register(String phone, String password) {
        HttpInterfaces api = new HttpInterfaces(RuntimeEnvironment.getApplication());
        api.getVerificationCode(phone, "0");
        return api.register(phone, password, StubServer.get().accounts.outbox.get(phone), "", "0");
    }

    /** Keeps the app logged in with what a registration answered, as RegisterActivity does. */
    public static RegisterModel keep(RegisterModel registered) {
        CustomApplication.app.isLogin = true;
        CustomApplication.app.loginBaseModel = registered.getData();
        return registered;
    }

    /** Logs the member (password "secret") in and keeps the login data as LoginTask does; returns the number. */
    public static String login(String phone) {
        LoginModel login = new HttpInterfaces(RuntimeEnvironment.getApplication()).login(phone, "secret", "ANDROID");
        CustomApplication.app.isLogin = true;
        CustomApplication.app.loginModel = login;
        CustomApplication.app.loginBaseModel = login.getData();
        return phone;
    }
}
