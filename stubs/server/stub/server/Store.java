package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The server stand-in's state, in memory. Besides what the endpoints change, it offers the plain
 * calls a run uses for what staff or devices would do: read the last SMS code sent to a phone,
 * move a repair order to another state, record a fault, add a notice or a message.
 */
public class Store {

    public static class User {
        public String uid, phone, password, nickname, icon = "", vip = "0", endDate = "", openid;
    }

    public static class Family {
        public String id, uid, name, state;
    }

    public static class Place {
        public String id, familyId, name;
    }

    public static class Model {
        public String modelId, modelName, modelImage, type;
    }

    public static class Category {
        public String name;
        public Map<String, List<Model>> groups = new LinkedHashMap<>();
    }

    /** A bound fireplace and the state productRunDetail reports, each field named after its key there. */
    public static class Device {
        public String productId, sn, uid, familyId, modelId, title, place, type, productImage = "";
        public String state = "0", online = "1", reason = "", waterLevel = "4", temp = "22.5", rh = "45";
        public String tempSet = "25", rhSet = "50", fire = "2", fireState = "0", modeType = "0";
        public String brightness = "2", colour = "0", jianbian = "0", subian = "0", uvState = "0";
        public String power = "0", onState = "0", offState = "0", onTime = "", offTime = "", days = "";
        public String comState = "", model = "1";
        public boolean refilling, draining;
    }

    public static class Address {
        public String id, uid, username, phone, province, city, district, town, content, state;
    }

    public static class Order {
        public String orderId, uid, addressId, productId, content, serviceTime, state = "0", createDate;
        public String finishDate = "", type = "", employeeName = "", employeePhone = "", comment = "";
        public List<String> images = new ArrayList<>();
    }

    public static class Feedback {
        public String id, uid, username, phone, content, images, createDate, state = "0";
    }

    public static class VipOption {
        public String optionId, title, price, months;
    }

    public static class VipOrder {
        public String orderId, uid, optionId, title, price, months, payment, createDate;
        public boolean paid;
    }

    public static class Message {
        public String msgId, uid, title, content, createDate;
    }

    public static class Fault {
        public String sn, title, content, createDate;
        public boolean current;
    }

    private int lastId;
    private final Random random = new Random();

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Family> families = new ArrayList<>();
    public final List<Place> places = new ArrayList<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<Device> devices = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<VipOption> vipOptions = new ArrayList<>();
    public final List<VipOrder> vipOrders = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Map<String, Object>> notices = new ArrayList<>();
    public final List<Fault> faults = new ArrayList<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by the path they are served at. */
    public final Map<String, byte[]> files = new HashMap<>();

    /** Where the server is reached ("https://127.0.0.1:port"), for the pictures it serves. */
    public final String host;

    public Store(String host) {
        this.host = host;
        reset();
    }

