/*
 * An event payload that carries an order together with its list position and a type code, so a
 * receiver can find which row to update.
 */
package com.brivanor.www.jlph_shd.event;

import com.brivanor.www.jlph_shd.entity.OrderEntity;

public class OrderMessage {
    /**
     * The single constructor assigns all three fields, so these defaults are always overwritten.
     */
    private int type = -1;//-1为默认
    private int position = 0;
    private OrderEntity orderEntity;

    public OrderMessage(int type,int position, OrderEntity orderEntity){
        this.type = type;
        this.position = position;
        this.orderEntity = orderEntity;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public OrderEntity getOrderEntity() {
        return orderEntity;
    }
}
