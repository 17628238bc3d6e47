package stub.server;

import java.util.Map;

/** The server stand-in's account endpoints. */
class AccountApi {

    static void register(final FakeServer s) {
        final Store store = s.store;

        s.route("/sendSms", req -> {
            if (!req.has("phone")) {
                return FakeServer.fail("请输入手机号");
            }
            store.makeSmsCode(req.str("phone").trim());
            return FakeServer.ok("验证码已发送");
        });

        s.route("/checkPhone", req -> {
            Map<String, Object> r = FakeServer.ok();
            r.put("state", store.userByPhone(phone(req)) == null ? "0" : "1");
            return r;
        });

        s.route("/login", req -> {
            Store.User u = store.userByPhone(phone(req));
            if (u == null) {
                return FakeServer.fail("该手机号未注册");
            }
            if (req.has("password") ? !req.str("password").equals(u.password) : !store.useSmsCode(u.phone, req.str("code"))) {
                return FakeServer.fail(req.has("password") ? "密码错误" : "验证码错误");
            }
            Map<String, Object> r = FakeServer.ok("登录成功");
            r.put("uid", u.uid);
            return r;
        });

        s.route("/regist", req -> {
            String phone = phone(req);
            if (store.userByPhone(phone) != null) {
                return FakeServer.fail("该手机号已注册");
            }
            if (!req.has("password")) {
                return FakeServer.fail("请输入密码");
            }
            if (!store.useSmsCode(phone, req.str("code"))) {
                return FakeServer.fail("验证码错误");
            }
            Map<String, Object> r = FakeServer.ok("注册成功");
            r.put("uid", store.newUser(phone, req.str("password")));
            return r;
        });

        s.route("/resetPassword", req -> {
            Store.User u = store.userByPhone(phone(req));
            if (u == null) {
                return FakeServer.fail("该手机号未注册");
            }
            if (!req.has("password")) {
                return FakeServer.fail("请输入密码");
            }
            if (!store.useSmsCode(u.phone, req.str("code"))) {
                return FakeServer.fail("验证码错误");
            }
            u.password = req.str("password");
            return FakeServer.ok("密码重置成功");
        });

        s.route("/thirdLogin", req -> {
            Store.User u = store.userByOpenid(req.str("openid"));
            Map<String, Object> r = FakeServer.ok();
            r.put("isBindPhone", u == null ? "0" : "1");
            r.put("uid", u == null ? "" : u.uid);
            return r;
        });

        s.route("/bindPhone", req -> {
            String phone = phone(req);
            if (!req.has("openid")) {
                return FakeServer.fail("授权信息缺失");
            }
            if (!store.useSmsCode(phone, req.str("code"))) {
                return FakeServer.fail("验证码错误");
            }
            Store.User u = store.userByPhone(phone);
            if (u == null) {
                u = store.users.get(store.newUser(phone, null));
                if (req.has("nickname")) {
                    u.nickname = req.str("nickname");
                }
                if (req.has("icon")) {
                    u.icon = req.str("icon");
                }
            }
            u.openid = req.str("openid");
            Map<String, Object> r = FakeServer.ok("绑定成功");
            r.put("uid", u.uid);
            return r;
        });

        s.route("/editUserInfo", req -> {
            Store.User u = store.users.get(req.str("uid"));
            if (u == null) {
                return FakeServer.fail("用户不存在");
            }
            if (req.has("nickname")) {
                u.nickname = req.str("nickname");
            }
            if (req.has("icon")) {
                u.icon = req.str("icon");
            }
            return FakeServer.ok("修改成功");
        });

        s.route("/userInfo", req -> {
            Store.User u = store.users.get(req.str("uid"));
            if (u == null) {
                return FakeServer.fail("用户不存在");
            }
            Map<String, Object> r = FakeServer.ok();
            r.put("icon", u.icon);
            r.put("nickname", u.nickname);
            r.put("phone", u.phone);
            r.put("customerPhone", "4008001234");
            r.put("url", "http://127.0.0.1/learn");
            r.put("vip", u.vip);
            r.put("endDate", u.endDate);
            return r;
        });

        s.route("/agreement", req -> {
            String id = req.str("id");
            String content;
            if ("1".equals(id)) {
                content = "<h3>用户协议</h3><p>欢迎使用本应用。使用前请阅读本协议。</p>";
            } else if ("2".equals(id)) {
                content = "<h3>隐私政策</h3><p>我们只为提供服务收集必要的信息。</p>";
            } else if ("4".equals(id)) {
                content = "<h3>会员规则说明</h3><p>会员自付款成功之日起生效，到期后可续费。</p>";
            } else {
                return FakeServer.fail("协议不存在");
            }
            Map<String, Object> r = FakeServer.ok();
            r.put("content", content);
            return r;
        });
    }

    /** The phone sent, trimmed ("" when absent). */
    private static String phone(FakeServer.Req req) {
        return req.has("phone") ? req.str("phone").trim() : "";
    }
}
