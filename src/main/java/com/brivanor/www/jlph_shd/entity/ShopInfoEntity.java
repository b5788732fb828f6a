package com.brivanor.www.jlph_shd.entity;

/**
 * One element of the getshopinfo "shopinfo" array. It holds no fields: nothing reads them, as
 * MyShopActivity parses the reply by hand.
 */
public class ShopInfoEntity {
}
