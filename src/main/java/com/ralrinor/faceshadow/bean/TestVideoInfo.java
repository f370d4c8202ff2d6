/*
 * Serializable bean for a selectable video entry with a name, a checked flag and a checked index.
 */
package com.ralrinor.faceshadow.bean;

import java.io.Serializable;

public class TestVideoInfo implements Serializable{

    /**
     * The no-argument constructor keeps this placeholder name, and the one-argument constructor
     * replaces it, even with null.
     */
    public String videoName = "这是视频的名字啊";
    public boolean isChecked;
    /**
     * Independent of isChecked: clearing the flag does not reset it.
     */
    public int checkedIndex;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public TestVideoInfo(String videoName) {
        this.videoName = videoName;
    }

    public TestVideoInfo() {
    }
}
