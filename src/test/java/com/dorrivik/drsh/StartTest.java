/*
 * Covers start-up, login and the main screens: launcher routing by stored uid, each login check,
 * SMS, password and WeChat login, registration and password reset, the agreements, the three main
 * tabs, the home tab's family, device, notice and weather views, device screens by type, the mine
 * tab menu and phone call, profile edits and logout, and leaving screens while requests are held.
 * Tests seed server.store directly and act through views. Because replies come asynchronously,
 * they then wait on toasts, started intents, SharePrefUtil values or store fields. next() and
 * screen() reduce a started intent to the fragment class TitleActivity would show, or to the
 * activity class otherwise.
 */
package com.dorrivik.drsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.drsh.ui.activity.MainActivity;
import com.dorrivik.drsh.ui.activity.TitleActivity;
import com.dorrivik.drsh.ui.activity.WelcomeActivity;
import com.dorrivik.drsh.ui.fragment.fra.AddressFra;
import com.dorrivik.drsh.ui.fragment.fra.AlcoholAtomizerFra;
import com.dorrivik.drsh.ui.fragment.fra.AtomizerFra;
import com.dorrivik.drsh.ui.fragment.fra.ElectronFra;
import com.dorrivik.drsh.ui.fragment.fra.IntellectAtomizerFra;
import com.dorrivik.drsh.ui.fragment.fra.MessageFra;
import com.dorrivik.drsh.ui.fragment.fra.OrderFra;
import com.dorrivik.drsh.ui.fragment.fra.TousuFra;
import com.dorrivik.drsh.ui.fragment.fra.UserFra;
import com.dorrivik.drsh.ui.fragment.fra.VipFra;
import com.dorrivik.drsh.ui.fragment.fra.WuhuaDetailFra;
import com.dorrivik.drsh.ui.fragment.fra.XinghaoFra;
import com.dorrivik.drsh.ui.fragment.login.BindPhoneFra;
import com.dorrivik.drsh.ui.fragment.login.LoginFra;
import com.dorrivik.drsh.ui.fragment.main.HomeFra;
import com.dorrivik.drsh.ui.fragment.main.HomeMineFra;
import com.dorrivik.drsh.ui.fragment.main.ServerFra;
import com.dorrivik.drsh.ui.fragment.system.WebFra;
import com.dorrivik.drsh.utils.Md5;
import com.dorrivik.drsh.utils.SharePrefUtil;
import com.dorrivik.drsh.view.NormalDialog;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.FakeServer;
import stub.server.Store;
import stub.weather.FakeWeather;

