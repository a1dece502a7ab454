package com.util.tool;

import com.belnevo.appnotice.model.UploadImgModel;
import com.google.gson.Gson;

/** Parses the reply to an album or data-card image upload. */
public class UpLoadImgParser extends BaseParser<UploadImgModel> {

    @Override
    public UploadImgModel parseJSON(String json) throws Exception {
        return new Gson().fromJson(json, UploadImgModel.class);
    }
}
