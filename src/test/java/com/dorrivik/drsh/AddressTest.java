/*
 * Robolectric tests for the address screens: the list fragment, the form it starts for adding or
 * editing, the three-level region picker shown in a popup, and the confirm dialogs. The tests log
 * in, add addresses to the stub server's store, drive the views by clicks, and then check both the
 * screens and the stored records. The list is shown again after an add or delete to prove it
 * reloads from the server. Several tests wait with waitUntil because requests and region data
 * arrive asynchronously.
 */
package com.dorrivik.drsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.ui.activity.TitleActivity;
import com.dorrivik.drsh.ui.fragment.fra.AddressFra;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

public class AddressTest extends AppTest {

    /**
     * Returns the text of the TextView with the given id found under v.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Sets the field's text directly, with no key events.
     */
    private static void type(Activity act, int id, String s) {
        ((EditText) act.findViewById(id)).setText(s);
    }

    /** Opens the region picker once the region data has loaded. */
    private static View picker(Activity act) {
        // A one-element array, so the lambda can store the window it opened.
        PopupWindow[] w = new PopupWindow[1];
        // Each try clicks the region row and takes the newest popup. If its first-level list is
        // still empty, the popup is dismissed so the next try opens a fresh one.
        waitUntil(() -> {
            act.findViewById(R.id.llSheng).performClick();
            w[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (((RecyclerView) w[0].getContentView().findViewById(R.id.rySite)).getAdapter().getItemCount() > 0) {
                return true;
            }
            w[0].dismiss();
            return false;
        });
        return w[0].getContentView();
    }

    /** Taps row pos of a level, then "下一步"; returns the next level's first row text. */
    private static String pick(View pop, int id, int pos) {
        // RecyclerView creates view holders only during layout, so the popup is laid out before
        // rows are looked up and again after the next level is filled.
        layout(pop);
        RecyclerView ry = pop.findViewById(id);
        ry.findViewHolderForAdapterPosition(pos).itemView.performClick();
        pop.findViewById(R.id.tvXiayibu).performClick();
        layout(pop);
        // Provinces lead to cities, and cities lead to districts. The result is null when that
        // list has no row at position 0.
        RecyclerView next = pop.findViewById(id == R.id.rySite ? R.id.rySite1 : R.id.rySite2);
        RecyclerView.ViewHolder first = next.findViewHolderForAdapterPosition(0);
        return first == null ? null : text(first.itemView, R.id.tvTitle);
    }

    @Test
    public void listShowsAddressesWithTheDefaultMarked() {
        login();
        // With no stored addresses, the list shows its no-data block once loading finishes.
        TitleActivity empty = screen(AddressFra.class, null).get();
        waitUntil(() -> empty.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);

        address("张三", "0");
        address("李四", "1");
        // A new screen loads both addresses, in the order they were stored.
        TitleActivity act = screen(AddressFra.class, null).get();
        View first = row(act, R.id.rySite, 2, 0);
        View second = row(act, R.id.rySite, 2, 1);
        assertEquals(View.GONE, act.findViewById(R.id.llNoData).getVisibility());
        assertEquals("张三", text(first, R.id.tvName));
        // The site line joins province, city, district and detail with nothing between them.
        assertEquals("河北省石家庄市长安区中山路1号", text(first, R.id.tvSite));
        // The row stored with state "0" shows ck_weixuan and the row with "1" shows ck_yixuan, so
        // "1" marks the default.
        assertEquals(R.drawable.ck_weixuan, shadowOf(((ImageView) first.findViewById(R.id.imMoren)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ck_yixuan, shadowOf(((ImageView) second.findViewById(R.id.imMoren)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addAddressThroughThePicker() {
        login();
        ActivityController<TitleActivity> c = screen(AddressFra.class, null);
        // tvLogin on the list opens the empty form, which started returns as the activity launched
        // from the list.
        c.get().findViewById(R.id.tvLogin).performClick();
        TitleActivity form = started(c.get());
        type(form, R.id.etName, "王五");
        type(form, R.id.etPhone, "13700002222");
        View pop = picker(form);
        // Province row 2 is 河北省, as the region text later shows.
        assertEquals("石家庄市", pick(pop, R.id.rySite, 2));
        assertEquals("长安区", pick(pop, R.id.rySite1, 0));
        // 取消 at the district level steps back to the city list in the same popup, so a second city
        // can be picked.
        pop.findViewById(R.id.tvQuxiao).performClick();
        // Another city shows its own districts.
        assertEquals("路南区", pick(pop, R.id.rySite1, 1));
        // Choosing a district ends the picker and writes the whole region to tvSheng.
        pick(pop, R.id.rySite2, 0);
        assertEquals("河北省唐山市路南区", text(form.getWindow().getDecorView(), R.id.tvSheng));
        // Opening the picker again lists each province once.
        View again = picker(form);
        // 31 is the size of one full province list; a list refilled on top of the old one would be
        // longer.
        assertEquals(31, ((RecyclerView) again.findViewById(R.id.rySite)).getAdapter().getItemCount());
        // Closing the reopened picker without a choice leaves the region already chosen, as the
        // stored record shows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        type(form, R.id.etDetailSite, "新华路8号");
        form.findViewById(R.id.tvBaocunSite).performClick();
        waitUntil(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Store.Address a = server.store.addresses.get(0);
        // The three region fields read together as the full region, and town holds the district
        // name again.
        assertEquals("王五 13700002222 河北省唐山市路南区 路南区 新华路8号", a.username + " " + a.phone + " "
                + a.province + a.city + a.district + " " + a.town + " " + a.content);
        // Pausing and resuming reloads the list, which now holds only the new address.
        c.pause().resume();
        assertEquals("王五", text(row(c.get(), R.id.rySite, 1, 0), R.id.tvName));
    }

    @Test
    public void savingWithAnEmptyFieldSendsNothing() {
        login();
        ActivityController<TitleActivity> c = screen(AddressFra.class, null);
        c.get().findViewById(R.id.tvLogin).performClick();
        TitleActivity form = started(c.get());
        // Each save with a missing field shows one toast, and the checks run in this order: name,
        // phone, region, detail.
        form.findViewById(R.id.tvBaocunSite).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etName, "王五");
        form.findViewById(R.id.tvBaocunSite).performClick();
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etPhone, "13700002222");
        form.findViewById(R.id.tvBaocunSite).performClick();
        assertEquals("请选择省、市、区/县", ShadowToast.getTextOfLatestToast());
        View pop = picker(form);
        pick(pop, R.id.rySite, 0);
        pick(pop, R.id.rySite1, 0);
        pick(pop, R.id.rySite2, 0);
        form.findViewById(R.id.tvBaocunSite).performClick();
        assertEquals("请填写详细地址，如楼层、门牌号等", ShadowToast.getTextOfLatestToast());
        // After pending work runs, the store is still empty, so none of the failed saves sent
        // anything.
        idle();
        assertTrue(server.store.addresses.isEmpty());
    }

    @Test
    public void editAnAddress() {
        login();
        Store.Address a = address("张三", "1");
        ActivityController<TitleActivity> c = screen(AddressFra.class, null);
        // Tapping a row opens the form already filled from that address.
        row(c.get(), R.id.rySite, 1, 0).performClick();
        TitleActivity form = started(c.get());
        assertEquals("张三", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        assertEquals("河北省石家庄市长安区", text(form.getWindow().getDecorView(), R.id.tvSheng));
        type(form, R.id.etDetailSite, "中山路2号");
        form.findViewById(R.id.tvBaocunSite).performClick();
        waitUntil(form::isFinishing);
        // Saving changes the stored record in place: a is that record, so its fields show the
        // update, and no second address is added.
        assertEquals(1, server.store.addresses.size());
        assertEquals("中山路2号", a.content);
        assertEquals("石家庄市", a.city);
    }

    @Test
    public void makeDefaultAndDeleteAfterConfirming() {
        login();
        Store.Address a = address("张三", "1");
        Store.Address b = address("李四", "0");
        TitleActivity act = screen(AddressFra.class, null).get();
        row(act, R.id.rySite, 2, 1).findViewById(R.id.llMoren).performClick();
        // rightTv is the dialog's confirm button; the default changes only after it is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTv).performClick();
        waitUntil(() -> "1".equals(b.state));
        // Making one address the default clears the flag on the other, so there is one default at
        // a time.
        assertEquals("0", a.state);
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        row(act, R.id.rySite, 2, 0).findViewById(R.id.tvDelate).performClick();
        // Delete also asks first, with its own message.
        assertEquals("确认删除该地址？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.contentTv));
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTv).performClick();
        assertEquals("李四", text(row(act, R.id.rySite, 1, 0), R.id.tvName));
        assertEquals(1, server.store.addresses.size());
    }

    @Test
    public void pickAnAddressForARepair() {
        login();
        Store.Address a = address("张三", "1");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("type", "0");
        // Type "0" opens the list for picking one address, started with request code 222.
        ActivitySwitcher.startFrgForResult(from, AddressFra.class, args, 222);
        TitleActivity act = started(from);
        row(act, R.id.rySite, 1, 0).findViewById(R.id.ckSelect).performClick();
        assertTrue(act.isFinishing());
        // Tapping ckSelect closes the list with result 111 and returns the chosen address, whose
        // id matches the stored one.
        assertEquals(111, shadowOf(act).getResultCode());
        assertEquals(a.id, ((DataListBean) shadowOf(act).getResultIntent().getSerializableExtra("data")).id);
    }

    @Test
    public void leaveTheListBeforeItComes() {
        login();
        // The list request is held unanswered, so the screen is left while it is still loading.
        server.hold("/addressList");
        leave(screen(AddressFra.class, null));
    }

    @Test
    public void pickerLeftHalfwayKeepsTheRegion() {
        login();
        Store.Address a = address("张三", "1");
        ActivityController<TitleActivity> c = screen(AddressFra.class, null);
        row(c.get(), R.id.rySite, 1, 0).performClick();
        TitleActivity form = started(c.get());
        // A province tapped, then cancelled.
        View pop = picker(form);
        // Row 0 of the province list is tapped directly, with no 下一步, before cancelling.
        row(pop.findViewById(R.id.rySite), 0).performClick();
        pop.findViewById(R.id.tvQuxiao).performClick();
        // Left at the third level by a touch outside, the picker opens again at the first.
        pop = picker(form);
        pick(pop, R.id.rySite, 0);
        pick(pop, R.id.rySite1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // The reopened picker starts again at the provinces: province row 2 leads to 石家庄市.
        assertEquals("石家庄市", pick(picker(form), R.id.rySite, 2));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // Saving without having finished any pick keeps the address's original region.
        form.findViewById(R.id.tvBaocunSite).performClick();
        waitUntil(form::isFinishing);
        assertEquals("河北省石家庄市长安区", a.province + a.city + a.district);
    }
}
