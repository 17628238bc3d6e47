/*
 * Shows a two-pane picker of device models: the left list holds top-level categories, and the
 * right list holds the groups of the selected category, each with its own models.
 * productCategoryList loads the whole tree once from initView, keeps it in res, and copies it into
 * listBeans, selecting the first category and putting its groups into listBeansTwo. Both adapters
 * hold these two lists by reference, so each change clears and refills them in place and then
 * calls notifyDataSetChanged. A left tap moves the selection, and a model tap opens SelectRoomFra
 * with that model and familyId. A search rebuilds listBeans as a pruned copy of res, and a
 * SendmessageBean of type "FINISH" closes the host activity.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.LeftAdapter;
import com.dorrivik.drsh.adapter.RightAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.bean.SendmessageBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XinghaoFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.ryLeft)
    RecyclerView ryLeft;
    @BindView(R.id.ryRight)
    RecyclerView ryRight;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.etSeach)
    EditText etSeach;
    private LeftAdapter leftAdapter;
    /**
     * Backing list for the left pane. LeftAdapter holds this same instance, so it must be changed
     * in place and never reassigned.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private RightAdapter rightAdapter;
    /**
     * Backing list for the right pane, shared with RightAdapter in the same way. It holds the
     * groups of whichever category is selected.
     */
    private List<DataListBean.ChildList> listBeansTwo = new ArrayList<>();
    /**
     * Read from the fragment arguments in initView and passed on unchanged to SelectRoomFra.
     */
    private String familyId;
    /**
     * Holds the last full server response. Search always filters from this copy, so clearing the
     * query can restore the unfiltered tree. Its dataList is empty until the first load.
     */
    private ResultBean res = new ResultBean();

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With ADJUST_PAN the keyboard pans the window instead of resizing the two lists when the
        // search box takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_xinghao, container, false);
        // Binding must come before initView, because initView uses every bound view at once. The
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView(){
        // Needs the arguments Bundle to be set. If the key is missing, getString gives null and
        // that null is passed on to SelectRoomFra.
        familyId = getArguments().getString("familyId");

        ryLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new LeftAdapter(getContext(), listBeans);
        ryLeft.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new LeftAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Keeps a single selection: every check flag is cleared and then only the tapped
                // category is marked.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                listBeans.get(position).check = true;
                leftAdapter.notifyDataSetChanged();

                // The right pane is replaced with the tapped category's groups. A category with no
                // groups shows the no-data panel.
                listBeansTwo.clear();
                listBeansTwo.addAll(listBeans.get(position).childList);
                rightAdapter.notifyDataSetChanged();
                if (listBeansTwo.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }
        });

        ryRight.setLayoutManager(new LinearLayoutManager(getContext()));
        // The left listener reads the rightAdapter field only when a tap happens, and by then it
        // has been assigned here.
        rightAdapter = new RightAdapter(getContext(), listBeansTwo);
        ryRight.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new RightAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position, int groupPosition) {
                Bundle bundle = new Bundle();
                // groupPosition picks the group in listBeansTwo and position picks the model inside
                // that group's modelList.
                bundle.putString("modelId", listBeansTwo.get(groupPosition).modelList.get(position).modelId);
                bundle.putString("modelImage", listBeansTwo.get(groupPosition).modelList.get(position).modelImage);
                bundle.putString("modelName", listBeansTwo.get(groupPosition).modelList.get(position).modelName);
                bundle.putString("familyId", familyId);
                // Model id, image and name go forward together with familyId.
                ActivitySwitcher.startFragment(getActivity(), SelectRoomFra.class, bundle);
            }
        });

        // initView runs on every onCreateView, but unregister happens only in onDestroy, so this
        // guard stops a second registration. FINISH is posted without sticky, so it closes only
        // screens open at that time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Gives res an empty tree before the request, so a search submitted before the response
        // arrives works on nothing.
        res.dataList = new ArrayList<>();
        productCategoryList();

        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // GO only hides the keyboard and consumes the action. No filtering happens for it.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // A non-empty query keeps the models whose modelName contains the text as a
                    // case-sensitive substring. For example, query "A1" against a category with
                    // group G1 (models "A10", "B2") and group G2 (model "C3") gives that category
                    // with only G1 holding "A10". G2 is dropped because nothing in it matched, and
                    // a category is dropped when no group survives.
                    if (!StringUtil.isEmpty(etSeach.getText().toString())) {
                        // Works from a copy of res.dataList, so listBeans can be cleared without
                        // losing the source tree.
                        List<DataListBean> dataList = new ArrayList<>();
                        dataList.addAll(res.dataList);
                        listBeans.clear();

                        for (int i = 0; i < dataList.size(); i++) {
                            List<DataListBean.ChildList> childLists = new ArrayList<>();
                            for (int j = 0; j < dataList.get(i).childList.size(); j++) {
                                List<DataListBean.ModelList> modelLists = new ArrayList<>();
                                for (int k = 0; k < dataList.get(i).childList.get(j).modelList.size(); k++) {
                                    if (dataList.get(i).childList.get(j).modelList.get(k).modelName.contains(etSeach.getText().toString())) {
                                        modelLists.add(dataList.get(i).childList.get(j).modelList.get(k));
                                    }
                                }
                                if (modelLists.size() != 0) {
                                    // New group and category objects are built so the tree held in
                                    // res is never pruned. Only childName, childId and name are
                                    // copied, and other fields keep their defaults.
                                    DataListBean.ChildList beantwo = new DataListBean.ChildList();
                                    beantwo.modelList = modelLists;
                                    beantwo.childName = dataList.get(i).childList.get(j).childName;
                                    beantwo.childId = dataList.get(i).childList.get(j).childId;

                                    childLists.add(beantwo);
                                }
                            }

                            if (childLists.size() != 0) {
                                DataListBean bean = new DataListBean();
                                bean.childList = childLists;
                                bean.name = dataList.get(i).name;

                                listBeans.add(bean);
                            }

                        }

                        // The first surviving category is selected and its groups are shown. With
                        // no match at all, both panes end up empty.
                        listBeansTwo.clear();
                        if (listBeans.size() != 0) {
                            listBeans.get(0).check = true;
                            if (listBeans.get(0).childList.size() != 0) {
                                listBeansTwo.addAll(listBeans.get(0).childList);
                            }
                        }
                    } else {
                        // An empty query restores the full tree from res and selects its first
                        // category, if there is one.
                        listBeans.clear();
                        listBeans.addAll(res.dataList);
                        for (int i = 0; i < listBeans.size(); i++) {
                            listBeans.get(i).check = false;
                        }
                        listBeansTwo.clear();
                        if (listBeans.size() != 0) {
                            listBeans.get(0).check = true;
                            if (listBeans.get(0).childList.size() != 0) {
                                listBeansTwo.addAll(listBeans.get(0).childList);
                            }
                        }
                    }

                    // Both panes are refreshed after either branch.
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    return true;
                }
                // Any other IME action returns false, which leaves it to the default handling.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * Runs on the main thread, and any type other than "FINISH" is ignored. Because sticky is set,
     * a sticky SendmessageBean already posted is also delivered when the fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void senmessage(SendmessageBean bean) {
        if (bean.type.equals("FINISH")) {
            act.finish();
        }
    }

    private void productCategoryList() {
        // The empty parameter map fetches the whole category tree in one request, with no paging.
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.productCategoryList, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after the view is destroyed, and then the bound views
                // are already null.
                if (getView() == null) {
                    return;
                }
                // Stored so later searches filter this result and an empty query can restore it.
                res = resultBean;
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                // Same selection rule as the left tap: all flags are cleared, then the first
                // category is marked.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                if (listBeans.size() != 0) {
                    listBeans.get(0).check = true;
                    if (listBeans.get(0).childList.size() != 0) {
                        listBeansTwo.clear();
                        listBeansTwo.addAll(listBeans.get(0).childList);
                    }
                }
                // The no-data panel follows the right pane only.
                if (listBeansTwo.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields. The EventBus registration outlives the view until
        // onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the isRegistered guard in initView, so the fragment ends up registered
        // exactly once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        // Fixed title text supplied to TitleFragment.
        return "按型号添加设备";
    }
}
