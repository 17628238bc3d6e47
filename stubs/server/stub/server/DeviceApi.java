package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's fireplace endpoints: run detail and the controls. */
class DeviceApi {

    static void register(final FakeServer s) {
        final Store store = s.store;

        // While refilling (draining) the tank, each status read finds it a quarter fuller (emptier).
        s.route("/productRunDetail", req -> {
            Store.Device d = store.deviceById(req.str("productId"));
            if (d == null || !d.uid.equals(req.str("uid"))) {
                return FakeServer.fail("设备不存在");
            }
            int level = Integer.parseInt(d.waterLevel) + (d.refilling ? 1 : 0) - (d.draining ? 1 : 0);
            d.waterLevel = String.valueOf(Math.max(0, Math.min(4, level)));
            d.refilling = d.refilling && level < 4;
            d.draining = d.draining && level > 0;
            Map<String, Object> r = FakeServer.ok();
            r.put("sn", d.sn);
            r.put("type", d.type);
            r.put("state", d.state);
            r.put("online", d.online);
            r.put("reason", d.reason);
            r.put("waterLevel", d.waterLevel);
            r.put("temp", d.temp);
            r.put("rh", d.rh);
            r.put("tempSet", d.tempSet);
            r.put("rhSet", d.rhSet);
            r.put("fire", d.fire);
            r.put("fireState", d.fireState);
            r.put("modeType", d.modeType);
            r.put("brightness", d.brightness);
            r.put("colour", d.colour);
            r.put("jianbian", d.jianbian);
            r.put("subian", d.subian);
            r.put("uvState", d.uvState);
            r.put("power", d.power);
            r.put("onState", d.onState);
            r.put("offState", d.offState);
            r.put("onTime", d.onTime);
            r.put("offTime", d.offTime);
            r.put("days", d.days);
            r.put("comState", d.comState);
            r.put("model", d.model);
            return r;
        });

        s.route("/controlProduct", req -> {
            Store.Device d = owned(store, req);
            if (d == null) {
                return FakeServer.fail("设备不存在");
            }
            if ("0".equals(d.online)) {
                return FakeServer.fail("当前设备不在线");
            }
            String data = req.str("data");
            switch (String.valueOf(req.str("type"))) {
                case "1":
                    d.state = data;
                    break;
                case "2":
                    d.refilling = "1".equals(data);
                    break;
                case "3":
                    d.fire = data;
                    break;
                case "4":
                    d.fireState = data;
                    break;
                case "5":
                    d.power = data;
                    break;
                case "6":
                    d.uvState = data;
                    break;
                case "8":
                    if ("1".equals(data) && !store.useSmsCode(req.str("phone"), req.str("code"))) {
                        return FakeServer.fail("验证码错误");
                    }
                    d.draining = "1".equals(data);
                    break;
                default:
                    return FakeServer.fail("未知的控制类型");
            }
            return FakeServer.ok();
        });

        s.route("/editProductColour", req -> {
            Store.Device d = owned(store, req);
            if (d == null) {
                return FakeServer.fail("设备不存在");
            }
            d.modeType = req.str("mode");
            d.brightness = req.has("brightness") ? req.str("brightness") : d.brightness;
            d.colour = req.has("colour") ? req.str("colour") : d.colour;
            d.jianbian = "2".equals(d.modeType) ? "1" : "0";
            d.subian = "3".equals(d.modeType) ? "1" : "0";
            return FakeServer.ok();
        });

        // temp and rh come in tenths ("266"); the run detail gives them in plain units ("26.6").
        s.route("/editProductHumiture", req -> {
            Store.Device d = owned(store, req);
            if (d == null) {
                return FakeServer.fail("设备不存在");
            }
            d.tempSet = req.has("temp") ? tenths(req.str("temp")) : d.tempSet;
            d.rhSet = req.has("rh") ? tenths(req.str("rh")) : d.rhSet;
            return FakeServer.ok();
        });

        s.route("/editProductAlarm", req -> {
            Store.Device d = owned(store, req);
            if (d == null) {
                return FakeServer.fail("设备不存在");
            }
            d.days = req.str("days");
            d.onState = req.str("onState");
            d.offState = req.str("offState");
            d.onTime = req.str("onTime");
            d.offTime = req.str("offTime");
            return FakeServer.ok();
        });

        // type "0": the device's current faults; "1": all it ever reported. Newest first.
        s.route("/productFaultList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Fault f : store.faults) {
                if (f.sn.equals(req.str("sn")) && (f.current || "1".equals(req.str("type")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("title", f.title);
                    row.put("content", f.content);
                    row.put("createDate", f.createDate);
                    rows.add(0, row);
                }
            }
            return FakeServer.page(req, rows);
        });
    }

    /** The device of the request's sn, if it belongs to the request's uid. */
    private static Store.Device owned(Store store, FakeServer.Req req) {
        Store.Device d = req.str("sn") == null ? null : store.deviceBySn(req.str("sn"));
        return d != null && d.uid.equals(req.str("uid")) ? d : null;
    }

    private static String tenths(String value) {
        return new BigDecimal(value).divide(BigDecimal.TEN).stripTrailingZeros().toPlainString();
    }
}
