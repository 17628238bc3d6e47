package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's pairing endpoints: product categories, a family's rooms, binding a fireplace. */
class PairingApi {

    static void register(final FakeServer s) {
        final Store store = s.store;

        s.route("/productCategoryList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Category c : store.categories) {
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map.Entry<String, List<Store.Model>> g : c.groups.entrySet()) {
                    List<Map<String, Object>> models = new ArrayList<>();
                    for (Store.Model m : g.getValue()) {
                        Map<String, Object> model = new LinkedHashMap<>();
                        model.put("modelId", m.modelId);
                        model.put("modelName", m.modelName);
                        model.put("modelImage", m.modelImage);
                        models.add(model);
                    }
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("childId", c.name + "/" + g.getKey());
                    group.put("childName", g.getKey());
                    group.put("modelList", models);
                    groups.add(group);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", c.name);
                row.put("childList", groups);
                rows.add(row);
            }
            Map<String, Object> r = FakeServer.ok();
            r.put("dataList", rows);
            return r;
        });

        s.route("/familyPlaceList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Place p : store.places) {
                if (p.familyId.equals(req.str("familyId"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", p.id);
                    row.put("name", p.name);
                    rows.add(row);
                }
            }
            Map<String, Object> r = FakeServer.ok();
            r.put("dataList", rows);
            return r;
        });

        s.route("/addFamilyPlace", req -> {
            if (!req.has("familyId") || !req.has("name")) {
                return FakeServer.fail("请输入房间名称");
            }
            Store.Place p = new Store.Place();
            p.id = store.nextId();
            p.familyId = req.str("familyId");
            p.name = req.str("name");
            store.places.add(p);
            return FakeServer.ok("添加成功");
        });

        s.route("/addFamilyProduct", req -> {
            if (store.model(req.str("productId")) == null || !req.has("familyId") || !req.has("sn")) {
                return FakeServer.fail("绑定失败");
            }
            store.bindDevice(req.str("uid"), req.str("familyId"), req.str("productId"), req.str("sn"),
                    req.str("place"), req.str("title"));
            return FakeServer.ok("绑定成功");
        });
    }
}
