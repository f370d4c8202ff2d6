/*
 * Gson data holder for paged list replies. It carries items of the requested type, a lastindicate
 * string, a separate list of UserFriendsInfo and a viewsNumber count. Its public fields are filled
 * from the JSON by name; absent fields stay null or 0.
 */
package com.ralrinor.faceshadow.networklib.network;

import com.ralrinor.faceshadow.bean.UserFriendsInfo;

import java.util.ArrayList;

public class HttpListInfoResult<T> {
    public ArrayList<T> info;
    public String lastindicate;
    public ArrayList<UserFriendsInfo> strangersInfo;
    public int viewsNumber;


    public ArrayList<T> getInfo() {
        return info;
    }

    public String getLastindicate() {
        return lastindicate;
    }

    public ArrayList<UserFriendsInfo> getStrangersInfo() {
        return strangersInfo;
    }

    public int getViewsNumber() {
        return viewsNumber;
    }

    public void setInfo(ArrayList<T> info) {
        this.info = info;
    }

    public void setLastindicate(String lastindicate) {
        this.lastindicate = lastindicate;
    }

    public void setStrangersInfo(ArrayList<UserFriendsInfo> strangersInfo) {
        this.strangersInfo = strangersInfo;
    }

    public void setViewsNumber(int viewsNumber) {
        this.viewsNumber = viewsNumber;
    }


}
