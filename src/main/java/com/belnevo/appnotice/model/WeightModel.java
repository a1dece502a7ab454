package com.belnevo.appnotice.model;

/**
 * Reply listing the weights to choose from. No caller reads its data.
 */
public class WeightModel extends BaseDataObject {
}
