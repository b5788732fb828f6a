/*
 * Carries the shop owner's profile: shop name, avatar, phone numbers, brief, flags and counters,
 * all as strings. It implements Serializable, so a whole instance can be passed through Java
 * serialization, for example between screens.
 */
package com.brivanor.www.jlph_shd.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonInfoEntity implements Serializable{
    /**
     * shopName is read from the key "true_name", and img from "head_ico".
     */
    @SerializedName("true_name")
    private String shopName;
    @SerializedName("head_ico")
    private String img;
    private String mobile;
    private String phone;
    private String seller_brief;
    private String generalize;
    private String ispost;
    /**
     * This is the only field with a setter, so the message count can be updated locally after
     * loading, for example once messages are read, without fetching the profile again.
     */
    private String messcount;
    private String turnover;
    private String reconciliation;

    public String getMesscount() {
        return messcount;
    }

    public void setMesscount(String messcount) {
        this.messcount = messcount;
    }

    public String getIspost() {
        return ispost;
    }

    public String getImg() {
        return img;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getSeller_brief() {
        return seller_brief;
    }

    public String getGeneralize() {
        return generalize;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getReconciliation() {
        return reconciliation;
    }
}
