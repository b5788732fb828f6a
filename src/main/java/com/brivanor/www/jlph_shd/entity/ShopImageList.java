/*
 * One image slot for a shop. It holds an untyped image value, a local File, and separate photo ids
 * that are used for different image roles.
 */
package com.brivanor.www.jlph_shd.entity;

import java.io.File;

public class ShopImageList {
    /**
     * Typed Object, so it can hold whatever form a parser or caller supplies. Check its runtime
     * type before casting.
     */
    private Object img;
    private String photoid;
    /**
     * A local file can be attached here alongside or instead of the img value. Nothing here keeps
     * the two consistent.
     */
    private File file;
    private String good_photoid;
    private String detail_photoid;

    public String getDetail_photoid() {
        return detail_photoid;
    }

    public void setDetail_photoid(String detail_photoid) {
        this.detail_photoid = detail_photoid;
    }

    public String getGood_photoid() {
        return good_photoid;
    }

    public void setGood_photoid(String good_photoid) {
        this.good_photoid = good_photoid;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }

    public Object getImg() {
        return img;
    }

    public void setImg(Object img) {
        this.img = img;
    }
}
