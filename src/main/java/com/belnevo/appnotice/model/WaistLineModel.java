package com.belnevo.appnotice.model;

/**
 * Reply listing the waist sizes to choose from. No caller reads its data.
 */
public class WaistLineModel extends BaseDataObject {
}
