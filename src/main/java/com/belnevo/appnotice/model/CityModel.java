package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * Reply listing provinces, each with its cities.
 */
public class CityModel extends BaseDataObject {
    private ArrayList<CityBaseModel> data;

    public ArrayList<CityBaseModel> getData() {
        return data;
    }
}
