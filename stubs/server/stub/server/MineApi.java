package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's Mine tab endpoints: feedback, messages, VIP. */
class MineApi {

    static void register(final FakeServer s) {
        final Store store = s.store;

        s.route("/addFeedback", req -> {
            if (!store.users.containsKey(req.str("uid"))) {
                return FakeServer.fail("用户不存在");
            }
            Store.Feedback f = new Store.Feedback();
            f.id = store.nextId();
            f.uid = req.str("uid");
            f.username = req.str("username");
            f.phone = req.str("phone");
            f.content = req.str("content");
            f.images = req.has("images") ? req.str("images") : "";
            f.createDate = Store.now();
            store.feedback.add(0, f);
            return FakeServer.ok("提交成功");
        });

        s.route("/feedbackList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Feedback f : store.feedback) {
                if (f.uid.equals(req.str("uid"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", f.id);
                    row.put("content", f.content);
                    row.put("images", f.images.isEmpty() ? new ArrayList<String>() : Arrays.asList(f.images.split("\\|")));
                    row.put("createDate", f.createDate);
                    row.put("state", f.state);
                    rows.add(row);
                }
            }
            return FakeServer.page(req, rows);
        });

        s.route("/msgList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Message m : store.messages) {
                if (m.uid.equals(req.str("uid"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("msgId", m.msgId);
                    row.put("title", m.title);
                    row.put("content", m.content);
                    row.put("createDate", m.createDate);
                    rows.add(0, row);
                }
            }
            return FakeServer.page(req, rows);
        });

        s.route("/getVipOptionList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.VipOption o : store.vipOptions) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("optionId", o.optionId);
                row.put("title", o.title);
                row.put("price", o.price);
                row.put("months", o.months);
                rows.add(row);
            }
            Map<String, Object> r = FakeServer.ok();
            r.put("dataList", rows);
            return r;
        });

        // An unpaid order: only the payment provider's notification (Store.payVipOrder) pays it.
        s.route("/addVipOrder", req -> {
            Store.VipOption option = null;
            for (Store.VipOption o : store.vipOptions) {
                if (o.optionId.equals(req.str("optionId"))) {
                    option = o;
                }
            }
            if (option == null || !store.users.containsKey(req.str("uid"))) {
                return FakeServer.fail("下单失败");
            }
            Store.VipOrder v = new Store.VipOrder();
            v.orderId = store.nextId();
            v.uid = req.str("uid");
            v.optionId = option.optionId;
            v.title = option.title;
            v.price = option.price;
            v.months = option.months;
            v.payment = req.str("payment");
            v.createDate = Store.now();
            store.vipOrders.add(v);
            Map<String, Object> r = FakeServer.ok();
            r.put("orderId", v.orderId);
            r.put("price", v.price);
            return r;
        });

        s.route("/vipOrderList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.VipOrder v : store.vipOrders) {
                if (v.paid && v.uid.equals(req.str("uid"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("orderId", v.orderId);
                    row.put("title", v.title);
                    row.put("price", v.price);
                    row.put("months", v.months);
                    row.put("createDate", v.createDate);
                    rows.add(0, row);
                }
            }
            return FakeServer.page(req, rows);
        });
    }
}
