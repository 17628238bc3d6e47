/*
 * Builds the home tab from server data that is all requested again on each resume: the user's
 * families, the fireplaces of the chosen family, the notice titles, and the current weather and
 * air quality. familyList picks the family to show and then chains into familyItemList, whose
 * results fill listBeans, the list EquipmentAdapter reads. familyId is the shared state: it
 * survives between resumes, can be changed through the family picker, and is passed to the add
 * screen. Tapping a fireplace row opens a device screen chosen by the fireplace's type.
 */
package com.dorrivik.drsh.ui.fragment.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.AirBean;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.bean.WeatherBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.QuietCallBack;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.CachableFrg;
import com.dorrivik.drsh.ui.fragment.fra.AlcoholAtomizerFra;
import com.dorrivik.drsh.ui.fragment.fra.AtomizerFra;
import com.dorrivik.drsh.ui.fragment.fra.ElectronFra;
import com.dorrivik.drsh.ui.fragment.fra.IntellectAtomizerFra;
import com.dorrivik.drsh.ui.fragment.fra.WuhuaDetailFra;
import com.dorrivik.drsh.ui.fragment.fra.XinghaoFra;
import com.dorrivik.drsh.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Home tab: the current family (the default one until the user picks another) with its fireplaces,
 * the notices, and the weather at the stored location. Everything reloads on every resume, so a
 * newly bound fireplace shows.
 */
