/*
 * Holds a picture reference as either a file path string or a Uri, plus a flag that callers set to
 * say which to use. getPicPath turns a null path into "", and isUsefulPath is true when a
 * non-empty path or a Uri is present.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.net.Uri;
import android.text.TextUtils;

public class PicPath {
    public  boolean isUseUri = false;
    public String mPicPath;
    public Uri mPicUri;

    public String getPicPath() {
        if(mPicPath==null){
            return "";
        }
        return mPicPath;
    }

    public void setPicPath(String picPath) {
        mPicPath = picPath;
    }

    public Uri getPicUri() {
        return mPicUri;
    }

    public void setPicUri(Uri picUri){
        mPicUri = picUri;
    }
    public  void setUseUri(boolean isUseUri){
        this.isUseUri = isUseUri;
    }
    public  boolean isUseUri(){
        return isUseUri ;
    }
    public  boolean isUsefulPath(){
        return !TextUtils.isEmpty(mPicPath)||mPicUri!=null;
    }
}
