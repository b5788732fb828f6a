package com.brivanor.www.jlph_shd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.brivanor.www.jlph_shd.R;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;

/** The order jobs of jobs.md §3 C, each from its start through the app's screens. */
public class OrderJobsTest extends OrderScreens {

    /** C1: the Orders tab opens on the delivery list; each button acts on its order and the list shows the new state. */
    @Test
    public void deliveryOrdersAnswerEachButtonAndShowTheNewState() {
        openMain();
        tapOrdersTab();
        final ListView list = listOf(fragment(DeliveryFragment.class));
        waitFor(() -> ordersIn(list).size() == 10);

        View accept = row(list, "D202401002");
        assertEquals("订单号：D202401002", text(accept, R.id.order_number));
        assertEquals("待接单", text(accept, R.id.order_status));
        assertEquals("确认接单", text(accept, R.id.order_status1));
        accept.findViewById(R.id.order_status1).performClick();
        waitForStatus(list, "D202401002", "待发货");
        assertEquals("0", order("D202401002").get("isreceiving").getAsString());

        View ship = row(list, "D202401002");
        assertEquals("立即发货", text(ship, R.id.order_status1));
        assertFalse(shown(ship, R.id.order_status2));
        ship.findViewById(R.id.order_status1).performClick();
        waitForStatus(list, "D202401002", "已发货");
        assertEquals("1", order("D202401002").get("distribution_status").getAsString());
        assertFalse(shown(row(list, "D202401002"), R.id.order_status1));

        View refuse = row(list, "D202401011");
        assertEquals("拒绝接单", text(refuse, R.id.order_status2));
        refuse.findViewById(R.id.order_status2).performClick();
        waitForStatus(list, "D202401011", "已退款");
        assertEquals("6", order("D202401011").get("paystatus").getAsString());

        View refund = row(list, "D202401009");
        assertEquals("申请退款", text(refund, R.id.order_status));
        assertEquals("同意退款", text(refund, R.id.order_status1));
        refund.findViewById(R.id.order_status1).performClick();
        waitForStatus(list, "D202401009", "已退款");
        assertEquals("6", order("D202401009").get("paystatus").getAsString());
        assertFalse(shown(row(list, "D202401009"), R.id.order_status1));

        // The buyer of the shipped order asks for a refund; a pull shows it, and the seller refuses it.
        buyerSets("D202401004", "isapplyback", "1");
        pull(fragment(DeliveryFragment.class));
        waitForStatus(list, "D202401004", "申请退款");
        View refuseRefund = row(list, "D202401004");
        assertEquals("拒绝退款", text(refuseRefund, R.id.order_status2));
        refuseRefund.findViewById(R.id.order_status2).performClick();
        waitForStatus(list, "D202401004", "客服介入中");
        assertEquals("2", order("D202401004").get("isapplyback").getAsString());
        assertEquals("没有理由", order("D202401004").get("refuse_remark").getAsString());
    }
    /** C2, from the Home shortcut to the to-store list: the refund answers act; "确认消费" opens the scanner. */
    @Test
    public void toStoreOrdersFromTheHomeShortcutAnswerRefundsAndOpenTheScanner() {
        openMain();
        tapHomeNav(5);
        ToStoreFragment toStore = fragment(ToStoreFragment.class);
        assertTrue(toStore.isVisible());
        final ListView list = listOf(toStore);
        waitFor(() -> ordersIn(list).size() == 9);

        View paid = row(list, "T202401002");
        assertEquals("订单号：T202401002", text(paid, R.id.order_number));
        assertEquals("已付款", text(paid, R.id.order_status));
        assertTrue(shown(paid, R.id.confirm_consumption));
        assertFalse(shown(paid, R.id.order_status1));
        assertEquals("已消费", text(row(list, "T202401005"), R.id.order_status));

        View asked = row(list, "T202401008");
        assertEquals("申请退款", text(asked, R.id.order_status));
        asked.findViewById(R.id.order_status1).performClick();
        waitForStatus(list, "T202401008", "已退款");
        assertEquals("6", order("T202401008").get("paystatus").getAsString());
        assertFalse(shown(row(list, "T202401008"), R.id.order_status1));

        buyerSets("T202401003", "isapplyback", "1");
        pull(toStore);
        waitForStatus(list, "T202401003", "申请退款");
        row(list, "T202401003").findViewById(R.id.order_status2).performClick();
        waitForStatus(list, "T202401003", "客服介入中");
        assertEquals("2", order("T202401003").get("isapplyback").getAsString());

        row(list, "T202401002").findViewById(R.id.confirm_consumption).performClick();
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
