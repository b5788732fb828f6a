package com.brivanor.www.jlph_shd.entity;

/**
 * One banner (slideinfo) or navigation cell (navinfo) of apisellerorder/home. id stays a String
 * because HomeFragment switches on its text ("30".."39").
 */
public class HomeBannerEntity {
    private String id;
    private String title;
    private String img_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }
}
