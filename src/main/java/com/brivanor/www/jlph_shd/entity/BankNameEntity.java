package com.brivanor.www.jlph_shd.entity;

/**
 * One bank of the apibank/bankName list.
 */
public class BankNameEntity {
    private String bankname;

    public String getBankname() {
        return bankname;
    }
}
