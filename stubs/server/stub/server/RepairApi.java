package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's repair-order endpoints. */
class RepairApi {

    /** The hint the repair form shows for its description. */
    static final String TIPS = "请描述壁炉的故障现象，维修师傅会在提交后36小时内电话联系您。";

    static void register(final FakeServer s) {
        final Store store = s.store;

        s.route("/getRepairTips", req -> {
            Map<String, Object> r = FakeServer.ok();
            r.put("content", TIPS);
            return r;
        });

        s.route("/addRepairOrder", req -> {
            String uid = req.str("uid");
            if (AddressApi.find(store, uid, req.str("addressId")) == null) {
                return FakeServer.fail("请选择地址");
            }
            Store.Device d = store.deviceById(req.str("productId"));
            if (d == null || !d.uid.equals(uid)) {
                return FakeServer.fail("请选择报修设备");
            }
            Store.Order o = new Store.Order();
            o.orderId = store.nextId();
            o.uid = uid;
            o.addressId = req.str("addressId");
            o.productId = d.productId;
            o.content = req.str("content");
            o.serviceTime = req.has("serviceTime") ? req.str("serviceTime") : "";
            o.createDate = Store.now();
            if (req.has("images")) {
                o.images.addAll(Arrays.asList(req.str("images").split("\\|")));
            }
            store.orders.add(o);
            return FakeServer.ok("提交成功");
        });

        // state, when sent, is an order state "0".."3"; newest orders first.
        s.route("/repairOrderList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = store.orders.size() - 1; i >= 0; i--) {
                Store.Order o = store.orders.get(i);
                if (o.uid.equals(req.str("uid")) && (!req.has("state") || o.state.equals(req.str("state")))) {
                    Store.Device d = store.deviceById(o.productId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("orderId", o.orderId);
                    row.put("state", o.state);
                    row.put("productTitle", d == null ? "" : d.title);
                    row.put("productImage", d == null ? "" : d.productImage);
                    row.put("content", o.content);
                    row.put("createDate", o.createDate);
                    row.put("serviceTime", o.serviceTime);
                    rows.add(row);
                }
            }
            return FakeServer.page(req, rows);
        });

        s.route("/repairOrderDetail", req -> {
            Store.Order o = order(store, null, req.str("orderId"));
            if (o == null) {
                return FakeServer.fail("订单不存在");
            }
            Store.Address a = AddressApi.find(store, o.uid, o.addressId);
            Store.Device d = store.deviceById(o.productId);
            Store.Model m = d == null ? null : store.model(d.modelId);
            Map<String, Object> r = FakeServer.ok();
            r.put("state", o.state);
            r.put("username", a == null ? "" : a.username);
            r.put("phone", a == null ? "" : a.phone);
            r.put("address", a == null ? "" : a.province + a.city + a.district + a.content);
            r.put("serviceTime", o.serviceTime);
            r.put("content", o.content);
            r.put("finishDate", o.finishDate);
            r.put("type", o.type);
            r.put("employeeName", o.employeeName);
            r.put("employeePhone", o.employeePhone);
            r.put("images", o.images);
            r.put("productImage", d == null ? "" : d.productImage);
            r.put("productTitle", d == null ? "" : d.title);
            r.put("productModel", m == null ? "" : m.modelName);
            r.put("comment", o.comment);
            return r;
        });

        s.route("/delRepairOrder", req -> {
            Store.Order o = order(store, req.str("uid"), req.str("orderId"));
            if (o == null) {
                return FakeServer.fail("订单不存在");
            }
            store.orders.remove(o);
            return FakeServer.ok("删除成功");
        });

        s.route("/addRepairOrderComment", req -> {
            Store.Order o = order(store, req.str("uid"), req.str("orderId"));
            if (o == null || !"2".equals(o.state)) {
                return FakeServer.fail("该订单不能评价");
            }
            o.comment = req.str("comment");
            o.state = "3";
            return FakeServer.ok("评价成功");
        });
    }

    /** The order with that id, of that user unless uid is null. */
    private static Store.Order order(Store store, String uid, String orderId) {
        for (Store.Order o : store.orders) {
            if (o.orderId.equals(orderId) && (uid == null || o.uid.equals(uid))) {
                return o;
            }
        }
        return null;
    }
}
