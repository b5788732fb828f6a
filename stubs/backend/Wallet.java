/*
 * Stand-in for the app's backend server: wallet balances and ledgers, the bank card (one per
 * seller; status 1 approved, 2 under review, 3 failed) and withdrawals (status -1 failed,
 * 0 pending, 1 processing, 2 done, 3 cancelled; type 1 turnover, 2 generalize).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.ok;
import static backend.Backend.s;

class Wallet {

    /** Salt of the withdrawal password check (WithdrawApplyActivity). */
    static final String WITHDRAW_SALT = "YOUR_PASSWORD_SALT";

    private final Backend b;

    Wallet(Backend b) {
        this.b = b;
    }

    /** An order as a row of the day ledgers: number, time, amount, the seller's income and a status text. */
    static JsonObject ledgerRow(JsonObject o, String status) {
        JsonObject row = new JsonObject();
        row.addProperty("order_no", s(o, "orderno"));
        row.addProperty("create_time", s(o, "create_time"));
        row.addProperty("real_amount", s(o, "Total"));
        row.addProperty("turnover", s(o, "income"));
        row.addProperty("pay_status", status);
        return row;
    }

    static String reconciliation(Backend b, JsonObject seller) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : b.rows("orders", seller)) {
            if ("2".equals(s(o, "paystatus"))) sum = sum.add(Backend.dec(s(o, "income")));
        }
        return Backend.money(sum);
    }

    private JsonObject card(JsonObject seller) {
        List<JsonObject> cards = b.rows("banks", seller);
        return cards.isEmpty() ? null : cards.get(0);
    }

    private JsonObject approvedCard(JsonObject seller) {
        JsonObject c = card(seller);
        return c != null && "1".equals(s(c, "status")) ? c : null;
    }

    private static String balanceKey(String type) {
        return "1".equals(type) ? "turnover" : "generalize";
    }

    private static String orderState(JsonObject o) {
        if ("1".equals(s(o, "iscomment"))) return "已完成";
        return "1".equals(s(o, "ship_type")) ? "已消费" : "已收货";
    }

    JsonObject handle(String ca, Backend.Req r) {
        switch (ca) {
            case "apisellerinfo/sellerwallet": {
                JsonObject seller = r.seller();
                JsonObject data = Backend.pick(seller, "turnover", "generalize");
                data.addProperty("reconciliation", reconciliation(b, seller));
                return ok("", data);
            }
            case "apisellermoney/turnover": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : b.rows("orders", r.seller())) {
                    if (!s(o, "settle_time").isEmpty() && s(o, "settle_time").startsWith(r.p("sj"))) list.add(o);
                }
                Backend.newestFirst(list, "settle_time");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : Backend.page(list, r)) {
                    JsonObject row = ledgerRow(o, orderState(o));
                    row.addProperty("name", s(o, "goodname"));
                    row.addProperty("ship_type", "1".equals(s(o, "ship_type")) ? "到店" : "配送");
                    row.addProperty("pay_time", s(o, "settle_time"));
                    out.add(row);
                }
                return ok("", Backend.toArray(out));
            }
            case "apisellermoney/reconciliation": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : b.rows("orders", r.seller())) {
                    if ("2".equals(s(o, "paystatus")) && s(o, "pay_time").startsWith(r.p("sj"))) list.add(o);
                }
                Backend.newestFirst(list, "pay_time");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : Backend.page(list, r)) {
                    out.add(ledgerRow(o, "待结算"));
                }
                return ok("", Backend.toArray(out));
            }
            case "apisellermoney/generalize": {
                // sj is ignored: the app always sends the same day
                List<JsonObject> list = b.rows("generalize_log", r.seller());
                Backend.newestFirst(list, "time");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject g : Backend.page(list, r)) out.add(Backend.pick(g, "detail", "time", "value"));
                return ok("", Backend.toArray(out));
            }
            case "apisellerbank/checkBnak": {
                JsonObject c = card(r.seller());
                if (c == null) return ok("未绑定银行卡", "0");
                if ("1".equals(s(c, "status"))) return ok("已绑定银行卡", "1");
                if ("2".equals(s(c, "status"))) return ok("银行卡审核中", "2");
                JsonObject data = Backend.pick(c, "status", "remark", "true_name", "bank_code", "bank_name");
                data.addProperty("verify_pic", s(c, "src"));
                return ok("银行卡审核失败", data);
            }
            case "apisellerbank/showBank": {
                JsonObject c = approvedCard(r.seller());
                if (c == null) return ok("", "");
                JsonArray list = new JsonArray();
                list.add(Backend.pick(c, "bank_id", "true_name", "bank_name", "bank_code", "src", "mobile"));
                return ok("", list);
            }
            case "apibank/bankName":
                return ok("", b.arr("bank_names").deepCopy());
            case "apisellerbank/addBank": {
                JsonObject seller = r.seller();
                JsonObject c = card(seller);
                if (c != null && "1".equals(s(c, "status"))) throw new Backend.Fail("已绑定银行卡");
                if (c != null && "2".equals(s(c, "status"))) throw new Backend.Fail("银行卡审核中");
                if (!r.has("true_name")) throw new Backend.Fail("持卡人不能为空");
                if (!r.has("bank_name")) throw new Backend.Fail("请选择银行");
                if (!r.p("bank_code").matches("\\d{15,19}")) throw new Backend.Fail("银行卡号格式不正确");
                if (!r.has("mobile")) throw new Backend.Fail("手机号不能为空");
                Backend.Upload pic = r.f.get("verify_pic");
                if (pic == null && c == null) throw new Backend.Fail("请上传银行卡照片");
                b.checkCode(r.p("mobile"), "5", r.p("mobile_code"));
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("bank_id", b.nextId());
                    c.addProperty("seller_id", s(seller, "id"));
                    b.arr("banks").add(c);
                }
                for (String k : new String[]{"true_name", "bank_name", "bank_code", "mobile"}) {
                    c.addProperty(k, r.p(k));
                }
                if (pic != null) c.addProperty("src", b.saveFile(pic));
                c.addProperty("status", "2");
                c.addProperty("remark", "");
                return ok("添加银行卡成功", "");
            }
            case "apisellerbank/delBank": {
                JsonObject c = b.own("banks", "bank_id", r.p("bank_id"), r.seller(), "银行卡不存在");
                b.checkCode(r.has("mobile") ? r.p("mobile") : s(c, "mobile"), "5", r.p("mobile_code"));
                b.arr("banks").remove(c);
                return ok("删除银行卡成功", "");
            }
            case "apisellerinfo/showsellerwithdraw": {
                JsonObject seller = r.seller();
                JsonObject c = approvedCard(seller);
                JsonObject data = Backend.pick(seller, "turnover", "generalize");
                data.addProperty("total", Backend.money(Backend.dec(s(seller, "turnover"))
                        .add(Backend.dec(s(seller, "generalize")))));
                data.addProperty("bank_id", s(c, "bank_id"));
                data.addProperty("bank_code", s(c, "bank_code"));
                data.addProperty("bankname", s(c, "bank_name"));
                data.addProperty("src", s(c, "src"));
                data.addProperty("mobile", s(c, "mobile"));
                return ok("", data);
            }
            case "apisellerinfo/checkWithdraw": {
                JsonObject seller = r.seller();
                if (s(seller, "paypw").isEmpty()) throw new Backend.Fail("请先设置交易密码");
                if (approvedCard(seller) == null) throw new Backend.Fail("请先绑定银行卡");
                return ok("", "");
            }
            case "apisellerinfo/sellerwithdraw": {
                JsonObject seller = r.seller();
                if (s(seller, "paypw").isEmpty()) throw new Backend.Fail("请先设置交易密码");
                JsonObject c = approvedCard(seller);
                if (c == null || !s(c, "bank_id").equals(r.p("bank_id"))) throw new Backend.Fail("请选择已绑定的银行卡");
                if (!Backend.md5(s(seller, "paypw") + r.p("sj") + WITHDRAW_SALT).equalsIgnoreCase(r.p("password"))) {
                    throw new Backend.Fail("交易密码错误");
                }
                String type = r.p("type");
                if (!type.equals("1") && !type.equals("2")) throw new Backend.Fail("请选择提现类型");
                int amount = Backend.toInt(r.p("amount"), 0);
                if (amount < 100 || amount % 100 != 0) throw new Backend.Fail("提现金额须为100的整数倍");
                BigDecimal balance = Backend.dec(s(seller, balanceKey(type)));
                if (balance.compareTo(BigDecimal.valueOf(amount)) < 0) throw new Backend.Fail("余额不足");
                seller.addProperty(balanceKey(type), Backend.money(balance.subtract(BigDecimal.valueOf(amount))));
                JsonObject w = new JsonObject();
                w.addProperty("id", b.nextId());
                w.addProperty("seller_id", s(seller, "id"));
                w.addProperty("user_id", s(seller, "id"));
                w.addProperty("bank_id", s(c, "bank_id"));
                w.addProperty("type", type);
                w.addProperty("type_txt", type.equals("1") ? "营业额提现" : "推广收益提现");
                w.addProperty("time", Backend.now());
                w.addProperty("amount", Backend.money(BigDecimal.valueOf(amount)));
                w.addProperty("charge", "0.00");
                w.addProperty("name", s(c, "true_name"));
                w.addProperty("status", "0");
                w.addProperty("note", "");
                w.addProperty("re_note", "");
                w.addProperty("is_del", "0");
                w.addProperty("bank_name", s(c, "bank_name"));
                w.addProperty("bank_code", s(c, "bank_code"));
                b.arr("withdrawals").add(w);
                return ok("提现申请成功", "");
            }
            case "apisellermoney/sellerRechargeList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : b.rows("withdrawals", r.seller())) {
                    if (!"1".equals(s(w, "is_del"))) list.add(w);
                }
                Backend.newestFirst(list, "time");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject w : Backend.page(list, r)) {
                    out.add(Backend.pick(w, "id", "user_id", "bank_id", "type", "time", "amount", "charge", "name",
                            "status", "note", "re_note", "is_del", "bank_name", "bank_code", "type_txt"));
                }
                return ok("", Backend.toArray(out));
            }
            case "apisellerinfo/sellerWithdrawout": {
                JsonObject seller = r.seller();
                JsonObject w = b.own("withdrawals", "id", r.p("id"), seller, "提现记录不存在");
                if (!"0".equals(s(w, "status"))) throw new Backend.Fail("该提现申请已处理，不能取消");
                w.addProperty("status", "3");
                String key = balanceKey(s(w, "type"));
                seller.addProperty(key, Backend.money(Backend.dec(s(seller, key)).add(Backend.dec(s(w, "amount")))));
                return ok("取消提现申请成功", "");
            }
            default:
                return null;
        }
    }
}
