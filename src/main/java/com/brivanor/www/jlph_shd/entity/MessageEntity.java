package com.brivanor.www.jlph_shd.entity;

/**
 * One row of the getsellermess list. messid is a String because the detail screen reads it back
 * with getStringExtra; is_read is an int.
 */
public class MessageEntity {
    private String messid;
    private String messtime;
    private String title;
    private String content;
    private int is_read;

    public String getMessid() {
        return messid;
    }

    public String getMesstime() {
        return messtime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIs_read() {
        return is_read;
    }
}
