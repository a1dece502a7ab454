package com.belnevo.appnotice.model;

/**
 * Reply listing all the member's chat groups. No caller reads its data.
 */
public class AllGroupModel extends BaseDataObject {
}
