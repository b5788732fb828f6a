/*
 * Holds one turnover row read by Gson: order number, times, amount, status, product name, order
 * type and turnover. Getters only, and most fields take their values from differently named JSON
 * keys.
 */
package com.brivanor.www.jlph_shd.entity;

import com.google.gson.annotations.SerializedName;

public class TurnoverDetailEntity {

    @SerializedName("order_no")
    private String orderNumber;
    @SerializedName("create_time")
    private String orderTime;
    @SerializedName("real_amount")
    private String orderMoney;
    @SerializedName("pay_status")
    private String orderStatus;
    /**
     * The product name comes from the generic key "name".
     */
    @SerializedName("name")
    private String productName;
    /**
     * orderType is read from "ship_type", so it carries the shipping type code as a string.
     */
    @SerializedName("ship_type")
    private String orderType;
    /**
     * Not annotated, so it binds to the key "turnover".
     */
    private String turnover;
    /**
     * toAccountTime is read from "pay_time".
     */
    @SerializedName("pay_time")
    private String toAccountTime;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getToAccountTime() {
        return toAccountTime;
    }

    public String getTurnover() {
        return turnover;
    }
}
