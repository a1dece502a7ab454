package com.belnevo.appnotice.model;

/**
 * Reply listing the hair colours to choose from. No caller reads its data.
 */
public class HairColorModel extends BaseDataObject {
}
