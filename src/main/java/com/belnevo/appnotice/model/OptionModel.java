package com.belnevo.appnotice.model;

/**
 * Reply with the member's saved notice filter options.
 */
public class OptionModel extends BaseDataObject {
    private OptionBaseModel data;

    public OptionBaseModel getData() {
        return data;
    }
}
