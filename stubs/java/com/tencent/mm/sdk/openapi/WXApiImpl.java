// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): the SDK can't be had here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * WeChat as the app sees it: installed, new enough to pay, with one signed-in user. A request
 * is answered the way WeChat does it, by starting the app's wxapi entry screen with the answer
 * in the extras (the SDK's own extra names).
 */
public class WXApiImpl implements IWXAPI {

    /** The signed-in WeChat user. */
    public static String userOpenId = "wx-openid-1";
    /** The user's choice on the login prompt: ERR_OK, or ERR_USER_CANCEL / ERR_AUTH_DENIED. */
    public static int authAnswer = BaseResp.ErrCode.ERR_OK;
    /** No payment goes through here; only a test in this package sets this to get a paid answer. */
    static boolean paid = false;

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

    private final Context context;

    WXApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return 0x22000001; // PAY_SUPPORTED_SDK_INT
    }

    @Override
    public boolean sendReq(BaseReq req) {
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, req.getType());
        if (req instanceof PayReq) {
            intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
        } else {
            intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
            if (req instanceof SendAuth.Req) {
                intent.putExtra(EXTRA_ERR_CODE, authAnswer);
                if (authAnswer == BaseResp.ErrCode.ERR_OK) {
                    // The server replacement turns this code back into the openId.
                    intent.putExtra(EXTRA_CODE, "wxcode-" + userOpenId);
                }
            } else {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            }
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        final int type = intent.getIntExtra(EXTRA_TYPE, 0);
        BaseResp resp;
        if (type == 1) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            resp = auth;
        } else {
            resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        handler.onResp(resp);
        return true;
    }
}
