package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * A node of a choice list: a province whose leaf holds its cities, or a height entry.
 * isSelected is set on the client when the user picks it.
 */
public class CityBaseModel {
    private String name;
    private ArrayList<CityBaseModel> leaf;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public ArrayList<CityBaseModel> getLeaf() {
        return leaf;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
