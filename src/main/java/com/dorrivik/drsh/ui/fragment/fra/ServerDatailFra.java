/*
 * Shows one repair order's details. initView reads the orderId argument and sets up two lists and
 * four click targets. Each onResume then posts orderId to the detail endpoint. The success
 * callback maps the returned state code to a status label and to which sections and action buttons
 * are visible, fills the text fields and the image grid, and caches product fields. onClick passes
 * those cached fields in a Bundle to the evaluation screens it opens. Confirming the delete dialog
 * posts a delete request and closes the host on success.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.ServerDatailImageAdapter;
import com.dorrivik.drsh.adapter.ServerEquipmentAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.ToastUtil;
import com.dorrivik.drsh.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 描    述: 工单详情
 */
public class ServerDatailFra extends TitleFragment implements View.OnClickListener{
    /**
     * Handle returned by ButterKnife.bind in onCreateView. onDestroyView releases the bound views
     * through it, so every view field below is null after that call.
     */
    Unbinder unbinder;
    @BindView(R.id.tcChaknapingjai)
    TextView tcChaknapingjai;
    @BindView(R.id.imFinish)
    ImageView imFinish;
    @BindView(R.id.ryEquipment)
    RecyclerView ryEquipment;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.tvQupingjia)
    TextView tvQupingjia;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.tvFankui)
    TextView tvFankui;
    @BindView(R.id.tvJiedaiTujing)
    TextView tvJiedaiTujing;
    @BindView(R.id.tvWeixiufangshi)
    TextView tvWeixiufangshi;
    @BindView(R.id.tvWeixiuTime)
    TextView tvWeixiuTime;
    @BindView(R.id.tvWexiuSite)
    TextView tvWexiuSite;
    @BindView(R.id.tvGuzhangxianxiang)
    TextView tvGuzhangxianxiang;
    @BindView(R.id.riShebeiIcon)
    RoundedImageView riShebeiIcon;
    @BindView(R.id.tvShebeiName)
    TextView tvShebeiName;
    @BindView(R.id.tvShebeiXinghao)
    TextView tvShebeiXinghao;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvYuyueTime)
    TextView tvYuyueTime;
    @BindView(R.id.tvFankuiContent)
    TextView tvFankuiContent;
    @BindView(R.id.llWeixiu)
    LinearLayout llWeixiu;
    @BindView(R.id.llweixiufankui)
    LinearLayout llweixiufankui;
    @BindView(R.id.llweixiufangshi)
    LinearLayout llweixiufangshi;
    @BindView(R.id.llJiedai)
    LinearLayout llJiedai;
    @BindView(R.id.llweiqiutujing)
    LinearLayout llweiqiutujing;
    @BindView(R.id.lljiedaifangshi)
    LinearLayout lljiedaifangshi;
    @BindView(R.id.llweixiu)
    LinearLayout llweixiu;
    @BindView(R.id.llImage)
    LinearLayout llImage;
    @BindView(R.id.tvWeixiuTime1)
    TextView tvWeixiuTime1;
    @BindView(R.id.llweixiu1)
    LinearLayout llweixiu1;
    @BindView(R.id.imDelate)
    ImageView imDelate;
    /**
     * Created once in initView and kept so the response handler can notify the image grid after
     * its list changes.
     */
    private ServerEquipmentAdapter serverEquipmentAdapter;
    private ServerDatailImageAdapter serverDatailImageAdapter;
    /**
     * Backs the equipment adapter, which receives this same list instance.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    /**
     * Shared by the image adapter and the full-screen preview. The response handler refills this
     * same instance in place, so both always read the latest URLs.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * Read from the arguments in initView, then sent with both requests and shown as the order
     * number.
     */
    private String orderId;
    /**
     * These fields are cached from the latest detail response and forwarded to the evaluation
     * screens. They stay null until the first successful response, so a click before then sends
     * nulls in the Bundle.
     */
    private String productTitle;
    private String productImage;
    private String productModel;
    private String address;
    private String content;
    private String comment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_serverdetail, container, false);
        // Binding must come before initView, because initView sets listeners and adapters on the
        // bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // getArguments() must be non-null here. A missing orderId key yields null, which both
        // requests would then post.
        orderId = getArguments().getString("orderId");
        act.hindNaviBar();
        ryEquipment.setLayoutManager(new LinearLayoutManager(getContext()));
        serverEquipmentAdapter = new ServerEquipmentAdapter(getContext(), listBeans);
        ryEquipment.setAdapter(serverEquipmentAdapter);
        serverEquipmentAdapter.setOnItemClickListener(new ServerEquipmentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
            }
        });
        // Three columns stacked vertically in a staggered grid, so thumbnails of different heights
        // pack without fixed rows.
        ryImage.setLayoutManager(new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL));
        serverDatailImageAdapter = new ServerDatailImageAdapter(getContext(), imagelist);
        ryImage.setAdapter(serverDatailImageAdapter);
        serverDatailImageAdapter.setOnItemClickListener(new ServerDatailImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Opens the viewer at the tapped index over the whole imagelist, so the user can
                // swipe through every image of the order from there.
                ImagePreview.getInstance()
                        .setContext(getContext())
                        .setIndex(position)
                        .setImageList(imagelist)
                        .start();
            }
        });

        // All four targets go to onClick, which dispatches on the view id.
        imFinish.setOnClickListener(this);
        tvQupingjia.setOnClickListener(this);
        tcChaknapingjai.setOnClickListener(this);
        imDelate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle for each click. Only the two evaluation cases fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Viewing an existing evaluation also passes the cached comment. The write-evaluation
            // case below sends the same fields without it.
            case R.id.tcChaknapingjai:
                bundle.putString("orderId",orderId);
                bundle.putString("productTitle",productTitle);
                bundle.putString("productImage",productImage);
                bundle.putString("productModel",productModel);
                bundle.putString("address",address);
                bundle.putString("content",content);
                bundle.putString("comment",comment);
                ActivitySwitcher.startFragment(getActivity(), ServerLookPingjiaFra.class,bundle);
                break;
            case R.id.imFinish:
                act.finishSelf();
                break;
            case R.id.tvQupingjia:
                bundle.putString("orderId",orderId);
                bundle.putString("productTitle",productTitle);
                bundle.putString("productImage",productImage);
                bundle.putString("productModel",productModel);
                bundle.putString("address",address);
                bundle.putString("content",content);
                ActivitySwitcher.startFragment(getActivity(), ServerPingjiaFra.class,bundle);
                break;

                // Deletion runs only from the dialog's right button. The left-button handler does
                // nothing, so no request is sent from it.
                case R.id.imDelate:
                    NormalDialog dialog = new NormalDialog(getContext(), "确认删除当前订单？", "取消", "确定", true);
                    dialog.show();
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            delRepairOrder();
                        }
                    });
                    break;
        }
    }

    /**
     * Posts orderId as JSON to the detail endpoint and renders the reply. It is called from
     * onResume, so the content reloads each time the fragment resumes.
     */
    private void repairOrderDetail(){
        Map<String,Object>map=new HashMap<>();
        map.put("orderId",orderId);

        mOkHttpHelper.post_json(getContext(), Url.repairOrderDetail, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) { }

            @Override
            public void onFailure(Request request, Exception e){}

            @Override
            public void onResponse(Response response){}

            @Override
            public void onSuccess(Response response, ResultBean resultBean){
                // The reply can arrive after onDestroyView has nulled the bound views. Returning
                // when there is no view keeps the setters below from using cleared fields.
                if (getView() == null) {
                    return;
                }
                // Codes "0" to "3" each set the status text and which sections show. For example,
                // "2" shows the go-evaluate button, while "3" shows the view-evaluation button and
                // the delete icon instead. Any other code changes no visibility.
                switch (resultBean.state){
                    // Code 0 leaves only the basic order info visible. Every repair and reception
                    // section and both action buttons are hidden.
                    case "0":
                        tvState.setText("待派工");
                        tvQupingjia.setVisibility(View.GONE);
                        tcChaknapingjai.setVisibility(View.GONE);
                        tvFankui.setText("未完成");
                        llWeixiu.setVisibility(View.GONE);

                        llweixiufankui.setVisibility(View.GONE);
                        llweixiufangshi.setVisibility(View.GONE);

                        llJiedai.setVisibility(View.GONE);
                        llweiqiutujing.setVisibility(View.GONE);
                        lljiedaifangshi.setVisibility(View.GONE);

                        llweixiu.setVisibility(View.GONE);
                        llweixiu1.setVisibility(View.GONE);

                        imDelate.setVisibility(View.GONE);

                        break;
                    // Apart from the status text, code 1 differs from code 0 only in showing
                    // llJiedai and llweiqiutujing.
                    case "1":
                        tvState.setText("待服务");
                        tvQupingjia.setVisibility(View.GONE);
                        tcChaknapingjai.setVisibility(View.GONE);
                        tvFankui.setText("未完成");
                        llWeixiu.setVisibility(View.GONE);

                        llweixiufankui.setVisibility(View.GONE);
                        llweixiufangshi.setVisibility(View.GONE);

                        llJiedai.setVisibility(View.VISIBLE);
                        llweiqiutujing.setVisibility(View.VISIBLE);
                        lljiedaifangshi.setVisibility(View.GONE);

                        llweixiu.setVisibility(View.GONE);
                        llweixiu1.setVisibility(View.GONE);

                        imDelate.setVisibility(View.GONE);

                        break;
                    // Code 2 shows tvQupingjia and the repair sections, including llweixiu1. It
                    // keeps the view-evaluation button and the delete icon hidden.
                    case "2":
                        tvState.setText("待评价");
                        tvQupingjia.setVisibility(View.VISIBLE);
                        tcChaknapingjai.setVisibility(View.GONE);
                        llWeixiu.setVisibility(View.VISIBLE);

                        llweixiufankui.setVisibility(View.VISIBLE);
                        llweixiufangshi.setVisibility(View.VISIBLE);

                        llJiedai.setVisibility(View.VISIBLE);
                        llweiqiutujing.setVisibility(View.VISIBLE);
                        lljiedaifangshi.setVisibility(View.GONE);

                        llweixiu.setVisibility(View.GONE);
                        llweixiu1.setVisibility(View.VISIBLE);

                        imDelate.setVisibility(View.GONE);

                        break;
                    // Code 3 shows the view-evaluation button and the delete icon together with
                    // the repair and reception sections.
                    case "3":
                        tvState.setText("已完成");
                        tvQupingjia.setVisibility(View.GONE);
                        tcChaknapingjai.setVisibility(View.VISIBLE);
                        imDelate.setVisibility(View.VISIBLE);
                        llWeixiu.setVisibility(View.VISIBLE);

                        llweixiufankui.setVisibility(View.VISIBLE);
                        llweixiufangshi.setVisibility(View.VISIBLE);

                        llJiedai.setVisibility(View.VISIBLE);
                        llweiqiutujing.setVisibility(View.VISIBLE);
                        lljiedaifangshi.setVisibility(View.GONE);

                        llweixiu.setVisibility(View.GONE);
                        break;
                }

                // Text is filled whatever the state, so hidden sections still receive their
                // values. address feeds both site fields, and finishDate feeds both finish-time
                // fields.
                tvName.setText(resultBean.username);
                tvPhone.setText(resultBean.phone);
                tvWexiuSite.setText(resultBean.address);
                tvWeixiuTime.setText(resultBean.finishDate);
                tvWeixiuTime1.setText(resultBean.finishDate);
                tvFankuiContent.setText(resultBean.type);
                // The order number shown is the orderId from the arguments, not a field of the
                // response.
                tvOrderNum.setText(orderId);
                tvYuyueTime.setText(resultBean.serviceTime);
                tvSite.setText(resultBean.address);
                tvGuzhangxianxiang.setText(resultBean.content);

                // Name and phone are joined with one space. A null part prints as the text "null",
                // because Java string concatenation renders null that way.
                tvJiedaiTujing.setText(resultBean.employeeName+" "+resultBean.employeePhone);

                //图片布局
                imagelist.clear();
                // The list is refilled in place rather than replaced, so the adapter and the
                // preview keep pointing at the current URLs. The images section is hidden when the
                // response has no images.
                imagelist.addAll(resultBean.images);
                if (imagelist.size()==0) {
                    llImage.setVisibility(View.GONE);
                }else {
                    llImage.setVisibility(View.VISIBLE);
                }
                // Notifying after the list changes makes the grid redraw with the new items.
                serverDatailImageAdapter.notifyDataSetChanged();

                // The logo drawable shows while the image loads and stays if loading fails.
                Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo))
                        .load(resultBean.productImage).into(riShebeiIcon);

                tvShebeiName.setText(resultBean.productTitle);
                tvShebeiXinghao.setText(resultBean.productModel);

                // These values are cached for onClick, so the evaluation screens receive them as
                // they were in the latest response.
                productTitle=resultBean.productTitle;
                productImage=resultBean.productImage;
                productModel=resultBean.productModel;
                address=resultBean.address;
                content=resultBean.content;
                comment=resultBean.comment;
            }

            @Override
            public void onError(Response response, int code, Exception e){}
        });
    }

    /**
     * Posts the inherited userId as uid together with orderId. On success it shows a toast and
     * closes the host through act.finishSelf. On failure or error the screen stays as it is and no
     * message is shown.
     */
    private void delRepairOrder(){
        Map<String,Object>map=new HashMap<>();
        map.put("uid",userId);
        map.put("orderId",orderId);

        mOkHttpHelper.post_json(getContext(), Url.delRepairOrder, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) { }

            @Override
            public void onFailure(Request request, Exception e){}

            @Override
            public void onResponse(Response response){}

            @Override
            public void onSuccess(Response response, ResultBean resultBean){
                ToastUtil.show("删除成功");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e){}
        });
    }

    /**
     * The detail request runs here rather than in onCreateView, so each return to the foreground
     * re-reads the order state.
     */
    @Override
    public void onResume() {
        super.onResume();
        repairOrderDetail();
    }

    /**
     * Unbinding here, together with the null-view check in the detail callback, keeps late replies
     * from writing to released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
