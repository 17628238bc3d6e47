/*
 * Drives the repair screens in Robolectric against the test server's store: the service tab list
 * with its paging, the BaoxiuFra form that files a repair, ServerDatailFra order detail by state,
 * writing and reading a comment, the OrderFra lists, and leaving screens while requests are held.
 * Helpers put data straight into server.store, such as a bound device, an address, or an order
 * moved to a state, so each test starts from a known set of orders. Tests then open a fragment in
 * TitleActivity, click views and wait for the UI or the store to change. Screens opened for a
 * result go through forResult, which builds the child activity from the captured intent and hands
 * its result back to the parent.
 */
package com.dorrivik.drsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.activity.TitleActivity;
import com.dorrivik.drsh.ui.fragment.fra.BaoxiuFra;
import com.dorrivik.drsh.ui.fragment.fra.OrderFra;
import com.dorrivik.drsh.ui.fragment.fra.ServerDatailFra;
import com.dorrivik.drsh.ui.fragment.main.ServerFra;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import stub.server.FakeServer;
import stub.server.Store;

public class RepairTest extends AppTest {
    /**
     * Bytes written into every file that photo() creates, so picked images have real file content
     * to upload.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /**
     * Binds a new device for uid into the user's first family. It uses the model id of the first
     * model in the first group (in map iteration order) of the first category. Every call binds
     * another device with the same serial, room and name.
     */
    private Store.Device device() {
        String modelId = server.store.categories.get(0).groups.values().iterator().next().get(0).modelId;
        return server.store.bindDevice(uid, server.store.familiesOf(uid).get(0).id, modelId, "A1B2", "客厅", "客厅壁炉");
    }

    /** An order for a new device at a new address, moved by staff to state. */
    private Store.Order order(String state) {
        // The order is added to the store list before moveOrder, because moveOrder is given only
        // the orderId to act on.
        Store.Order o = new Store.Order();
        o.orderId = server.store.nextId();
        o.uid = uid;
        // Each call also creates a new address and a new device, so several order() calls give
        // orders with separate addresses and devices.
        o.addressId = address("张三", "1").id;
        o.productId = device().productId;
        o.content = "不出雾";
        o.serviceTime = "2030-01-02 10:00:00";
        o.createDate = Store.now();
        server.store.orders.add(o);
        server.store.moveOrder(o.orderId, state);
        return o;
    }

    /**
     * Wraps one string argument in a Bundle for the two-argument screen helper. The BaoxiuFra
     * tests pass a placeholder key with a null value.
     */
    private ActivityController<TitleActivity> screen(Class<? extends Fragment> cls, String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        return screen(cls, args);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity act, int id) {
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Runs the screen act started for a result, then hands its result back to act. */
    private static void forResult(Activity act, Consumer<TitleActivity> inside) {
        // Takes the next unconsumed start-for-result of act, so the click that opens the child
        // must be the latest such start.
        ShadowActivity.IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        // The child is built from that same intent, so it gets the fragment and arguments the
        // parent sent.
        TitleActivity sub = Robolectric.buildActivity(TitleActivity.class, r.intent).setup().get();
        idle();
        inside.accept(sub);
        // inside must make the child finish, for example by picking a row; otherwise this fails
        // before any result is delivered.
        assertTrue(sub.isFinishing());
        // Delivers the child's result code and data under the original intent, which lets the
        // parent match the result to its request.
        shadowOf(act).receiveResult(r.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        // Lets the parent's handling of the result run before the caller reads its views.
        idle();
    }

    private static void pickDevice(Activity act) {
        act.findViewById(R.id.lBaoxiu).performClick();
        // The device picker is expected to list one device; clicking that row returns it to act.
        forResult(act, sub -> row(sub, R.id.xRecyclerView, 1, 0).performClick());
    }

    /**
     * Writes PNG into a named file in the cache dir and returns a file Uri; reusing a name
     * overwrites the earlier file.
     */
    private static Uri photo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(PNG);
        }
        return Uri.fromFile(f);
    }

