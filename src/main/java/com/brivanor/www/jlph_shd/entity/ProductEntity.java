package com.brivanor.www.jlph_shd.entity;

/**
 * A product category (sellerSortList / systemSortList): id and name.
 */
public class ProductEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
