package com.dorrivik.drsh.ui.fragment.fra;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.bean.SendmessageBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.HexUtils;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.ToastUtil;
import com.dorrivik.drsh.utils.UdpClient;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class Connection2Fra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvXiayibu)
    TextView tvXiayibu;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvMima)
    TextView tvMima;
    Unbinder unbinder;
    /**
     * Copied from the arguments in initView. wifiSSid and wifiPassword build the credentials frame
     * and the rest go into the bind request, so a missing Wi-Fi argument fails with a null pointer
     * when that frame is built.
     */
    private String changsuoName, familyId, wifiSSid, wifiPassword, title, modelId;
    /**
     * Position in the exchange: 0 before sending, 1 after the credentials frame, 2 after the
     * address frame, 3 after the third frame, and 4 once the last acknowledgement arrives and
     * binding is offered. onResume reads 4 to restore the bind label.
     */
    private int pairingStep = 0;
    /**
     * Hex text placed after the leading 68 of every outgoing frame and sent as sn when binding.
     * onDataReceive overwrites it from any non-empty reply that lacks the acknowledgement marker.
     */
    private String SN = "3230373131355111003B0000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_connection2, container, false);
        // Views are bound before initView because initView attaches listeners to them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        changsuoName = getArguments().getString("changsuoName");
        title = getArguments().getString("title");
        familyId = getArguments().getString("familyId");
        wifiSSid = getArguments().getString("wifiSSid");
        wifiPassword = getArguments().getString("wifiPassword");
        modelId = getArguments().getString("modelId");

        tvXiayibu.setOnClickListener(this);
        tvCopy.setOnClickListener(this);

        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.createMulticastLock("test wifi");

        // 初始化消息监听
        initDataReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvXiayibu:
                // The action is chosen by the button's visible label, which onResume and the
                // step-3 reply rewrite. A label that matches none of the three cases does nothing.
                switch (tvXiayibu.getText().toString()) {
                    case "去连接壁炉Wi-Fi":
                        Intent wifiSettingsIntent = new Intent();
                        wifiSettingsIntent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                        startActivity(wifiSettingsIntent);
                        break;
                    case "连接设备":
                        // Set before sending, so the reply that acknowledges this frame is handled
                        // as the credentials step and answered with the address frame.
                        pairingStep = 1;
                        String hexwifi = StringUtil.str2HexStr(wifiSSid); //WIFI名称
                        String hexpassword = StringUtil.str2HexStr(wifiPassword); //WIFI密码
                        // The length is passed as a decimal string of the UTF-8 byte count, as
                        // str2HexStr encodes them; for example, an 8-byte SSID passes "8".
                        String hexwifilength = HexUtils.getHexCardNum("" + wifiSSid.getBytes(StandardCharsets.UTF_8).length);//WIFI长度转为16进制
                        String hexpasswordlength = HexUtils.getHexCardNum("" + wifiPassword.getBytes(StandardCharsets.UTF_8).length);//密码长度转为16进制
                        Log.e("sedudp", "onClick: wifi--" + hexwifi);
                        Log.e("sedudp", "onClick: wifilength--" + hexwifilength);
                        Log.e("sedudp", "onClick: passwordlength--" + hexpasswordlength);
                        // Frame order: 68, SN, SSID length, password length, a fixed marker, SSID
                        // and password as hex, then 16. Spaces are removed so that only hex digits
                        // reach hexString2Bytes.
                        String frame = "68" + SN + hexwifilength + hexpasswordlength + "680101" + hexwifi + hexpassword + "16";
                        send(StringUtil.hexString2Bytes(frame.replaceAll(" ", "")));
                        break;
                    case "绑定设备":
                        addFamilyProduct();
                        break;
                }
                break;
            case R.id.tvCopy:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever tvMima shows at the moment of the tap, with the clip label Name.
                ClipData mClipData = ClipData.newPlainText("Name", tvMima.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastUtil.show("复制成功");
                break;
        }
    }

    private void initDataReceiver() {
        // Replies reach this fragment only after this listener is set, so it has to run in
        // initView, before onResume can call connect.
        UdpClient.getInstance().setOnDataReceiveListener(dataReceiveListener);
    }

    private void connect(String ip, int port) {
        UdpClient.getInstance().connect(ip, port);
    }

    private void disconnect() {
        UdpClient.getInstance().disconnect();
        ToastUtil.show("未连接");
    }

    private void send(byte[] data) {
        UdpClient.getInstance().sendByteCmd(data, 1001);
    }

    private UdpClient.OnDataReceiveListener dataReceiveListener = new UdpClient.OnDataReceiveListener() {
        @Override
        public void onConnectSuccess() {
            Log.i("TAG_log", "onDataReceive connect success");
        }

        @Override
        public void onConnectFail() {
            Log.e("TAG_log", "onDataReceive connect fail");
        }

        /**
         * 接收到数据方法
         * @param data 数据
         * @param size 数据长度
         * @param requestCode 服务端返回的请求码
         */
        @Override
        public void onDataReceive(byte[] data, int size, int requestCode) {
            // Only the first size bytes are valid, so they are copied out before encoding.
            byte[] realData = new byte[size];
            System.arraycopy(data, 0, realData, 0, size);
            StringBuffer newbuff = new StringBuffer();
            for (int i = 0; i < realData.length; i++) {
                // Masking with 0xff maps signed bytes to 0..255, and single digits are padded. For
                // example, byte -86 becomes 170 and gives "aa", and byte 10 gives "a", which is
                // written as "0a". toHexString returns lowercase, which the "aa16" test depends
                // on.
                String result = Integer.toHexString(0xff & realData[i]);
                if (result.length() < 2) {
                    newbuff.append(0);
                }
                newbuff.append(result);
            }
            // An empty reply (size 0) changes no state and only shows the toast asking the user to
            // join the fireplace Wi-Fi.
            if (!StringUtil.isEmpty(newbuff.toString())) {
                // Every reply whose hex text contains aa16 anywhere moves pairingStep up by one
                // and sends the next frame, so the device's acknowledgements drive the whole
                // sequence.
                if (newbuff.toString().contains("aa16")) {
                    // Reached only if an acknowledgement arrives before the user taps 连接设备. It
                    // sends the same credentials frame that onClick builds.
                    if (pairingStep == 0) {//连接网络-wifi
                        pairingStep = 1;//连接网络-ip
                        String hexwifi = StringUtil.str2HexStr(wifiSSid); //WIFI名称
                        String hexpassword = StringUtil.str2HexStr(wifiPassword); //WIFI密码
                        String hexwifilength = HexUtils.getHexCardNum("" + wifiSSid.getBytes(StandardCharsets.UTF_8).length);//WIFI长度转为16进制
                        String hexpasswordlength = HexUtils.getHexCardNum("" + wifiPassword.getBytes(StandardCharsets.UTF_8).length);//密码长度转为16进制
                        String frame = "68" + SN + hexwifilength + hexpasswordlength + "680101" + hexwifi + hexpassword + "16";
                        send(StringUtil.hexString2Bytes(frame.replaceAll(" ", "")));
                    } else if (pairingStep == 1) {//连接网络-ip
                        pairingStep = 2;
                        String ip1 = HexUtils.getHexCardNum("" + 203);
                        String ip2 = HexUtils.getHexCardNum("" + 0);
                        String ip3 = HexUtils.getHexCardNum("" + 113);
                        String ip4 = HexUtils.getHexCardNum("" + 10);
                        String port = StringUtil.str2HexStr("8888");
                        String iplength = HexUtils.getHexCardNum(11 + "");
                        String portength = HexUtils.getHexCardNum(4 + "");
                        Log.e("sedudp", "onClick: ip1--" + ip1);
                        Log.e("sedudp", "onClick: ip2--" + ip2);
                        Log.e("sedudp", "onClick: ip3--" + ip3);
                        Log.e("sedudp", "onClick: ip4--" + ip4);
                        Log.e("sedudp", "onClick: port--" + port);
                        Log.e("sedudp", "onClick: iplength--" + iplength);
                        Log.e("sedudp", "onClick: portength--" + portength);
                        String frame = "68" + SN + "0405680202" + ip1 + ip2 + ip3 + ip4 + "22b800000016";
                        Log.e("sedudp", "onClick: ---" + frame.replaceAll(" ", ""));
                        send(StringUtil.hexString2Bytes(frame.replaceAll(" ", "")));
                    } else if (pairingStep == 2) {
                        pairingStep = 3;
                        // The third frame carries nothing but SN between fixed bytes.
                        String frame = "68" + SN + "0100680303AA16";
                        send(StringUtil.hexString2Bytes(frame.replaceAll(" ", "")));
                    } else if (pairingStep == 3) {//连接成功
                        // No frame is sent at this step. Relabelling the button sends the next tap
                        // to addFamilyProduct.
                        pairingStep = 4;
                        ToastUtil.show("请点击绑定设备");
                        tvXiayibu.setText("绑定设备");
                    }
                } else {
                    // Any other reply is taken as the serial. Example: "68abcd1234" splits at its
                    // first 68 only into "" and "abcd1234", and dropping the last four hex chars
                    // gives SN "abcd"; a 68 inside the serial stays in it.
                    String[] parts = newbuff.toString().split("68", 2);
                    // If the reply has no 68, or four or fewer hex characters follow its first 68,
                    // SN keeps its previous value.
                    if (parts.length > 1 && parts[1].length() > 4) {
                        SN = parts[1].substring(0, parts[1].length() - 4);
                    }
                }
            } else {
                ToastUtil.show("请确保已连接壁炉WiFi！");
            }
            Log.i("TAG_log", "onDataReceive requestCode = " + requestCode + ", content = " + newbuff.toString());
        }
    };

    @Override
    public void onDestroy() {
        // 销毁方法中记得关闭连接
        UdpClient.getInstance().disconnect();
        // Closes the singleton socket directly rather than through disconnect(), so no toast
        // appears when the screen is destroyed.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Build.VERSION.SDK is the API level as text. From 27 (O_MR1) upward the SSID is read only
        // once fine location is granted; without it, this pass neither reads the SSID nor
        // connects, and a later onResume tries again.
        if (Integer.parseInt(Build.VERSION.SDK)>=Build.VERSION_CODES.O_MR1){
            //判断安卓版本是否大于8.0
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //判断是否已经获得权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);

            } else {
                //如果已经获得权限就直接开启wifi获取的方法
                WifiManager wifiManager = (WifiManager)
                        getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String currentSSID = wifiInfo.getSSID();
                // getSSID returns the name wrapped in double quotes, and the replace calls remove
                // them.
                String currentwifi = currentSSID.replace("\"", "").replace("\"", "");

                // Coming back from the Wi-Fi picker triggers onResume, so joining a network whose
                // name contains DRSH relabels the button and opens the UDP link. This repeats on
                // every resume while the phone stays on that network.
                if (currentwifi.contains("DRSH")) {
                    tvXiayibu.setText("连接设备");
                    connect("192.168.5.1", 8088);
                } else if (pairingStep == 4) {
                    tvXiayibu.setText("绑定设备");
                }
            }
        }else{
            //安卓版本低于8.1
            WifiManager wifiManager = (WifiManager)
                    getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String currentSSID = wifiInfo.getSSID();
            String currentwifi = currentSSID.replace("\"", "").replace("\"", "");

            if (currentwifi.contains("DRSH")) {
                tvXiayibu.setText("连接设备");
                connect("192.168.5.1", 8088);
            } else if (pairingStep == 4) {
                tvXiayibu.setText("绑定设备");
            }
        }
    }

    /**
     * 绑定设备
     */
    private void addFamilyProduct() {
        // userId, mOkHttpHelper and act are not declared here and come from TitleFragment. sn is
        // whatever the device last reported, or the default.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", userId);
        map.put("familyId", familyId);
        map.put("productId", modelId);
        map.put("sn", SN);
        map.put("place", changsuoName);
        map.put("title", title);
        mOkHttpHelper.post_json(getContext(), Url.addFamilyProduct, map, new BaseCallback<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Whatever resultNote says, the flow goes on to post FINISH and close this
                // activity.
                ToastUtil.show(bean.resultNote);
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "FINISH";
                // Not sticky, so it reaches only the open add-device screens, which close too; a
                // later "add device" is not closed by it.
                EventBus.getDefault().post(sendmessageBean);
                act.finishSelf();
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            // Errors and failures are ignored, so the screen stays open with the bind label and
            // the user can tap again.
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. The view fields stay null until onCreateView runs
        // again.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "连接Wi-Fi";
    }
}
