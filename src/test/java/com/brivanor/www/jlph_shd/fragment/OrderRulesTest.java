package com.brivanor.www.jlph_shd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.OrderCompleteActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** The rules the order jobs rest on: each action is refused in a wrong state, and the lists' paging. */
public class OrderRulesTest extends OrderScreens {

    /** Sends the action the app's handler sends for this type and expects it refused with msg, the order unchanged. */
    private void refused(DeliveryFragment handler, String orderno, int type, String msg) {
        JsonObject before = order(orderno);
        ShadowToast.reset();
        handler.orderStatusDeal(orderno, type);
        waitForToast(msg);
        assertEquals(orderno + " type " + type, before, order(orderno));
    }

    @Test
    public void sellerActionsAreRefusedInAWrongState() {
        openMain();
        DeliveryFragment delivery = fragment(DeliveryFragment.class);
        String changed = "订单状态已改变，请刷新";
        // accept (0) and refuse (4) need a paid delivery order still awaiting the seller
        for (int type : new int[]{0, 4}) {
            refused(delivery, "D202401001", type, changed); // unpaid
            refused(delivery, "D202401003", type, changed); // accepted already
            refused(delivery, "D202401008", type, changed); // refunded
            refused(delivery, "T202401002", type, changed); // to-store
            refused(delivery, "T202402001", type, "订单不存在"); // another seller's
        }
        // ship (1) needs an accepted, unshipped paid delivery order with no refund open
        refused(delivery, "D202401001", 1, changed);
        refused(delivery, "D202401002", 1, changed);
        refused(delivery, "D202401004", 1, changed);
        refused(delivery, "D202401010", 1, changed);
        refused(delivery, "T202401002", 1, changed);
        // agree (2) and refuse (3) a refund need an open refund request
        for (int type : new int[]{2, 3}) {
            refused(delivery, "D202401002", type, "该订单没有退款申请");
            refused(delivery, "D202401010", type, "该订单没有退款申请"); // refused already
            refused(delivery, "D202401008", type, "该订单没有退款申请"); // refunded
        }
    }

    /** Agreeing to a refund of a consumed (credited) to-store order takes its income back from the turnover. */
    @Test
    public void agreedRefundOfACreditedOrderTakesTheCreditBack() {
        openMain();
        BigDecimal before = new BigDecimal(turnover());
        buyerSets("T202401005", "isapplyback", "1");
        fragment(ToStoreFragment.class).orderStatusDeal("T202401005", 2);
        waitFor(() -> order("T202401005").get("paystatus").getAsString().equals("6"));
        assertEquals(0, before.subtract(new BigDecimal("16.56")).compareTo(new BigDecimal(turnover())));
    }

    @Test
    public void consumptionCodesOfUnconsumableOrdersAreRefused() {
        openMain();
        String[][] codes = {{"880003", "订单已消费"}, {"880004", "订单已消费"}, {"880005", "订单已退款"},
                {"880006", "订单退款处理中"}, {"880007", "订单退款处理中"}, {"880101", "无效的消费码"}};
        for (String[] code : codes) {
            OrderCompleteActivity page = open(OrderCompleteActivity.class,
                    new Intent(main, OrderCompleteActivity.class).putExtra("result", code[0]));
            View screen = page.getWindow().getDecorView();
            waitFor(() -> text(screen, R.id.scan_result).equals(code[1]));
            assertFalse(shown(screen, R.id.order_info_layout));
        }

        // The buyer asks a refund between the lookup and "Complete": nothing is consumed or credited.
        String turnover = turnover();
        OrderCompleteActivity page = open(OrderCompleteActivity.class,
                new Intent(main, OrderCompleteActivity.class).putExtra("result", "880002"));
        waitFor(() -> shown(page.getWindow().getDecorView(), R.id.order_info_layout));
        buyerSets("T202401003", "isapplyback", "1");
        page.findViewById(R.id.complete_btn).performClick();
        waitForToast("订单退款处理中");
        assertFalse(page.isFinishing());
        assertEquals("2", order("T202401003").get("paystatus").getAsString());
        assertEquals(turnover, turnover());
    }

    /** A page of 10 rows offers more; fewer than 10 is the last page; a pull starts again from page 1. */
    @Test
    public void fewerThanTenRowsIsTheLastPage() {
        openMain();
        tapOrdersTab();
        DeliveryFragment delivery = fragment(DeliveryFragment.class);
        ListView list = listOf(delivery);
        waitFor(() -> ordersIn(list).size() == 10);
        assertEquals("点击加载更多", footer(list).getText().toString());
        footer(list).performClick();
        waitFor(() -> ordersIn(list).size() == 11);
        assertEquals("D202401008", ordersIn(list).get(10));
        assertEquals("没有更多了", footer(list).getText().toString());

        // Past the last page a tap on the footer asks for nothing; a pull shows page 1 again.
        footer(list).performClick();
        assertEquals("没有更多了", footer(list).getText().toString());
        pull(delivery);
        waitFor(() -> ordersIn(list).size() == 10);
        assertEquals("点击加载更多", footer(list).getText().toString());

        fragment(OrderFragment.class).mSegmentTabLayout.getChildAt(1).performClick();
        ListView toStore = listOf(fragment(ToStoreFragment.class));
        waitFor(() -> ordersIn(toStore).size() == 9);
        assertEquals("没有更多了", footer(toStore).getText().toString());
    }
}
