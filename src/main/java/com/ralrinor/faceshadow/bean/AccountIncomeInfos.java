/*
 * Wraps an account's balance and gold totals with a list of AccountIncomeInfo records and a marker
 * for the last record returned. All fields are boxed, so balance and gold may be null when absent.
 */
package com.ralrinor.faceshadow.bean;

import java.util.List;

public class AccountIncomeInfos {
    public Double balance; //账户余额
    public Integer gold;   //账户金币
    public String lastindicate;//最后一条记录标识
    /**
     * getInfo and setInfo hand this same list in and out without copying it.
     */
    public List<AccountIncomeInfo> info;

    public Double getBalance() {
        return this.balance;
    }

    public Integer getGold() {
        return this.gold;
    }

    public List<AccountIncomeInfo> getInfo() {
        return this.info;
    }

    public String getLastindicate() {
        return this.lastindicate;
    }


    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setInfo(List<AccountIncomeInfo> info) {
        this.info = info;
    }

    public void setLastindicate(String lastindicate) {
        this.lastindicate = lastindicate;
    }
}
