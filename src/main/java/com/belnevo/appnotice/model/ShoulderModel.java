package com.belnevo.appnotice.model;

/**
 * Reply listing the shoulder widths to choose from. No caller reads its data.
 */
public class ShoulderModel extends BaseDataObject {
}
