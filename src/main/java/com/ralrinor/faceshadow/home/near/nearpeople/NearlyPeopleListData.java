/*
 * Carries a list of NearbyUser entries together with the lastindicate string, through plain
 * getters and setters over public fields. Both fields stay null until set, and getUsers returns
 * the stored list itself rather than a copy.
 */
package com.ralrinor.faceshadow.home.near.nearpeople;

import app.chat.ui.model.NearbyUser;

import java.io.Serializable;
import java.util.ArrayList;

public class NearlyPeopleListData implements Serializable {

    public String lastindicate;
    public ArrayList<NearbyUser> users;

    public String getLastindicate() {
        return lastindicate;
    }

    public void setLastindicate(String lastindicate) {
        this.lastindicate = lastindicate;
    }

    public ArrayList<NearbyUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<NearbyUser> users) {
        this.users = users;
    }
}
