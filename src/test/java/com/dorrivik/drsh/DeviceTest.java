/*
 * Drives the device control screens under Robolectric against FakeServer and checks both what they
 * show and what reaches the server's store. device() logs in and binds a switched-on device of one
 * product type, and screen() opens its screen the way the home list does, then waits for the first
 * status read. page() taps a page icon and returns the page the pager shows, and readBack() waits
 * for a stored change and for that page's loading overlay to rise and then clear. The tests first
 * cover each control normally, then leave pages or screens while a reply or read-back is still
 * due, or replace a route with a failing one, and check that the screen recovers. waitClock
 * advances the main looper's clock on each poll, so delayed read-backs, polls and the 30-second
 * return to the first page can happen.
 */
package com.dorrivik.drsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.drsh.ui.activity.TitleActivity;
import com.dorrivik.drsh.ui.fragment.Atomizer.ColourFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.HeaterFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.ModeFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.SizeFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.StateFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.TimerFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.UvFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.WaterFra;
import com.dorrivik.drsh.ui.fragment.fra.AlcoholAtomizerFra;
import com.dorrivik.drsh.ui.fragment.fra.AtomizerFra;
import com.dorrivik.drsh.ui.fragment.fra.ElectronFra;
import com.dorrivik.drsh.ui.fragment.fra.GuzhanglishiFra;
import com.dorrivik.drsh.ui.fragment.fra.IntellectAtomizerFra;
import com.dorrivik.drsh.ui.fragment.fra.MoColorFra;
import com.dorrivik.drsh.ui.fragment.fra.IntellectAtomizerMorenFra;
import com.dorrivik.drsh.ui.fragment.fra.WuhuaDetailFra;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.FakeServer;
import stub.server.Store;

/**
 * Each test builds its own device and opens its own screen; the server is restarted and reset
 * before every test by the base class.
 */
public class DeviceTest extends AppTest {
    /**
     * Host activity of the screen last opened through screen(cls, Store.Device); started(act)
     * reads the activities it launched.
     */
    private TitleActivity act;
    /**
     * Controller of that same host, used by leave(controller); the inherited screen(cls, Bundle)
     * does not set it.
     */
    private ActivityController<TitleActivity> controller;

    /** A bound fireplace of the product type, switched on. */
    private Store.Device device(String type) {
        // The user must exist first, because bindDevice and familiesOf below both read uid.
        login();
        // Walks every category, group and model, and the first model of the requested type is
        // bound, so the result depends on the store's iteration order.
        for (Store.Category c : server.store.categories) {
            for (List<Store.Model> group : c.groups.values()) {
                for (Store.Model m : group) {
                    if (m.type.equals(type)) {
                        // Binds into the user's first family; the serial is "DR00" plus the type,
                        // so type "4" gives "DR004".
                        Store.Device d = server.store.bindDevice(uid, server.store.familiesOf(uid).get(0).id, m.modelId, "DR00" + type, "客厅", "壁炉");
                        // Set after binding so the first status read reports the device as on.
                        d.state = "1";
                        return d;
                    }
                }
            }
        }
        // No model has this type; the type becomes the failure message.
        throw new AssertionError(type);
    }

    /** Opens the device screen as the home list does and waits for its first read. */
    private Fragment screen(Class<? extends Fragment> cls, Store.Device d) {
        // Keeps the controller and activity in the fields so leave(controller) and started(act)
        // can be used later in the test.
        controller = screen(cls, args(d));
        act = controller.get();
        // The device screen is the only fragment the host adds, so it is at index 0.
        Fragment f = act.getSupportFragmentManager().getFragments().get(0);
        // Both labels are filled by the first status reply, so a test starts only after that reply
        // has been applied.
        waitUntil(() -> text(f, R.id.tvShineiwendu).length() > 0 && text(f, R.id.tvWater).length() > 0);
        return f;
    }

    /** The arguments the home list opens a device screen with. */
    private Bundle args(Store.Device d) {
        Bundle args = new Bundle();
        // Both keys are read by the screens; the phone is what the drain popup shows (see
        // drainWithSmsCodeThenRefill).
        args.putString("productId", d.productId);
        args.putString("phone", phone);
        return args;
    }

