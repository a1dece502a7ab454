package com.belnevo.appnotice.model;

/**
 * Reply to the pay record and evaluation count calls. No caller reads its data.
 */
public class TradeModel extends BaseDataObject {
}
