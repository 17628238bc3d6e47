/*
 * Walks the add-device flow: choosing a model by category or search, creating and picking a room,
 * and entering Wi-Fi credentials. It then pairs with a Fireplace from stub.fireplace and binds it
 * to the family on the fake server. setUp logs in, takes the user's first family, grants fine
 * location and puts the phone on "HomeNet". Each screen passes its arguments in the
 * TitleActivity.EXTRA_ARGS bundle of the next started intent, which the tests read back. wifi()
 * moves the phone between the home network and a fireplace's network.
 */
package com.dorrivik.drsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.activity.TitleActivity;
import com.dorrivik.drsh.ui.fragment.fra.Connection2Fra;
import com.dorrivik.drsh.ui.fragment.fra.ConnectionFra;
import com.dorrivik.drsh.ui.fragment.fra.SelectRoomFra;
import com.dorrivik.drsh.ui.fragment.fra.XinghaoFra;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.fireplace.Fireplace;

public class PairingTest extends AppTest {
    private String familyId;

    @Before
    public void setUp() {
        login();
        // The family the new rooms and devices belong to, passed to every screen that needs it.
        familyId = server.store.familiesOf(uid).get(0).id;
        // Android hides the connected SSID from apps that lack location permission, and the Wi-Fi
        // screen prefills it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        wifi("HomeNet");
    }

