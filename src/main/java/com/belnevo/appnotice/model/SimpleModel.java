package com.belnevo.appnotice.model;

/**
 * Reply read only for its status.
 */
public class SimpleModel extends BaseDataObject {
}
