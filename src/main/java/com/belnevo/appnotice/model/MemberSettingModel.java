package com.belnevo.appnotice.model;

/**
 * Reply with the member's reminder settings. No caller reads its data.
 */
public class MemberSettingModel extends BaseDataObject {
}
