/*
 * Pairs a list of SickPerson records with a lastindicate string in one Serializable bean;
 * getListInfo returns the stored list itself, which may be null.
 */
package com.ralrinor.faceshadow.bean;

import java.io.Serializable;
import java.util.List;

public class SickPersonsListBean implements Serializable {


    public String lastindicate;
    public List<SickPerson> listInfo;

    public String getLastindicate() {
        return lastindicate;
    }

    public List<SickPerson> getListInfo() {
        return listInfo;
    }

    public void setLastindicate(String lastindicate) {
        this.lastindicate = lastindicate;
    }

    public void setListInfo(List<SickPerson> listInfo) {
        this.listInfo = listInfo;
    }

}
