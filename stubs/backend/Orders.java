/*
 * Stand-in for the app's backend server: the home page, the seller's orders and the seller's
 * order actions, the to-store consumption code, and the referral results.
 * Orders: paystatus 1 unpaid, 2 paid, 3 cancelled, 5 received/consumed, 6 refunded;
 * isapplyback 1 refund asked, 2 refund refused (customer service); ship_type 1 to-store.
 * Buyer-side steps (paying, asking refunds, receiving) come only from the seed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.ok;
import static backend.Backend.s;

class Orders {

    /** The keys an order row carries to the app (OrderEntity). */
    private static final String[] ORDER_KEYS = {"orderno", "create_time", "send_time", "accept_time", "pay_time",
            "paystatus", "isapplyback", "distribution_status", "isreceiving", "iscomment", "ship_type", "goodname",
            "img", "totalprice", "Total", "paytypedetail", "accept_name", "mobile", "address",
            "matters_needing_attention"};

    private final Backend b;

    Orders(Backend b) {
        this.b = b;
    }

    static JsonObject out(JsonObject order) {
        return Backend.pick(order, ORDER_KEYS);
    }

    private static boolean refundOpen(JsonObject o) {
        return "1".equals(s(o, "isapplyback")) || "2".equals(s(o, "isapplyback"));
    }

    private static boolean toStore(JsonObject o) {
        return "1".equals(s(o, "ship_type"));
    }

    private JsonObject detail(JsonObject order) {
        JsonArray list = new JsonArray();
        list.add(out(order));
        JsonObject data = new JsonObject();
        data.add("orderlist", list);
        data.add("orderdetaillist", order.getAsJsonArray("items").deepCopy());
        return data;
    }

    /** A paid delivery order still waiting for the seller to accept it. */
    private JsonObject awaitingAccept(Backend.Req r) {
        JsonObject o = b.own("orders", "orderno", r.p("orderno"), r.seller(), "订单不存在");
        if (toStore(o) || !"2".equals(s(o, "paystatus")) || !"1".equals(s(o, "isreceiving")) || refundOpen(o)) {
            throw new Backend.Fail("订单状态已改变，请刷新");
        }
        return o;
    }

    /** Why a to-store order cannot be consumed, or null if it can. */
    private static String notConsumable(JsonObject o) {
        switch (s(o, "paystatus")) {
            case "1":
                return "订单未付款";
            case "3":
                return "订单已取消";
            case "5":
                return "订单已消费";
            case "6":
                return "订单已退款";
            default:
                return refundOpen(o) ? "订单退款处理中" : null;
        }
    }

    JsonObject handle(String ca, Backend.Req r) {
        switch (ca) {
            case "apisellerorder/home": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : b.rows("orders", r.seller())) {
                    if ("2".equals(s(o, "paystatus"))) list.add(o);
                }
                Backend.newestFirst(list, "create_time");
                JsonArray recent = new JsonArray();
                for (int i = 0; i < list.size() && i < 5; i++) recent.add(out(list.get(i)));
                JsonObject data = new JsonObject();
                data.add("slideinfo", b.arr("slideinfo").deepCopy());
                data.add("navinfo", b.arr("navinfo").deepCopy());
                if (recent.size() == 0) {
                    data.addProperty("neworderinfo", "");
                } else {
                    data.add("neworderinfo", recent);
                }
                return ok("", data);
            }
            case "apisellerorder/getsellerorderinfo": {
                boolean wantStore = r.p("shiptype").equals("1");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : b.rows("orders", r.seller())) {
                    if (toStore(o) == wantStore) list.add(o);
                }
                Backend.newestFirst(list, "create_time");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : Backend.page(list, r)) rows.add(out(o));
                JsonObject data = new JsonObject();
                data.add("sellerorder-list", Backend.toArray(rows));
                return ok("", data);
            }
            case "apiorder/getorderbyorderno":
                return ok("", detail(b.own("orders", "orderno", r.p("orderno"), r.seller(), "订单不存在")));
            case "apisellerorder/changeisreceiving": {
                awaitingAccept(r).addProperty("isreceiving", "0");
                return ok("接单成功", "");
            }
            case "apisellerorder/sellerautopackback": {
                JsonObject o = awaitingAccept(r);
                o.addProperty("isreceiving", "0");
                o.addProperty("paystatus", "6");
                return ok("已拒单，货款将退还买家", "");
            }
            case "apisellerorder/ordersend": {
                JsonObject o = b.own("orders", "orderno", r.p("orderno"), r.seller(), "订单不存在");
                if (toStore(o) || !"2".equals(s(o, "paystatus")) || "1".equals(s(o, "isreceiving"))
                        || !"0".equals(s(o, "distribution_status")) || refundOpen(o)) {
                    throw new Backend.Fail("订单状态已改变，请刷新");
                }
                o.addProperty("distribution_status", "1");
                o.addProperty("send_time", Backend.now());
                return ok("发货成功", "");
            }
            case "apisellerorder/payback": {
                JsonObject seller = r.seller();
                JsonObject o = b.own("orders", "orderno", r.p("orderno"), seller, "订单不存在");
                if (!"1".equals(s(o, "isapplyback")) || !("2".equals(s(o, "paystatus")) || "5".equals(s(o, "paystatus")))) {
                    throw new Backend.Fail("该订单没有退款申请");
                }
                if (!s(o, "settle_time").isEmpty()) {
                    // the income was already credited: take it back
                    seller.addProperty("turnover", Backend.money(Backend.dec(s(seller, "turnover"))
                            .subtract(Backend.dec(s(o, "income")))));
                    o.addProperty("settle_time", "");
                }
                o.addProperty("paystatus", "6");
                o.addProperty("isapplyback", "0"); // the request is answered: the lists offer no refund buttons
                return ok("已同意退款", "");
            }
            case "apisellerorder/refundmentback": {
                JsonObject o = b.own("orders", "orderno", r.p("orderno"), r.seller(), "订单不存在");
                if (!"1".equals(s(o, "isapplyback"))) throw new Backend.Fail("该订单没有退款申请");
                o.addProperty("isapplyback", "2");
                o.addProperty("refuse_remark", r.p("remark"));
                return ok("已拒绝退款", "");
            }
            case "apisellerorder/getfkminfo": {
                JsonObject seller = r.seller();
                JsonObject o = r.has("fkm") ? b.find("orders", "fkm", r.p("fkm").trim()) : null;
                if (o == null || !toStore(o) || !s(o, "seller_id").equals(s(seller, "id"))) {
                    throw new Backend.Fail("无效的消费码");
                }
                String why = notConsumable(o);
                if (why != null) throw new Backend.Fail(why);
                return ok("", detail(o));
            }
            case "apisellerorder/confirmgoodsbyseller": {
                JsonObject seller = r.seller();
                JsonObject o = b.own("orders", "orderno", r.p("orderno"), seller, "订单不存在");
                if (!toStore(o)) throw new Backend.Fail("订单不存在");
                String why = notConsumable(o);
                if (why != null) throw new Backend.Fail(why);
                o.addProperty("paystatus", "5");
                o.addProperty("iscomment", "0");
                o.addProperty("settle_time", Backend.now());
                seller.addProperty("turnover", Backend.money(Backend.dec(s(seller, "turnover"))
                        .add(Backend.dec(s(o, "income")))));
                return ok("订单完成", "");
            }
            case "apisellerorder/mySellerResult": {
                JsonObject seller = r.seller();
                List<JsonObject> first = referred(s(seller, "spread_code"));
                if (first.isEmpty()) return ok("", "");
                int second = 0;
                List<JsonObject> detail = new ArrayList<>();
                for (JsonObject f : first) {
                    int n = referred(s(f, "spread_code")).size();
                    second += n;
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", s(f, "id"));
                    row.addProperty("seller_name", s(f, "true_name").isEmpty() ? s(f, "mobile") : s(f, "true_name"));
                    row.addProperty("head_ico", s(f, "head_ico"));
                    row.addProperty("num", String.valueOf(n));
                    detail.add(row);
                }
                JsonObject data = new JsonObject();
                data.addProperty("firstResultTotal", String.valueOf(first.size()));
                data.addProperty("secondResultTotal", String.valueOf(second));
                data.add("detail", Backend.toArray(detail));
                return ok("", data);
            }
            default:
                return null;
        }
    }

    /** Sellers registered with this invite code. */
    private List<JsonObject> referred(String spreadCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.arr("sellers")) {
            if (!spreadCode.isEmpty() && s(e.getAsJsonObject(), "referrer").equals(spreadCode)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
