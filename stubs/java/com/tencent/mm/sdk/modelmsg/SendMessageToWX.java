// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): the SDK can't be had here.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Sharing a message to WeChat. */
public class SendMessageToWX {

    public static class Req extends BaseReq {
        /** Scene: a chat the user picks. */
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
