/*
 * Holds one seller's summary row: user id, display name, avatar and three numeric-looking values
 * kept as strings. Gson can fill it, and callers can also set each field through its setter. Only
 * the display name uses a different JSON key.
 */
package com.brivanor.www.jlph_shd.entity;

import com.google.gson.annotations.SerializedName;

public class AchievementEntity {
    private String user_id;
    /**
     * Read from the key "seller_name", although the getter and setter still say nick_name.
     */
    @SerializedName("seller_name")
    private String nick_name;
    private String head_ico;
    private String num;
    /**
     * Both totals stay strings, so callers must parse them and handle null or non-numeric text
     * before doing arithmetic.
     */
    private String firstResultTotal;
    private String secondResultTotal;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_ico() {
        return head_ico;
    }

    public void setHead_ico(String head_ico) {
        this.head_ico = head_ico;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getFirstResultTotal() {
        return firstResultTotal;
    }

    public void setFirstResultTotal(String firstResultTotal) {
        this.firstResultTotal = firstResultTotal;
    }

    public String getSecondResultTotal() {
        return secondResultTotal;
    }

    public void setSecondResultTotal(String secondResultTotal) {
        this.secondResultTotal = secondResultTotal;
    }
}
