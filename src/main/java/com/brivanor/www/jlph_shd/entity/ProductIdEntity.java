package com.brivanor.www.jlph_shd.entity;

/**
 * A product inside a category (apisellermoney/getsellersort). id is a String because it is passed
 * on as the "productid" extra and read with getStringExtra.
 */
public class ProductIdEntity {
    private String id;
    private String name;
    private String sale;
    private String sell_price;
    private String img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSale() {
        return sale;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getImg() {
        return img;
    }
}
