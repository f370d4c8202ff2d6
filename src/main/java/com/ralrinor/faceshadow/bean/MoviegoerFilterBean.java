/*
 * Serializable set of three boolean filters for rooms. By default multi-player rooms and open
 * screening rooms are on and only-opposite-sex is off; the is-accessors read the flags and the set
 * methods write them.
 */
package com.ralrinor.faceshadow.bean;

import java.io.Serializable;

public final class MoviegoerFilterBean implements Serializable {
    /**
     * The only field without an initializer, so it starts false.
     */
    public boolean isOnlyDiffSex;
    public boolean isMultiPlayerRoom = true;
    public boolean isOpenScreeningRoom = true;

    public final boolean isMultiPlayerRoom() {
        return this.isMultiPlayerRoom;
    }

    public final boolean isOnlyDiffSex() {
        return this.isOnlyDiffSex;
    }

    public final boolean isOpenScreeningRoom() {
        return this.isOpenScreeningRoom;
    }

    public final void setMultiPlayerRoom(boolean multiPlayerRoom) {
        this.isMultiPlayerRoom = multiPlayerRoom;
    }

    public final void setOnlyDiffSex(boolean onlyDiffSex) {
        this.isOnlyDiffSex = onlyDiffSex;
    }

    public final void setOpenScreeningRoom(boolean openScreeningRoom) {
        this.isOpenScreeningRoom = openScreeningRoom;
    }
}
