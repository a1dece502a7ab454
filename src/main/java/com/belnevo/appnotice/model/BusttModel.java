package com.belnevo.appnotice.model;

/**
 * Reply listing the bust sizes to choose from. No caller reads its data.
 */
public class BusttModel extends BaseDataObject {
}
