package com.belnevo.appnotice.model;

/**
 * Reply to the Alipay order call. No caller reads its data.
 */
public class AliPayModel extends BaseDataObject {
}
