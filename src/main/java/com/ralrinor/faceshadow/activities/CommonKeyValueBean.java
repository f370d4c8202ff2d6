package com.ralrinor.faceshadow.activities;

import java.io.Serializable;

/**
 * One choice of a CommonKeyValueBeanList: the key sent to the server and the text shown.
 */
public class CommonKeyValueBean implements Serializable {
    public String key;
    public String value;

    public CommonKeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
