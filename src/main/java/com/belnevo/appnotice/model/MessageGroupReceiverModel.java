package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * Reply listing the members of a chat group.
 */
public class MessageGroupReceiverModel extends BaseDataObject {
    private ArrayList<MessageGroupReceiver> data;

    public ArrayList<MessageGroupReceiver> getData() {
        return data;
    }
}
