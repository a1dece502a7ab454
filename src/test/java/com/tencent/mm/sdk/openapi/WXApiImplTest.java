package com.tencent.mm.sdk.openapi;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat stand-in answers through the app's wxapi entry screens, as WeChat does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXApiImplTest {

    private BaseResp answer;
    private final IWXAPIEventHandler handler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            answer = resp;
        }
    };

    @After
    public void reset() {
        WXApiImpl.authAnswer = BaseResp.ErrCode.ERR_OK;
    }

    /** Sends req, hands the intent of the screen WeChat starts to handleIntent; returns that screen. */
    private String send(BaseReq req) {
        Application app = RuntimeEnvironment.getApplication();
        IWXAPI api = WXAPIFactory.createWXAPI(app, "app-id", false);
        assertTrue(api.sendReq(req));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(api.handleIntent(started, handler));
        return started.getComponent().getClassName().replace(app.getPackageName(), "");
    }

    @Test
    public void loginAnswersTheUsersCodeOrTheCancel() {
        assertEquals(".wxapi.WXEntryActivity", send(new SendAuth.Req()));
        assertEquals(BaseResp.ErrCode.ERR_OK, answer.errCode);
        assertEquals("wxcode-wx-openid-1", ((SendAuth.Resp) answer).code);

        WXApiImpl.authAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
        send(new SendAuth.Req());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, answer.errCode);
        assertNull(((SendAuth.Resp) answer).code);

        assertFalse(WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "app-id", false)
                .handleIntent(new Intent(), handler));
    }

    @Test
    public void payAnswersUnpaid() {
        assertEquals(".wxapi.WXPayEntryActivity", send(new PayReq()));
        assertEquals(5, answer.getType());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, answer.errCode);
    }
}
