/*
 * Stand-in for the app's backend server: seller messages, feedback and the app version check.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static backend.Backend.ok;
import static backend.Backend.s;

class Misc {

    private final Backend b;

    Misc(Backend b) {
        this.b = b;
    }

    /** Message types shown on each tab (messtype 1..4 = 系统, 订单, 提现, 推广). */
    private static List<String> typesOfTab(String messtype) {
        switch (messtype) {
            case "1":
                return Arrays.asList("1");
            case "2":
                return Arrays.asList("4", "5");
            case "3":
                return Arrays.asList("3", "6");
            case "4":
                return Arrays.asList("7");
            default:
                return new ArrayList<>();
        }
    }

    JsonObject handle(String ca, Backend.Req r) {
        switch (ca) {
            case "apiprop/getsellermess": {
                List<String> types = typesOfTab(r.p("messtype"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : b.rows("messages", r.seller())) {
                    if (types.contains(s(m, "type"))) list.add(m);
                }
                Backend.newestFirst(list, "messtime");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : Backend.page(list, r)) {
                    JsonObject o = Backend.pick(m, "messid", "messtime", "title", "content");
                    // the app shows its unread icon when is_read == 1
                    o.addProperty("is_read", "1".equals(s(m, "unread")) ? 1 : 0);
                    out.add(o);
                }
                JsonObject data = new JsonObject();
                data.add("sellermess-list", Backend.toArray(out));
                return ok("", data);
            }
            case "apisellersimple/sellermsgDetail": {
                JsonObject m = b.own("messages", "messid", r.p("id"), r.seller(), "消息不存在");
                m.addProperty("unread", "0");
                JsonObject data = new JsonObject();
                data.addProperty("time", s(m, "messtime"));
                data.addProperty("title", s(m, "title"));
                data.addProperty("content", s(m, "content"));
                data.addProperty("type", Backend.toInt(s(m, "type"), 1));
                return ok("", data);
            }
            case "apiprop/sellersuggestionadd": {
                JsonObject seller = r.seller();
                if (r.p("contents").trim().isEmpty()) throw new Backend.Fail("反馈内容不能为空");
                JsonObject f = new JsonObject();
                f.addProperty("id", b.nextId());
                f.addProperty("seller_id", s(seller, "id"));
                f.addProperty("contents", r.p("contents"));
                f.addProperty("time", Backend.now());
                b.arr("feedback").add(f);
                return ok("反馈提交成功", "");
            }
            case "apiprop/getSellerNewVersion": {
                JsonObject v = b.state.getAsJsonObject("version");
                JsonObject data = Backend.pick(v, "versionid", "app_rul", "remark");
                data.addProperty("isold", "1".equals(s(v, "isold")) || "true".equals(s(v, "isold")));
                return ok("", data);
            }
            default:
                return null;
        }
    }
}
