/*
 * Carries one search result as two lists of UserFriendsInfo plus the lastindicate string, all in
 * public fields. The accessors read and write those fields directly, and each list stays null
 * until its setter is called.
 */
package com.ralrinor.faceshadow.bean;

import java.io.Serializable;
import java.util.List;

public class UserSearhBean implements Serializable {

    public String lastindicate;
    public List<UserFriendsInfo> info;
    public List<UserFriendsInfo> strangersInfo;

    /**
     * Returns the info list, which setInfo fills, so this getter and setInfo form the pair for
     * that field despite the different names.
     */
    public List<UserFriendsInfo> getFriends() {
        return info;
    }

    public String getLastIndicate() {
        return lastindicate;
    }

    public List<UserFriendsInfo> getStrangersInfo() {
        return strangersInfo;
    }

    public void setInfo(List<UserFriendsInfo> info) {
        this.info = info;
    }

    public void setLastindicate(String lastindicate) {
        this.lastindicate = lastindicate;
    }

    public void setStrangersInfo(List<UserFriendsInfo> strangersInfo) {
        this.strangersInfo = strangersInfo;
    }
}
