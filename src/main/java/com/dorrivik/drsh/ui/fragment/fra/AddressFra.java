/*
 * Shows the signed-in user's service addresses in a list and lets the user edit, delete, set a
 * default, add one, or pick one for the calling screen. Each onResume calls addressList, which
 * posts the user id and refills listBeans in place before notifying the adapter. Delete and
 * set-default each ask for confirmation in a NormalDialog, then call editAddress; its success
 * shows the server note and reloads the list. The listBeans instance is shared by the adapter and
 * every row callback, so adapter positions index straight into it.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.AddressAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.ToastUtil;
import com.dorrivik.drsh.view.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class AddressFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.rySite)
    RecyclerView rySite;

    /**
     * The adapter holds this same list object, so it is only ever cleared and refilled, never
     * reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private AddressAdapter addressAdapter;

    @BindView(R.id.tvLogin)
    TextView tvLogin;

    @Override
    public String getTitleName() {
        return "服务地址";
    }

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Taken from the arguments; a non-empty value puts the screen in pick mode, where selecting a
     * row returns it to the caller.
     */
    private String type;
    /**
     * Kept so onDestroyView can null the bound views once the view hierarchy is gone.
     */
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_address, container, false);
        // Binding has to run before initView, because initView uses rySite and tvLogin, which stay
        // null until bound.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    public void initView() {
        // The fragment must be started with an arguments bundle, because getString is called on it
        // directly.
        type = getArguments().getString("type");
        rySite.setLayoutManager(new LinearLayoutManager(getContext()));
        addressAdapter = new AddressAdapter(getContext(), listBeans);
        rySite.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                // The bean is passed as Serializable, which DataListBean implements.
                bundle.putSerializable("bean", listBeans.get(position));
                ActivitySwitcher.startFragment(getActivity(), TinajiafuwudizhiFra.class, bundle);
            }

            @Override
            public void OnDelateClickListener(final int position) {
                final NormalDialog normalDialog = new NormalDialog(getContext(), "确认删除该地址？", "取消", "确定", true);
                normalDialog.show();
                normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        // The position is captured when the dialog opens, but listBeans is only
                        // read when the user confirms.
                        editAddress(listBeans.get(position).id, "2");
                    }
                });
            }

            @Override
            public void OnMorenClickListener(final int position) {
                // Only rows whose state is "0" get the dialog; for a row with any other state,
                // such as "1", the tap does nothing.
                if (listBeans.get(position).state.equals("0")) {
                    {
                        final NormalDialog normalDialog = new NormalDialog(getContext(), "确认设置为默认地址？", "取消", "确定", true);
                        normalDialog.show();
                        normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                editAddress(listBeans.get(position).id, "1");
                            }
                        });
                    }

                }

            }

            @Override
            public void OnSelectClickListener(int position) {
                // With an empty or missing type the tap is ignored, so browsing the list never
                // closes the screen.
                if (!StringUtil.isEmpty(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("data", listBeans.get(position));
                    // The caller gets the chosen bean under "data" with result code 111, and then
                    // this screen finishes.
                    act.setResult(111, intent);
                    act.finishSelf();
                }

            }
        });
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imFinish:
                act.finishSelf();
                break;
            case R.id.tvLogin:
                // Opens the same form as a row tap but with no bundle, so the form has no bean to
                // prefill.
                ActivitySwitcher.startFragment(getActivity(), TinajiafuwudizhiFra.class);
                break;
        }
    }

    /**
     * 加载地址列表
     */

    private void addressList() {
        Map<String, Object> param = new HashMap<>();
        // userId and mOkHttpHelper are inherited fields; the server takes the user id as "uid".
        param.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.addressList, param, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response may arrive after the view is destroyed, when unbind has nulled
                // llNoData; returning early avoids touching it.
                if (getView() == null) {
                    return;
                }
                // The empty placeholder is toggled first, but the list is still cleared
                // afterwards, so rows from an earlier load also vanish when zero come back.
                if (resultBean.dataList.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);

                } else {
                    llNoData.setVisibility(View.GONE);
                }
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                addressAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * The type parameter hides the field of the same name, so the value sent is the action code,
     * not the pick-mode flag.
     */
    private void editAddress(String id, String type) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", userId);
        param.put("addressId", id);
        param.put("type", type);//1设为默认  2删除
        mOkHttpHelper.post_json(getContext(), Url.editAddress, param, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.resultNote);
                // Reloading after the change means a delete or a new default is shown as the
                // server now holds it.
                addressList();
            }


            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume also refreshes the list when the user comes back from the add
        // or edit form.
        addressList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws, because the binding clears its target on the first call.
        unbinder.unbind();
    }
}
