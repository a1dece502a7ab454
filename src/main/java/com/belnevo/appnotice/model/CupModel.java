package com.belnevo.appnotice.model;

/**
 * Reply listing the cup sizes to choose from. No caller reads its data.
 */
public class CupModel extends BaseDataObject {
}
