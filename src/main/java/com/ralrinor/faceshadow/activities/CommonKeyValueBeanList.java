/*
 * A serializable set of choices passed by Intent to CommonListChooseActivity: a title, the beans
 * in display order, and checkPosition, the index in beanList of the preselected row. Serialization
 * needs every CommonKeyValueBean in the list to be serializable too.
 */
package com.ralrinor.faceshadow.activities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonKeyValueBeanList implements Serializable {

    public String title;
    public List<CommonKeyValueBean> beanList = new ArrayList<>();
    public int checkPosition;

    public void addCommoKeyValueBean(CommonKeyValueBean keyValueBean) {
        beanList.add(keyValueBean);
    }

    public List<CommonKeyValueBean> getBeanList() {
        return beanList;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public String getTitle() {
        return title;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
