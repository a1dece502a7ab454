package com.belnevo.appnotice.model;

import java.util.List;

/**
 * Reply listing all the member's chat groups (by id, as MessageGroup).
 */
public class AllGroupModel extends BaseDataObject {
    private List<MessageGroup> data;

    public List<MessageGroup> getData() {
        return data;
    }
}
