/*
 * Stand-in for the app's backend server: account actions (register, login, SMS codes, login and
 * trade passwords). Passwords are kept as the app sends them (MD5 hex of the typed text).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static backend.Backend.md5;
import static backend.Backend.ok;
import static backend.Backend.s;

class Account {

    /** Salt of the modify-trade-password check (SetTradePasswordActivity). */
    static final String MODIFY_SALT = "PASSWORD_SALT_PLACEHOLDER";

    private final Backend b;

    Account(Backend b) {
        this.b = b;
    }

    JsonObject handle(String ca, Backend.Req r) {
        switch (ca) {
            case "apisellersimple/sendSellerCode": {
                String mobile = r.p("mobile");
                if (mobile.isEmpty()) throw new Backend.Fail("手机号不能为空");
                if (b.find("sellers", "mobile", mobile) != null) throw new Backend.Fail("该手机号已注册");
                b.sendCode(mobile, "reg");
                return ok("短信验证码已发送", "");
            }
            case "apisellersimple/doRegister": {
                String mobile = r.p("mobile");
                if (mobile.isEmpty()) throw new Backend.Fail("手机号不能为空");
                if (b.find("sellers", "mobile", mobile) != null) throw new Backend.Fail("该手机号已注册");
                b.checkCode(mobile, "reg", r.p("mobile_code"));
                if (!r.has("password")) throw new Backend.Fail("密码不能为空");
                JsonObject seller = b.newSeller(mobile, r.p("password"));
                seller.addProperty("referrer", r.p("referrer"));
                b.arr("sellers").add(seller);
                return ok("注册成功", "");
            }
            case "apisellersimple/doLogin": {
                JsonObject seller = b.find("sellers", "mobile", r.p("login_info"));
                if (seller == null || !r.has("password") || !s(seller, "password").equalsIgnoreCase(r.p("password"))) {
                    throw new Backend.Fail("账号或密码错误");
                }
                b.newSession(r, seller);
                return ok("登录成功", Backend.pick(seller, "id", "mobile", "verified", "spread_code", "jgAlias"));
            }
            case "apisellerbank/getMobileCode": {
                String type = r.p("type");
                String mobile = r.p("mobile");
                if (type.equals("1")) {
                    if (mobile.isEmpty()) throw new Backend.Fail("手机号不能为空");
                    if (b.find("sellers", "mobile", mobile) == null) throw new Backend.Fail("该手机号未注册");
                } else if (type.equals("4")) {
                    mobile = s(r.seller(), "mobile");
                } else if (type.equals("5")) {
                    r.seller();
                    if (mobile.isEmpty()) throw new Backend.Fail("手机号不能为空");
                } else {
                    throw new Backend.Fail("参数错误");
                }
                b.sendCode(mobile, type);
                return ok("验证码已发送", "");
            }
            case "apisellerbank/getPassword": {
                JsonObject seller = b.find("sellers", "mobile", r.p("mobile"));
                if (seller == null) throw new Backend.Fail("该手机号未注册");
                b.checkCode(r.p("mobile"), "1", r.p("mobile_code"));
                if (!r.has("password")) throw new Backend.Fail("密码不能为空");
                seller.addProperty("password", r.p("password"));
                return ok("密码重置成功", "");
            }
            case "apisellerbank/changepassword": {
                JsonObject seller = r.seller();
                if (!s(seller, "password").equalsIgnoreCase(r.p("oldpw"))) throw new Backend.Fail("原密码错误");
                if (!r.has("newpw")) throw new Backend.Fail("新密码不能为空");
                seller.addProperty("password", r.p("newpw"));
                return ok("修改成功", "");
            }
            case "apisellerbank/PayPassWord": {
                JsonObject seller = r.seller();
                return ok("", new JsonPrimitive(!s(seller, "paypw").isEmpty()));
            }
            case "apisellerbank/SetEdiPayPw": {
                JsonObject seller = r.seller();
                String stored = s(seller, "paypw");
                if (r.has("oldpw") && r.has("newpw")) {
                    // modify: oldpw = MD5(MD5(old) + sj + salt), sj in seconds
                    if (stored.isEmpty()) throw new Backend.Fail("请先设置交易密码");
                    if (!md5(stored + r.p("sj") + MODIFY_SALT).equalsIgnoreCase(r.p("oldpw"))) {
                        throw new Backend.Fail("原交易密码错误");
                    }
                    seller.addProperty("paypw", r.p("newpw"));
                    return ok("修改成功", "");
                } else if (r.has("oldpw")) {
                    // first set: the new password comes as oldpw
                    if (!stored.isEmpty()) throw new Backend.Fail("交易密码已设置");
                    seller.addProperty("paypw", r.p("oldpw"));
                    return ok("设置成功", "");
                } else if (r.has("newpw")) {
                    // forgot: allowed once after checkCode
                    if (!r.session.mayResetPayPw) throw new Backend.Fail("请先验证手机验证码");
                    r.session.mayResetPayPw = false;
                    seller.addProperty("paypw", r.p("newpw"));
                    return ok("密码重置成功", "");
                }
                throw new Backend.Fail("密码不能为空");
            }
            case "apisellerbank/checkCode": {
                JsonObject seller = r.seller();
                b.checkCode(s(seller, "mobile"), "4", r.p("mobile_code"));
                r.session.mayResetPayPw = true;
                return ok("验证成功", "");
            }
            default:
                return null;
        }
    }
}