    public synchronized void reset() {
        lastId = 0;
        users.clear();
        families.clear();
        places.clear();
        categories.clear();
        devices.clear();
        addresses.clear();
        orders.clear();
        feedback.clear();
        vipOptions.clear();
        vipOrders.clear();
        messages.clear();
        notices.clear();
        faults.clear();
        smsCodes.clear();
        files.clear();
        Category mist = category("雾化壁炉");
        model(mist, "家用系列", "DR-W100", "1");
        model(mist, "家用系列", "DR-W200 氙气", "2");
        model(mist, "商用系列", "DR-W900", "5");
        Category flame = category("酒精与电子壁炉");
        model(flame, "酒精系列", "DR-A300", "3");
        model(flame, "电子系列", "DR-E400", "4");
        vipOption("月度会员", "30.00", "1");
        vipOption("年度会员", "298.00", "12");
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private Category category(String name) {
        Category c = new Category();
        c.name = name;
        categories.add(c);
        return c;
    }

    private void model(Category c, String group, String name, String type) {
        Model m = new Model();
        m.modelId = nextId();
        m.modelName = name;
        m.modelImage = host + "/files/model-" + m.modelId + ".png";
        files.put("/files/model-" + m.modelId + ".png", picture(MODEL_COLOURS[Integer.parseInt(type) - 1]));
        m.type = type;
        if (!c.groups.containsKey(group)) {
            c.groups.put(group, new ArrayList<Model>());
        }
        c.groups.get(group).add(m);
    }

    /** A model's picture, a plain placeholder: one solid disc, in a colour for each type. */
    private static final int[] MODEL_COLOURS = {0x1E88E5, 0x43A047, 0xFB8C00, 0xE53935, 0x8E24AA};

    private static byte[] picture(int colour) {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(colour));
        g.fillOval(10, 10, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void vipOption(String title, String price, String months) {
        VipOption o = new VipOption();
        o.optionId = nextId();
        o.title = title;
        o.price = price;
        o.months = months;
        vipOptions.add(o);
    }

    // ---- lookups ----

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public Model model(String modelId) {
        for (Category c : categories) {
            for (List<Model> group : c.groups.values()) {
                for (Model m : group) {
                    if (m.modelId.equals(modelId)) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    public Device deviceById(String productId) {
        for (Device d : devices) {
            if (d.productId.equals(productId)) {
                return d;
            }
        }
        return null;
    }

    public Device deviceBySn(String sn) {
        for (Device d : devices) {
            if (d.sn.equals(sn)) {
                return d;
            }
        }
        return null;
    }

    public List<Family> familiesOf(String uid) {
        List<Family> list = new ArrayList<>();
        for (Family f : families) {
            if (f.uid.equals(uid)) {
                list.add(f);
            }
        }
        return list;
    }

    // ---- plain calls for a run: what users, staff and devices do outside the app ----

    /** Creates a user (password: the MD5 hex the app sends, or null) with one family, "我的家". */
    public synchronized String newUser(String phone, String password) {
        User u = new User();
        u.uid = nextId();
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.uid, u);
        Family f = new Family();
        f.id = nextId();
        f.uid = u.uid;
        f.name = "我的家";
        f.state = "1";
        families.add(f);
        return u.uid;
    }

    /** True when code is the last one sent to the phone; a code works once. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** The user whose WeChat openid is bound, or null. */
    public User userByOpenid(String openid) {
        for (User u : users.values()) {
            if (u.openid != null && u.openid.equals(openid)) {
                return u;
            }
        }
        return null;
    }

    /** Binds a fireplace of the model to the family, as addFamilyProduct does. */
    public synchronized Device bindDevice(String uid, String familyId, String modelId, String sn, String place, String title) {
        Model m = model(modelId);
        Device d = new Device();
        d.productId = nextId();
        d.sn = sn;
        d.uid = uid;
        d.familyId = familyId;
        d.modelId = modelId;
        d.place = place;
        d.title = title;
        d.type = m.type;
        d.productImage = m.modelImage;
        devices.add(d);
        return d;
    }

    /** Makes and remembers a 6-digit code for the phone. */
    public synchronized String makeSmsCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[server stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Staff move a repair order to a state: "0" 待派工, "1" 待服务, "2" 待评价, "3" 已完成. */
    public synchronized void moveOrder(String orderId, String state) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId)) {
                o.state = state;
                if (!"0".equals(state) && o.employeeName.isEmpty()) {
                    o.employeeName = "王师傅";
                    o.employeePhone = "13900000000";
                }
                if ("2".equals(state) || "3".equals(state)) {
                    o.finishDate = now();
                    o.type = "上门维修";
                }
            }
        }
    }

    /** A device reports a fault; current faults are also listed as history. */
    public synchronized void recordFault(String sn, String title, String content, boolean current) {
        Fault f = new Fault();
        f.sn = sn;
        f.title = title;
        f.content = content;
        f.createDate = now();
        f.current = current;
        faults.add(f);
    }

    public synchronized void addNotice(String title, String content) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("title", title);
        n.put("content", content);
        notices.add(n);
    }

    /**
     * The payment provider tells the server an order was paid: the user becomes a member for the
     * order's months, from the end of a running membership or from today.
     */
    public synchronized void payVipOrder(String orderId) {
        for (VipOrder v : vipOrders) {
            if (v.orderId.equals(orderId) && !v.paid) {
                v.paid = true;
                User u = users.get(v.uid);
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                java.util.Calendar end = java.util.Calendar.getInstance();
                if ("1".equals(u.vip) && u.endDate.compareTo(day.format(end.getTime())) > 0) {
                    end.setTime(day.parse(u.endDate, new java.text.ParsePosition(0)));
                }
                end.add(java.util.Calendar.MONTH, Integer.parseInt(v.months));
                u.vip = "1";
                u.endDate = day.format(end.getTime());
            }
        }
    }

    public synchronized void addMessage(String uid, String title, String content) {
        Message m = new Message();
        m.msgId = nextId();
        m.uid = uid;
        m.title = title;
        m.content = content;
        m.createDate = now();
        messages.add(m);
    }
}
