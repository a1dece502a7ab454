package com.belnevo.appnotice.model;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reply listing evaluations: data holds the rows (evaluated, evaluatedContent, createDate).
 */
public class PublishModel extends BaseDataObject {
    private ArrayList<Map<String, String>> data;

    public ArrayList<Map<String, String>> getData() {
        return data;
    }
}
