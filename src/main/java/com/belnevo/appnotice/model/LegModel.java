package com.belnevo.appnotice.model;

/**
 * Reply listing the leg lengths to choose from. No caller reads its data.
 */
public class LegModel extends BaseDataObject {
}
