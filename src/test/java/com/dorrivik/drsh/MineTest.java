/*
 * Drives the user-area screens through Robolectric against the fake server from AppTest: the
 * feedback form and its list, messages, VIP purchase and renewal, the rules text and a web page.
 * Each test opens a fragment inside a TitleActivity, clicks views and waits until the asynchronous
 * replies show up. It then checks both what the screen shows and what was written to server.store.
 * Payment results come from PayService's static answer, which the @After hook clears. The last two
 * tests leave screens while requests are held, and let other requests fail.
 */
package com.dorrivik.drsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.drsh.ui.activity.TitleActivity;
import com.dorrivik.drsh.ui.fragment.fra.MessageFra;
import com.dorrivik.drsh.ui.fragment.fra.TousuFra;
import com.dorrivik.drsh.ui.fragment.fra.VipFra;
import com.dorrivik.drsh.ui.fragment.fra.XufeiVipFra;
import com.dorrivik.drsh.ui.fragment.system.WebFra;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import billing.PayService;
import stub.server.FakeServer;
import stub.server.Store;

public class MineTest extends AppTest {

    @After
    public void unpaid() {
        // The unpaid purchase test sets no answer of its own, so it depends on this reset running
        // after any test that installed a paying answer.
        PayService.setAnswer(null);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * idle() runs the pending work so a toast posted after the click is visible. If the click
     * shows no toast, this still returns the previous toast's text.
     */
    private static String toastAfterClick(Activity act, int id) {
        act.findViewById(id).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackFormToastsEachEmptyField() {
        // Each submit with one more field filled shows the message for the next missing field, in
        // the order name, phone, content.
        login();
        TitleActivity act = open(TousuFra.class, null);
        assertEquals("请输入您的姓名", toastAfterClick(act, R.id.tvTijiao));
        ((EditText) act.findViewById(R.id.etName)).setText("张三");
        assertEquals("请输入您的手机号", toastAfterClick(act, R.id.tvTijiao));
        ((EditText) act.findViewById(R.id.etPhone)).setText("13900001111");
        assertEquals("请尽量详细的描述您遇到的问题", toastAfterClick(act, R.id.tvTijiao));
        // None of the rejected submits may reach the server.
        assertTrue(server.store.feedback.isEmpty());
    }

    @Test
    public void feedbackWithPhotoIsSentThenListed() throws Exception {
        login();
        TitleActivity act = open(TousuFra.class, null);
        assertEquals("投诉建议", text(act, R.id.navi_title));
        // The permission is granted first, so tapping the add tile in row 0 can start the image
        // picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        RecyclerView ryImage = act.findViewById(R.id.ryImage);
        row(ryImage, 0).findViewById(R.id.img_tag).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        // The picker is started with request code 188, and receiveResult below answers that same
        // intent.
        assertEquals(188, pick.requestCode);

        // A real 40x30 PNG is written to the cache directory so the picked Uri points at a
        // readable image.
        File photo = new File(act.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Two items means the picked photo plus the add tile.
        waitUntil(() -> ryImage.getAdapter().getItemCount() == 2);

        ((EditText) act.findViewById(R.id.etName)).setText("张三");
        ((EditText) act.findViewById(R.id.etPhone)).setText("13900001111");
        ((EditText) act.findViewById(R.id.etContent)).setText("壁炉不出雾");
        act.findViewById(R.id.tvTijiao).performClick();
        // A successful submit finishes the form.
        waitUntil(act::isFinishing);

        Store.Feedback sent = server.store.feedback.get(0);
        assertEquals("张三 13900001111 壁炉不出雾", sent.username + " " + sent.phone + " " + sent.content);
        // The part of the image URL from "/files/" on is the key under which the store keeps the
        // uploaded file. One photo gives one path, with no "|" in it.
        String path = sent.images.substring(sent.images.indexOf("/files/"));
        assertFalse(sent.images.contains("|"));
        assertTrue(server.store.files.containsKey(path));

        // After submitting, the form has started the feedback list. The list shows the new entry
        // with the server's createDate, the pending state and one image.
        TitleActivity list = started(act);
        assertEquals("我的反馈", text(list, R.id.navi_title));
        RecyclerView rv = list.findViewById(R.id.xRecyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        View item = row(rv, 0);
        assertEquals("壁炉不出雾", ((TextView) item.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(sent.createDate, ((TextView) item.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("待处理", ((TextView) item.findViewById(R.id.tvState)).getText().toString());
        assertEquals(1, ((LinearLayout) item.findViewById(R.id.llImage)).getChildCount());
    }

    /**
     * The navi-bar button opens the same list. With no feedback the empty view shows, and unlike a
     * submit, the form stays open.
     */
    @Test
    public void myFeedbackOpensFromNaviButtonEmpty() {
        login();
        TitleActivity act = open(TousuFra.class, null);
        assertEquals("我的反馈", text(act, R.id.navi_right_txt));
        act.findViewById(R.id.navi_right_txt).performClick();
        TitleActivity list = started(act);
        waitUntil(() -> list.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertFalse(act.isFinishing());
    }

    @Test
    public void vipRulesOpenAsText() {
        login();
        TitleActivity act = open(XufeiVipFra.class, null);
        act.findViewById(R.id.llGuize).performClick();
        waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        TitleActivity rules = started(act);
        assertEquals("会员规则说明", text(rules, R.id.navi_title));
        String shown = text(rules, R.id.tvContent);
        // The rules must contain the agreement sentence but no literal <p>, so any markup is not
        // shown raw.
        assertTrue(shown, shown.contains("会员自付款成功之日起生效"));
        assertFalse(shown, shown.contains("<p>"));
    }

    @Test
    public void webPageLoadsItsUrl() {
        // This test needs no login: the title and URL come only from the arguments, and the URL
        // goes straight into the WebView.
        Bundle args = new Bundle();
        args.putString("title", "学习");
        args.putString("url", "http://127.0.0.1/learn");
        TitleActivity act = open(WebFra.class, args);
        assertEquals("学习", text(act, R.id.navi_title));
        assertEquals("http://127.0.0.1/learn", shadowOf((WebView) act.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void messagesEmptyThenInPages() {
        login();
        // This message belongs to another user, so the first load must still show the empty view.
        server.store.addMessage(server.store.newUser("13900002222", null), "别人的消息", "不应出现");
        TitleActivity act = open(MessageFra.class, null);
        assertEquals("我的消息", text(act, R.id.navi_title));
        waitUntil(() -> act.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);

        // With twelve messages, the first page holds ten, newest first, so "消息12" is in row 0.
        // Loading more adds the last two, leaving the oldest ("内容1") at index 11.
        for (int i = 1; i <= 12; i++) {
            server.store.addMessage(uid, "消息" + i, "内容" + i);
        }
        SmartRefreshLayout refresh = act.findViewById(R.id.refreshLayout);
        RecyclerView rv = act.findViewById(R.id.xRecyclerView);
        refresh.autoRefresh();
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, act.findViewById(R.id.llNoData).getVisibility());
        assertEquals("消息12", ((TextView) row(rv, 0).findViewById(R.id.tvTitle)).getText().toString());
        refresh.autoLoadMore();
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("内容1", ((TextView) row(rv, 11).findViewById(R.id.tvContent)).getText().toString());
        // A load past the twelfth item follows, and after it the layout is expected to refuse
        // another load-more.
        refresh.autoLoadMore();
        assertFalse("past the last page: no more data", refresh.autoLoadMore());
    }

    /** Picks the option at position, opens the payment methods and taps one. */
    private TitleActivity buy(TitleActivity act, int position, int method, String price) {
        RecyclerView ryVip = act.findViewById(R.id.ryVip);
        // Waits for both VIP options before tapping. In these tests position 0 is the monthly
        // option at 30.00 and position 1 the yearly one at 298.00.
        waitUntil(() -> ryVip.getAdapter().getItemCount() == 2);
        row(ryVip, position).performClick();
        act.findViewById(R.id.tvKaitong).performClick();
        // The latest dialog is the payment-method sheet opened by tvKaitong. It shows the chosen
        // price as "¥" with two decimals.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("¥" + price, ((TextView) dialog.findViewById(R.id.tvPrice)).getText().toString());
        dialog.findViewById(method).performClick();
        return act;
    }

    @Test
    public void vipPurchaseUnpaidLeavesNonMember() {
        login();
        // WeChat is chosen with no payment answer set, so the order is stored unpaid, vip stays
        // "0" and the screen stays open.
        TitleActivity act = buy(open(VipFra.class, null), 1, R.id.llWechat, "298.00");
        waitUntil(() -> "支付未完成，未开通会员".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        Store.VipOrder order = server.store.vipOrders.get(0);
        assertEquals("年度会员 wechat false", order.title + " " + order.payment + " " + order.paid);
        assertEquals("0", server.store.users.get(uid).vip);
    }

    @Test
    public void vipPaidRenewalShowsInRecords() {
        login();
        TitleActivity vip = open(XufeiVipFra.class, null);
        // Before any renewal the screen reports no membership and an empty record list.
        waitUntil(() -> "尚未加入会员".equals(text(vip, R.id.tvTime)));
        assertEquals("用户8000 13800138000", text(vip, R.id.tvName) + " " + text(vip, R.id.tvMotto));
        waitUntil(() -> vip.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);

        String[] paid = new String[3];
        // The answer captures what the app passed to PayService and marks the order paid in the
        // store before returning true.
        PayService.setAnswer((orderId, price, method) -> {
            paid[0] = orderId;
            paid[1] = price;
            paid[2] = method;
            server.store.payVipOrder(orderId);
            return true;
        });
        vip.findViewById(R.id.tvXufei).performClick();
        // tvXufei opens the purchase screen, where the monthly option is paid with Alipay.
        TitleActivity act = buy(started(vip), 0, R.id.llAlipay, "30.00");
        waitUntil(act::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The app must pass the store's own order id, the price as "30.00" and the method name
        // "alipay".
        assertEquals(server.store.vipOrders.get(0).orderId + " 30.00 alipay", String.join(" ", paid));

        // The expected expiry is today plus one calendar month, formatted yyyy-MM-dd. Calendar
        // clamps to the last day of a shorter month.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(end.getTime());
        TitleActivity again = open(XufeiVipFra.class, null);
        // A freshly opened screen shows the new expiry and the single paid order as a record.
        waitUntil(() -> ("会员到期时间" + endDate).equals(text(again, R.id.tvTime)));
        RecyclerView rv = again.findViewById(R.id.xRecyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        View item = row(rv, 0);
        assertEquals("月度会员 ¥30.00 1个月", ((TextView) item.findViewById(R.id.tvTitle)).getText() + " "
                + ((TextView) item.findViewById(R.id.tvPrice)).getText() + " "
                + ((TextView) item.findViewById(R.id.tvDays)).getText());
    }

    /**
     * Fills all three required fields with the same values as the successful submit test.
     */
    private static void fillFeedback(Activity act) {
        ((EditText) act.findViewById(R.id.etName)).setText("张三");
        ((EditText) act.findViewById(R.id.etPhone)).setText("13900001111");
        ((EditText) act.findViewById(R.id.etContent)).setText("壁炉不出雾");
    }

    @Test
    public void feedbackLeftBeforeReplyOrFailingKeepsItsAddTile() throws Exception {
        login();
        // The controller is kept so the screen can be left while /addFeedback is held and its
        // reply arrives after leaving.
        ActivityController<TitleActivity> c = screen(TousuFra.class, null);
        fillFeedback(c.get());
        server.hold("/addFeedback");
        c.get().findViewById(R.id.tvTijiao).performClick();
        leave(c);

        // From here on, uploads and submits fail with these messages.
        server.route("/uploadFiles", req -> FakeServer.fail("上传失败"));
        server.route("/addFeedback", req -> FakeServer.fail("提交失败"));
        TitleActivity act = open(TousuFra.class, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        RecyclerView ryImage = act.findViewById(R.id.ryImage);
        row(ryImage, 0).findViewById(R.id.img_tag).performClick();
        File photo = new File(act.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // A failed upload toasts the server's message and drops the pending photo, leaving only
        // the add tile.
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the add tile is back", 1, ryImage.getAdapter().getItemCount());

        fillFeedback(act);
        // With no photo attached, the failed submit toasts its message, and the form stays open
        // with its add tile.
        act.findViewById(R.id.tvTijiao).performClick();
        waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the add tile is back", 1, ryImage.getAdapter().getItemCount());
        assertFalse(act.isFinishing());
    }

    @Test
    public void vipRenewalsLeftBeforeRepliesOrFailingToPage() {
        login();
        // Three screens are left in turn while the order list, the user info and the rules
        // agreement are each held unanswered.
        server.hold("/vipOrderList");
        leave(screen(XufeiVipFra.class, null));
        server.hold("/userInfo");
        leave(screen(XufeiVipFra.class, null));
        ActivityController<TitleActivity> rules = screen(XufeiVipFra.class, null);
        server.hold("/agreement");
        rules.get().findViewById(R.id.llGuize).performClick();
        leave(rules);

        // Ends with the shared failedPageIsAskedAgain check on the order-list path.
        failedPageIsAskedAgain(XufeiVipFra.class, null, "/vipOrderList");
    }
}
