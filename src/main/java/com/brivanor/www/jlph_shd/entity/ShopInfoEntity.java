package com.brivanor.www.jlph_shd.entity;

/**
 * One element of the getshopinfo "shopinfo" array. Nothing reads these fields yet: MyShopActivity
 * parses the reply by hand.
 */
public class ShopInfoEntity {
    private String id;
    private String true_name;
    private String head_ico;
    private String phone;
    private String address;
    private String seller_brief;
    private String area;
    private String min_dedu_point;
    private String cate_name;
}
