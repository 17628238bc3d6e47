/*
 * Runs the first pairing screen, which collects the Wi-Fi name and password and passes them,
 * together with its own arguments, to Connection2Fra. The name field is prefilled from the current
 * connection when location access allows it. Other taps toggle password visibility, open
 * SetBiluFra, or open the system Wi-Fi picker. The fragment registers with EventBus for its whole
 * lifetime, so a FINISH event posted after a successful bind also closes this activity.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.SendmessageBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectionFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.impasswordtype)
    ImageView impasswordtype;
    @BindView(R.id.llPassword)
    LinearLayout llPassword;
    @BindView(R.id.tvXiayibu)
    TextView tvXiayibu;
    @BindView(R.id.etWifi)
    EditText etWifi;
    @BindView(R.id.etMima)
    EditText etMima;
    @BindView(R.id.tvShezhi)
    TextView tvShezhi;
    @BindView(R.id.tvQiehuan)
    TextView tvQiehuan;
    Unbinder unbinder;
    /**
     * true while the password is shown as plain text, and false while it is masked.
     */
    private boolean passwordtype = false; // 密码是否显示
    private String changsuoName, familyId, title, modelId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_connection, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        changsuoName = getArguments().getString("changsuoName");
        familyId = getArguments().getString("familyId");
        title = getArguments().getString("title");
        modelId = getArguments().getString("modelId");

        tvXiayibu.setOnClickListener(this);
        impasswordtype.setOnClickListener(this);
        tvShezhi.setOnClickListener(this);
        tvQiehuan.setOnClickListener(this);

        // The same API-level check and quote stripping as in Connection2Fra.onResume. Here it runs
        // once per view creation, so after the system Wi-Fi picker the name field keeps its
        // earlier value until the user edits it.
        if (Integer.parseInt(Build.VERSION.SDK)>=Build.VERSION_CODES.O_MR1){
            //判断安卓版本是否大于8.0
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //判断是否已经获得权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);

            } else {
                //如果已经获得权限就直接开启wifi获取的方法
                WifiManager wifiManager = (WifiManager)
                        getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // 获取当前wifi名称
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String currentSSID = wifiInfo.getSSID();
                etWifi.setText(currentSSID.replace("\"", "").replace("\"", ""));
            }
        }else{
            //安卓版本低于8.1
            WifiManager wifiManager = (WifiManager)
                    getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // 获取当前wifi名称
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String currentSSID = wifiInfo.getSSID();
            etWifi.setText(currentSSID.replace("\"", "").replace("\"", ""));
        }

        // initView runs on every onCreateView, and the guard keeps a recreated view from
        // registering this fragment a second time. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Receives the FINISH that Connection2Fra posts after binding, and closes this screen
     * on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean info) {
        // type must not be null here; any other type value is ignored.
        if (info.type.equals("FINISH")) {
            act.finish();
        }
    }


    @Override
    public void onClick(View v) {
        // A fresh bundle is built on each tap, and only the tvXiayibu case fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvXiayibu:
                // Both fields must be non-empty before moving on, and the name is checked first,
                // so only one toast appears per tap.
                if (StringUtil.isEmpty(etWifi.getText().toString())) {
                    ToastUtil.show("请输入Wi-Fi名称");
                    return;
                }
                if (StringUtil.isEmpty(etMima.getText().toString())) {
                    ToastUtil.show("请输入Wi-Fi密码");
                    return;
                }

                bundle.putString("changsuoName", changsuoName);
                bundle.putString("title", title);
                bundle.putString("familyId", familyId);
                bundle.putString("modelId", modelId);
                bundle.putString("wifiSSid", etWifi.getText().toString());
                bundle.putString("wifiPassword", etMima.getText().toString());
                // Connection2Fra reads these six keys in its initView, so the names must match
                // exactly.
                ActivitySwitcher.startFragment(getActivity(), Connection2Fra.class, bundle);

                break;
            case R.id.impasswordtype:
                if (passwordtype) {
                    impasswordtype.setImageResource(R.mipmap.biyan);
                    passwordtype = false;
                    // The masking transformation hides the characters; the other branch shows
                    // them.
                    etMima.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    impasswordtype.setImageResource(R.mipmap.yanjing);
                    passwordtype = true;
                    etMima.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation redraws the text, so the cursor is put back at the
                // end.
                etMima.setSelection(etMima.getText().length());
                break;
            case R.id.tvShezhi:
                ActivitySwitcher.startFragment(getActivity(), SetBiluFra.class);
                break;
            case R.id.tvQiehuan:
                Intent wifiSettingsIntent = new Intent();
                wifiSettingsIntent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivity(wifiSettingsIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, in the fragment's onDestroy rather than in onDestroyView, so FINISH
        // can still close the activity while its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        return "连接Wi-Fi";
    }
}
