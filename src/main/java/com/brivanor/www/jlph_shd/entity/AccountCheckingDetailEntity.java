/*
 * Holds one reconciliation row that Gson fills from JSON. There are no setters, so values arrive
 * only through deserialization, and annotated fields map server keys to fields with different
 * names.
 */
package com.brivanor.www.jlph_shd.entity;

import com.google.gson.annotations.SerializedName;

public class AccountCheckingDetailEntity {

    @SerializedName("order_no")
    private String orderNumber;
    @SerializedName("create_time")
    private String orderTime;
    @SerializedName("real_amount")
    private String orderMoney;
    /**
     * Has no annotation, so the JSON key must be exactly "turnover".
     */
    private String turnover;
    @SerializedName("pay_status")
    private String orderStatus;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
