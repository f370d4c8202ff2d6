package com.ralrinor.faceshadow.bean;

/**
 * A visitor of a user's page, as listed in UserDetailsInfo.visitorsInfo.
 */
public class UserVisitorInfo {
    public String userId;
    public String headImg;

    public String getUserId() {
        return userId;
    }

    public String getHeadImg() {
        return headImg;
    }
}
