package com.belnevo.appnotice.model;

/**
 * Reply listing evaluations. No caller reads its data.
 */
public class PublishModel extends BaseDataObject {
}
