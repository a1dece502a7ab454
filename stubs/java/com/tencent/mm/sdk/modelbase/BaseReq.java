// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): the SDK can't be had here.
package com.tencent.mm.sdk.modelbase;

/** A request to WeChat; getType() tells its kind (1 login, 2 share, 5 pay). */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
