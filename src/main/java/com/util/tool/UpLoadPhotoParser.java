package com.util.tool;

import com.belnevo.appnotice.model.UploadPhotoModel;
import com.google.gson.Gson;

/** Parses the reply to a head-image upload. */
public class UpLoadPhotoParser extends BaseParser<UploadPhotoModel> {

    @Override
    public UploadPhotoModel parseJSON(String json) throws Exception {
        return new Gson().fromJson(json, UploadPhotoModel.class);
    }
}
