/*
 * Models a province with its cities, and each city with a list of area names, for use in a picker.
 * The outer type implements IPickerViewData so the picker can show it, while CityBean holds plain
 * strings. No accessor checks its input or copies a list, so callers share the stored list.
 */
package com.ralrinor.faceshadow.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceJasonBean implements IPickerViewData {
    public String name;
    public List<ProvinceJasonBean.CityBean> city;

    public ProvinceJasonBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProvinceJasonBean.CityBean> getCityList() {
        return this.city;
    }

    public void setCityList(List<ProvinceJasonBean.CityBean> cityList) {
        this.city = cityList;
    }

    /**
     * The picker shows exactly the province name, and a null name is returned as null.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean   {
        public String name;
        public List<String> area;

        public CityBean() {
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return this.area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

    }
}
