package com.belnevo.appnotice.model;

/**
 * Reply to the notice photo calls. No caller reads its data.
 */
public class ImagesModel extends BaseDataObject {
}
