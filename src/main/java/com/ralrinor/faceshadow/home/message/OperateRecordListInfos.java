/*
 * Pairs a list of OperatRecordInfo with a lastindicate string. setList keeps the given list
 * reference, and list is null until it is set.
 */
package com.ralrinor.faceshadow.home.message;

import java.util.ArrayList;

public class OperateRecordListInfos {
    public String lastindicate;
    public ArrayList<OperatRecordInfo> list;

    public String getLastindicate() {
        return lastindicate;
    }

    public ArrayList<OperatRecordInfo> getList() {
        return list;
    }

    public void setLastindicate(String lastindicate) {
        this.lastindicate = lastindicate;
    }

    public void setList(ArrayList<OperatRecordInfo> list) {
        this.list = list;
    }
}
