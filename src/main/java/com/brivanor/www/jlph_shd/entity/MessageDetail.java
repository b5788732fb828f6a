package com.brivanor.www.jlph_shd.entity;

/**
 * One message from apisellersimple/sellermsgDetail. type is a numeric string: 1 system,
 * 3/6 withdrawal, 4/5 order, 7 promotion.
 */
public class MessageDetail {
    private String time;
    private String title;
    private String content;
    private String type;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
