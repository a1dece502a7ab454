package com.belnevo.appnotice.model;

/**
 * Reply telling how many order areas a member may choose: data.value, a number as text.
 */
public class OrderAddressNumModel extends BaseDataObject {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Holds the number as text in value.
     */
    public static class Data {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