public class HomeFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.ryShebei)
    RecyclerView ryShebei;
    @BindView(R.id.llJiating)
    LinearLayout llJiating;
    @BindView(R.id.imadd)
    ImageView imadd;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvWendu)
    TextView tvWendu;
    @BindView(R.id.tvShidu)
    TextView tvShidu;
    @BindView(R.id.tvKongqi)
    TextView tvKongqi;
    @BindView(R.id.tvPm)
    TextView tvPm;
    @BindView(R.id.vf)
    ViewFlipper vf;
    @BindView(R.id.tvShinei)
    TextView tvShinei;
    @BindView(R.id.tvTongzhi)
    TextView tvTongzhi;
    @BindView(R.id.tvJiatingNumber)
    TextView tvJiatingNumber;
    @BindView(R.id.tvBilunumber)
    TextView tvBilunumber;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.imJiating)
    ImageView imJiating;
    @BindView(R.id.llSite)
    LinearLayout llSite;

    /**
     * Families from the last familyList call, in server order. The picker dialog lists them by
     * index, so the chosen index maps straight back into this list.
     */
    private List<DataListBean> families = new ArrayList<>();
    /**
     * Fireplaces of the current family. EquipmentAdapter reads this list directly, so it is
     * changed in place and the adapter is notified afterwards.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    /**
     * Id of the family on screen. It is null until the first familyList success picks one, and it
     * is kept afterwards so that a resume shows the same family.
     */
    private String familyId;

    @Override
    protected int rootLayout() {
        return R.layout.fra_home;
    }

    @Override
    protected void initView() {
        ryShebei.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is an inner class reading listBeans, so no data is passed to it here.
        ryShebei.setAdapter(new EquipmentAdapter());
        llJiating.setOnClickListener(this);
        imadd.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The family, notice and weather calls are independent and may finish in any order; each
        // one updates only its own views.
        familyList();
        noticeList();
        weather();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llJiating:
                // The picker is built from the families loaded so far. Before the first load, or
                // when there are no families, it opens with no items.
                String[] names = new String[families.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = families.get(i).name;
                }
                new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing a family sets familyId directly, so later resumes keep that
                        // family instead of returning to the default.
                        familyId = families.get(which).id;
                        tvName.setText(families.get(which).name);
                        familyItemList();
                    }
                }).show();
                break;
            case R.id.imadd:
                Bundle bundle = new Bundle();
                // familyId may still be null if no family has loaded yet; it is passed as it is.
                bundle.putString("familyId", familyId);
                ActivitySwitcher.startFragment(getActivity(), XinghaoFra.class, bundle);
                break;
        }
    }

    private void familyList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.familyList, map, new QuietCallBack<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                families.clear();
                families.addAll(resultBean.dataList);
                tvJiatingNumber.setText(String.valueOf(families.size()));
                // With no familyId yet, the last family whose state is "1" wins, or the first
                // family if none has that state. With a familyId, that family is used if it is
                // still listed, otherwise the first one. For example, families A (state 0) and B
                // (state 1) with familyId null give B; familyId "9", which is not in the list,
                // gives A.
                DataListBean current = families.isEmpty() ? null : families.get(0);
                for (DataListBean family : families) {
                    if (familyId == null ? "1".equals(family.state) : familyId.equals(family.id)) {
                        current = family;
                    }
                }
                // With an empty list nothing is picked and familyId keeps its old value, but the
                // fireplace list is still requested for that value.
                if (current != null) {
                    familyId = current.id;
                    tvName.setText(current.name);
                }
                familyItemList();
            }
        });
    }

    private void familyItemList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("familyId", familyId);
        mOkHttpHelper.post_json(getContext(), Url.familyItemList, map, new QuietCallBack<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                tvBilunumber.setText(String.valueOf(listBeans.size()));
                // The empty-state view shows only when the family has no fireplaces.
                llNoData.setVisibility(listBeans.isEmpty() ? View.VISIBLE : View.GONE);
                ryShebei.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /** The notices' titles, flipping every 3 s when there are more than one. */
    private void noticeList() {
        mOkHttpHelper.post_json(getContext(), Url.noticeList, new HashMap<String, Object>(), new QuietCallBack<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Stopping and clearing first keeps repeated resumes from stacking duplicate
                // notice views.
                vf.stopFlipping();
                vf.removeAllViews();
                for (DataListBean notice : resultBean.dataList) {
                    TextView tv = new TextView(getContext());
                    tv.setText(notice.title);
                    tv.setSingleLine();
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextColor(getResources().getColor(R.color.txt_33));
                    vf.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                if (vf.getChildCount() > 1) {
                    vf.startFlipping();
                }
            }
        });
    }

    /** The weather and air quality now at the stored location (lng,lat). */
    private void weather() {
        // The same query is shared by both requests below, with longitude before latitude in the
        // location parameter.
        String query = "?location=" + lng + "," + lat + "&key=" + Url.weatherKey();
        mOkHttpHelper.get(getContext(), Url.weather("/v7/weather/now" + query), new QuietCallBack<WeatherBean>() {
            @Override
            public void onSuccess(Response response, WeatherBean bean) {
                // The views change only when the response code is "200"; any other code leaves the
                // last values shown.
                if ("200".equals(bean.code)) {
                    tvWendu.setText(bean.now.temp + "℃");
                    tvShidu.setText(bean.now.humidity + "%");
                    tvShinei.setText(city + " " + bean.now.text);
                }
            }
        });
        // Air quality is a second, separate request, so either request can succeed without the
        // other.
        mOkHttpHelper.get(getContext(), Url.weather("/v7/air/now" + query), new QuietCallBack<AirBean>() {
            @Override
            public void onSuccess(Response response, AirBean bean) {
                if ("200".equals(bean.code)) {
                    tvKongqi.setText(bean.now.category);
                    tvPm.setText(bean.now.pm2p5);
                }
            }
        });
    }

    /** Opens the fireplace's screen for its type, with its productId and the stored phone. */
    private void openDevice(DataListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", bean.productId);
        // Passes on the phone saved at registration or binding, or null if none was stored.
        bundle.putString("phone", SharePrefUtil.getString(getContext(), "phone", null));
        Class<? extends Fragment> cls;
        // Types "1" to "4" each have their own screen, and any other type opens WuhuaDetailFra.
        switch (bean.type) {
            case "1":
                cls = AtomizerFra.class;
                break;
            case "2":
                cls = IntellectAtomizerFra.class;
                break;
            case "3":
                cls = AlcoholAtomizerFra.class;
                break;
            case "4":
                cls = ElectronFra.class;
                break;
            default:
                cls = WuhuaDetailFra.class;
                break;
        }
        ActivitySwitcher.startFragment(getActivity(), cls, bundle);
    }

    /** The family's fireplaces in item_equipment rows: image, name, room and on/off. */
    private class EquipmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return listBeans.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and
            // each row looks up its views by id on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equipment, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The bean is final so the click listener below opens this row's own fireplace. The
            // listener is replaced on every bind, so a recycled row never opens a stale entry.
            final DataListBean bean = listBeans.get(position);
            View item = holder.itemView;
            // The logo is both the placeholder and the error image, so rows without a productImage
            // still show it.
            Glide.with(item.getContext()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo))
                    .load(bean.productImage).into((ImageView) item.findViewById(R.id.riShebeiIcon));
            ((TextView) item.findViewById(R.id.tvShebeiName)).setText(bean.title);
            ((TextView) item.findViewById(R.id.tvRoom)).setText(bean.place);
            ((TextView) item.findViewById(R.id.tvZhuangtai)).setText("1".equals(bean.state) ? "已开启" : "已关闭");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDevice(bean);
                }
            });
        }
    }
}
