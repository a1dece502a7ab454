package com.belnevo.appnotice.chat.event;

/** Tells that a message was marked read on the server, so unread states may be reloaded. */
public class RefreshMsgEvent {
}
