/*
 * Builds a WeChat web-page message from the title, description and URL given to the constructor,
 * and sends it to a chat. doShare is the only action.
 */
package com.util.tool;

import android.app.Activity;

import com.belnevo.appnotice.interfaces.AppConstants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares a web page to a WeChat chat. WeChat answers through WXEntryActivity.onResp, which
 * tells a share's answer from a login's by AppConstants.isShare.
 */
public class ShareUtil {

    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    private final Activity activity;
    private final String title;
    private final String content;
    private final String url;

    public ShareUtil(Activity activity, String imageUrl, String title, String content, String url) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public void doShare() {
        // The API object is created for each share. If the client is missing, the user gets a
        // toast and the method returns before registerApp or any request.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WEIXIN_APP_ID, false);
        if (!api.isWXAppInstalled()) {
            UiUtil.showToast(activity, "没有安装微信客户端");
            return;
        }
        api.registerApp(WEIXIN_APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time suffix gives each request its own transaction tag, unless two shares start in
        // the same millisecond.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Set before sendReq, so the flag is already true when WeChat's answer reaches onResp.
        AppConstants.isShare = true;
        api.sendReq(req);
    }
}
