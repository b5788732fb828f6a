package com.brivanor.www.jlph_shd.entity;

import java.io.Serializable;

/**
 * The card that failed review, parsed from the checkBnak data object (status "3"). It travels
 * to AddBankCardActivity as the Serializable extra "entity", so its fields stay serializable.
 */
public class BankFailureEntity implements Serializable {
    private String status;
    private String remark;
    private String true_name;
    private String bank_code;
    private String bank_name;
    private String verify_pic;

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getVerify_pic() {
        return verify_pic;
    }
}
