package com.belnevo.appnotice.model;

/**
 * Reply listing the arm widths to choose from. No caller reads its data.
 */
public class ArmModel extends BaseDataObject {
}
