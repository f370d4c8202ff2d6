/*
 * Groups an account's balance, gold, head image, invitation code and nickname with a list of
 * UserAssignmentChildTask counters. Fields are public and boxed or object types, so each one stays
 * null until it is set.
 */
package com.ralrinor.faceshadow.bean;

import java.util.List;

public class UserAssignmentHall {

    public Float balance;
    public Integer gold;
    public String headImg;
    public String invitationCode;
    public String nickName;
    /**
     * getList and setList share this reference directly. A caller that changes the returned list
     * changes the list this object holds.
     */
    public List<UserAssignmentChildTask> list;

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public Integer getGold() {
        return gold;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<UserAssignmentChildTask> getList() {
        return list;
    }

    public void setList(List<UserAssignmentChildTask> list) {
        this.list = list;
    }
}
