package com.belnevo.appnotice.interfaces;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.model.RegisterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import appserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(AppTestRunner.class)
public class AccountCallsTest {

    @Test
    public void registerWithSmsCodeThenLoginAndLogout() {
        HttpInterfaces api = new HttpInterfaces(RuntimeEnvironment.getApplication());
        String phone = "13800000001";
        assertEquals("success", api.getVerificationCode(phone, "0").getStatus());
        String code = StubServer.get().accounts.outbox.get(phone);

        assertNotEquals("success", api.register(phone, "secret", code + "0", "", "0").getStatus());
        RegisterModel registered = api.register(phone, "secret", code, "", "0");
        assertEquals("success", registered.getStatus());
        assertEquals(phone, registered.getData().getAnnMember().getMobile());
        assertEquals("success", api.loginValidate().getStatus());

        assertEquals("success", api.loginout().getStatus());
        assertNotEquals("success", api.loginValidate().getStatus());

        LoginModel wrong = api.login(phone, "wrong", "ANDROID");
        assertNotEquals("success", wrong.getStatus());
        LoginModel login = api.login(phone, "secret", "ANDROID");
        assertEquals("success", login.getStatus());
        assertEquals(phone, login.getData().getAccount());
        assertEquals("success", api.loginValidate().getStatus());
    }
}
