/*
 * Walks the seller's order work end to end through the app's screens: the delivery and to-store
 * lists, the order detail and scan results. Each test starts from openMain and reaches a list by a
 * tab or a Home shortcut. It waits for the rows, taps a row's buttons, then checks both the row's
 * new status text and the order's fields through order(...). Changes made with buyerSets only
 * appear after a pull. scan(...) yields the intent the app starts for a scanned text, which the
 * test opens as OrderCompleteActivity or WebViewActivity.
 */
package com.brivanor.www.jlph_shd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.OrderCompleteActivity;
import com.brivanor.www.jlph_shd.activity.OrderDetailActivity;
import com.brivanor.www.jlph_shd.activity.WebViewActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;

import java.math.BigDecimal;

/** The order jobs of jobs.md §3 C, each from its start through the app's screens. */
public class OrderJobsTest extends OrderScreens {

    /** C1: the Orders tab opens on the delivery list; each button acts on its order and the list shows the new state. */
    @Test
    public void deliveryOrdersAnswerEachButtonAndShowTheNewState() {
        openMain();
        tapOrdersTab();
        final ListView list = listOf(fragment(DeliveryFragment.class));
        // Once loaded, the delivery list holds 10 orders of this seller.
        waitFor(() -> ordersIn(list).size() == 10);

        // D202401002 is paid but not yet accepted, so it offers the accept button.
        View accept = row(list, "D202401002");
        assertEquals("订单号：D202401002", text(accept, R.id.order_number));
        assertEquals("待接单", text(accept, R.id.order_status));
        assertEquals("确认接单", text(accept, R.id.order_status1));
        // Accepting moves it to awaiting shipment, and the backend's isreceiving field then reads
        // 0.
        accept.findViewById(R.id.order_status1).performClick();
        waitForStatus(list, "D202401002", "待发货");
        assertEquals("0", order("D202401002").get("isreceiving").getAsString());

        // Look the row up again so that its buttons match the new status.
        View ship = row(list, "D202401002");
        assertEquals("立即发货", text(ship, R.id.order_status1));
        // Once an order is accepted, only the ship button remains and refusing is no longer
        // offered.
        assertFalse(shown(ship, R.id.order_status2));
        ship.findViewById(R.id.order_status1).performClick();
        waitForStatus(list, "D202401002", "已发货");
        assertEquals("1", order("D202401002").get("distribution_status").getAsString());
        // A shipped order has no action button left.
        assertFalse(shown(row(list, "D202401002"), R.id.order_status1));

        // Refusing an unaccepted order refunds it: the status text turns to refunded and paystatus
        // becomes 6.
        View refuse = row(list, "D202401011");
        assertEquals("拒绝接单", text(refuse, R.id.order_status2));
        refuse.findViewById(R.id.order_status2).performClick();
        waitForStatus(list, "D202401011", "已退款");
        assertEquals("6", order("D202401011").get("paystatus").getAsString());

        // D202401009 carries a buyer refund request; agreeing refunds it and removes the button.
        View refund = row(list, "D202401009");
        assertEquals("申请退款", text(refund, R.id.order_status));
        assertEquals("同意退款", text(refund, R.id.order_status1));
        refund.findViewById(R.id.order_status1).performClick();
        waitForStatus(list, "D202401009", "已退款");
        assertEquals("6", order("D202401009").get("paystatus").getAsString());
        assertFalse(shown(row(list, "D202401009"), R.id.order_status1));

        // The buyer of the shipped order asks for a refund; a pull shows it, and the seller refuses it.
        buyerSets("D202401004", "isapplyback", "1");
        // The list doesn't show the buyer's change until it is pulled to refresh.
        pull(fragment(DeliveryFragment.class));
        waitForStatus(list, "D202401004", "申请退款");
        View refuseRefund = row(list, "D202401004");
        assertEquals("拒绝退款", text(refuseRefund, R.id.order_status2));
        // Refusing the refund passes it to customer service: isapplyback goes from 1 to 2 and the
        // fixed remark is stored.
        refuseRefund.findViewById(R.id.order_status2).performClick();
        waitForStatus(list, "D202401004", "客服介入中");
        assertEquals("2", order("D202401004").get("isapplyback").getAsString());
        assertEquals("没有理由", order("D202401004").get("refuse_remark").getAsString());
    }
    /** C2, from the Home shortcut to the to-store list: the refund answers act; "确认消费" opens the scanner. */
    @Test
    public void toStoreOrdersFromTheHomeShortcutAnswerRefundsAndOpenTheScanner() {
        openMain();
        // Home shortcut 5 lands on the to-store list, so that fragment must be the visible one.
        tapHomeNav(5);
        ToStoreFragment toStore = fragment(ToStoreFragment.class);
        assertTrue(toStore.isVisible());
        final ListView list = listOf(toStore);
        // The to-store list loads nine orders.
        waitFor(() -> ordersIn(list).size() == 9);

        // A paid to-store order offers only the consume button, not the refund answer button.
        View paid = row(list, "T202401002");
        assertEquals("订单号：T202401002", text(paid, R.id.order_number));
        assertEquals("已付款", text(paid, R.id.order_status));
        assertTrue(shown(paid, R.id.confirm_consumption));
        assertFalse(shown(paid, R.id.order_status1));
        assertEquals("已消费", text(row(list, "T202401005"), R.id.order_status));

        View asked = row(list, "T202401008");
        assertEquals("申请退款", text(asked, R.id.order_status));
        // Agreeing to a refund works as it does on delivery orders: paystatus 6 and no button
        // left.
        asked.findViewById(R.id.order_status1).performClick();
        waitForStatus(list, "T202401008", "已退款");
        assertEquals("6", order("T202401008").get("paystatus").getAsString());
        assertFalse(shown(row(list, "T202401008"), R.id.order_status1));

        buyerSets("T202401003", "isapplyback", "1");
        pull(toStore);
        waitForStatus(list, "T202401003", "申请退款");
        // The second button refuses the refund and passes it to customer service, with isapplyback
        // 2.
        row(list, "T202401003").findViewById(R.id.order_status2).performClick();
        waitForStatus(list, "T202401003", "客服介入中");
        assertEquals("2", order("T202401003").get("isapplyback").getAsString());

        // Confirming consumption starts the QR scanner for a result rather than consuming at once.
        row(list, "T202401002").findViewById(R.id.confirm_consumption).performClick();
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
    /**
     * C3: a delivery row opens its detail (receiver, times, status, total, pay way, products); its
     * button acts through the list and the detail refreshes. A to-store row on Home opens a detail
     * without receiver, with the to-store time and the scan button.
     */
    @Test
    public void orderDetailShowsTheOrderAndRefreshesAfterItsButtonActs() {
        openMain();
        tapOrdersTab();
        ListView list = listOf(fragment(DeliveryFragment.class));
        waitFor(() -> ordersIn(list).contains("D202401002"));
        // Tapping a row starts OrderDetailActivity from main, which the test then launches itself.
        tapRow(list, "D202401002");
        OrderDetailActivity detail = open(OrderDetailActivity.class, nextStarted(main));
        ListView rows = (ListView) detail.findViewById(R.id.delivery_order_detail_list);
        // Row 0 of the detail list is the header with receiver, times, status and buttons.
        View top = rows.getAdapter().getView(0, null, rows);
        assertTrue(shown(top, R.id.layout_home_order));
        assertEquals("收货人：陈先生 13900001111", text(top, R.id.delivery_name));
        assertEquals("收货地址：武汉市武昌区中南路101号3栋502", text(top, R.id.delivery_address));
        assertEquals("订单号：D202401002", text(top, R.id.order_number));
        assertEquals("下单时间：" + order("D202401002").get("create_time").getAsString(), text(top, R.id.start_order_time));
        assertEquals("订单状态：待接单", text(top, R.id.order_status));
        assertEquals("合计：¥30.80", text(top, R.id.total_amount));
        assertEquals("支付方式：微信支付", text(top, R.id.pay_way));
        // Three rows in all, with the single product at position 2.
        assertEquals(3, rows.getAdapter().getCount());
        View product = rows.getAdapter().getView(2, null, rows);
        assertEquals("精品果切", text(product, R.id.product_name));
        assertEquals("¥18.00", text(product, R.id.seller_prices));
        assertEquals("x1", text(product, R.id.product_number));

        assertEquals("确认接单", text(top, R.id.order_status1));
        // The header's button acts like the list's: the detail's status and button change in
        // place, and the list row follows.
        top.findViewById(R.id.order_status1).performClick();
        waitFor(() -> text(top, R.id.order_status).equals("订单状态：待发货"));
        assertEquals("立即发货", text(top, R.id.order_status1));
        assertFalse(shown(top, R.id.order_status2));
        waitForStatus(list, "D202401002", "待发货");

        // Back on the Home tab, whose list also shows the to-store order T202401002.
        main.mTabLayout.getChildAt(0).performClick();
        tapRow(homeList(), "T202401002");
        OrderDetailActivity toStore = open(OrderDetailActivity.class, nextStarted(main));
        ListView rows2 = (ListView) toStore.findViewById(R.id.delivery_order_detail_list);
        View top2 = rows2.getAdapter().getView(0, null, rows2);
        // A to-store detail hides the receiver block and shows the arrival time and the consume
        // button instead.
        assertFalse(shown(top2, R.id.layout_home_order));
        assertEquals("到店时间：" + order("T202401002").get("accept_time").getAsString(), text(top2, R.id.end_time));
        assertEquals("订单状态：已付款", text(top2, R.id.order_status));
        assertTrue(shown(top2, R.id.confirm_consumption));
        assertFalse(shown(top2, R.id.order_status1));
    }
    /**
     * C4: the Home scan of "<fkm>,type:order" shows the order (getfkminfo); "Complete" consumes it
     * and credits the seller's turnover, and the order leaves the paid state. Scanned from a to-store
     * row, the used code and an unknown code show the backend's msg under "扫描结果".
     */
    @Test
    public void scannedConsumptionCodeShowsTheOrderAndCompletesIt() {
        openMain();
        // Keep the turnover from before completing, so that the credit can be checked exactly with
        // BigDecimal.
        BigDecimal before = new BigDecimal(turnover());
        tapHomeNav(0);
        // The scanned text is the consumption code followed by ",type:order"; it opens
        // OrderCompleteActivity for that code.
        final OrderCompleteActivity complete = open(OrderCompleteActivity.class, scan(main, "880001,type:order"));
        // Wait until the order block is shown, which means the lookup has answered.
        waitFor(() -> shown(complete.getWindow().getDecorView(), R.id.order_info_layout));
        View screen = complete.getWindow().getDecorView();
        assertEquals("订单号：T202401002", text(screen, R.id.order_number));
        assertEquals("商品：精品果切", text(screen, R.id.delivery_product));
        assertEquals("到店时间：" + order("T202401002").get("accept_time").getAsString(), text(screen, R.id.end_time));
        // The screen shows a total of 36.00, of which the seller is credited 33.12 below.
        assertEquals("合计：¥36.00", text(screen, R.id.total_amount));
        complete.findViewById(R.id.complete_btn).performClick();
        waitForToast("订单完成");
        assertTrue(complete.isFinishing());
        assertEquals("5", order("T202401002").get("paystatus").getAsString());
        // compareTo ignores scale, so 33.1 and 33.10 count as equal; turnover must rise by exactly
        // 33.12.
        assertEquals(0, before.add(new BigDecimal("33.12")).compareTo(new BigDecimal(turnover())));

        tapOrdersTab();
        // Segment 1 of the Orders tab is the to-store list.
        fragment(OrderFragment.class).mSegmentTabLayout.getChildAt(1).performClick();
        ListView list = listOf(fragment(ToStoreFragment.class));
        // The completed order now shows as consumed and has lost its consume button.
        waitForStatus(list, "T202401002", "已消费");
        assertFalse(shown(row(list, "T202401002"), R.id.confirm_consumption));

        // Two refused scans: the code just used and one the backend doesn't know; each shows the
        // backend's message as the scan result, with no order block.
        for (String[] code : new String[][]{{"880001", "订单已消费"}, {"123456", "无效的消费码"}}) {
            // T202401003 only starts the scanner; what the screen shows depends on the scanned
            // code, not on this row.
            row(list, "T202401003").findViewById(R.id.confirm_consumption).performClick();
            OrderCompleteActivity refused = open(OrderCompleteActivity.class, scan(main, code[0] + ",type:order"));
            View page = refused.getWindow().getDecorView();
            waitFor(() -> text(page, R.id.scan_result).equals(code[1]));
            assertEquals("扫描结果", text(page, R.id.title_tv));
            assertFalse(shown(page, R.id.order_info_layout));
        }
    }

    /** C5: other scanned text opens WebViewActivity: a URL is loaded, other text is shown as text. */
    @Test
    public void otherScannedTextOpensTheWebView() {
        openMain();
        // Start the scanner from a to-store detail, so the scan result goes to that screen rather
        // than to main.
        tapRow(homeList(), "T202401002");
        OrderDetailActivity detail = open(OrderDetailActivity.class, nextStarted(main));
        ListView rows = (ListView) detail.findViewById(R.id.delivery_order_detail_list);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.confirm_consumption).performClick();
        WebViewActivity page = open(WebViewActivity.class, scan(detail, "www.example.com/menu"));
        assertEquals("http://www.example.com/menu", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // With a page loaded, the plain-text view stays hidden.
        assertFalse(shown(page.getWindow().getDecorView(), R.id.cotent));

        // From Home shortcut 0, plain text is shown as the scan result and no URL is loaded.
        tapHomeNav(0);
        WebViewActivity text = open(WebViewActivity.class, scan(main, "桌号 12"));
        View screen = text.getWindow().getDecorView();
        assertEquals("桌号 12", text(screen, R.id.cotent));
        assertEquals("扫描结果", text(screen, R.id.title_tv));
        assertNull(shadowOf((WebView) text.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
