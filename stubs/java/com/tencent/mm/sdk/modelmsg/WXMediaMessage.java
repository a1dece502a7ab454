// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): the SDK can't be had here.
package com.tencent.mm.sdk.modelmsg;

/** The message a share sends: a web page with a title and a description. */
public class WXMediaMessage {

    public WXWebpageObject mediaObject;
    public String title;
    public String description;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
