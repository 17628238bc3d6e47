/*
 * Builds an address form (name, phone, region, detail) that can start filled from a DataListBean
 * argument and posts it to the server on save. At creation, a handler message starts a worker
 * thread that parses a bundled province/city/district JSON file into SiteBean and a flat province
 * list. Tapping the region row opens a full-screen popup that steps through three lists: province,
 * then city, then district. Each list is built from SiteBean by the name picked at the level
 * before. The picks live in sheng, shi and qu, which saveAddress sends along with the text fields;
 * the static helpers only size the popup's bottom offset.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.SiteShengAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.Jsontwobean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.GetJsonDataUtil;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * The fragment is also the click listener for llSheng and tvBaocunSite, which initView registers.
 */
public class TinajiafuwudizhiFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvSheng)
    TextView tvSheng;
    @BindView(R.id.llSheng)
    LinearLayout llSheng;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etDetailSite)
    EditText etDetailSite;
    @BindView(R.id.tvBaocunSite)
    TextView tvBaocunSite;
    /**
     * Set anew by each SelectSite call, so onClick must call SelectSite before it animates this
     * view.
     */
    private LinearLayout ll_sell;
    /**
     * Rebuilt on every open of the picker, so the listeners created in SelectSite always refer to
     * the latest window.
     */
    private PopupWindow popupWindow;
    //三级联动控件
    private List<String> options1Items = new ArrayList<>();
    /**
     * Index i of each list is province i of the parsed data: options2Items.get(i) holds its city
     * names and options3Items.get(i).get(b) the district names of city b.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Static, so it is shared by all instances of this fragment and stays true once any of them
     * has finished parsing.
     */
    private static boolean isLoaded = false;
    /**
     * Guards MSG_LOAD_DATA so that one fragment instance parses at most once; the option lists are
     * only appended to, so a second run would add every province twice.
     */
    private Thread thread;
    /**
     * Current province, city and district names: set by the list clicks, put back by the dismiss
     * listener, and sent as they are by saveAddress.
     */
    private String sheng;
    private String shi;
    private String qu;
    Unbinder unbinder;
    /**
     * Rows of the province, city and district lists; the check flag marks the single selected row
     * that Next looks for.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private List<DataListBean> listBeans1 = new ArrayList<>();
    private List<DataListBean> listBeans2 = new ArrayList<>();
    /**
     * Full parsed region tree, searched by name when the city and district rows are built.
     */
    private List<Jsontwobean> SiteBean = new ArrayList<>();
    /**
     * Level of the picker now visible: 0 province, 1 city, 2 district.
     */
    private int setectPosition = 0;
    /**
     * Replaced in initView by the "bean" argument, which may be null.
     */
    private DataListBean bean = new DataListBean();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //底部按钮
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = inflater.inflate(R.layout.fra_tianjiafuwudizhi, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // initView writes to the views bound on the line above, so it must run after the bind.
        initView();
        return rootView;
    }

    public void initView() {
        // Queued before the argument is read; the handler then starts the parsing thread, so the
        // region lists fill in the background.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // getArguments() must not be null here or this line throws; a missing "bean" key just
        // gives null and leaves the form empty.
        bean = (DataListBean) getArguments().getSerializable("bean");
        if (bean!=null) {
            // For an existing address, this keeps its id for saveAddress and loads the stored
            // region parts, so saving without reopening the picker sends them unchanged. With no
            // bean, addressId stays null.
            addressId = bean.id;
            etName.setText(bean.username);
            etPhone.setText(bean.phone);
            // The label joins the three names with no separator, e.g. "A" + "B" + "C" shows "ABC".
            tvSheng.setText(bean.province + bean.city + bean.district);
            sheng = bean.province;
            shi = bean.city;
            qu = bean.district;
            etDetailSite.setText(bean.content);
        }
        llSheng.setOnClickListener(this);
        tvBaocunSite.setOnClickListener(this);
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the fragment; messages sent from the parsing thread are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };
    private String addressId;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSheng:
                SelectSite();
                // SelectSite must run first: it builds the popup and assigns the ll_sell that this
                // animation and the show call use.
                ll_sell.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom));
                // The y offset lifts the popup above a visible navigation bar; it is 0 when the
                // brand's gesture setting is nonzero or the bar is hidden.
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, getNavigationBarHeightIfRoom(getContext()));
                break;
            case R.id.tvBaocunSite:
                // Checks run in form order and stop at the first empty field with one toast for
                // it; saveAddress runs only when all four are filled.
                if (StringUtil.isEmpty(etName.getText().toString())){
                    ToastUtil.show("请输入您的姓名");
                    return;
                }
                if (StringUtil.isEmpty(etPhone.getText().toString())){
                    ToastUtil.show("请输入您的手机号");
                    return;
                }
                // The region check reads the label, which this class sets from a prefilled bean or
                // from a finished Next at the district level.
                if (StringUtil.isEmpty(tvSheng.getText().toString())){
                    ToastUtil.show("请选择省、市、区/县");
                    return;
                }
                if (StringUtil.isEmpty(etDetailSite.getText().toString())){
                    ToastUtil.show("请填写详细地址，如楼层、门牌号等");
                    return;
                }
                saveAddress();
                break;
        }
    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        // Region values come from sheng, shi and qu, not from the label text; town gets the same
        // value as district. addressId may be null for a new address.
        Map<String ,Object> map = new HashMap<>();
        map.put("uid",userId);
        map.put("addressId",addressId);
        map.put("username",etName.getText().toString());
        map.put("phone",etPhone.getText().toString());
        map.put("province",sheng);
        map.put("city",shi);
        map.put("district",qu);
        map.put("town",qu);
        map.put("content",etDetailSite.getText().toString());

        // Posts the map as JSON to Url.saveAddress; only onSuccess acts, so on failure or error
        // the form stays open with no message.
        mOkHttpHelper.post_json(getContext(), Url.saveAddress, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                ToastUtil.show(result.resultNote);
                // Closes the host screen through act after showing the server's note.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }

    /**
     * setectPosition is 0, 1 or 2 and says which of rySite, rySite1, rySite2 is visible. Next and
     * Cancel move it up and down one level. Each open starts at the first level, and the picks
     * made in it are kept only by the last Next.
     */
    public void SelectSite() {
        // Each open starts at the province level with a new window and new lists.
        setectPosition = 0;
        // Snapshot of the picks at open time; list clicks change sheng, shi and qu at once, and
        // the dismiss listener restores this array unless Next at level 2 has overwritten it.
        final String[] saved = {sheng, shi, qu};
        popupWindow = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popup_selectsite, null);

        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // A background is set along with focusable and outside-touchable so that touches outside
        // the content close the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With clipping off, the full-screen window may extend past the screen bounds.
        popupWindow.setClippingEnabled(false);
//设置点击popupwindow外屏幕其它地方消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        RecyclerView rySite = view.findViewById(R.id.rySite);
        RecyclerView rySite1 = view.findViewById(R.id.rySite1);
        RecyclerView rySite2 = view.findViewById(R.id.rySite2);
        TextView tvXiayibu = view.findViewById(R.id.tvXiayibu);
        TextView tvQuxiao = view.findViewById(R.id.tvQuxiao);
        // Province rows are rebuilt from options1Items on every open, with no row checked.
        listBeans.clear();
        for (int f = 0; f < options1Items.size(); f++) {
            DataListBean listBean = new DataListBean();
            listBean.title = options1Items.get(f);
            listBean.check = false;
            listBeans.add(listBean);
        }

        rySite.setLayoutManager(new LinearLayoutManager(getContext()));
        SiteShengAdapter siteShengAdapter = new SiteShengAdapter(getContext(), listBeans);
        rySite.setAdapter(siteShengAdapter);
        // Single-select: every flag is cleared before one is set, so at most one row is checked,
        // and its name goes straight into sheng.
        siteShengAdapter.setOnItemClickListener(new SiteShengAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                listBeans.get(position).check = true;
                sheng = listBeans.get(position).title;
                siteShengAdapter.notifyDataSetChanged();
            }
        });
        rySite1.setLayoutManager(new LinearLayoutManager(getContext()));
        SiteShengAdapter siteShengAdapter1 = new SiteShengAdapter(getContext(), listBeans1);
        rySite1.setAdapter(siteShengAdapter1);
        // Same single-select rule for the city rows, writing shi.
        siteShengAdapter1.setOnItemClickListener(new SiteShengAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                for (int i = 0; i < listBeans1.size(); i++) {
                    listBeans1.get(i).check = false;
                }
                listBeans1.get(position).check = true;
                shi = listBeans1.get(position).title;
                siteShengAdapter1.notifyDataSetChanged();
            }
        });
        rySite2.setLayoutManager(new LinearLayoutManager(getContext()));
        SiteShengAdapter siteShengAdapter2 = new SiteShengAdapter(getContext(), listBeans2);
        rySite2.setAdapter(siteShengAdapter2);
        // Same single-select rule for the district rows, writing qu.
        siteShengAdapter2.setOnItemClickListener(new SiteShengAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                for (int i = 0; i < listBeans2.size(); i++) {
                    listBeans2.get(i).check = false;
                }
                listBeans2.get(position).check = true;
                qu = listBeans2.get(position).title;
                siteShengAdapter2.notifyDataSetChanged();
            }
        });
        tvXiayibu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (setectPosition) {
                    case 0:
                        // Next needs a checked row at the current level; otherwise it shows a
                        // toast and stays put.
                        boolean isclick = false;
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i).check) {
                                isclick = true;
                            }
                        }
                        if (isclick==false) {
                            ToastUtil.show("请选择地址");
                            return;
                        }
                        setectPosition = 1;
                        rySite.setVisibility(View.GONE);
                        rySite2.setVisibility(View.GONE);
                        rySite1.setVisibility(View.VISIBLE);
                        // Rebuilding the city rows clears their checks, so a fresh city pick is
                        // needed after every Next from the province level.
                        listBeans1.clear();
                        // datas is made anew for each province and stays empty unless its name
                        // equals sheng, so only that province adds rows. E.g. if sheng matches a
                        // province with 3 cities, listBeans1 ends with 3 unchecked rows.
                        for (int j = 0; j < SiteBean.size(); j++) {
                            ArrayList<String> datas = new ArrayList<>();
                            if (SiteBean.get(j).getName().equals(sheng)) {
                                for (int k = 0; k < SiteBean.get(j).getC().size(); k++) {
                                    datas.add(SiteBean.get(j).getC().get(k).getName());

                                }
                            }
                            for (int g = 0; g < datas.size(); g++) {
                                DataListBean listBean = new DataListBean();
                                listBean.title = datas.get(g);
                                listBean.check = false;
                                listBeans1.add(listBean);
                            }
                        }
                        siteShengAdapter1.notifyDataSetChanged();
                        siteShengAdapter2.notifyDataSetChanged();
                        break;
                    case 1:
                        boolean isclick1 = false;
                        for (int i = 0; i < listBeans1.size(); i++) {
                            if (listBeans1.get(i).check) {
                                isclick1 = true;
                            }
                        }
                        if (isclick1==false) {
                            ToastUtil.show("请选择地址");
                            return;
                        }
                        // District rows come only from the city named shi inside the province
                        // named sheng; a city whose district list is null gives an empty level,
                        // which can never pass Next.
                        listBeans2.clear();
                        ArrayList<String> datas = new ArrayList<>();

                        for (int j = 0; j < SiteBean.size(); j++) {
                            if (SiteBean.get(j).getName().equals(sheng)) {
                                for (int k = 0; k < SiteBean.get(j).getC().size(); k++) {
                                    if (SiteBean.get(j).getC().get(k).getName().equals(shi) && SiteBean.get(j).getC().get(k).getD() != null) {
                                        for (int g = 0; g < SiteBean.get(j).getC().get(k).getD().size(); g++) {
                                                datas.add(SiteBean.get(j).getC().get(k).getD().get(g).getName());
                                            }
                                    }
                                }
                            }
                        }
                        for (int g = 0; g < datas.size(); g++) {
                            DataListBean listBean = new DataListBean();
                            listBean.title = datas.get(g);
                            listBean.check = false;
                            listBeans2.add(listBean);
                        }
                        siteShengAdapter2.notifyDataSetChanged();
                        rySite.setVisibility(View.GONE);
                        rySite1.setVisibility(View.GONE);
                        rySite2.setVisibility(View.VISIBLE);
                        setectPosition = 2;
                        break;
                    case 2:
                        boolean isclick2 = false;
                        for (int i = 0; i < listBeans2.size(); i++) {
                            if (listBeans2.get(i).check) {
                                isclick2 = true;
                            }
                        }
                        if (isclick2==false) {
                            ToastUtil.show("请选择地址");
                            return;
                        }
                        // Reset and saved before dismiss, so the dismiss listener steps back no
                        // level and keeps these picks.
                        setectPosition = 0;
                        tvSheng.setText(sheng + shi + qu);
                        saved[0] = sheng;
                        saved[1] = shi;
                        saved[2] = qu;
                        popupWindow.dismiss();
                        ll_sell.clearAnimation();
                        break;
                }
            }
        });
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel steps back one level without clearing picks; from the province level it
                // closes the popup, and the dismiss listener then restores the saved names.
                switch (setectPosition) {
                    case 0:
                        popupWindow.dismiss();
                        ll_sell.clearAnimation();
                        break;
                    case 1:
                        setectPosition = 0;
                        rySite.setVisibility(View.VISIBLE);
                        rySite1.setVisibility(View.GONE);
                        rySite2.setVisibility(View.GONE);
                        break;
                    case 2:
                        setectPosition = 1;
                        rySite.setVisibility(View.GONE);
                        rySite1.setVisibility(View.VISIBLE);
                        rySite2.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // A tap on ll_sell closes the popup from any level, leaving the restore to the dismiss
        // listener.
        ll_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
        // Runs for every dismiss, including outside touches and ll_sell taps. It puts back the picks
        // saved at the open or by the last Next, and from level 1 or 2 it steps back one level.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sheng = saved[0];
                shi = saved[1];
                qu = saved[2];
                switch (setectPosition) {
                    case 1:
                        setectPosition = 0;
                        rySite.setVisibility(View.VISIBLE);
                        rySite1.setVisibility(View.GONE);
                        rySite2.setVisibility(View.GONE);
                        break;
                    case 2:
                        setectPosition = 1;
                        rySite.setVisibility(View.GONE);
                        rySite1.setVisibility(View.VISIBLE);
                        rySite2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on the worker thread started by MSG_LOAD_DATA and fills SiteBean and the option lists
     * that the popup later reads.
     */
    private void initJsonData() {//解析数据
        /**
         * 关键逻辑在于循环体
         */
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        // Reads the bundled city2.json through GetJsonDataUtil; parseData turns it into one
        // Jsontwobean per top-level array element.
        String JsonData = getJsonDataUtil.getJson(getContext(),"city2.json");//获取assets目录下的json文件数据

        ArrayList<Jsontwobean> yichengbean = parseData(JsonData);//用Gson 转成实体
        // SiteBean is cleared before it is refilled, while the option lists below are only
        // appended to.
        SiteBean.clear();
        for (int a=0;a<yichengbean.size();a++) {
            SiteBean.add(yichengbean.get(a));
        }

        /**
         * 添加省份、城市及地区数据
         */
        for (int i=0;i<yichengbean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            options1Items.add(yichengbean.get(i).getName());
            for (int b=0;b<yichengbean.get(i).getC().size();b++){//遍历该省份的所有城市
                CityList.add(yichengbean.get(i).getC().get(b).getName());//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //无地区数据时保留空列表
                if (yichengbean.get(i).getC().get(b).getD()==null){
                }else
                for (int c=0;c<yichengbean.get(i).getC().get(b).getD().size();c++){//遍历该城市的所有地区
                    City_AreaList.add(yichengbean.get(i).getC().get(b).getD().get(c).getName());
                }
                // The list is added even when empty, so options3Items.get(i) keeps one entry per
                // city and district indexes line up with city indexes.
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        // Sent even after parseData has reported a failure; in that case the loops above had
        // nothing, or only part of the data, to add.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each element is re-serialized and handed to Gson separately. Any exception ends the loop,
     * posts MSG_LOAD_FAILED and returns what was parsed before it: if element 3 fails, the result
     * holds elements 0 to 2. A non-object element makes optJSONObject return null and throws here.
     */
    public ArrayList<Jsontwobean> parseData(String result) {//Gson 解析
        ArrayList<Jsontwobean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                detail.add(gson.fromJson(data.optJSONObject(i).toString(), Jsontwobean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    /**
     * Bottom offset for the popup: 0 when the brand-specific gesture setting is on, otherwise the
     * current navigation bar height. context is cast to Activity, so any other kind of Context
     * throws ClassCastException.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        if (navigationGestureEnabled(context)) {
            return 0;
        }
        return getCurrentNavigationBarHeight((Activity) context);
    }
    /**
     * Reads the Settings.Global integer under the key from getDeviceInfo; a missing setting counts
     * as 0, which means not enabled.
     */
    public static boolean navigationGestureEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0) != 0;
    }

    /**
     * Picks the setting key by Build.BRAND, ignoring case; an empty or unlisted brand falls back
     * to the same key as the first branch, and two brands share one key.
     */
    public static String getDeviceInfo() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) return "navigationbar_is_min";

        if (brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }
    /**
     * Height only when the bar view is showing, so a hidden or absent bar adds no offset.
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }
    public static boolean isNavigationBarShown(Activity activity) {
        //虚拟键的view,为空或者不可见时是隐藏状态
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if (view == null) {
            return false;
        }
        int visible = view.getVisibility();
        return !(visible == View.GONE || visible == View.INVISIBLE);
    }
    /**
     * Looks up the platform's navigation_bar_height dimension by name; an id of 0 means it is
     * absent and the result stays 0. The value is in pixels, as showAtLocation expects.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound views when the fragment's view is destroyed; the next onCreateView binds
        // new ones.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "添加服务地址";
    }


}
