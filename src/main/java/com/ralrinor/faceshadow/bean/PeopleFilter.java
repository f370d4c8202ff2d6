/*
 * Settings for filtering people: a sort type code, an age range, a sex code and a constellation
 * text. The defaults are sort type 4, ages 1 to 88, sex 0 and constellation "不限", meaning no
 * limit.
 */
package com.ralrinor.faceshadow.bean;

public class PeopleFilter {
    public int sortType = 4;
    public int startAge = 1;
    public int endAge = 88;
    public int sex = 0;
    public String constellation = "不限";

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getEndAge() {
        return endAge;
    }

    public int getSex() {
        return sex;
    }

    public int getSortType() {
        return sortType;
    }

    public int getStartAge() {
        return startAge;
    }

    /**
     * These setters accept any value and never check that startAge stays at or below endAge;
     * callers must keep that order.
     */
    public void setEndAge(int endAge) {
        this.endAge = endAge;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setStartAge(int startAge) {
        this.startAge = startAge;
    }
}
