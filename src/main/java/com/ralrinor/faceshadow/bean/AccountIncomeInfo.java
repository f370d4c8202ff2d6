/*
 * Holds one account income or withdrawal record: a cash amount, a gold change, their type codes,
 * the transaction time as text and a status code. The fields are primitives while the accessors
 * use boxed types, so getters box values and setters unbox them.
 */
package com.ralrinor.faceshadow.bean;

public class AccountIncomeInfo {
    public Long id;
    public String userId; //用户账号
    public double cash;  //提现金额
    public int cashType;
    public int gold; // 本次操作的金币
    public int goldType;
    public String transFullTime; //交易时间
    public int transStatus; //交易状态


    public Double getCash() {
        return this.cash;
    }

    public Integer getCashType() {
        return this.cashType;
    }

    public Integer getGold() {
        return this.gold;
    }

    public Integer getGoldType() {
        return this.goldType;
    }

    public Long getId() {
        return this.id;
    }

    public String getTransFullTime() {
        return this.transFullTime;
    }

    public Integer getTransStatus() {
        return this.transStatus;
    }

    public String getUserId() {
        return this.userId;
    }


    /**
     * Unboxes the argument into a primitive field, so passing null throws NullPointerException;
     * every Integer setter in this class behaves the same way.
     */
    public void setCash(Double cash) {
        this.cash = cash;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setGoldType(Integer goldType) {
        this.goldType = goldType;
    }

    public void setId(Long Id) {
        this.id = Id;
    }

    public void setTransFullTime(String transFullTime) {
        this.transFullTime = transFullTime;
    }

    public void setTransStatus(Integer transStatus) {
        this.transStatus = transStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
