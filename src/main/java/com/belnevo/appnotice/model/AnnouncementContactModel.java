package com.belnevo.appnotice.model;

/**
 * Reply with the contact ways of a notice. No caller reads its data.
 */
public class AnnouncementContactModel extends BaseDataObject {
}
