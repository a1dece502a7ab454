package com.belnevo.appnotice.model;

/**
 * Reply listing the members of a notice by sign-up stage. No caller reads its data.
 */
public class PositionModel extends BaseDataObject {
}
