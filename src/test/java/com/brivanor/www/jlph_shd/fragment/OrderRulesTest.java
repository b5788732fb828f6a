package com.brivanor.www.jlph_shd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.OrderCompleteActivity;
import com.brivanor.www.jlph_shd.activity.OrderDetailActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the order jobs rest on: an action or a completion is refused in a wrong state, and the
 * lists' paging, retry and new views.
 */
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

    /** The first load is lost on the network: the list still takes a pull, which loads it. */
    @Test
    public void aPullRetriesAFailedFirstLoad() {
        openMain();
        System.setProperty("backend.url", "http://127.0.0.1:1");
        tapOrdersTab();
        waitForToast("手机网络不佳，请检查后重试");
        System.setProperty("backend.url", backend.baseUrl());
        DeliveryFragment delivery = fragment(DeliveryFragment.class);
        // The pull as the layout hands it to its handler, with no scroll time (the looper's clock stands still).
        ((PtrFrameLayout) delivery.getView().findViewById(R.id.ptrFrameLayout)).autoRefresh(true, 0);
        waitFor(() -> ordersIn(listOf(delivery)).size() == 10);
    }

    /**
     * A list whose view is made anew: a reply on its way meanwhile is let go; the new view shows the
     * rows, and its buttons act.
     */
    @Test
    public void orderListsWorkOnInANewView() {
        openMain();
        tapOrdersTab();
        DeliveryFragment delivery = fragment(DeliveryFragment.class);
        waitFor(() -> ordersIn(listOf(delivery)).size() == 10);
        delivery.loadData(true, 0);
        newView(delivery);
        ListView list = listOf(delivery);
        assertEquals(10, ordersIn(list).size());
        row(list, "D202401002").findViewById(R.id.order_status1).performClick();
        waitForStatus(list, "D202401002", "待发货");

        fragment(OrderFragment.class).mSegmentTabLayout.getChildAt(1).performClick();
        ToStoreFragment toStore = fragment(ToStoreFragment.class);
        waitFor(() -> ordersIn(listOf(toStore)).size() == 9);
        toStore.loadData(true, 0);
        newView(toStore);
        ListView stores = listOf(toStore);
        assertEquals(9, ordersIn(stores).size());
        row(stores, "T202401008").findViewById(R.id.order_status1).performClick();
        waitForStatus(stores, "T202401008", "已退款");
    }
}