    /**
     * button is a DialogInterface.BUTTON_* constant, and the latest dialog must be an AlertDialog;
     * idling lets any dialog the click opens become the latest one.
     */
    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void serviceTabPagesOrdersAndOpensThem() {
        login();
        // ServerFra sits in a bare FragmentActivity, so the intents its clicks start can be read
        // back without opening them.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = c.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ServerFra()).commitNow();
        // The empty view must show before any orders exist, so the later refresh is what fills the
        // list.
        waitUntil(() -> shown(host, R.id.llNoData));
        Store.Order last = null;
        // Twelve orders in state "0": the checks below see 10 rows after the first load and 12
        // after loading more.
        for (int i = 0; i < 12; i++) {
            last = order("0");
        }
        SmartRefreshLayout smart = host.findViewById(R.id.smart);
        smart.autoRefresh();
        row(host, R.id.ryServer, 10, 0);
        assertFalse(shown(host, R.id.llNoData));
        assertTrue(smart.autoLoadMore());
        row(host, R.id.ryServer, 12, 11);
        // One more load is still accepted after all 12 rows are in; only the load after that is
        // refused.
        assertTrue(smart.autoLoadMore());
        assertFalse(smart.autoLoadMore());

        // The first row carries the last order made, so the list is newest first.
        row(host, R.id.ryServer, 12, 0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ServerDatailFra.class.getName(), detail.getStringExtra(TitleActivity.EXTRA_FRAGMENT));
        assertEquals(last.orderId, detail.getBundleExtra(TitleActivity.EXTRA_ARGS).getString("orderId"));
        // Coming back reloads from page 1, and paging runs again.
        order("0");
        // Pausing and resuming triggers the reload; with 13 orders the thirteenth row arrives only
        // with the second page.
        c.pause().resume();
        row(host, R.id.ryServer, 10, 0);
        assertTrue(smart.autoLoadMore());
        row(host, R.id.ryServer, 13, 12);
        // tvServer opens the repair form, BaoxiuFra, in TitleActivity.
        host.findViewById(R.id.tvServer).performClick();
        assertEquals(BaoxiuFra.class.getName(), shadowOf(host).getNextStartedActivity().getStringExtra(TitleActivity.EXTRA_FRAGMENT));
    }

