/*
 * Extends HttpListInfoResult with a single refreshFlag, false by default, carried alongside the
 * list result.
 */
package com.ralrinor.faceshadow.bean;

import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult;

public class BoxInfoListBean<T> extends HttpListInfoResult<T> {

    public boolean refreshFlag;

    public boolean isRefreshFlag() {
        return refreshFlag;
    }

    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }
}
