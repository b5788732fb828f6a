/*
 * Pairs a recharge number with an account as plain mutable strings, with no checks, so either one
 * may be null.
 */
package com.brivanor.www.jlph_shd.entity;

public class OrderNumber {
    private String recharge_no;
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRecharge_no() {
        return recharge_no;
    }

    public void setRecharge_no(String recharge_no) {
        this.recharge_no = recharge_no;
    }
}
