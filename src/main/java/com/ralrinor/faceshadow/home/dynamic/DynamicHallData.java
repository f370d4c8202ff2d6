/*
 * Carries one page of a list response: the DynamicInfo entries, a total count and a last-position
 * string, all public fields with plain getters and setters over them.
 */
package com.ralrinor.faceshadow.home.dynamic;

import java.io.Serializable;
import java.util.List;

public class DynamicHallData implements Serializable {
    public String lastindicate;//最后位置
    public int total;//总数
    public List<DynamicInfo> infos;//数据

    public List<DynamicInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<DynamicInfo> infos) {
        this.infos = infos;
    }

    /**
     * Returns the total field, not infos.size().
     */
    public int getDynamicCounts(){
        return total;
    }


    public void setLastindicate(String lastindicate) {
        this.lastindicate = lastindicate;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLastindicate() {
        return lastindicate;
    }
}
