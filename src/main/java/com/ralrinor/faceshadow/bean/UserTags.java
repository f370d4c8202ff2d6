/*
 * Holds one tag's name, its system flag and a mutable selection state that the constructor leaves
 * false.
 */
package com.ralrinor.faceshadow.bean;

public class UserTags {
    // 1:系统创建标签
    public String isSystemTag;
    public String tagName;
    public boolean isSelected;

    public UserTags(String isSystemTag, String tagName) {
        this.isSystemTag = isSystemTag;
        this.tagName = tagName;
    }

    // 是否系统标签
    public boolean getIsSystemTag() {
        // True only for the exact string "1". Every other value reads as false, and a null
        // isSystemTag throws NullPointerException.
        return isSystemTag.equals("1");
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSystemTag(String isSystemTag) {
        this.isSystemTag = isSystemTag;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
