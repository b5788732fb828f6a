/*
 * Turns an order's payment, receiving, shipping, refund and comment codes into a status label, and
 * turns a payment-type code into a payment method label. Codes that match no branch give "".
 */
package com.brivanor.www.jlph_shd.utils;

import com.brivanor.www.jlph_shd.entity.OrderEntity;

/*
* 订单状态
*
* */
public class OrderUtils {
    /**
     * paystatus picks the branch. Within the paid branches a refund flag of 1 or 2 overrides
     * everything set earlier, and type 1 overrides the shipping label. For example, with paystatus
     * "2", isreceiving "0", shipping "1", type 0 and applyback "0" the result is 已发货, and changing
     * applyback to "2" gives 客服介入中.
     */
    public static String getOrderStatus(int type, OrderEntity item) {
        item.getOrder_number();

        String paystatus = item.getPaystatus();
        String isreceiving = item.getIsreceiving();
        String applyback = item.getIsapplyback();
        String shipping_status = item.getDistribution_status();

        String isComment = item.getIsComment();

        String orderStatus = "";

        // Comparing with the literal first means null fields simply match nothing.
        if ("1".equals(paystatus)) {
            orderStatus = "未付款";
        } else if ("2".equals(paystatus)) {
            orderStatus = "";

            if ("1".equals(isreceiving)) {
                orderStatus = "待接单";
            } else {
                if ("0".equals(shipping_status)) {
                    orderStatus = "待发货";
                } else if ("1".equals(shipping_status)) {
                    orderStatus = "已发货";
                }
            }

            if (type == 1) {
                orderStatus = "已付款";
            }

            if ("1".equals(applyback)) {
                orderStatus = "申请退款";
            } else if ("2".equals(applyback)) {
                orderStatus = "客服介入中";
            }
        } else if ("3".equals(paystatus)) {
            orderStatus = "已取消";

        } else if ("5".equals(paystatus)) {

            // For a received order, isComment "0" means not yet commented and "1" means completed.
            // Type 1 orders use the consumed label instead of the received one.
            if ("0".equals(isComment)) {
                orderStatus = "已收货";
                if (type == 1) {
                    orderStatus = "已消费";
                }
            } else if ("1".equals(isComment)) {
                orderStatus = "已完成";
            }


            if ("1".equals(applyback)) {
                orderStatus = "申请退款";
            } else if ("2".equals(applyback)) {
                orderStatus = "客服介入中";
            }
        } else if ("6".equals(paystatus)) {
            orderStatus = "已退款";

        }
        return orderStatus;
    }

    public static String getPayWay(OrderEntity item) {
        String ret = "";
        String paytypedetail = item.getPaytypedetail();
        // A switch on a String throws on null, so paytypedetail must be non-null.
        switch (paytypedetail) {
            case "0":
                ret = "在线支付";
                break;
            case "1":
                ret = " 余额+微信支付";
                break;
            case "2":
                ret = "余额+支付宝支付";
                break;
            case "3":
                ret = "余额支付";
                break;
            case "4":
                ret = "微信支付";
                break;
            case "5":
                ret = "支付宝支付";
                break;
            default:
                ret = "";
                break;
        }
        return ret;
    }
}
