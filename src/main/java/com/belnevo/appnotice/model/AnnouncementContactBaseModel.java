package com.belnevo.appnotice.model;

import java.io.Serializable;

/**
 * One contact way shown with a notice. propertyName is MOBILE, EMAIL, WECHAT, QQ or OTHERS,
 * propertyValue the number or address, showWord its label, code "1" shown or "0" hidden.
 * Also sent back to the server as JSON when a notice is published.
 */
public class AnnouncementContactBaseModel implements Serializable {
    private String propertyName;
    private String propertyValue;
    private String showWord;
    private String code;

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public String getShowWord() {
        return showWord;
    }

    public String getCode() {
        return code;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setShowWord(String showWord) {
        this.showWord = showWord;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
