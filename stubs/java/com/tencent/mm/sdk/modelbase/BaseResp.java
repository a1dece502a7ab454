// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): the SDK can't be had here.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request: its kind (as the request's) and the result code. */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
