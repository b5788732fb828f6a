package com.brivanor.www.jlph_shd.entity;

/**
 * One row of the promotion income ledger (apisellermoney/generalize).
 */
public class GeneralizeDetailEntity {
    private String detail;
    private String time;
    private String value;

    public String getDetail() {
        return detail;
    }

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }
}
