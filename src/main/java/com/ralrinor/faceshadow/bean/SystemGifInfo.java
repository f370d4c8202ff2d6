/*
 * Holds a list of InfoBean entries, each with createTime, id, path and type, next to a
 * lastindicate string, all through plain accessors.
 */
package com.ralrinor.faceshadow.bean;

import java.util.List;

public final class SystemGifInfo {
    public List<InfoBean> info;
    public String lastindicate;

    

    /**
     * InfoBean is an inner, non-static class, so Java code must create it from an enclosing
     * instance, as in outer.new InfoBean(). Each entry also keeps a hidden reference to that outer
     * object.
     */
    public final class InfoBean {
        public long createTime;
        public long id;
        /**
         * path is returned exactly as it was set.
         */
        public String path;
        public int type;

        public final long getCreateTime() {
            return this.createTime;
        }

        public final long getId() {
            return this.id;
        }

        public final String getPath() {
            return this.path;
        }

        public final int getType() {
            return this.type;
        }

        public final void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public final void setId(long id) {
            this.id = id;
        }

        public final void setPath(String path) {
            this.path = path;
        }

        public final void setType(int type) {
            this.type = type;
        }

    }

    public final List<InfoBean> getInfo() {
        return this.info;
    }

    public final String getLastindicate() {
        return this.lastindicate;
    }

    public final void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public final void setLastindicate(String lastindicate) {
        this.lastindicate = lastindicate;
    }
}
