/*
 * Stand-in for the app's backend server: the shop (profile, photos, settings), the deposit and
 * the open-shop certification.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.ok;
import static backend.Backend.s;

class Shop {

    private final Backend b;

    Shop(Backend b) {
        this.b = b;
    }

    /** The sub-industry with this cate_id, or null. */
    private JsonObject industry(String cateId) {
        for (JsonElement e : b.arr("industries")) {
            for (JsonElement son : e.getAsJsonObject().getAsJsonArray("son")) {
                if (s(son.getAsJsonObject(), "cate_id").equals(cateId)) return son.getAsJsonObject();
            }
        }
        return null;
    }

    /** Region text from the province / city / area ids the app sends. */
    private String areaText(JsonObject seller) {
        JsonObject names = b.state.getAsJsonObject("areas");
        StringBuilder sb = new StringBuilder();
        String last = "";
        for (String k : new String[]{"province", "city", "area"}) {
            String name = s(names, s(seller, k));
            if (!name.isEmpty() && !name.equals(last)) sb.append(name);
            last = name;
        }
        return sb.toString();
    }

    JsonObject handle(String ca, Backend.Req r) {
        switch (ca) {
            case "apisellerinfo/sellerbasics": {
                JsonObject seller = r.seller();
                JsonObject data = Backend.pick(seller, "true_name", "head_ico", "seller_brief", "turnover",
                        "generalize", "mobile", "phone", "ispost");
                data.addProperty("reconciliation", Wallet.reconciliation(b, seller));
                int unread = 0;
                for (JsonObject m : b.rows("messages", seller)) {
                    if ("1".equals(s(m, "unread"))) unread++;
                }
                data.addProperty("messcount", String.valueOf(unread));
                return ok("", data);
            }
            case "apisellerorder/getshopinfo": {
                JsonObject seller = r.seller();
                JsonObject info = Backend.pick(seller, "id", "true_name", "head_ico", "phone", "address",
                        "min_dedu_point", "seller_brief");
                info.addProperty("cate_name", s(industry(s(seller, "cate_id")), "name"));
                info.addProperty("area", areaText(seller));
                JsonArray shopinfo = new JsonArray();
                shopinfo.add(info);
                JsonObject data = new JsonObject();
                data.add("shopinfo", shopinfo);
                data.add("picinfo", seller.getAsJsonArray("photos").deepCopy());
                return ok("", data);
            }
            case "apisellerinfo/sellershopedit": {
                JsonObject seller = r.seller();
                for (String k : new String[]{"true_name", "phone", "address", "seller_brief", "lng", "lat"}) {
                    if (r.p.containsKey(k)) seller.addProperty(k, r.p(k));
                }
                for (int i = 0; i < 6; i++) {
                    Backend.Upload u = r.f.get("img" + i);
                    if (u == null) continue;
                    JsonObject photo = new JsonObject();
                    photo.addProperty("photoid", b.nextId());
                    photo.addProperty("img", b.saveFile(u));
                    seller.getAsJsonArray("photos").add(photo);
                }
                return ok("更新成功", "");
            }
            case "apisellerinfo/sellerIco": {
                JsonObject seller = r.seller();
                Backend.Upload u = r.f.get("head_ico");
                if (u == null) throw new Backend.Fail("请选择店铺头像");
                seller.addProperty("head_ico", b.saveFile(u));
                return ok("上传成功", "");
            }
            case "apisellerinfo/sellerphotodel": {
                JsonArray photos = r.seller().getAsJsonArray("photos");
                for (int i = 0; i < photos.size(); i++) {
                    if (s(photos.get(i).getAsJsonObject(), "photoid").equals(r.p("photoid"))) {
                        photos.remove(i);
                        return ok("删除成功", "");
                    }
                }
                throw new Backend.Fail("图片不存在");
            }
            case "apisellerorder/getshopcost": {
                JsonObject set = r.seller().getAsJsonObject("settings");
                JsonArray list = new JsonArray();
                list.add(Backend.pick(set, "lowpscost", "allowshiptype", "isclosed", "order_start", "order_end"));
                JsonObject data = new JsonObject();
                data.add("data", list);
                return ok("", data);
            }
            case "apisellerorder/shopcostedit": {
                JsonObject set = r.seller().getAsJsonObject("settings");
                String ship = r.p("allowshiptype");
                if (!ship.equals("1") && !ship.equals("2") && !ship.equals("1,2")) throw new Backend.Fail("请选择配送方式");
                String closed = r.p("isclosed");
                if (!closed.equals("1") && !closed.equals("2")) throw new Backend.Fail("请选择营业状态");
                set.addProperty("lowpscost", r.p("lowpscost"));
                set.addProperty("allowshiptype", ship);
                set.addProperty("isclosed", closed);
                if (closed.equals("1")) {
                    if (!r.has("order_start") || !r.has("order_end")) throw new Backend.Fail("请选择营业时间");
                    for (String k : new String[]{"order_start", "order_end", "openstart", "openend"}) {
                        set.addProperty(k, r.p(k));
                    }
                }
                return ok("更新成功", "");
            }
            case "apisellerinfo/getcash": {
                JsonObject seller = r.seller();
                JsonObject data = new JsonObject();
                data.addProperty("flag", "1".equals(s(seller, "ispost")) ? 1 : 0);
                data.addProperty("account", s(seller, "deposit"));
                return ok("", data);
            }
            case "apisellerinfo/getordernumber": {
                JsonObject seller = r.seller();
                if ("1".equals(s(seller, "ispost"))) throw new Backend.Fail("保证金已缴纳");
                if (!r.p("paytype").equals("1") && !r.p("paytype").equals("2")) throw new Backend.Fail("请选择支付方式");
                JsonObject rc = new JsonObject();
                rc.addProperty("recharge_no", "BZ" + Backend.now().replaceAll("[^0-9]", "") + b.nextId());
                rc.addProperty("seller_id", s(seller, "id"));
                rc.addProperty("account", s(seller, "deposit"));
                rc.addProperty("paytype", r.p("paytype"));
                rc.addProperty("paid", "0");
                rc.addProperty("time", Backend.now());
                b.arr("recharges").add(rc);
                return ok("", Backend.pick(rc, "recharge_no", "account"));
            }
            case "apiresult/isRecharge": {
                JsonObject rc = b.own("recharges", "recharge_no", r.p("rechargeno"), r.seller(), "订单不存在");
                return ok("", "1".equals(s(rc, "paid")) ? "1" : "0");
            }
            case "apisellerinfo/parentIndustry":
                return ok("", b.arr("industries").deepCopy());
            case "apisellerinfo/sellerinfo": {
                JsonObject seller = r.seller();
                refuseIfCertified(seller);
                if (industry(r.p("cate_id")) == null) throw new Backend.Fail("请选择经营类目");
                if (!r.has("true_name")) throw new Backend.Fail("请填写店铺名称");
                for (String k : new String[]{"cate_id", "true_name", "phone", "address", "seller_brief", "province",
                        "city", "area", "lng", "lat"}) {
                    seller.addProperty(k, r.p(k));
                }
                Backend.Upload u = r.f.get("head_ico");
                if (u != null) seller.addProperty("head_ico", b.saveFile(u));
                return ok("提交成功", "");
            }
            case "apisellerinfo/sellerverified": {
                JsonObject seller = r.seller();
                if (!r.has("vtype") && r.f.isEmpty()) {
                    // the rejection cause
                    JsonObject data = new JsonObject();
                    data.addProperty("remark", "3".equals(s(seller, "verified")) ? s(seller, "verify_remark") : "");
                    return ok("", data);
                }
                refuseIfCertified(seller);
                if (s(seller, "cate_id").isEmpty()) throw new Backend.Fail("请先提交店铺信息");
                String vtype = r.p("vtype");
                if (!vtype.equals("1") && !vtype.equals("2")) throw new Backend.Fail("请选择证件类型");
                if (!r.has("true_name") || !r.has("idcard") || !r.has("businessname")) {
                    throw new Backend.Fail("请填写完整的认证信息");
                }
                String[] pics = vtype.equals("1") ? new String[]{"pic_front", "pic_back", "businesspic"}
                        : new String[]{"pic_front", "pic_back", "businesspic", "gouuppic", "taxpic"};
                for (String k : pics) {
                    if (!r.f.containsKey(k)) throw new Backend.Fail("请上传证件照片");
                }
                JsonObject cert = new JsonObject();
                for (String k : new String[]{"vtype", "true_name", "idcard", "businessname"}) {
                    cert.addProperty(k, r.p(k));
                }
                for (String k : pics) {
                    cert.addProperty(k, b.saveFile(r.f.get(k)));
                }
                cert.addProperty("time", Backend.now());
                seller.add("cert", cert);
                seller.addProperty("verified", "2");
                seller.addProperty("verify_remark", "");
                return ok("提交成功", "");
            }
            default:
                return null;
        }
    }

    private static void refuseIfCertified(JsonObject seller) {
        if ("1".equals(s(seller, "verified"))) throw new Backend.Fail("店铺已通过认证");
        if ("2".equals(s(seller, "verified"))) throw new Backend.Fail("资料审核中，请耐心等待");
    }
}
