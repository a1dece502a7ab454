package com.belnevo.appnotice.model;

import com.util.tool.BaseParser;

import java.util.HashMap;

/**
 * Describes a multipart upload for BaseActivity.getDataByPost: the form fields in requestDataMap,
 * the files in requestFileMap (name under the upload cache dir, or a full path when
 * useFullFilePath is set), the address, the parser for the reply and whether to show a dialog.
 */
public class RequestVo {
    public String fullUrl;
    public boolean useFullUrl;
    public boolean useFullFilePath;
    public boolean showDlg;
    public HashMap<String, String> requestDataMap;
    public HashMap<String, String> requestFileMap;
    public BaseParser<?> jsonParser;
}
