package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * Reply listing the heights to choose from; an entry named "-1" is skipped.
 */
public class HeightModel extends BaseDataObject {
    private ArrayList<CityBaseModel> data;

    public ArrayList<CityBaseModel> getData() {
        return data;
    }
}
