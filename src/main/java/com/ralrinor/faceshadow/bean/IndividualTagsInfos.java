/*
 * Holds a user's personal label text and a list of tag entries, each a HashMap from string keys to
 * string values. The getter and setter share the same list without copying it.
 */
package com.ralrinor.faceshadow.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class IndividualTagsInfos {
    public ArrayList<HashMap<String, String>> list;
    public String userLabel; //个人标签

    public ArrayList<HashMap<String, String>> getList() {
        return list;
    }

    public void setList(ArrayList<HashMap<String, String>> list) {
        this.list = list;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }
}
