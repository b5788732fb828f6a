package com.brivanor.www.jlph_shd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.OrderCompleteActivity;
import com.brivanor.www.jlph_shd.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The rules the order jobs rest on: an action or a completion is refused in a wrong state, and the lists' paging. */
public class OrderRulesTest extends OrderScreens {

    /** A tap on a row whose order changed meanwhile: the backend's msg, and the list keeps the row as it was. */
    @Test
    public void sellerActionsAreRefusedInAWrongState() {
        openMain();
        tapOrdersTab();
        ListView list = listOf(fragment(DeliveryFragment.class));
        waitFor(() -> ordersIn(list).contains("D202401002"));
        View accept = row(list, "D202401002");
        buyerSets("D202401002", "isapplyback", "1");
        accept.findViewById(R.id.order_status1).performClick();
        waitForToast("订单状态已改变，请刷新");
        assertEquals("待接单", text(row(list, "D202401002"), R.id.order_status));
    }

    /** The buyer asks a refund between the lookup and "Complete": the backend's msg, and the screen stays. */
    @Test
    public void completeIsRefusedWhenTheOrderChangedAfterTheLookup() {
        openMain();
        OrderCompleteActivity page = open(OrderCompleteActivity.class,
                new Intent(main, OrderCompleteActivity.class).putExtra("result", "880002"));
        waitFor(() -> shown(page.getWindow().getDecorView(), R.id.order_info_layout));
        buyerSets("T202401003", "isapplyback", "1");
        page.findViewById(R.id.complete_btn).performClick();
        waitForToast("订单退款处理中");
        assertFalse(page.isFinishing());
    }

    /** An order with no product rows: the lookup shows the order with no product. */
    @Test
    public void completeShowsAnOrderWithNoProductRows() {
        synchronized (backend) {
            for (com.google.gson.JsonElement e : backend.state().getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("orderno").getAsString().equals("T202401003")) {
                    e.getAsJsonObject().add("items", new com.google.gson.JsonArray());
                }
            }
        }
        openMain();
        OrderCompleteActivity page = open(OrderCompleteActivity.class,
                new Intent(main, OrderCompleteActivity.class).putExtra("result", "880002"));
        waitFor(() -> shown(page.getWindow().getDecorView(), R.id.order_info_layout));
        assertEquals("订单号：T202401003", text(page.getWindow().getDecorView(), R.id.order_number));
        assertEquals("商品：", text(page.getWindow().getDecorView(), R.id.delivery_product));
    }

    /** A detail screen opened with no order text stays open, and its refresh asks for no order. */
    @Test
    public void orderDetailWithoutAnOrderStaysOpen() {
        openMain();
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(main, OrderDetailActivity.class));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(detail.isFinishing());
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
