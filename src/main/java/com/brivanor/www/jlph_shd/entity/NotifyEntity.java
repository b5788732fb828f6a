package com.brivanor.www.jlph_shd.entity;

/**
 * One notification row for NotifyAdapter; is_read is an int.
 */
public class NotifyEntity {
    private String title;
    private String time;
    private String content;
    private int is_read;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public int getIs_read() {
        return is_read;
    }
}
