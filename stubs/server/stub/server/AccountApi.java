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
}
