package com.belnevo.appnotice.model;

/**
 * Reply listing the shoe sizes to choose from. No caller reads its data.
 */
public class ShoesSizeModel extends BaseDataObject {
}
