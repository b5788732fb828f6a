/*
 * Bundles a shop's info entries and its image list. Both lists are null until they are set or
 * deserialized, so check for null before iterating.
 */
package com.brivanor.www.jlph_shd.entity;

import java.util.List;

public class ShopEntity {
    private List<ShopInfoEntity> shopinfo;

    public List<ShopInfoEntity> getShopinfo() {
        return shopinfo;
    }

    public void setShopinfo(List<ShopInfoEntity> shopinfo) {
        this.shopinfo = shopinfo;
    }

    public List<ShopImageList> getPicinfo() {
        return picinfo;
    }

    public void setPicinfo(List<ShopImageList> picinfo) {
        this.picinfo = picinfo;
    }

    /**
     * Declared after its accessors, which does not matter in Java.
     */
    private List<ShopImageList> picinfo;
}
