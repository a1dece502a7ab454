package com.belnevo.appnotice.model;

/**
 * Reply to the chat group calls. No caller reads its data.
 */
public class MessageChatGroupModel extends BaseDataObject {
}
