/*
 * A mutable holder for a shop's delivery settings, closed flag and ordering hours. Everything is a
 * raw string, so callers must parse costs and times and treat null as absent. Nothing here checks
 * that the start comes before the end.
 */
package com.brivanor.www.jlph_shd.entity;

public class ShopDetail {
    private String allowshiptype;
    private String freepscost;
    private String pscost;
    private String lowpscost;
    private String isclosed;
    /**
     * Kept as text, so comparing times is up to the caller.
     */
    private String order_start;
    private String order_end;

    public String getPscost() {
        return pscost;
    }

    public void setPscost(String pscost) {
        this.pscost = pscost;
    }

    public String getFreepscost() {
        return freepscost;
    }

    public void setFreepscost(String freepscost) {
        this.freepscost = freepscost;
    }

    public String getLowpscost() {
        return lowpscost;
    }

    public void setLowpscost(String lowpscost) {
        this.lowpscost = lowpscost;
    }

    public String getIsclosed() {
        return isclosed;
    }

    public void setIsclosed(String isclosed) {
        this.isclosed = isclosed;
    }

    public String getOrder_start() {
        return order_start;
    }

    public void setOrder_start(String order_start) {
        this.order_start = order_start;
    }

    public String getOrder_end() {
        return order_end;
    }

    public void setOrder_end(String order_end) {
        this.order_end = order_end;
    }
}
