// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): the SDK can't be had here.
package com.tencent.mm.sdk.modelmsg;

/** A shared web page. */
public class WXWebpageObject {

    public String webpageUrl;
}
