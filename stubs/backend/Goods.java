/*
 * Stand-in for the app's backend server: seller and system categories and the seller's products.
 * Product is_del: 0 on sale, 1 deleted, 2 off shelf, 3 pending listing, 4 off (rejected).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.ok;
import static backend.Backend.s;

class Goods {

    private static final String[] TEXT_FIELDS = {"name", "sell_price", "store_nums", "market_price", "unit", "sort",
            "cash_percent"};

    private final Backend b;

    Goods(Backend b) {
        this.b = b;
    }

    private List<JsonObject> liveProducts(JsonObject seller) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : b.rows("products", seller)) {
            if (!"1".equals(s(p, "is_del"))) list.add(p);
        }
        return list;
    }

    private JsonObject product(Backend.Req r, String id) {
        JsonObject p = b.own("products", "id", id, r.seller(), "商品不存在");
        if ("1".equals(s(p, "is_del"))) throw new Backend.Fail("商品不存在");
        return p;
    }

    /** Checks a category name for add/rename: not empty, not used by another of the seller's categories. */
    private String sortName(Backend.Req r, JsonObject seller, String exceptId) {
        String name = r.p("name").trim();
        if (name.isEmpty()) throw new Backend.Fail("分类名称不能为空");
        for (JsonObject c : b.rows("seller_sorts", seller)) {
            if (s(c, "name").equals(name) && !s(c, "id").equals(exceptId)) throw new Backend.Fail("该分类已存在");
        }
        return name;
    }

    /** Adds the uploaded files prefix0..prefix(n-1) to a product's picture list. */
    private void appendPictures(Backend.Req r, JsonObject product, String prefix, int n, String list, String idKey) {
        for (int i = 0; i < n; i++) {
            Backend.Upload u = r.f.get(prefix + i);
            if (u == null) continue;
            JsonObject pic = new JsonObject();
            pic.addProperty("img", b.saveFile(u));
            pic.addProperty(idKey, b.nextId());
            product.getAsJsonArray(list).add(pic);
        }
    }

    JsonObject handle(String ca, Backend.Req r) {
        switch (ca) {
            case "apisellerinfo/sellerSortList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : b.rows("seller_sorts", r.seller())) out.add(Backend.pick(c, "id", "name"));
                return ok("", Backend.toArray(out));
            }
            case "apisellerinfo/systemSortList": {
                JsonArray out = new JsonArray();
                for (JsonElement c : b.arr("system_sorts")) out.add(Backend.pick(c.getAsJsonObject(), "id", "name"));
                return ok("", out);
            }
            case "apisellerinfo/addSellerSort": {
                JsonObject seller = r.seller();
                JsonObject c = new JsonObject();
                c.addProperty("id", b.nextId());
                c.addProperty("seller_id", s(seller, "id"));
                c.addProperty("name", sortName(r, seller, ""));
                b.arr("seller_sorts").add(c);
                return ok("添加成功", Backend.pick(c, "id", "name"));
            }
            case "apisellerinfo/editSellerSort": {
                JsonObject seller = r.seller();
                JsonObject c = b.own("seller_sorts", "id", r.p("id"), seller, "分类不存在");
                c.addProperty("name", sortName(r, seller, s(c, "id")));
                return ok("修改成功", Backend.pick(c, "id", "name"));
            }
            case "apisellerinfo/delSellerSort": {
                JsonObject seller = r.seller();
                JsonObject c = b.own("seller_sorts", "id", r.p("id"), seller, "分类不存在");
                for (JsonObject p : liveProducts(seller)) {
                    if (s(p, "category_id").equals(s(c, "id"))) throw new Backend.Fail("该分类下还有商品，不能删除");
                }
                b.arr("seller_sorts").remove(c);
                return ok("删除成功", "");
            }
            case "apisellermoney/getsellersort": {
                JsonObject seller = r.seller();
                String id = r.p("id");
                if (b.find("system_sorts", "id", id) == null) b.own("seller_sorts", "id", id, seller, "分类不存在");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject p : liveProducts(seller)) {
                    if (s(p, "category_id").equals(id) || s(p, "system_id").equals(id)) list.add(p);
                }
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject x, JsonObject y) {
                        return Backend.toInt(s(x, "sort"), 0) - Backend.toInt(s(y, "sort"), 0);
                    }
                });
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : list) out.add(Backend.pick(p, "id", "name", "sale", "sell_price", "img"));
                return ok("", Backend.toArray(out));
            }
            case "apisellermoney/sellergoodsdetail": {
                JsonObject p = product(r, r.p("id"));
                JsonObject data = Backend.pick(p, "id", "name", "img", "sell_price", "store_nums", "market_price",
                        "category_id", "cash_percent", "unit", "sort");
                data.addProperty("parent", s(b.find("seller_sorts", "id", s(p, "category_id")), "name"));
                data.addProperty("is_del", Backend.toInt(s(p, "is_del"), 0));
                data.add("good_img", p.getAsJsonArray("good_img").deepCopy());
                data.add("detail_img", p.getAsJsonArray("detail_img").deepCopy());
                return ok("", data);
            }
            case "apisellermoney/sellergoodsout": {
                JsonObject p = product(r, r.p("id"));
                if ("2".equals(s(p, "is_del"))) throw new Backend.Fail("商品已下架");
                p.addProperty("is_del", "2");
                return ok("下架成功", "");
            }
            case "apisellerinfo/sellerAddGoods": {
                JsonObject seller = r.seller();
                if (!"1".equals(s(seller, "verified"))) throw new Backend.Fail("店铺尚未通过认证，不能发布商品");
                if (!r.has("name")) throw new Backend.Fail("商品名称不能为空");
                b.own("seller_sorts", "id", r.p("category_id"), seller, "请选择商品分类");
                Backend.Upload main = r.f.get("ad_img");
                if (main == null) throw new Backend.Fail("请上传商品图片");
                JsonObject p = new JsonObject();
                p.addProperty("id", b.nextId());
                p.addProperty("seller_id", s(seller, "id"));
                p.addProperty("category_id", r.p("category_id"));
                p.addProperty("system_id", "");
                for (String k : TEXT_FIELDS) p.addProperty(k, r.p(k));
                p.addProperty("img", b.saveFile(main));
                p.addProperty("sale", "0");
                p.addProperty("is_del", "3");
                p.add("good_img", new JsonArray());
                p.add("detail_img", new JsonArray());
                appendPictures(r, p, "ad_img", 3, "good_img", "good_photoid");
                appendPictures(r, p, "de_img", 4, "detail_img", "detail_photoid");
                b.arr("products").add(p);
                return ok("发布成功", "");
            }
            case "apisellerinfo/sellerEditGoods": {
                JsonObject p = product(r, r.p("goodsid"));
                if (!r.has("name")) throw new Backend.Fail("商品名称不能为空");
                if (r.p.containsKey("category_id")) {
                    b.own("seller_sorts", "id", r.p("category_id"), r.seller(), "请选择商品分类");
                    p.addProperty("category_id", r.p("category_id"));
                }
                for (String k : TEXT_FIELDS) {
                    if (r.p.containsKey(k)) p.addProperty(k, r.p(k));
                }
                if (r.f.containsKey("ad_img")) p.addProperty("img", b.saveFile(r.f.get("ad_img")));
                appendPictures(r, p, "ad_img", 3, "good_img", "good_photoid");
                appendPictures(r, p, "de_img", 4, "detail_img", "detail_photoid");
                // re-publishing an off-shelf product puts it up for listing again
                if ("2".equals(s(p, "is_del")) || "4".equals(s(p, "is_del"))) p.addProperty("is_del", "3");
                return ok("发布成功", "");
            }
            case "apisellerinfo/goods_detail_del": {
                JsonObject seller = r.seller();
                String id = r.p("photo_id");
                if (r.p("photo_type").equals("1")) {
                    for (JsonObject p : liveProducts(seller)) {
                        if (removePicture(p.getAsJsonArray("good_img"), "good_photoid", id)) return ok("删除成功", "");
                    }
                } else if (r.p("photo_type").equals("2")) {
                    JsonObject p = product(r, r.p("goods_id"));
                    if (removePicture(p.getAsJsonArray("detail_img"), "detail_photoid", id)) return ok("删除成功", "");
                }
                throw new Backend.Fail("图片不存在");
            }
            default:
                return null;
        }
    }

    private static boolean removePicture(JsonArray pics, String idKey, String id) {
        for (int i = 0; i < pics.size(); i++) {
            if (!id.isEmpty() && s(pics.get(i).getAsJsonObject(), idKey).equals(id)) {
                pics.remove(i);
                return true;
            }
        }
        return false;
    }
}
