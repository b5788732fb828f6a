/*
 * Describes one order as the server sends it: number, timestamps, payment and delivery flags,
 * amounts, recipient and item details. Every field is a String, so callers must interpret status
 * codes and parse numbers and times themselves. There are no setters, so an instance only carries
 * what Gson read.
 */
package com.brivanor.www.jlph_shd.entity;

import com.google.gson.annotations.SerializedName;

public class OrderEntity {

    @SerializedName("orderno")
    private String order_number;
    @SerializedName("create_time")
    private String start_order_time;
    @SerializedName("send_time")
    private String delivery_time;
    @SerializedName("accept_time")
    private String to_store_time;
    /**
     * payment_status comes from the key "pay_status", while paystatus below comes from a separate
     * key, "paystatus". The two are independent values, and swapping them changes which server
     * field is read.
     */
    @SerializedName("pay_status")
    private String payment_status;
    /**
     * total_amount is read from "totalprice" and is a different value from the Total field further
     * down.
     */
    @SerializedName("totalprice")
    private String total_amount;
    private String paystatus;
    private String isapplyback;
    private String matters_needing_attention;
    private String xf;
    private String distribution_status;
    private String isreceiving;
    /**
     * Annotated because the JSON key is all lowercase while the field is camelCase.
     */
    @SerializedName("iscomment")
    private String isComment;
    @SerializedName("accept_name")
    private String deliveryName;
    @SerializedName("address")
    private String deliveryAddress;
    private String ship_type;
    /**
     * delivery_shop is filled from the key "goodname", not from any shop-related key.
     */
    @SerializedName("goodname")
    private String delivery_shop;
    /**
     * Gson's default naming keeps this capitalised name, so it binds to the key "Total" and not
     * "total".
     */
    private String Total;
    private String paytypedetail;
    private String img;
    private String mobile;

    public String getOrder_number() {
        return order_number;
    }

    public String getDelivery_shop() {
        return delivery_shop;
    }

    public String getStart_order_time() {
        return start_order_time;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getTo_store_time() {
        return to_store_time;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getIsapplyback() {
        return isapplyback;
    }

    public String getMatters_needing_attention() {
        return matters_needing_attention;
    }

    public String getXf() {
        return xf;
    }

    public String getDistribution_status() {
        return distribution_status;
    }

    public String getIsreceiving() {
        return isreceiving;
    }

    public String getIsComment() {
        return isComment;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getShip_type() {
        return ship_type;
    }

    public String getTotal() {
        return Total;
    }

    public String getPaytypedetail() {
        return paytypedetail;
    }

    public String getImg() {
        return img;
    }

    public String getMobile() {
        return mobile;
    }
}
