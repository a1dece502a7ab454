package com.belnevo.appnotice.model;

/**
 * Reply with a system message. No caller reads its data.
 */
public class MessageGroupTextModel extends BaseDataObject {
}