    /** Taps a parent's page icon and returns that page. */
    private <T extends Fragment> T page(Fragment parent, int icon, Class<T> cls) {
        // idle() lets the click's pager change and any page creation finish before the child
        // fragments are searched.
        parent.getView().findViewById(icon).performClick();
        idle();
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // The pager can keep pages next to the current one alive, so only the page with its
            // user-visible hint set is returned.
            if (cls.isInstance(f) && f.getUserVisibleHint()) {
                return cls.cast(f);
            }
        }
        // No visible page of that class exists after the tap, for example because an offline
        // screen refused to switch pages.
        throw new AssertionError(cls);
    }

    /** Like waitUntil, letting the clock run, so a read-back due a second later (or a poll) comes. */
    private static void waitClock(BooleanSupplier cond) {
        // Each poll moves the simulated clock on by 100 ms. With the 20 ms real sleep and
        // 10-second real limit in waitUntil, that allows at most about 50 simulated seconds.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /** Waits until the stand-in holds the change and the page has shown its read-back. */
    private static void readBack(Fragment page, BooleanSupplier stored) {
        // Both phases are needed. Without the first, the second could pass before the write
        // reached the server and before the overlay had ever been shown.
        waitClock(() -> stored.getAsBoolean() && loading(page));
        // The overlay clears once the delayed status read has answered, whether that read
        // succeeded or failed.
        waitClock(() -> !loading(page));
    }

    private static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    private static int img(Fragment f, int id) {
        // The shadow records which resource the drawable was inflated from, so the tests can
        // compare it with R.mipmap ids.
        return shadowOf(((ImageView) view(f, id)).getDrawable()).getCreatedFromResId();
    }

    private static View view(Fragment f, int id) {
        // The search runs inside this fragment's own view, so the same id on a neighbouring page
        // is not found.
        return f.getView().findViewById(id);
    }

    /** The screen's own loading overlay, over its pages (each page has one of its own). */
    private static boolean loading(Fragment page) {
        // Each page's own llLoding is checked, not the outer screen's.
        return view(page, R.id.llLoding).getVisibility() == View.VISIBLE;
    }

    private static View overlay(Fragment f) {
        // Relies on the layout order of the root view: the power overlay is its second child, and
        // reordering the root would break leaveBeforeReadBackThenFailedRead.
        return ((ViewGroup) f.getView()).getChildAt(1);
    }

    /** A tap at (fx, fy) of the view's size, once it is laid out. */
    private static void tap(View v, double fx, double fy) {
        // An unlaid view has zero size, and every fraction would tap at (0, 0).
        waitClock(() -> v.getWidth() > 0);
        // For example, a 1000 px wide view with fx 0.6 is tapped at x = 600.
        float x = (float) (v.getWidth() * fx), y = (float) (v.getHeight() * fy);
        // DOWN at time 0 and UP at 10 ms at the same point form a single tap; seek bars and dials
        // react to the touch, not to performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap in the middle of a dial sector (sector 0 at the top, clockwise). */
    private static void tapSector(View dial, int sector, int count) {
        // The angle is taken at the middle of the sector. Sector 11 of 16 gives (11.5 × 360) / 16
        // = 258.75 degrees.
        double a = Math.toRadians((sector + 0.5) * 360 / count);
        // The tap lands at 0.35 of the size from the centre. Screen y grows downward, so
        // subtracting the cosine puts 0 degrees at the top and angles run clockwise. Sector 0 of 4
        // (45 degrees) lands at (0.747, 0.253), upper right.
        tap(dial, 0.5 + 0.35 * Math.sin(a), 0.5 - 0.35 * Math.cos(a));
    }

    private static View popup(int id) {
        // Reads from the newest popup window the app showed, so the popup must already be open.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void statusAndPower() {
        Store.Device d = device("4");
        Fragment f = screen(ElectronFra.class, d);
        // These labels come from the first status reply for the device's default readings.
        assertEquals("室内22.5℃", text(f, R.id.tvShineiwendu));
        assertEquals("湿度45%", text(f, R.id.tvShidu));
        assertEquals("100/100", text(f, R.id.tvWater));
        assertEquals(R.mipmap.kaiguan_guan, img(f, R.id.imKaiguan));
        assertTrue(view(f, R.id.imSize).isEnabled());

        // Power off: the tap writes state "0", and the size control is then disabled and greyed.
        view(f, R.id.imKaiguan).performClick();
        waitClock(() -> img(f, R.id.imKaiguan) == R.mipmap.kaiguan_kai);
        assertEquals("0", d.state);
        assertFalse(view(f, R.id.imSize).isEnabled());
        assertEquals(R.mipmap.size_guanji, img(f, R.id.imSize));
    }

    @Test
    public void flameSizeAndStateThenFirstPageAfter30s() {
        Store.Device d = device("4");
        // Set before opening, so the first read already shows fire state 3.
        d.fireState = "3";
        Fragment f = screen(ElectronFra.class, d);
        SizeFra size = page(f, R.id.imSize, SizeFra.class);
        waitClock(() -> img(size, R.id.imSizeKongzhi) == R.mipmap.size3);
        view(size, R.id.viSize_4).performClick();
        // viSize_4 stores fire "4" while the control image moves to size5, one past the sector
        // index.
        readBack(size, () -> "4".equals(d.fire));
        assertEquals(R.mipmap.size5, img(size, R.id.imSizeKongzhi));

        StateFra state = page(f, R.id.imState, StateFra.class);
        waitClock(() -> img(state, R.id.imStateKongzhi) == R.mipmap.state3);
        view(state, R.id.viState2).performClick();
        readBack(state, () -> "2".equals(d.fireState));
        assertEquals(R.mipmap.state2, img(state, R.id.imStateKongzhi));
        // The state page is item 6 of the pager.
        assertEquals(6, ((ViewPager) view(f, R.id.viewPager)).getCurrentItem());

        // After 30 idle seconds the pager returns to its first page and the state icon goes back
        // to its unselected image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, ((ViewPager) view(f, R.id.viewPager)).getCurrentItem());
        assertEquals(R.mipmap.state_weixuanhong, img(f, R.id.imState));
    }

    @Test
    public void drainWithSmsCodeThenRefill() {
        Store.Device d = device("3");
        // Level "3" is drawn as water_75.
        d.waterLevel = "3";
        Fragment f = screen(AlcoholAtomizerFra.class, d);
        WaterFra water = page(f, R.id.imwater, WaterFra.class);
        waitClock(() -> img(water, R.id.imwaterDangwei) == R.mipmap.water_75);

        view(water, R.id.rlPaishui).performClick();
        assertEquals(phone, ((TextView) popup(R.id.tvPhone)).getText().toString());
        // Confirming with an empty code is refused with a toast, before any request is sent.
        popup(R.id.tvConfirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        popup(R.id.tvGetCode).performClick();
        // The toast appears only once the code request has been answered.
        waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) popup(R.id.etCode)).setText(server.store.lastSmsCode(phone));
        // Correct code: the drain icon switches at once, then the server drains and reports the
        // level falling to 50.
        popup(R.id.tvConfirm).performClick();
        assertEquals(R.mipmap.paishui, img(water, R.id.imPaishui));
        waitClock(() -> d.draining && img(water, R.id.imwaterDangwei) == R.mipmap.water_50);
        // Draining switches the device off in the store.
        assertEquals("0", d.state);
        // A second tap on drain stops it, and the read-back shows draining cleared.
        view(water, R.id.rlPaishui).performClick();
        readBack(water, () -> !d.draining);

        // Refill works the same way: the first tap starts it, the level rises back to 75, and a
        // second tap stops it.
        view(water, R.id.rlJiazhu).performClick();
        assertEquals(R.mipmap.jiazhu, img(water, R.id.imjiazhu));
        waitClock(() -> img(water, R.id.imwaterDangwei) == R.mipmap.water_75);
        view(water, R.id.rlJiazhu).performClick();
        waitClock(() -> !d.refilling);
    }

    @Test
    public void flameBrightnessModesAndColourDial() {
        Store.Device d = device("4");
        // Colour "5" is shown as color6.
        d.colour = "5";
        Fragment f = screen(ElectronFra.class, d);
        ModeFra mode = page(f, R.id.imMode, ModeFra.class);
        waitClock(() -> img(mode, R.id.modehuoyan) == R.mipmap.mode_huoyan3);
        // vi_huoyan4 stores brightness "3" and shows mode_huoyan4.
        view(mode, R.id.vi_huoyan4).performClick();
        readBack(mode, () -> "3".equals(d.brightness));
        assertEquals(R.mipmap.mode_huoyan4, img(mode, R.id.modehuoyan));
        // Gradient and colour-change modes are exclusive: choosing one clears the other's selected
        // image.
        view(mode, R.id.rlJianbian).performClick();
        readBack(mode, () -> "2".equals(d.modeType));
        assertEquals(R.mipmap.mode_jianbian_xuanzhong, img(mode, R.id.imModejianbian));
        view(mode, R.id.rlBianse).performClick();
        readBack(mode, () -> "3".equals(d.modeType));
        assertEquals(R.mipmap.mode_jianbian, img(mode, R.id.imModejianbian));
        assertEquals(R.mipmap.mode_bianse_xuanzhong, img(mode, R.id.imModeBianse));

        ColourFra colour = page(f, R.id.imColour, ColourFra.class);
        waitClock(() -> img(colour, R.id.imColourDangwei) == R.mipmap.color6);
        tapSector(view(colour, R.id.dlRmv), 11, 16);
        // One dial tap stores the colour and also sets mode type "1".
        readBack(colour, () -> "11".equals(d.colour) && "1".equals(d.modeType));
        assertEquals(R.mipmap.color16, img(colour, R.id.imColourDangwei));
    }

    @Test
    public void heaterPowerTemperatureAndHumidity() {
        Store.Device d = device("2");
        // Power "2" is shown as the 750 button selected.
        d.power = "2";
        Fragment f = screen(IntellectAtomizerFra.class, d);
        HeaterFra heater = page(f, R.id.imHeater, HeaterFra.class);
        waitClock(() -> img(heater, R.id.im750) == R.mipmap.gonglv_xuanzhong);
        view(heater, R.id.im1500).performClick();
        // The 1500 button stores power "3" and clears the 750 selection.
        readBack(heater, () -> "3".equals(d.power));
        assertEquals(R.mipmap.gonglv_xuanzhong, img(heater, R.id.im1500));
        assertEquals(R.mipmap.gonglv_weixuanzhong, img(heater, R.id.im750));

        // The label tap switches the heater page to its 12-sector temperature dial; sector 2
        // stores 28 degrees.
        view(heater, R.id.tvHeaterWendu).performClick();
        tapSector(view(heater, R.id.dlRmvWendu), 2, 12);
        readBack(heater, () -> "28".equals(d.tempSet));
        assertEquals("28℃", text(heater, R.id.tvCaozuoWendu));
        assertEquals(R.mipmap.wendu9, img(heater, R.id.imHeateWendu));

        view(heater, R.id.tvHeaterShidu).performClick();
        SeekBar seek = (SeekBar) view(heater, R.id.wenduseek);
        // A tap at 60% of the bar's width; the stored humidity must equal the bar's progress,
        // whatever value the bar maps that position to.
        tap(seek, 0.6, 0.5);
        readBack(heater, () -> String.valueOf(seek.getProgress()).equals(d.rhSet));
        assertTrue(seek.getProgress() > 40);
        assertEquals(d.rhSet + "%", text(heater, R.id.tvWnduzhi));
    }

    @Test
    public void uvDisinfection() {
        Store.Device d = device("3");
        // With UV on, the label offers to switch it off; a tap stores "0" and the label flips.
        d.uvState = "1";
        Fragment f = screen(AlcoholAtomizerFra.class, d);
        UvFra uv = page(f, R.id.imUv, UvFra.class);
        waitClock(() -> "关闭紫外消毒".equals(text(uv, R.id.tvUv)));
        view(uv, R.id.imUvControl).performClick();
        readBack(uv, () -> "0".equals(d.uvState));
        assertEquals("开启紫外消毒", text(uv, R.id.tvUv));
        assertEquals(R.mipmap.uv_kai, img(uv, R.id.imUvControl));
    }

    @Test
    public void timerTimesSwitchesAndDays() {
        Store.Device d = device("3");
        d.offTime = "22:00:00";
        Fragment f = screen(AlcoholAtomizerFra.class, d);
        TimerFra timer = page(f, R.id.imTimer, TimerFra.class);
        waitClock(() -> "22:00:00".equals(text(timer, R.id.tvGuanjiTime)));
        // The on-time row opens a time picker; confirming 7:30 stores "07:30:00" and leaves the
        // off time untouched.
        view(timer, R.id.rlKaijiTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        readBack(timer, () -> "07:30:00".equals(d.onTime));
        assertEquals("07:30:00", text(timer, R.id.tvKaijiTime));
        assertEquals("22:00:00", d.offTime);

        // The on-timer switch stores on-state "1".
        view(timer, R.id.imKaiji).performClick();
        readBack(timer, () -> "1".equals(d.onState));
        assertEquals(R.mipmap.kaishi_kai, img(timer, R.id.imKaiji));

        // The weekday list lives in a popup; rows are bound lazily, so each row is waited for
        // before it is clicked.
        view(timer, R.id.llDingshiTime).performClick();
        RecyclerView days = (RecyclerView) popup(R.id.rySite);
        waitClock(() -> days.findViewHolderForAdapterPosition(2) != null);
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitClock(() -> days.findViewHolderForAdapterPosition(6) != null);
        days.findViewHolderForAdapterPosition(6).itemView.performClick();
        popup(R.id.tvXiayibu).performClick();
        // Rows 0 and 6 are saved as "1,7", positions plus one joined by a comma, and shown as
        // 周一,周日.
        readBack(timer, () -> "1,7".equals(d.days));
        assertEquals("周一,周日", text(timer, R.id.tvDays));
    }

    @Test
    public void faultsAndTheirHistory() {
        Store.Device d = device("2");
        // The last argument decides where a fault appears: only the fault recorded with true is in
        // the current list, while both are in the history.
        server.store.recordFault(d.sn, "过热", "温度过高，已自动关机", false);
        server.store.recordFault(d.sn, "缺水", "水箱缺水，请加水", true);
        Fragment f = screen(IntellectAtomizerFra.class, d);
        view(f, R.id.imGuzhang).performClick();
        // The fault icon starts a new host activity from act, which started() builds.
        TitleActivity notice = started(act);
        Fragment n = notice.getSupportFragmentManager().getFragments().get(0);
        RecyclerView current = (RecyclerView) view(n, R.id.recyclerView);
        waitClock(() -> current.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, current.getAdapter().getItemCount());
        assertEquals("缺水", ((TextView) current.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());

        view(n, R.id.imLishi).performClick();
        // The history icon on the notice screen starts a further activity, whose list fills with
        // both faults.
        Fragment h = started(notice).getSupportFragmentManager().getFragments().get(0);
        RecyclerView history = (RecyclerView) view(h, R.id.xRecyclerView);
        waitClock(() -> history.getAdapter().getItemCount() == 2);
    }

    @Test
    public void offlineDeviceLocksItsPages() {
        Store.Device d = device("2");
        // Offline: the first read shows a toast, locks the controls, and refuses to switch pages,
        // so the pager stays on item 0.
        d.online = "0";
        Fragment f = screen(IntellectAtomizerFra.class, d);
        assertEquals("当前设备不在线", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.kaiguan_kai, img(f, R.id.imKaiguan));
        assertFalse(view(f, R.id.imSize).isEnabled());
        assertEquals(R.mipmap.size_guanji, img(f, R.id.imSize));
        view(f, R.id.imwater).performClick();
        assertEquals(0, ((ViewPager) view(f, R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void onePageScreen() throws InterruptedException {
        // Type 5 has every control on one screen with no pager; level "1" shows as 25/100 and
        // colour "11" as color16.
        Store.Device d = device("5");
        d.waterLevel = "1";
        d.colour = "11";
        Fragment f = screen(WuhuaDetailFra.class, d);
        assertEquals("25/100", text(f, R.id.tvWater));
        assertEquals(R.mipmap.water_25, img(f, R.id.imwaterDangwei));
        assertEquals(R.mipmap.color16, img(f, R.id.imColourDangwei));
        assertEquals(View.VISIBLE, view(f, R.id.llWater).getVisibility());

        // imSize reveals the size group on the same screen instead of switching pages.
        view(f, R.id.imSize).performClick();
        view(f, R.id.viSize_1).performClick();
        readBack(f, () -> "1".equals(d.fire));
        assertEquals("1/4", text(f, R.id.tvHuoyan));
        assertEquals(View.VISIBLE, view(f, R.id.llSize).getVisibility());

        view(f, R.id.imGuzhang).performClick();
        // The fault screen is opened with the device's serial under "productId".
        Bundle args = shadowOf(act).getNextStartedActivity().getBundleExtra(TitleActivity.EXTRA_ARGS);
        assertEquals(d.sn, args.getString("productId"));

        view(f, R.id.imwater).performClick();
        view(f, R.id.rlJiazhu).performClick();
        waitClock(() -> "50/100".equals(text(f, R.id.tvWater)));
        // Removes the screen while a refill is running. Then 25 simulated seconds and half a real
        // second pass, and the stored level is still "2", the value last shown.
        act.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        Thread.sleep(500);
        idle();
        assertEquals("2", d.waterLevel);
    }

    @Test
    public void onePageScreenLeftWhileRefillingAndItsReloadFailing() {
        Store.Device d = device("5");
        // No phone argument is given here, unlike args(d).
        Bundle args = new Bundle();
        args.putString("productId", d.productId);
        ActivityController<TitleActivity> c = screen(WuhuaDetailFra.class, args);
        Fragment f = c.get().getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> text(f, R.id.tvWater).length() > 0);
        // Status reads are held, so the refill's read-back is still waiting when the screen is
        // left; leave releases it afterwards.
        server.hold("/productRunDetail");
        view(f, R.id.rlJiazhu).performClick();
        waitUntil(() -> d.refilling);
        leave(c);

        Fragment g = screen(WuhuaDetailFra.class, d);
        // The second screen's status reads now fail; the size write still reaches the store and
        // its overlay must clear.
        server.route("/productRunDetail", req -> FakeServer.fail("设备不存在"));
        view(g, R.id.imSize).performClick();
        view(g, R.id.viSize_1).performClick();
        readBack(g, () -> "1".equals(d.fire));
        // With the control route failing too, the image falls back to size2, which shows the
        // stored fire "1".
        server.route("/controlProduct", req -> FakeServer.fail("设备不存在"));
        view(g, R.id.viSize_3).performClick();
        waitClock(() -> img(g, R.id.imSizeKongzhi) == R.mipmap.size2);
    }

    /** The first page is left before its read-back; on the second the read-back fails. */
    @Test
    public void moColourPageLeftBeforeItsReadBackOrItsReadBackFailing() {
        Store.Device d = device("4");
        // Must be set before opening, since this page reads the product id from AppConsts and not
        // from its arguments.
        AppConsts.productId = d.productId; // as the device screens set it for their pages
        Bundle args = new Bundle();
        args.putString("productId", d.productId);
        for (int n = 0; n < 2; n++) {
            // Reset on each round, so both rounds start from mode_huoyan3 and the tap always
            // changes brightness to "1".
            d.brightness = "2";
            ActivityController<TitleActivity> c = screen(MoColorFra.class, args);
            Fragment f = c.get().getSupportFragmentManager().getFragments().get(0);
            f.setUserVisibleHint(true); // as its pager shows it
            waitClock(() -> img(f, R.id.modehuoyan) == R.mipmap.mode_huoyan3);
            view(f, R.id.vi_huoyan2).performClick();
            waitUntil(() -> "1".equals(d.brightness) && loading(f));
            // Round 0 leaves the screen while its read-back is due; round 1 stays and makes that
            // read-back fail.
            if (n == 0) {
                leave(c);
            } else {
                server.route("/productRunDetail", req -> FakeServer.fail("设备不存在"));
                waitClock(() -> !loading(f));
            }
        }
    }

    @Test
    public void statusPageLeftBeforeItsReplyAndShownAgain() {
        Store.Device d = device("4");
        Bundle args = new Bundle();
        args.putString("productId", d.productId);
        // The first status read is held while the screen moves to the mode page, and then released
        // onto the hidden first page.
        server.hold("/productRunDetail");
        Fragment f = open(ElectronFra.class, args).getSupportFragmentManager().getFragments().get(0);
        page(f, R.id.imMode, ModeFra.class);
        server.release();
        settle();

        SizeFra size = page(f, R.id.imSize, SizeFra.class);
        view(size, R.id.viSize_4).performClick();
        readBack(size, () -> "4".equals(d.fire));
        // After the idle return to the first page, that page reads again and shows the new flame
        // size 4/4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitClock(() -> "4/4".equals(text(f, R.id.tvHuoyan)));
    }

    @Test
    public void modeLeftBeforeItsReplyOrReadBackAndReadBackFailing() {
        Store.Device d = device("4");
        Fragment f = screen(ElectronFra.class, d);
        ModeFra mode = page(f, R.id.imMode, ModeFra.class);
        waitClock(() -> img(mode, R.id.modehuoyan) == R.mipmap.mode_huoyan3);
        // The brightness write is held and answered only after the mode page has been left.
        server.hold("/editProductColour");
        view(mode, R.id.vi_huoyan4).performClick();
        page(f, R.id.imHeater, HeaterFra.class);
        server.release();
        settle();

        ModeFra again = page(f, R.id.imMode, ModeFra.class);
        // The held write still landed, and the page shows it when shown again.
        waitClock(() -> img(again, R.id.modehuoyan) == R.mipmap.mode_huoyan4);
        view(again, R.id.vi_huoyan2).performClick();
        // Second case: the page is left while its read-back is due.
        waitClock(() -> loading(again));
        page(f, R.id.imHeater, HeaterFra.class);
        settle();

        server.route("/productRunDetail", req -> FakeServer.fail("设备不存在"));
        ModeFra third = page(f, R.id.imMode, ModeFra.class);
        view(third, R.id.vi_huoyan3).performClick();
        // Third case: the write lands but the status read fails, and the overlay must still clear.
        readBack(third, () -> "2".equals(d.brightness));
    }

    @Test
    public void colourLeftBeforeItsReplyOrReadBackAndReadBackFailing() {
        Store.Device d = device("4");
        d.colour = "5";
        Fragment f = screen(ElectronFra.class, d);
        ColourFra colour = page(f, R.id.imColour, ColourFra.class);
        waitClock(() -> img(colour, R.id.imColourDangwei) == R.mipmap.color6);
        // The colour page is left while its read-back is due; then it is shown and left again
        // while its status read is held.
        tapSector(view(colour, R.id.dlRmv), 3, 16);
        waitClock(() -> loading(colour));
        page(f, R.id.imSize, SizeFra.class);
        settle();

        server.hold("/productRunDetail");
        page(f, R.id.imColour, ColourFra.class);
        page(f, R.id.imSize, SizeFra.class);
        server.release();
        settle();

        server.route("/productRunDetail", req -> FakeServer.fail("设备不存在"));
        ColourFra again = page(f, R.id.imColour, ColourFra.class);
        tapSector(view(again, R.id.dlRmv), 8, 16);
        readBack(again, () -> "8".equals(d.colour));
        server.route("/editProductColour", req -> FakeServer.fail("设备不存在"));
        tapSector(view(again, R.id.dlRmv), 2, 16);
        // With the colour write failing, the image reverts to color9, the stored colour "8".
        waitClock(() -> img(again, R.id.imColourDangwei) == R.mipmap.color9);
    }

    @Test
    public void heaterLeftBeforeItsReadBackAndReadBackFailing() {
        Store.Device d = device("2");
        d.power = "2";
        Fragment f = screen(IntellectAtomizerFra.class, d);
        HeaterFra heater = page(f, R.id.imHeater, HeaterFra.class);
        waitClock(() -> img(heater, R.id.im750) == R.mipmap.gonglv_xuanzhong);
        view(heater, R.id.im1500).performClick();
        waitClock(() -> loading(heater));
        // Left while the 1500 write's read-back is due; on return, status reads fail, 750 stores
        // "2", and a failed 1500 write keeps 750 selected.
        page(f, R.id.imSize, SizeFra.class);
        settle();

        server.route("/productRunDetail", req -> FakeServer.fail("设备不存在"));
        HeaterFra again = page(f, R.id.imHeater, HeaterFra.class);
        view(again, R.id.im750).performClick();
        readBack(again, () -> "2".equals(d.power));
        server.route("/controlProduct", req -> FakeServer.fail("设备不存在"));
        view(again, R.id.im1500).performClick();
        waitClock(() -> img(again, R.id.im750) == R.mipmap.gonglv_xuanzhong);
    }

    @Test
    public void uvTappedOrLeftBeforeItsReplyAndReadBackFailing() {
        Store.Device d = device("3");
        d.uvState = "1";
        Fragment f = screen(AlcoholAtomizerFra.class, d);
        // The page's first status read is held while UV is tapped and the page is left; then the
        // read is released.
        server.hold("/productRunDetail");
        UvFra uv = page(f, R.id.imUv, UvFra.class);
        view(uv, R.id.imUvControl).performClick();
        page(f, R.id.imwater, WaterFra.class);
        server.release();
        settle();

        UvFra again = page(f, R.id.imUv, UvFra.class);
        waitClock(() -> "关闭紫外消毒".equals(text(again, R.id.tvUv)));
        view(again, R.id.imUvControl).performClick();
        waitClock(() -> loading(again));
        page(f, R.id.imwater, WaterFra.class);
        settle();

        server.route("/productRunDetail", req -> FakeServer.fail("设备不存在"));
        UvFra third = page(f, R.id.imUv, UvFra.class);
        view(third, R.id.imUvControl).performClick();
        readBack(third, () -> "1".equals(d.uvState));
        server.route("/controlProduct", req -> FakeServer.fail("设备不存在"));
        view(third, R.id.imUvControl).performClick();
        // A failed control write leaves the label showing UV as on.
        waitClock(() -> "关闭紫外消毒".equals(text(third, R.id.tvUv)));
    }

    @Test
    public void sizePageLeftBeforeItsReadBackAndAfterFailures() {
        Store.Device d = device("4");
        SizeFra size = page(screen(ElectronFra.class, d), R.id.imSize, SizeFra.class);
        waitClock(() -> img(size, R.id.imSizeKongzhi) == R.mipmap.size3);
        view(size, R.id.viSize_4).performClick();
        waitClock(() -> loading(size));
        leave(controller);

        SizeFra again = page(screen(ElectronFra.class, d), R.id.imSize, SizeFra.class);
        waitClock(() -> img(again, R.id.imSizeKongzhi) == R.mipmap.size5);
        // An offline device refuses the write and the image stays at size5. settle() lets the
        // re-read that follows the refusal answer before the routes change.
        d.online = "0";
        view(again, R.id.viSize_0).performClick();
        waitClock(() -> img(again, R.id.imSizeKongzhi) == R.mipmap.size5);
        settle(); // the re-read after the refusal answers before the routes change
        d.online = "1";
        server.route("/productRunDetail", req -> FakeServer.fail("设备不存在"));
        view(again, R.id.viSize_0).performClick();
        readBack(again, () -> "0".equals(d.fire));
        server.route("/controlProduct", req -> FakeServer.fail("设备不存在"));
        view(again, R.id.viSize_3).performClick();
        // Failed write: the image shows the stored fire "0" as size1.
        waitClock(() -> img(again, R.id.imSizeKongzhi) == R.mipmap.size1);
    }

    @Test
    public void statePageLeftBeforeItsReplyAndAfterFailures() {
        Store.Device d = device("4");
        d.fireState = "3";
        Fragment f = screen(ElectronFra.class, d);
        // The page is opened and the screen is left while the status read is held.
        server.hold("/productRunDetail");
        page(f, R.id.imState, StateFra.class);
        leave(controller);

        StateFra state = page(screen(ElectronFra.class, d), R.id.imState, StateFra.class);
        waitClock(() -> img(state, R.id.imStateKongzhi) == R.mipmap.state3);
        d.online = "0";
        view(state, R.id.viState1).performClick();
        waitClock(() -> img(state, R.id.imStateKongzhi) == R.mipmap.state3);
        settle(); // the re-read after the refusal answers before the routes change
        d.online = "1";
        server.route("/productRunDetail", req -> FakeServer.fail("设备不存在"));
        view(state, R.id.viState1).performClick();
        readBack(state, () -> "1".equals(d.fireState));
        server.route("/controlProduct", req -> FakeServer.fail("设备不存在"));
        view(state, R.id.viState2).performClick();
        // After the failed write, state1 shows the stored fire state "1".
        waitClock(() -> img(state, R.id.imStateKongzhi) == R.mipmap.state1);
    }

    @Test
    public void drainWithAWrongCodeShowsTheDrainOff() {
        Store.Device d = device("3");
        WaterFra water = page(screen(AlcoholAtomizerFra.class, d), R.id.imwater, WaterFra.class);
        waitClock(() -> img(water, R.id.imwaterDangwei) == R.mipmap.water_100);
        view(water, R.id.rlPaishui).performClick();
        ((EditText) popup(R.id.etCode)).setText("000000");
        popup(R.id.tvConfirm).performClick();
        // The drain icon switches at once, then returns to its idle image when the code is
        // rejected, with the overlay gone and nothing draining.
        assertEquals(R.mipmap.paishui, img(water, R.id.imPaishui));
        waitClock(() -> img(water, R.id.imPaishui) == R.mipmap.jiazhu_bg);
        assertEquals(View.VISIBLE, view(water, R.id.tvPaishui).getVisibility());
        assertEquals(View.GONE, view(water, R.id.llLoding).getVisibility());
        assertFalse(d.draining);
    }

    @Test
    public void timerDaysCancelledLeftBeforeItsReadBackAndAFailedSave() {
        Store.Device d = device("3");
        d.days = "3";
        TimerFra timer = page(screen(AlcoholAtomizerFra.class, d), R.id.imTimer, TimerFra.class);
        waitClock(() -> "周三".equals(text(timer, R.id.tvDays)));
        view(timer, R.id.llDingshiTime).performClick();
        RecyclerView days = (RecyclerView) popup(R.id.rySite);
        waitClock(() -> days.findViewHolderForAdapterPosition(0) != null);
        // A pick followed by cancel is dropped: reopening and confirming saves the unchanged "3".
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        popup(R.id.tvQuxiao).performClick();
        view(timer, R.id.llDingshiTime).performClick();
        popup(R.id.tvXiayibu).performClick();
        readBack(timer, () -> "3".equals(d.days));
        // The on-timer switch is tapped and the screen is left while its read-back is due.
        view(timer, R.id.imKaiji).performClick();
        waitClock(() -> loading(timer));
        leave(controller);

        // Cleared so the reopened page starts with no days; the on-timer state from before is
        // still on.
        d.days = "";
        TimerFra again = page(screen(AlcoholAtomizerFra.class, d), R.id.imTimer, TimerFra.class);
        waitClock(() -> img(again, R.id.imKaiji) == R.mipmap.kaishi_kai);
        server.route("/editProductAlarm", req -> FakeServer.fail("设备不存在"));
        view(again, R.id.llDingshiTime).performClick();
        RecyclerView none = (RecyclerView) popup(R.id.rySite);
        waitClock(() -> none.findViewHolderForAdapterPosition(0) != null);
        none.findViewHolderForAdapterPosition(0).itemView.performClick();
        popup(R.id.tvXiayibu).performClick();
        // The label shows the pick at once, with a trailing space, and is emptied when the save
        // fails.
        assertEquals("周一 ", text(again, R.id.tvDays));
        waitClock(() -> text(again, R.id.tvDays).isEmpty());
        server.route("/productRunDetail", req -> FakeServer.fail("设备不存在"));
        // The status read fails, and the on-timer switch must keep showing on.
        view(again, R.id.imKaiji).performClick();
        waitClock(() -> img(again, R.id.imKaiji) == R.mipmap.kaishi_kai);
    }

    /**
     * Leaves the screen after a power tap, before its read-back a second later, then opens it again
     * with the first read failing: the loading overlay must go.
     */
    private void leaveBeforeReadBackThenFailedRead(Class<? extends Fragment> cls, Store.Device d) {
        // Opened through the base class, so act and controller keep whatever an earlier call set.
        ActivityController<TitleActivity> c = screen(cls, args(d));
        Fragment f = c.get().getSupportFragmentManager().getFragments().get(0);
        // Only the temperature label is awaited here.
        waitUntil(() -> text(f, R.id.tvShineiwendu).length() > 0);
        view(f, R.id.imKaiguan).performClick();
        // The power tap raises the screen-level overlay, the root's second child, until its
        // read-back.
        waitUntil(() -> overlay(f).getVisibility() == View.VISIBLE);
        leave(c);

        server.route("/productRunDetail", req -> FakeServer.fail("设备不存在"));
        Fragment g = open(cls, args(d)).getSupportFragmentManager().getFragments().get(0);
        // On the reopened screen the first read fails, and the overlay must not remain shown.
        waitUntil(() -> overlay(g).getVisibility() == View.GONE);
    }

    @Test
    public void alcoholLeftBeforeReadBackOrReadFailed() {
        leaveBeforeReadBackThenFailedRead(AlcoholAtomizerFra.class, device("3"));
    }

    @Test
    public void electronLeftBeforeReadBackOrReadFailed() {
        leaveBeforeReadBackThenFailedRead(ElectronFra.class, device("4"));
    }

    @Test
    public void atomizerLeftBeforeReadBackOrReadFailed() {
        leaveBeforeReadBackThenFailedRead(AtomizerFra.class, device("1"));
    }

    @Test
    public void intellectLeftBeforeReplyOrReadBackOrReadFailed() {
        Store.Device d = device("2");
        // The first read is held and the screen is left before it answers; then the helper's two
        // cases run on the same device.
        server.hold("/productRunDetail");
        leave(screen(IntellectAtomizerFra.class, args(d)));
        leaveBeforeReadBackThenFailedRead(IntellectAtomizerFra.class, d);
    }

    @Test
    public void intellectFirstPageReadsWhenShownAgainAndViewRecreated() {
        Fragment f = screen(IntellectAtomizerFra.class, device("2"));
        // Visits two pages and taps drain (which opens its popup), then lets 30 seconds pass so
        // the pager returns to the first page.
        page(f, R.id.imState, StateFra.class);
        WaterFra water = page(f, R.id.imwater, WaterFra.class);
        view(water, R.id.rlPaishui).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Fragment moren = f.getChildFragmentManager().getFragments().stream()
                .filter(p -> p instanceof IntellectAtomizerMorenFra && p.getUserVisibleHint()).findFirst().get();
        // The first page reads again on being shown and fills its water label.
        waitClock(() -> "100/100".equals(text(moren, R.id.tvWater)));

        // Detach and attach destroy and rebuild the screen's view; the rebuilt pager must still
        // have its 7 pages.
        act.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        act.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertEquals(7, ((ViewPager) view(f, R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void faultHistoryLeftBeforeReplyOrFailingToPage() {
        login();
        Bundle args = new Bundle();
        // Only login is done and no device is bound; the fault list is held and the screen left
        // before its reply, then paging is checked on a fresh screen.
        args.putString("productId", "DR002");
        server.hold("/productFaultList");
        leave(screen(GuzhanglishiFra.class, args));

        failedPageIsAskedAgain(GuzhanglishiFra.class, args, "/productFaultList");
    }
}
