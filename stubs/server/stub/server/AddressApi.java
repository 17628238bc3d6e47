package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's service-address endpoints. */
class AddressApi {

    static void register(final FakeServer s) {
        final Store store = s.store;

        s.route("/addressList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Address a : store.addresses) {
                if (a.uid.equals(req.str("uid"))) {
                    rows.add(row(a));
                }
            }
            Map<String, Object> r = FakeServer.ok();
            r.put("dataList", rows);
            return r;
        });

        s.route("/editAddress", req -> {
            Store.Address a = find(store, req.str("uid"), req.str("addressId"));
            if (a == null) {
                return FakeServer.fail("地址不存在");
            }
            if ("2".equals(req.str("type"))) {
                store.addresses.remove(a);
                return FakeServer.ok("删除成功");
            }
            for (Store.Address other : store.addresses) {
                if (other.uid.equals(a.uid)) {
                    other.state = other == a ? "1" : "0";
                }
            }
            return FakeServer.ok("设置成功");
        });

        s.route("/saveAddress", req -> {
            String uid = req.str("uid");
            Store.Address a;
            if (req.has("addressId")) {
                a = find(store, uid, req.str("addressId"));
                if (a == null) {
                    return FakeServer.fail("地址不存在");
                }
            } else {
                a = new Store.Address();
                a.id = store.nextId();
                a.uid = uid;
                // A user's first address becomes the default one.
                a.state = find(store, uid, null) == null ? "1" : "0";
                store.addresses.add(a);
            }
            a.username = req.str("username");
            a.phone = req.str("phone");
            a.province = req.str("province");
            a.city = req.str("city");
            a.district = req.str("district");
            a.town = req.str("town");
            a.content = req.str("content");
            return FakeServer.ok("保存成功");
        });
    }

    /** The user's address with that id, or with a null id the user's first address. */
    static Store.Address find(Store store, String uid, String id) {
        for (Store.Address a : store.addresses) {
            if (a.uid.equals(uid) && (id == null || a.id.equals(id))) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, Object> row(Store.Address a) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", a.id);
        row.put("username", a.username);
        row.put("phone", a.phone);
        row.put("province", a.province);
        row.put("city", a.city);
        row.put("district", a.district);
        row.put("town", a.town);
        row.put("content", a.content);
        row.put("state", a.state);
        return row;
    }
}
