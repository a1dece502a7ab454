package com.belnevo.appnotice.model;

/**
 * Reply listing the hip sizes to choose from. No caller reads its data.
 */
public class HipModel extends BaseDataObject {
}
