/*
 * A read-only record of one withdrawal: ids, type, time, amount, fee, status, notes, deletion flag
 * and bank details. No field has @SerializedName, so each one binds to a JSON key with exactly the
 * same name, and amounts and flags stay strings for callers to parse.
 */
package com.brivanor.www.jlph_shd.entity;

public class WithDrawEntity {

    private String id;
    private String user_id;
    private String bank_id;
    private String type;
    private String time;
    private String amount;
    private String charge;
    private String name;
    private String status;
    /**
     * note and re_note are typed Object because the JSON may hold a string, null or another shape.
     * Check the type before using either one.
     */
    private Object note;
    private Object re_note;
    /**
     * A flag kept as text. Compare it as a string rather than as a boolean.
     */
    private String is_del;
    private String bank_name;
    private String bank_code;
    private String type_txt;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getCharge() {
        return charge;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public Object getNote() {
        return note;
    }

    public Object getRe_note() {
        return re_note;
    }

    public String getIs_del() {
        return is_del;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getType_txt() {
        return type_txt;
    }
}
