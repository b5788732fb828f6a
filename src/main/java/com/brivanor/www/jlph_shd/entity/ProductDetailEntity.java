package com.brivanor.www.jlph_shd.entity;

import java.util.List;

/**
 * One product from apisellermoney/sellergoodsdetail. Everything shown with setText is a String;
 * is_del is a numeric string (0 on sale, 1 deleted, 2 off shelf, 3 applying, 4). good_img items carry
 * img + good_photoid, detail_img items carry img + detail_photoid.
 */
public class ProductDetailEntity {
    private String id;
    private String name;
    private String img;
    private String sell_price;
    private String store_nums;
    private String market_price;
    private String parent;
    private String category_id;
    private String cash_percent;
    private String unit;
    private String sort;
    private String is_del;
    private List<ShopImageList> good_img;
    private List<ShopImageList> detail_img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getStore_nums() {
        return store_nums;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getParent() {
        return parent;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCash_percent() {
        return cash_percent;
    }

    public String getUnit() {
        return unit;
    }

    public String getSort() {
        return sort;
    }

    public String getIs_del() {
        return is_del;
    }

    public List<ShopImageList> getGood_img() {
        return good_img;
    }

    public List<ShopImageList> getDetail_img() {
        return detail_img;
    }
}
