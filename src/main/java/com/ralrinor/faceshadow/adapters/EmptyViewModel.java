/*
 * Data holder for an empty-state view: an icon resource, an optional text and a top margin for the
 * icon. The constructors set one, two or all three of these, and any field left unset stays null
 * or 0.
 */
package com.ralrinor.faceshadow.adapters;

public class EmptyViewModel {

    public int emptyIcon;
    public String mTextInfo;
    public int mIconMarginTop;

    public int getIconMarginTop() {
        return mIconMarginTop;
    }

    /**
     * Only the icon is set, so getTextInfo returns null and getIconMarginTop returns 0 until the
     * setter is called.
     */
    public EmptyViewModel(int emptyIcon) {
        this.emptyIcon = emptyIcon;
    }

    public int getEmptyIcon() {
        return emptyIcon;
    }

    public String getTextInfo() {
        return mTextInfo;
    }

    public void setEmptyIcon(int emptyIcon) {
        this.emptyIcon = emptyIcon;
    }

    public void setIconMarginTop(int iconMarginTop) {
        mIconMarginTop = iconMarginTop;
    }

    public EmptyViewModel(int emptyIcon, String textInfo) {
        this.emptyIcon = emptyIcon;
        mTextInfo = textInfo;
    }

    public EmptyViewModel(int emptyIcon, String textInfo, int iconMarginTop) {
        this.emptyIcon = emptyIcon;
        mTextInfo = textInfo;
        mIconMarginTop = iconMarginTop;
    }
}
