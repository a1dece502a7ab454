package com.belnevo.appnotice.model;

/**
 * Reply listing all the member's friends. No caller reads its data.
 */
public class AllContactsModel extends BaseDataObject {
}
