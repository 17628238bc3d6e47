/*
 * Sets up a FragmentTabHost over realtabcontent and adds three tabs. Each tab is inflated from
 * maintab with an icon that switches on the selected state. The activity registers with the global
 * EventCenter for EVT_LOGOUT in onCreate and unregisters in onDestroy, so the center does not keep
 * it after it is destroyed.
 */
package com.dorrivik.drsh.ui.activity;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import com.dorrivik.drsh.GlobalBeans;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.biz.EventCenter;
import com.dorrivik.drsh.ui.fragment.main.HomeFra;
import com.dorrivik.drsh.ui.fragment.main.HomeMineFra;
import com.dorrivik.drsh.ui.fragment.main.ServerFra;
import com.dorrivik.drsh.utils.ToastUtil;

/**
 * The main screen: the tabs 首页, 服务 and 我的. Back twice within 2 s leaves; logging out closes it.
 */
public class MainActivity extends FragmentActivity implements EventCenter.EventListener {
    private FragmentTabHost mTabHost;
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabHost = findViewById(R.id.tabhost);
        // setup must come before any addTab, since it gives the host the fragment manager and the
        // container id for the tab fragments.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        addTab(getString(R.string.home), R.drawable.shouye_xuanzhong, R.drawable.shouye_weixuanzhong, HomeFra.class);
        addTab("服务", R.drawable.fuwu_yixuanzhong, R.drawable.fuwu_weixuanzhong, ServerFra.class);
        addTab(getString(R.string.mine), R.drawable.wode_yixuanzhong, R.drawable.wode_weixuanzhong, HomeMineFra.class);
        GlobalBeans.getSelf().getEventCenter().registEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    private void addTab(String label, int selected, int normal, Class<? extends Fragment> cls) {
        View tab = LayoutInflater.from(this).inflate(R.layout.maintab, null);
        StateListDrawable icon = new StateListDrawable();
        // Order matters here. A StateListDrawable uses the first state that matches, and the empty
        // set matches everything, so the selected entry must be added first.
        icon.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(selected));
        icon.addState(new int[]{}, getResources().getDrawable(normal));
        ((ImageView) tab.findViewById(R.id.tab_image)).setImageDrawable(icon);
        ((TextView) tab.findViewById(R.id.tab_label)).setText(label);
        // The label also serves as the tab's tag, so two tabs with the same label would share a
        // tag.
        mTabHost.addTab(mTabHost.newTabSpec(label).setIndicator(tab), cls, null);
    }

    @Override
    public void onBackPressed() {
        // exitTime starts at 0, so the first press always shows the toast. For example, presses at
        // t and t+1500 ms leave the app, while presses at t and t+2500 ms only show the toast
        // again and start a new window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.show(getString(R.string.press_again_to_leave));
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        // Only EVT_LOGOUT is registered, so any event arriving here means a logout.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, the EventCenter would keep a reference to the destroyed activity
        // and call finish on it at the next logout.
        GlobalBeans.getSelf().getEventCenter().unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }
}