    @Test
    public void fileARepairWithTimeAndPhotos() throws IOException {
        login();
        address("张三", "1");
        // The form shows the first address at first, and the address picker later selects the
        // second one as row 1 of 2.
        Store.Address other = address("李四", "0");
        Store.Device d = device();
        TitleActivity act = screen(BaoxiuFra.class, "x", null).get();
        waitUntil(() -> shown(act, R.id.llSite));
        assertEquals("张三", text(act, R.id.tvName));
        // The hint arrives from a request, so the test waits for its text instead of reading it at
        // once.
        waitUntil(() -> "请描述壁炉的故障现象，维修师傅会在提交后36小时内电话联系您。".equals(
                String.valueOf(((EditText) act.findViewById(R.id.tvMiaoshu)).getHint())));

        act.findViewById(R.id.llSelectSite).performClick();
        // The picker returns when the row's ckSelect is clicked, not the row itself.
        forResult(act, sub -> row(sub, R.id.rySite, 2, 1).findViewById(R.id.ckSelect).performClick());
        assertEquals("李四", text(act, R.id.tvName));
        pickDevice(act);
        assertEquals("客厅壁炉", ((TextView) row(act, R.id.ryEquipment, 1, 0).findViewById(R.id.tvTitle)).getText().toString());

        act.findViewById(R.id.llYuyue).performClick();
        // Two positive clicks confirm the two dialogs the time picker opens in turn; the chosen
        // value is then read back rather than fixed.
        confirm(DialogInterface.BUTTON_POSITIVE);
        confirm(DialogInterface.BUTTON_POSITIVE);
        String time = text(act, R.id.tvYuyueTime);
        // 19 characters is the yyyy-MM-dd HH:mm:ss form, the same form as serviceTime in order().
        assertEquals(19, time.length());

        // Count of stored files before the uploads, so the check below counts only this test's
        // uploads.
        int files = server.store.files.size();
        // With READ_MEDIA_IMAGES granted, the add tile opens the gallery directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        row(act, R.id.ryImage, 1, 0).findViewById(R.id.img_tag).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Intent picked = new Intent();
        // Two photos come back as ClipData, the form a gallery result takes when several items are
        // picked.
        picked.setClipData(new ClipData("photos", new String[]{"image/png"}, new ClipData.Item(photo("a.png"))));
        picked.getClipData().addItem(new ClipData.Item(photo("b.png")));
        shadowOf(act).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        // There are three tiles after the uploads: two photos and the add tile. Deleting the first
        // photo leaves two.
        row(act, R.id.ryImage, 3, 0).findViewById(R.id.imShanchu).performClick();
        row(act, R.id.ryImage, 2, 0);
        // Both files reached the server, even though one photo was removed from the form
        // afterwards.
        assertEquals(files + 2, server.store.files.size());

        ((EditText) act.findViewById(R.id.tvMiaoshu)).setText("不出雾");
        act.findViewById(R.id.tvTijiao).performClick();
        waitUntil(act::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // No other orders exist, so the submitted order is at index 0.
        Store.Order o = server.store.orders.get(0);
        assertEquals(other.id, o.addressId);
        assertEquals(d.productId, o.productId);
        assertEquals("不出雾", o.content);
        assertEquals(time, o.serviceTime);
        assertEquals(1, o.images.size());
        // Image entries are absolute URLs; stripping Url.HOST leaves the path used as the key in
        // store.files.
        String path = o.images.get(0).substring(Url.HOST.length());
        assertTrue(o.images.get(0).startsWith(Url.HOST) && server.store.files.containsKey(path));
    }

    @Test
    public void missingAddressDeviceOrDescriptionIsToldAndNothingSent() {
        login();
        device();
        // With no address yet, the form shows tvXuanzesite instead of llSite.
        TitleActivity none = screen(BaoxiuFra.class, "x", null).get();
        waitUntil(() -> shown(none, R.id.tvXuanzesite));
        none.findViewById(R.id.tvTijiao).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        address("张三", "1");
        TitleActivity act = screen(BaoxiuFra.class, "x", null).get();
        waitUntil(() -> shown(act, R.id.llSite));
        pickDevice(act);
        // Clicking the picked device's row takes it off the form, as the next toast shows.
        row(act, R.id.ryEquipment, 1, 0).performClick();
        act.findViewById(R.id.tvTijiao).performClick();
        assertEquals("请选择报修设备", ShadowToast.getTextOfLatestToast());
        // Checks run in the order address, device, description; with both picked, the empty
        // description is reported.
        pickDevice(act);
        act.findViewById(R.id.tvTijiao).performClick();
        assertEquals("请简明扼要描述机器故障", ShadowToast.getTextOfLatestToast());
        // Lets any request the submit taps could have sent finish before checking that no order
        // was stored.
        idle();
        assertTrue(server.store.orders.isEmpty());
    }

    @Test
    public void orderDetailByStatePreviewAndDelete() {
        login();
        Store.Order o = order("1");
        // The two image URLs are added straight onto the stored order, so the detail shows two
        // image tiles.
        o.images.add(Url.HOST + "/files/1.png");
        o.images.add(Url.HOST + "/files/2.png");
        ActivityController<TitleActivity> c = screen(ServerDatailFra.class, "orderId", o.orderId);
        TitleActivity act = c.get();
        waitUntil(() -> "待服务".equals(text(act, R.id.tvState)));
        assertFalse(shown(act, R.id.act_navi));
        assertEquals("张三 13900001111 河北省石家庄市长安区中山路1号 2030-01-02 10:00:00 不出雾 王师傅 13900000000",
                text(act, R.id.tvName) + " " + text(act, R.id.tvPhone) + " " + text(act, R.id.tvSite) + " "
                        + text(act, R.id.tvYuyueTime) + " " + text(act, R.id.tvGuzhangxianxiang) + " " + text(act, R.id.tvJiedaiTujing));
        assertEquals("客厅壁炉 DR-W100 " + o.orderId, text(act, R.id.tvShebeiName) + " "
                + text(act, R.id.tvShebeiXinghao) + " " + text(act, R.id.tvOrderNum));
        // In state "1" only the llJiedai block shows: no llWeixiu and no delete icon.
        assertTrue(shown(act, R.id.llJiedai) && !shown(act, R.id.llWeixiu) && !shown(act, R.id.imDelate));
        // Clicking an image tile opens a preview dialog.
        row(act, R.id.ryImage, 2, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Moving to state "3" and resuming reloads the detail; only then do llWeixiu,
        // tcChaknapingjai and imDelate appear.
        server.store.moveOrder(o.orderId, "3");
        c.pause().resume();
        waitUntil(() -> shown(act, R.id.imDelate));
        assertTrue(shown(act, R.id.llWeixiu) && shown(act, R.id.tcChaknapingjai));
        assertEquals("上门维修", text(act, R.id.tvFankuiContent));
        act.findViewById(R.id.imDelate).performClick();
        // The delete asks first, and rightTv on that dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTv).performClick();
        waitUntil(act::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.orders.isEmpty());
    }

    @Test
    public void commentOnAServicedOrderThenReadIt() {
        login();
        // The order is in state "2", the state in which tvQupingjia shows.
        Store.Order o = order("2");
        ActivityController<TitleActivity> c = screen(ServerDatailFra.class, "orderId", o.orderId);
        TitleActivity act = c.get();
        waitUntil(() -> shown(act, R.id.tvQupingjia));
        act.findViewById(R.id.tvQupingjia).performClick();
        TitleActivity write = started(act);
        // The comment form is filled from the same order: device name, model and fault text.
        assertEquals("客厅壁炉 DR-W100 不出雾", text(write, R.id.tvShebeiName) + " "
                + text(write, R.id.tvShebeiXinghao) + " " + text(write, R.id.tvGuzhangxianxiang));
        ((EditText) write.findViewById(R.id.etContent)).setText("师傅很专业");
        write.findViewById(R.id.tvTijiao).performClick();
        waitUntil(write::isFinishing);
        // Submitting moves the stored order to "3" and saves the text on the same object the test
        // holds.
        assertEquals("3", o.state);
        assertEquals("师傅很专业", o.comment);

        // Resuming reloads the detail, and the order's new state shows tcChaknapingjai.
        c.pause().resume();
        waitUntil(() -> shown(act, R.id.tcChaknapingjai));
        act.findViewById(R.id.tcChaknapingjai).performClick();
        assertEquals("师傅很专业", text(started(act), R.id.tvPingjia));
    }

    @Test
    public void ordersByStateFromTheMineTab() {
        login();
        // ids[n] is the order created in store state n-1; index 0 is unused, so OrderFra's state
        // argument 1..4 indexes it directly. For example, OrderFra state "2" lists the order moved
        // to "1".
        String[] ids = {null, order("0").orderId, order("1").orderId, order("2").orderId, order("3").orderId};
        for (int state = 1; state <= 4; state++) {
            TitleActivity act = screen(OrderFra.class, "state", String.valueOf(state)).get();
            row(act, R.id.xRecyclerView, 1, 0).performClick();
            Intent detail = shadowOf(act).getNextStartedActivity();
            assertEquals(ServerDatailFra.class.getName(), detail.getStringExtra(TitleActivity.EXTRA_FRAGMENT));
            assertEquals(ids[state], detail.getBundleExtra(TitleActivity.EXTRA_ARGS).getString("orderId"));
        }
        // OrderFra with state "0" lists all four orders.
        row(screen(OrderFra.class, "state", "0").get(), R.id.xRecyclerView, 4, 3);
    }

    @Test
    public void leaveTheOrderDetailBeforeItComes() {
        login();
        Store.Order o = order("1");
        // hold leaves /repairOrderDetail unanswered, so the screen is left while its request is
        // still out.
        server.hold("/repairOrderDetail");
        leave(screen(ServerDatailFra.class, "orderId", o.orderId));
    }

    @Test
    public void serviceTabFailedLoadsFinishAndAskThePageAgain() {
        login();
        for (int i = 0; i < 12; i++) {
            order("0");
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ServerFra()).commitNow();
        // The first page of ten loads before any failure is routed.
        row(host, R.id.ryServer, 10, 0);
        List<String> asked = new CopyOnWriteArrayList<>();
        // From here on, every list request fails. The route records pageNo and numbers each
        // failure's message, so each wait below matches its own toast.
        server.route("/repairOrderList", req -> {
            asked.add(req.str("pageNo"));
            return FakeServer.fail("加载失败" + asked.size());
        });
        SmartRefreshLayout smart = host.findViewById(R.id.smart);
        for (int i = 1; i <= 4; i++) {
            // Two load-mores, then two refreshes. A failed load-more asks for page 2 again rather
            // than moving to page 3, and each refresh asks for page 1.
            assertTrue(i <= 2 ? smart.autoLoadMore() : smart.autoRefresh());
            String note = "加载失败" + i;
            waitUntil(() -> note.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("[2, 2, 1, 1]", asked.toString());
        // The ten rows loaded before the failures are still there.
        row(host, R.id.ryServer, 10, 9);
    }

    @Test
    public void repairFormLeftBeforeRepliesOrFailingToUploadKeepsItsAddTile() throws IOException {
        login();
        address("张三", "1");
        // The form is left first while /addressList is held, then while /getRepairTips is held.
        server.hold("/addressList");
        leave(screen(BaoxiuFra.class, "x", null));
        server.hold("/getRepairTips");
        leave(screen(BaoxiuFra.class, "x", null));

        server.route("/uploadFiles", req -> FakeServer.fail("上传失败"));
        TitleActivity act = screen(BaoxiuFra.class, "x", null).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        row(act, R.id.ryImage, 1, 0).findViewById(R.id.img_tag).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(act).getNextStartedActivityForResult();
        // A single photo comes back as the intent's data rather than as ClipData.
        shadowOf(act).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo("a.png")));
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed upload the add tile is still the only row, and tapping it starts the
        // gallery again with request code 188.
        row(act, R.id.ryImage, 1, 0).findViewById(R.id.img_tag).performClick();
        assertEquals(188, shadowOf(act).getNextStartedActivityForResult().requestCode);
    }
}