public class StartTest extends AppTest {
    /**
     * Used for the stored prefs, the package manager and granting permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noIdentity() {
        // setIdentity is a static call, so it is cleared after every test to keep one test's
        // WeChat identity from reaching the next.
        UMShareAPI.setIdentity(null, null, null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void set(Activity act, int id, String value) {
        ((EditText) act.findViewById(id)).setText(value);
    }

    /** Clicks and waits for the toast. */
    private static void toast(Activity act, int id, String expected) {
        act.findViewById(id).performClick();
        // This waits for that exact text, so a toast with the same text from an earlier step would
        // pass at once; consecutive calls within one test use different texts.
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The fragment class and arguments of the next screen from started, or its activity class. */
    private static Intent next(Activity from) {
        // peek does not consume the intent, so the wait leaves it for get to take.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        String fragment = intent.getStringExtra(TitleActivity.EXTRA_FRAGMENT);
        // TitleActivity intents carry the fragment class name in EXTRA_FRAGMENT; other intents,
        // such as MainActivity's, are named by their component.
        return fragment != null ? fragment : intent.getComponent().getClassName();
    }

    private String sms(Activity act, String phone) {
        // Taps tvGetCode and waits until the store holds a code for phone. A code stored earlier
        // for the same phone would satisfy the wait immediately.
        act.findViewById(R.id.tvGetCode).performClick();
        waitUntil(() -> server.store.lastSmsCode(phone) != null);
        return server.store.lastSmsCode(phone);
    }

    private TitleActivity loginScreen() {
        TitleActivity act = open(LoginFra.class, null);
        // ckPassword must be clicked first; until then the login tap gives only the agreement
        // toast.
        act.findViewById(R.id.ckPassword).performClick();
        set(act, R.id.etPhone, phone);
        return act;
    }

    private static Fragment tab(MainActivity main, String tag) {
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag(tag);
        // Idling lets the tab's fragment attach before it is looked up by the same tag.
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void launcherOpensLoginThenMainOnceAUidIsStored() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry is WelcomeActivity, which routes on and finishes.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // With no uid stored, WelcomeActivity opens LoginFra.
        assertEquals(LoginFra.class.getName(), screen(next(welcome)));
        assertTrue(welcome.isFinishing());

        // login() stores a uid, so the same launch now opens MainActivity.
        login();
        welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), screen(next(welcome)));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginChecksEachGiveTheirToast() {
        // The store keeps the Md5 of the password.
        server.store.newUser(phone, Md5.encode("secret1"));
        TitleActivity act = open(LoginFra.class, null);
        // Each tap reports only the first failing check, so the fields are filled one at a time:
        // agreement, phone, phone format, SMS code, code value.
        toast(act, R.id.tvLogin, "请阅读并同意用户协议和隐私政策");
        act.findViewById(R.id.ckPassword).performClick();
        toast(act, R.id.tvLogin, "请输入手机号");
        set(act, R.id.etPhone, "12345");
        toast(act, R.id.tvLogin, "输入的手机号格式不正确");
        set(act, R.id.etPhone, phone);
        toast(act, R.id.tvLogin, "请输入短信验证码");
        set(act, R.id.etCode, "000000");
        toast(act, R.id.tvLogin, "验证码错误");

        // tvLoginType switches to password mode, which hides llDuanxin.
        act.findViewById(R.id.tvLoginType).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.llDuanxin).getVisibility());
        toast(act, R.id.tvLogin, "请输入密码");
        set(act, R.id.etPassword, "wrong");
        toast(act, R.id.tvLogin, "密码错误");
        // After every failure nothing has started and no uid was saved.
        assertNull(shadowOf(act).getNextStartedActivity());
        assertNull(SharePrefUtil.getString(app, "uid", null));
    }

    @Test
    public void loginWithSmsCodeOpensMain() {
        String uid = server.store.newUser(phone, Md5.encode("secret1"));
        TitleActivity act = loginScreen();
        String code = sms(act, phone);
        waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // tvGetCode is disabled once a code has been sent.
        assertFalse(act.findViewById(R.id.tvGetCode).isEnabled());
        set(act, R.id.etCode, code);
        act.findViewById(R.id.tvLogin).performClick();
        assertEquals(MainActivity.class.getName(), screen(next(act)));
        // Login stores both the uid and the phone.
        assertEquals(uid, SharePrefUtil.getString(app, "uid", null));
        assertEquals(phone, SharePrefUtil.getString(app, "phone", null));
    }

    @Test
    public void unknownPhoneRegistersAndLogsIn() {
        // A phone with no user in the store.
        phone = "13900002222";
        TitleActivity act = loginScreen();
        // No code is entered: the unknown phone is reported before any code check, through the
        // registration dialog.
        act.findViewById(R.id.tvLogin).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        NormalDialog dialog = (NormalDialog) ShadowDialog.getLatestDialog();
        assertEquals(phone + "的手机号未注册，现在去注册？？", text(dialog.getWindow().getDecorView(), R.id.contentTv));
        dialog.findViewById(R.id.rightTv).performClick();
        // Confirming closes the login screen and starts registration.
        assertTrue(act.isFinishing());

        TitleActivity zhuce = started(act);
        // The registration screen gets the phone from the login screen.
        assertEquals(phone, text(zhuce.getWindow().getDecorView(), R.id.tvPhone));
        set(zhuce, R.id.etCode, sms(zhuce, phone));
        set(zhuce, R.id.etPassword, "pass1234");
        zhuce.findViewById(R.id.tvSubmit).performClick();
        assertEquals(MainActivity.class.getName(), screen(next(zhuce)));
        assertTrue(zhuce.isFinishing());
        Store.User user = server.store.userByPhone(phone);
        // The new user's password is stored as the Md5 of what was typed.
        assertEquals(Md5.encode("pass1234"), user.password);
        assertEquals(user.uid, SharePrefUtil.getString(app, "uid", null));
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        server.store.newUser(phone, Md5.encode("secret1"));
        TitleActivity act = loginScreen();
        // tvWangjimima is tapped in password mode.
        act.findViewById(R.id.tvLoginType).performClick();
        act.findViewById(R.id.tvWangjimima).performClick();
        TitleActivity reset = started(act);
        assertEquals("忘记密码", text(reset.getWindow().getDecorView(), R.id.navi_title));
        set(reset, R.id.etPhone, phone);
        set(reset, R.id.etCode, sms(reset, phone));
        set(reset, R.id.etPassword, "newpass1");
        reset.findViewById(R.id.tvSubmit).performClick();
        waitUntil(reset::isFinishing);
        assertEquals(Md5.encode("newpass1"), server.store.userByPhone(phone).password);

        set(act, R.id.etPassword, "newpass1");
        // The login screen stayed open in password mode with the phone set, so only the new
        // password is needed.
        act.findViewById(R.id.tvLogin).performClick();
        assertEquals(MainActivity.class.getName(), screen(next(act)));
    }

    @Test
    public void weChatLoginBindsPhoneOnceThenGoesStraightIn() {
        TitleActivity act = loginScreen();
        // Before com.tencent.mm is installed, the WeChat tap only shows a toast.
        toast(act, R.id.imWechat, "请安装微信客户端");
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weixin);
        // setIdentity supplies the openid, nickname and icon that the WeChat login receives.
        UMShareAPI.setIdentity("wx-1", "微信用户", "http://127.0.0.1/wx.png");

        act.findViewById(R.id.imWechat).performClick();
        // The first WeChat login finds no user with this openid, so it asks for a phone to bind.
        Intent bindIntent = next(act);
        assertEquals(BindPhoneFra.class.getName(), screen(bindIntent));
        TitleActivity bind = Robolectric.buildActivity(TitleActivity.class, bindIntent).setup().get();
        set(bind, R.id.etPhone, "13900003333");
        set(bind, R.id.etCode, sms(bind, "13900003333"));
        bind.findViewById(R.id.tvSubmit).performClick();
        assertEquals(MainActivity.class.getName(), screen(next(bind)));
        Store.User user = server.store.userByPhone("13900003333");
        // The bound user takes the WeChat openid, nickname and icon.
        assertEquals("wx-1 微信用户 http://127.0.0.1/wx.png", user.openid + " " + user.nickname + " " + user.icon);

        // The openid is now bound, so the same tap goes straight to MainActivity and stores that
        // user's uid.
        act.findViewById(R.id.imWechat).performClick();
        assertEquals(MainActivity.class.getName(), screen(next(act)));
        assertEquals(user.uid, SharePrefUtil.getString(app, "uid", null));
    }

    @Test
    public void agreementsOpenFromLoginAndMineTab() {
        TitleActivity act = open(LoginFra.class, null);
        act.findViewById(R.id.tvYonghu).performClick();
        // tvYonghu first requests /agreement (see loginScreenLeftBeforeTheReplies), so the screen
        // starts only after the reply.
        waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        TitleActivity agreement = started(act);
        assertEquals("用户协议", text(agreement.getWindow().getDecorView(), R.id.navi_title));
        assertTrue(text(agreement.getWindow().getDecorView(), R.id.tvContent).contains("欢迎使用本应用"));

        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, "我的").getView().findViewById(R.id.llYinsi).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        agreement = started(main);
        assertEquals("隐私政策", text(agreement.getWindow().getDecorView(), R.id.navi_title));
        assertTrue(text(agreement.getWindow().getDecorView(), R.id.tvContent).contains("必要的信息"));
    }

    @Test
    public void mainScreenTabsAndBackTwiceToLeave() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 首页 tab is the one visible when the activity starts.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页").isVisible());
        assertTrue(tab(main, "服务") instanceof ServerFra);
        assertTrue(tab(main, "服务").isVisible());
        assertTrue(tab(main, "我的") instanceof HomeMineFra);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("服务").isVisible());
        assertTrue(tab(main, "首页") instanceof HomeFra);

        // The first back only shows a toast; a second back finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private Store.Family family(String name) {
        // Adds a second family for uid directly to the store, with state "0"; the user's seeded
        // first family is left as it was.
        Store.Family f = new Store.Family();
        f.id = server.store.nextId();
        f.uid = uid;
        f.name = name;
        f.state = "0";
        server.store.families.add(f);
        return f;
    }

    @Test
    public void homeShowsFamilyFireplacesNoticesWeatherAndReloads() {
        login();
        String home = server.store.familiesOf(uid).get(0).id;
        Store.Family parents = family("父母家");
        // Models "1" and "5" are the first mist model and the electronic one (Store.reset).
        server.store.bindDevice(uid, home, "1", "SN01", "客厅", "客厅壁炉").state = "1";
        server.store.bindDevice(uid, home, "5", "SN02", "卧室", "卧室壁炉");
        server.store.addNotice("系统维护通知", "今晚维护");
        server.store.addNotice("新品上市", "DR-E400");
        FakeWeather weather = FakeWeather.start();
        // reset then set, so values from an earlier test don't show through.
        weather.reset();
        weather.set("116.403981", "39.91095", "3", "40", "晴", "55", "良", "35");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View v = controller.get().getSupportFragmentManager().findFragmentByTag("首页").getView();
        RecyclerView rv = v.findViewById(R.id.ryShebei);
        // The device rows and the air text come from separate replies, so the wait covers both.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2 && "良".equals(text(v, R.id.tvKongqi)));
        // Here tvJiatingNumber and tvBilunumber both read 2.
        assertEquals("我的家 2 2", text(v, R.id.tvName) + " " + text(v, R.id.tvJiatingNumber) + " " + text(v, R.id.tvBilunumber));
        View first = row(rv, 0);
        assertEquals("客厅壁炉 客厅 已开启", text(first, R.id.tvShebeiName) + " " + text(first, R.id.tvRoom) + " " + text(first, R.id.tvZhuangtai));
        assertEquals("已关闭", text(row(rv, 1), R.id.tvZhuangtai));
        assertEquals("3℃ 40% 35 北京 晴", text(v, R.id.tvWendu) + " " + text(v, R.id.tvShidu) + " "
                + text(v, R.id.tvPm) + " " + text(v, R.id.tvShinei));
        ViewFlipper vf = v.findViewById(R.id.vf);
        // Each notice becomes one flipper child, in the order the notices were added.
        waitUntil(() -> vf.getChildCount() == 2);
        assertEquals("系统维护通知", ((TextView) vf.getChildAt(0)).getText().toString());
        assertTrue(vf.isFlipping());

        v.findViewById(R.id.llJiating).performClick();
        // Item 1 of the family list is the second family, which has no devices, so the empty view
        // shows.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        waitUntil(() -> v.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals("父母家 0", text(v, R.id.tvName) + " " + text(v, R.id.tvBilunumber));

        v.findViewById(R.id.imadd).performClick();
        Intent add = next(controller.get());
        assertEquals(XinghaoFra.class.getName(), screen(add));
        // The add button passes the family currently shown as familyId.
        assertEquals(parents.id, add.getBundleExtra(TitleActivity.EXTRA_ARGS).getString("familyId"));

        server.store.bindDevice(uid, parents.id, "1", "SN03", "书房", "书房壁炉");
        // Resuming reloads the current family, which now has one device.
        controller.pause().resume();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, v.findViewById(R.id.llNoData).getVisibility());
        assertEquals("父母家 1", text(v, R.id.tvName) + " " + text(v, R.id.tvBilunumber));
    }

    @Test
    public void homeRowOpensItsFireplaceScreenByType() {
        login();
        String home = server.store.familiesOf(uid).get(0).id;
        // Models "1".."5" have the types 1, 2, 5, 3, 4 (Store.reset).
        String[] models = {"1", "2", "4", "5", "3"};
        Class<?>[] screens = {AtomizerFra.class, IntellectAtomizerFra.class, AlcoholAtomizerFra.class, ElectronFra.class, WuhuaDetailFra.class};
        Store.Device[] devices = new Store.Device[5];
        for (int i = 0; i < 5; i++) {
            devices[i] = server.store.bindDevice(uid, home, models[i], "SN0" + i, "客厅", "壁炉" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.ryShebei);
        waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        Intent atomizer = null;
        // Clicks from the last row to the first, so that when the loop ends atomizer holds row 0's
        // intent for the screen opened below.
        for (int i = 4; i >= 0; i--) {
            row(rv, i).performClick();
            atomizer = next(main);
            assertEquals(screens[i].getName(), screen(atomizer));
            assertEquals(devices[i].productId + " " + phone, atomizer.getBundleExtra(TitleActivity.EXTRA_ARGS).getString("productId")
                    + " " + atomizer.getBundleExtra(TitleActivity.EXTRA_ARGS).getString("phone"));
        }

        // The stored device is set to "1" before its screen opens, so tapping the switch turns it
        // to "0".
        devices[0].state = "1";
        TitleActivity act = Robolectric.buildActivity(TitleActivity.class, atomizer).setup().get();
        View v = act.getWindow().getDecorView();
        assertEquals("雾化壁炉", text(v, R.id.navi_title));
        // The indoor temperature comes from a reply, so the test waits for the text.
        waitUntil(() -> "室内22.5℃".equals(text(v, R.id.tvShineiwendu)));
        v.findViewById(R.id.imKaiguan).performClick();
        waitUntil(() -> "0".equals(devices[0].state));
        v.findViewById(R.id.imShouye).performClick();
        assertEquals(MainActivity.class.getName(), screen(next(act)));
        // imShouye returns to MainActivity and finishes this screen.
        assertTrue(act.isFinishing());
    }

    @Test
    public void mineTabShowsUserOpensMenuAndCallsService() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = tab(main, "我的").getView();
        // Waits for the profile reply before reading the name, phone and membership texts.
        waitUntil(() -> "立即开通".equals(text(v, R.id.tvKaitong)));
        assertEquals("用户8000 13800138000 尚未加入会员", text(v, R.id.tvName) + " " + text(v, R.id.tvMotto) + " " + text(v, R.id.tvTime));

        // Each row pairs a view id with the fragment its click is expected to open.
        Object[][] menu = {{R.id.llUser, UserFra.class}, {R.id.imMessage, MessageFra.class}, {R.id.llFuwudizhi, AddressFra.class},
                {R.id.llTousu, TousuFra.class}, {R.id.tvKaitong, VipFra.class}, {R.id.llXuexi, WebFra.class}, {R.id.llDaipingjia, OrderFra.class}};
        for (Object[] item : menu) {
            v.findViewById((Integer) item[0]).performClick();
            Intent intent = next(main);
            assertEquals(((Class<?>) item[1]).getName(), screen(intent));
        }

        // Without CALL_PHONE, llCall first asks through a NormalDialog.
        v.findViewById(R.id.llCall).performClick();
        NormalDialog dialog = (NormalDialog) ShadowDialog.getLatestDialog();
        assertEquals("使用拨打电话功能需要电话权限，是否请求权限？", text(dialog.getWindow().getDecorView(), R.id.contentTv));
        dialog.findViewById(R.id.rightTv).performClick();
        idle();
        // Confirming starts the system permission request, whose first requested name must be
        // CALL_PHONE.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.CALL_PHONE, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        v.findViewById(R.id.llCall).performClick();
        // Once the permission is granted, the call starts through the application, so it is read
        // from the app's shadow.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:4008001234", call.getAction() + " " + call.getData());
    }

    @Test
    public void profileChangesAvatarAndNicknameThenLogsOut() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TitleActivity act = open(UserFra.class, null);
        View v = act.getWindow().getDecorView();
        waitUntil(() -> phone.equals(text(v, R.id.tvPhone)));
        assertEquals("用户8000", text(v, R.id.tvName));

        v.findViewById(R.id.llNickName).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("壁炉达人");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "壁炉达人".equals(text(v, R.id.tvName)));
        assertEquals("壁炉达人", server.store.users.get(uid).nickname);

        v.findViewById(R.id.ivHead).performClick();
        // ivHead starts a pick for a result; a 20x20 PNG written to the cache is returned as the
        // picked photo.
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        File photo = new File(act.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The icon changes only after the upload has finished, so the test waits for it to become
        // non-empty.
        waitUntil(() -> !server.store.users.get(uid).icon.isEmpty());
        String icon = server.store.users.get(uid).icon;
        // The icon URL contains the /files/ path used as the key in store.files.
        assertTrue(icon, server.store.files.containsKey(icon.substring(icon.indexOf("/files/"))));

        v.findViewById(R.id.llLogout).performClick();
        // The uid is gone right after the tap, without any wait.
        assertNull(SharePrefUtil.getString(app, "uid", null));
        assertEquals(LoginFra.class.getName(), screen(next(act)));
        assertTrue(act.isFinishing());
        assertTrue("EVT_LOGOUT closes the main screen", main.isFinishing());
    }

    @Test
    public void loginScreenLeftBeforeTheReplies() {
        // The user already carries openid wx-1, so the WeChat tap takes the bound-user path.
        server.store.users.get(server.store.newUser(phone, Md5.encode("secret1"))).openid = "wx-1";
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weixin);
        UMShareAPI.setIdentity("wx-1", "微信用户", "");
        // paths[i] is held while taps[i] is tapped: /checkPhone and /login both come from tvLogin,
        // /agreement from tvYonghu, and /thirdLogin from imWechat.
        String[] paths = {"/checkPhone", "/agreement", "/login", "/thirdLogin"};
        int[] taps = {R.id.tvLogin, R.id.tvYonghu, R.id.tvLogin, R.id.imWechat};
        for (int i = 0; i < paths.length; i++) {
            server.hold(paths[i]);
            ActivityController<TitleActivity> c = screen(LoginFra.class, null);
            TitleActivity act = c.get();
            // Each screen is put in password mode with a known phone and password, so the tap
            // reaches its request.
            act.findViewById(R.id.ckPassword).performClick();
            act.findViewById(R.id.tvLoginType).performClick();
            set(act, R.id.etPhone, phone);
            set(act, R.id.etPassword, "secret1");
            act.findViewById(taps[i]).performClick();
            idle();
            if (paths[i].equals("/login")) {
                // The login request goes out once checkPhone has answered.
                waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            }
            // Leaves the screen while its request is still held.
            leave(c);
        }
    }

    @Test
    public void mineTabLeftBeforeTheRepliesOrWithoutProfile() {
        login();
        server.hold("/userInfo");
        // The mine screen is left while /userInfo is unanswered.
        leave(screen(HomeMineFra.class, null));
        ActivityController<TitleActivity> c = screen(HomeMineFra.class, null);
        View v = c.get().getWindow().getDecorView();
        waitUntil(() -> "立即开通".equals(text(v, R.id.tvKaitong)));
        // Once the profile has loaded, the privacy tap's /agreement request is held, and the
        // screen is left before the reply.
        server.hold("/agreement");
        v.findViewById(R.id.llYinsi).performClick();
        leave(c);

        // From here on, /userInfo fails with that toast.
        server.route("/userInfo", req -> FakeServer.fail("用户不存在"));
        TitleActivity act = open(HomeMineFra.class, null);
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // llXuexi, which opened WebFra when the profile had loaded, starts nothing after the
        // failure.
        act.findViewById(R.id.llXuexi).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