    /**
     * Replaces the shadowed WifiManager's connection info with one reporting this SSID. The latest
     * call wins.
     */
    private static void wifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The tvName texts of the list's rows. */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // row() must be able to produce each row for its text to be read.
            out.add(((TextView) row(rv, i).findViewById(R.id.tvName)).getText().toString());
        }
        return out;
    }

    private static String text(TitleActivity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private TitleActivity openXinghao() {
        Bundle b = new Bundle();
        b.putString("familyId", familyId);
        TitleActivity act = open(XinghaoFra.class, b);
        // A non-empty left list means the category request has been answered.
        waitUntil(() -> ((RecyclerView) act.findViewById(R.id.ryLeft)).getAdapter().getItemCount() > 0);
        return act;
    }

    /** Taps the model in the right pane's group. */
    private static void tapModel(TitleActivity act, int group, int model) {
        // Each row of the right pane is a group holding its own nested ryitem list of models.
        // group picks the row and model indexes into that nested list.
        RecyclerView models = row(act.findViewById(R.id.ryRight), group).findViewById(R.id.ryitem);
        row(models, model).performClick();
    }

    private static void search(TitleActivity act, String query) {
        EditText et = act.findViewById(R.id.etSeach);
        et.setText(query);
        // Fires the keyboard's search action, which is what runs the filter.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void pickModelByCategoryAndSearch() {
        TitleActivity act = openXinghao();
        RecyclerView left = act.findViewById(R.id.ryLeft);
        RecyclerView right = act.findViewById(R.id.ryRight);
        assertEquals(List.of("雾化壁炉", "酒精与电子壁炉"), names(left));
        assertEquals(List.of("家用系列", "商用系列"), names(right));
        // Tapping the second category swaps the right pane to that category's groups.
        row(left, 1).performClick();
        assertEquals(List.of("酒精系列", "电子系列"), names(right));

        // "00" matches models in both categories, so both stay. "W9" leaves one category with one
        // group and the single model DR-W900, and "none" empties both panes.
        search(act, "00");
        assertEquals(List.of("雾化壁炉", "酒精与电子壁炉"), names(left));
        search(act, "W9");
        assertEquals(List.of("雾化壁炉"), names(left));
        assertEquals(List.of("商用系列"), names(right));
        assertEquals(List.of("DR-W900"), names(row(right, 0).findViewById(R.id.ryitem)));
        search(act, "none");
        assertEquals(List.of(), names(left));
        assertEquals(List.of(), names(right));
        // Clearing the search shows the first category's groups again, even though the second
        // category was picked before searching.
        search(act, "");
        assertEquals(List.of("家用系列", "商用系列"), names(right));

        // Group 1, model 0 is DR-W900. Its modelId maps to type "5" in the store.
        tapModel(act, 1, 0);
        Bundle args = shadowOf(act).getNextStartedActivity().getBundleExtra(TitleActivity.EXTRA_ARGS);
        assertEquals("DR-W900", args.getString("modelName"));
        assertEquals("5", server.store.model(args.getString("modelId")).type);
        assertEquals(familyId, args.getString("familyId"));
    }

    @Test
    public void pickRoomAddsOneAndOpensWifi() {
        Bundle b = new Bundle();
        // Uses the first model of the first category's "家用系列" group.
        b.putString("modelId", server.store.categories.get(0).groups.get("家用系列").get(0).modelId);
        b.putString("modelImage", "");
        b.putString("modelName", "DR-W100");
        b.putString("familyId", familyId);
        TitleActivity act = open(SelectRoomFra.class, b);
        assertEquals("DR-W100", text(act, R.id.tvShebeiName));
        RecyclerView rooms = act.findViewById(R.id.ryName);
        ((EditText) act.findViewById(R.id.etName)).setText("客厅");
        // Submitting a name creates a place under the family on the server and lists it as the
        // only room.
        act.findViewById(R.id.tvSubmit).performClick();
        waitUntil(() -> rooms.getAdapter().getItemCount() == 1);
        assertEquals(List.of("客厅"), names(rooms));
        assertEquals("客厅", server.store.places.get(0).name);
        assertEquals(familyId, server.store.places.get(0).familyId);

        // Tapping the room starts the Wi-Fi screen with the room name, the model name as title,
        // the modelId and the familyId.
        row(rooms, 0).performClick();
        Bundle args = shadowOf(act).getNextStartedActivity().getBundleExtra(TitleActivity.EXTRA_ARGS);
        assertEquals("客厅", args.getString("changsuoName"));
        assertEquals("DR-W100", args.getString("title"));
        assertEquals(b.getString("modelId"), args.getString("modelId"));
        assertEquals(familyId, args.getString("familyId"));
    }

    @Test
    public void wifiScreenChecksNameAndPassword() {
        Bundle b = new Bundle();
        b.putString("changsuoName", "客厅");
        b.putString("familyId", familyId);
        b.putString("title", "DR-W100");
        b.putString("modelId", "2");
        TitleActivity act = open(ConnectionFra.class, b);
        EditText etWifi = act.findViewById(R.id.etWifi);
        EditText etMima = act.findViewById(R.id.etMima);
        // The Wi-Fi name is prefilled from the connected SSID set in setUp.
        assertEquals("HomeNet", etWifi.getText().toString());

        // The eye icon toggles password masking, so two taps bring masking back.
        act.findViewById(R.id.impasswordtype).performClick();
        assertFalse(etMima.getTransformationMethod() instanceof PasswordTransformationMethod);
        act.findViewById(R.id.impasswordtype).performClick();
        assertTrue(etMima.getTransformationMethod() instanceof PasswordTransformationMethod);

        act.findViewById(R.id.tvShezhi).performClick();
        assertEquals("壁炉设置", text(started(act), R.id.navi_title));
        act.findViewById(R.id.tvQiehuan).performClick();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(act).getNextStartedActivity().getAction());

        // An empty name, then an empty password, each stop at a toast, and nothing is started.
        etWifi.setText("");
        act.findViewById(R.id.tvXiayibu).performClick();
        assertEquals("请输入Wi-Fi名称", ShadowToast.getTextOfLatestToast());
        etWifi.setText("HomeNet");
        act.findViewById(R.id.tvXiayibu).performClick();
        assertEquals("请输入Wi-Fi密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        // With both fields filled, the next screen gets the SSID, the password and the room name.
        etMima.setText("secret88");
        act.findViewById(R.id.tvXiayibu).performClick();
        Bundle args = shadowOf(act).getNextStartedActivity().getBundleExtra(TitleActivity.EXTRA_ARGS);
        assertEquals("HomeNet", args.getString("wifiSSid"));
        assertEquals("secret88", args.getString("wifiPassword"));
        assertEquals("客厅", args.getString("changsuoName"));
    }

    /** The whole add-device path, twice in one run: model, room, Wi-Fi, UDP pairing, binding. */
    @Test
    public void pairsAndBindsTwoFireplacesInOneRun() throws Exception {
        // The devices are checked in this order at the end, so round n must bind serials[n].
        String[] serials = {"445253480000000000000001", "445253480000000000000002"};
        for (int n = 0; n < 2; n++) {
            // Each round starts back on the home network, because the round before left the phone
            // on a fireplace's network.
            wifi("HomeNet");
            TitleActivity xinghao = openXinghao();
            // Model n of group 0 is DR-W100 in round 0 and "DR-W200 氙气" in round 1.
            tapModel(xinghao, 0, n);
            TitleActivity room = started(xinghao);
            ((EditText) room.findViewById(R.id.etName)).setText("房间" + n);
            room.findViewById(R.id.tvSubmit).performClick();
            RecyclerView rooms = room.findViewById(R.id.ryName);
            // In round 1 the list already holds the first room, so it waits for n+1 rooms and
            // picks the new one at row n.
            int count = n + 1;
            waitUntil(() -> rooms.getAdapter().getItemCount() == count);
            row(rooms, n).performClick();
            TitleActivity wifiAct = started(room);
            // Model, room and Wi-Fi screens all stay open until binding succeeds.
            assertFalse(xinghao.isFinishing() || room.isFinishing() || wifiAct.isFinishing());
            ((EditText) wifiAct.findViewById(R.id.etMima)).setText("pass" + n + "word");
            wifiAct.findViewById(R.id.tvXiayibu).performClick();

            Intent intent = shadowOf(wifiAct).getNextStartedActivity();
            // The pairing screen gets its own controller so it can be paused and resumed after the
            // network changes.
            ActivityController<TitleActivity> c = Robolectric.buildActivity(TitleActivity.class, intent).setup();
            TitleActivity pair = c.get();
            // While on the home network, the button asks the user to join the fireplace's Wi-Fi
            // and opens the system picker.
            assertEquals("去连接壁炉Wi-Fi", text(pair, R.id.tvXiayibu));
            pair.findViewById(R.id.tvXiayibu).performClick();
            assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(pair).getNextStartedActivity().getAction());

            // The fireplace runs only for pairing and is closed before binding.
            try (Fireplace fireplace = Fireplace.start(serials[n])) {
                wifi("DRSH-" + n);
                // Pausing and resuming makes the screen look at the network again. On "DRSH-n" the
                // button turns into a connect button.
                c.pause().resume();
                assertEquals("连接设备", text(pair, R.id.tvXiayibu));
                pair.findViewById(R.id.tvXiayibu).performClick();
                // Pairing sends the home SSID and this round's password to the fireplace, which
                // must commit them before the button offers binding.
                waitUntil(() -> text(pair, R.id.tvXiayibu).equals("绑定设备"));
                assertEquals("请点击绑定设备", ShadowToast.getTextOfLatestToast());
                assertEquals("HomeNet", fireplace.ssid);
                assertEquals("pass" + n + "word", fireplace.password);
                assertTrue(fireplace.committed);
            }
            // Binding finishes the pairing screen and, with it, the model, room and Wi-Fi screens
            // of this round.
            pair.findViewById(R.id.tvXiayibu).performClick();
            waitUntil(pair::isFinishing);
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
            assertTrue(xinghao.isFinishing() && room.isFinishing() && wifiAct.isFinishing());
            c.destroy();
        }

        // Lists the family's devices straight from the server with a JSON body of uid and
        // familyId, parsed with Gson.
        String body = new OkHttpClient().newCall(new Request.Builder().url(Url.familyItemList)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"uid\":\"" + uid + "\",\"familyId\":\"" + familyId + "\"}"))
                .build()).execute().body().string();
        List<DataListBean> devices = new Gson().fromJson(body, ResultBean.class).dataList;
        // Both devices come back in binding order, each with its serial, room, model title and
        // type "1" or "2".
        assertEquals(2, devices.size());
        for (int n = 0; n < 2; n++) {
            assertEquals(serials[n], devices.get(n).sn);
            assertEquals("房间" + n, devices.get(n).place);
            assertEquals(n == 0 ? "DR-W100" : "DR-W200 氙气", devices.get(n).title);
            assertEquals(String.valueOf(n + 1), devices.get(n).type);
        }
    }

    @Test
    public void searchOrLeaveBeforeTheModelsCome() {
        // The categories are held, so the searches below run before any model has loaded.
        server.hold("/productCategoryList");
        Bundle b = new Bundle();
        b.putString("familyId", familyId);
        ActivityController<TitleActivity> c = screen(XinghaoFra.class, b);
        search(c.get(), "");
        search(c.get(), "W9");
        // Searching with no models loaded leaves the right pane empty, and leaving the screen
        // afterwards must go through.
        assertEquals(0, ((RecyclerView) c.get().findViewById(R.id.ryRight)).getAdapter().getItemCount());
        leave(c);
    }

    /** A Wi-Fi name in Chinese reaches the fireplace whole, and a 68 inside its serial stays in it. */
    @Test
    public void pairsWithChineseWifiNameAndSerialHolding68() throws Exception {
        Bundle b = new Bundle();
        b.putString("changsuoName", "客厅");
        b.putString("familyId", familyId);
        b.putString("title", "DR-W100");
        // The SSID and password arrive directly as arguments, skipping the earlier screens.
        b.putString("modelId", server.store.categories.get(0).groups.get("家用系列").get(0).modelId);
        b.putString("wifiSSid", "我的家");
        b.putString("wifiPassword", "pass0word");
        try (Fireplace fireplace = Fireplace.start("445253480680680000000003")) {
            // The phone is already on the fireplace's network when the screen opens, so the first
            // tap pairs without opening the Wi-Fi picker.
            wifi("DRSH-3");
            TitleActivity pair = open(Connection2Fra.class, b);
            pair.findViewById(R.id.tvXiayibu).performClick();
            waitUntil(() -> text(pair, R.id.tvXiayibu).equals("绑定设备"));
            assertEquals("我的家", fireplace.ssid);
            assertEquals("pass0word", fireplace.password);
            pair.findViewById(R.id.tvXiayibu).performClick();
            waitUntil(pair::isFinishing);
        }
        // The bound device is stored with its full serial.
        assertEquals("445253480680680000000003", server.store.devices.get(0).sn);
    }
}
