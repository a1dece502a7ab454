package com.belnevo.appnotice.model;

/**
 * Reply with the unread message count. No caller reads its data.
 */
public class UnReadNotificationCountModel extends BaseDataObject {
}
