package com.brivanor.www.jlph_shd.entity;

/**
 * One bound bank card from apisellerbank/showBank, parsed by Gson. src is the URL of the card photo;
 * mobile is the phone the delete SMS goes to.
 */
public class BankEntity {
    private String bank_id;
    private String true_name;
    private String bank_name;
    private String bank_code;
    private String src;
    private String mobile;

    public String getBank_id() {
        return bank_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getSrc() {
        return src;
    }

    public String getMobile() {
        return mobile;
    }
}
