package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's home endpoints: the user's families and their fireplaces. */
class HomeApi {

    static void register(final FakeServer s) {
        final Store store = s.store;

        s.route("/familyList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Family f : store.familiesOf(req.str("uid"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", f.id);
                row.put("name", f.name);
                row.put("state", f.state);
                rows.add(row);
            }
            Map<String, Object> r = FakeServer.ok();
            r.put("dataList", rows);
            return r;
        });

        s.route("/familyItemList", req -> {
            String uid = req.str("uid");
            String familyId = req.str("familyId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Device d : store.devices) {
                if (d.uid.equals(uid) && (familyId == null || familyId.isEmpty() || d.familyId.equals(familyId))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("productId", d.productId);
                    row.put("sn", d.sn);
                    row.put("title", d.title);
                    row.put("place", d.place);
                    row.put("type", d.type);
                    row.put("productImage", d.productImage);
                    row.put("state", d.state);
                    rows.add(row);
                }
            }
            Map<String, Object> r = FakeServer.ok();
            r.put("dataList", rows);
            return r;
        });

        s.route("/noticeList", req -> {
            Map<String, Object> r = FakeServer.ok();
            r.put("dataList", new ArrayList<>(store.notices));
            return r;
        });
    }
}
