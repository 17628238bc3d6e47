package com.dorrivik.drsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.ui.activity.TitleActivity;
import com.dorrivik.drsh.utils.Md5;
import com.dorrivik.drsh.utils.SharePrefUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.FakeServer;
import stub.server.Store;

/**
 * Base of the app's tests: the server stand-in on this machine, a logged-in user, and screens
 * opened as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected FakeServer server;
    protected String uid;
    protected String phone = "13800138000";

    @Before
    public void startServer() {
        server = FakeServer.start();
        server.reset();
    }

    /** Creates the user on the server and stores its uid and phone as a login does. */
    protected String login() {
        uid = server.store.newUser(phone, Md5.encode("secret1"));
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "uid", uid);
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "phone", phone);
        AppConsts.userId = uid;
        return uid;
    }

    /** Lays v out at 1080 by 4000 px, tall enough for every list the tests read. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** Row pos of the list, laid out. */
    protected static View row(RecyclerView rv, int pos) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Row pos of the list id once it holds n rows. */
    protected static View row(Activity act, int id, int n, int pos) {
        RecyclerView ry = act.findViewById(id);
        waitUntil(() -> ry.getAdapter().getItemCount() == n);
        layout(ry.getRootView());
        return ry.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** An address of the logged-in user, kept on the server with the given name and state. */
    protected Store.Address address(String name, String state) {
        Store.Address a = new Store.Address();
        a.id = server.store.nextId();
        a.uid = uid;
        a.username = name;
        a.phone = "13900001111";
        a.province = "河北省";
        a.city = "石家庄市";
        a.district = "长安区";
        a.town = "长安区";
        a.content = "中山路1号";
        a.state = state;
        server.store.addresses.add(a);
        return a;
    }

    /** Opens the fragment through ActivitySwitcher from a plain activity, in its host activity. */
    protected TitleActivity open(Class<? extends Fragment> cls, Bundle args) {
        return screen(cls, args).get();
    }

    /** As open, giving the host activity's controller, to pause, resume or destroy it. */
    protected ActivityController<TitleActivity> screen(Class<? extends Fragment> cls, Bundle args) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivitySwitcher.startFragment(from, cls, args);
        ActivityController<TitleActivity> c = Robolectric.buildActivity(TitleActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        idle();
        return c;
    }

    /** The TitleActivity that from started last, created and resumed. */
    protected TitleActivity started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        TitleActivity act = Robolectric.buildActivity(TitleActivity.class, intent).setup().get();
        idle();
        return act;
    }

    /**
     * Leaves the screen as the back key does, then lets the server answer what it held and runs
     * the clock on for two seconds, so late replies and delayed tasks reach the gone screen.
     */
    protected void leave(ActivityController<TitleActivity> c) {
        c.pause().stop().destroy();
        server.release();
        settle();
    }

    /** Runs the clock on for two seconds while late replies and delayed tasks come. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /**
     * Opens the paged list screen with path answering an empty first page of two and failing the
     * second: two pull-ups must both ask for page 2.
     */
    protected void failedPageIsAskedAgain(Class<? extends Fragment> cls, Bundle args, String path) {
        List<String> pages = new ArrayList<>();
        server.route(path, req -> {
            pages.add(req.str("pageNo"));
            Map<String, Object> r = "1".equals(req.str("pageNo")) ? FakeServer.ok() : FakeServer.fail("服务器繁忙");
            r.put("totalPage", "2");
            return r;
        });
        TitleActivity act = open(cls, args);
        waitUntil(() -> act.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        SmartRefreshLayout refresh = act.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoLoadMore());
        waitUntil(refresh::autoLoadMore);
        waitUntil(() -> pages.size() == 3);
        assertEquals("a failed page is asked for again", "[1, 2, 2]", pages.toString());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (server replies arrive on real threads). */
    protected static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
