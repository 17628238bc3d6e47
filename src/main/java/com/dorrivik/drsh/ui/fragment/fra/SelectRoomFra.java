/*
 * Lets the user pick or create a room for a device model. initView reads the four arguments, shows
 * the model name and image, and loads the rooms into listBeans, which the inner RoomAdapter reads
 * directly. Adding a room posts its name and, on success, reloads the whole list instead of
 * inserting the room locally. Tapping a row forwards the room name, familyId, the model name as
 * "title" and modelId to ConnectionFra. EventBus registration happens in initView and lasts until
 * onDestroy.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.bean.SendmessageBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.QuietCallBack;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择房间: the chosen model over the rooms of the family (familyPlaceList). A room opens
 * ConnectionFra; a new room is added by name (addFamilyPlace). Closes on the FINISH event.
 */
public class SelectRoomFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.img_tag)
    ImageView imgTag;
    @BindView(R.id.tvShebeiName)
    TextView tvShebeiName;
    @BindView(R.id.ryName)
    RecyclerView ryName;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    Unbinder unbinder;
    /**
     * All four come from the arguments in initView. familyId scopes both requests and is forwarded
     * on a room tap.
     */
    private String modelId, modelImage, modelName, familyId;
    private List<DataListBean> listBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies to the hosting activity's window, not only this fragment. The window pans so the
        // focused name field stays above the keyboard instead of the layout being resized.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_selectroom, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        modelId = getArguments().getString("modelId");
        modelImage = getArguments().getString("modelImage");
        modelName = getArguments().getString("modelName");
        familyId = getArguments().getString("familyId");

        tvShebeiName.setText(modelName);
        Glide.with(getContext()).load(modelImage).into(imgTag);
        tvSubmit.setOnClickListener(this);
        ryName.setLayoutManager(new LinearLayoutManager(getContext()));
        ryName.setAdapter(new RoomAdapter());

        // initView runs on every view creation, while the subscription lasts until onDestroy, and
        // EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        familyPlaceList();
    }

    /**
     * Because it is sticky, it also receives the last SendmessageBean posted as sticky when it
     * registers. Only type "FINISH" acts, closing the hosting activity; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void senmessage(SendmessageBean bean) {
        if ("FINISH".equals(bean.type)) {
            act.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSubmit) {
            // An empty name shows a toast and sends nothing.
            if (StringUtil.isEmpty(etName.getText().toString())) {
                ToastUtil.show("请输入房间名称");
                return;
            }
            addFamilyPlace(etName.getText().toString());
        }
    }

    private void familyPlaceList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("familyId", familyId);
        mOkHttpHelper.post_json(getContext(), Url.familyPlaceList, map, new QuietCallBack<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Replaces rather than appends, so reloading after an add shows each room once.
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                ryName.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void addFamilyPlace(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("familyId", familyId);
        map.put("name", name);
        mOkHttpHelper.post_json(getContext(), Url.addFamilyPlace, map, new QuietCallBack<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Shows the server's note and clears the field for the next name, then refetches
                // the list so the new room appears.
                ToastUtil.show(resultBean.resultNote);
                etName.setText("");
                familyPlaceList();
            }
        });
    }

    /**
     * Reads the outer listBeans at each call, so a notifyDataSetChanged after the list changes is
     * all it needs.
     */
    private class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return listBeans.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The row's
            // name view is found by id at bind time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_selectroom, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(listBeans.get(position).name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // getAdapterPosition is read at click time, so the room sent matches the row's
                    // current position even if the list changed after binding.
                    bundle.putString("changsuoName", listBeans.get(holder.getAdapterPosition()).name);
                    bundle.putString("familyId", familyId);
                    bundle.putString("title", modelName);
                    bundle.putString("modelId", modelId);
                    ActivitySwitcher.startFragment(getActivity(), ConnectionFra.class, bundle);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here, not in onDestroyView, to pair with the guarded register, which
        // survives view recreation.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        return "选择房间";
    }
}
