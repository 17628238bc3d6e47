/*
 * Fills item_server rows from DataListBean: productImage loaded by Glide, productTitle, a state
 * label, content and createDate. The state string becomes a label through its position in CODES,
 * which is looked up in STATES. Taps report the row's current position to one optional listener.
 */
package com.dorrivik.drsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.DataListBean;

import java.util.Arrays;
import java.util.List;

/**
 * Repair orders: the device, the order's state, the fault described and when it was filed.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder> {
    /** The order states "0".."3" as the order detail names them. */
    private static final List<String> CODES = Arrays.asList("0", "1", "2", "3");
    /**
     * Index-aligned with CODES: both must keep the same length and order for each state to get its
     * own label.
     */
    private static final String[] STATES = {"待派工", "待服务", "待评价", "已完成"};

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private final Context context;
    private final List<DataListBean> list;
    private OnItemClickListener listener;

    public ServerAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DataListBean bean = list.get(position);
        // The default options make the logo show while the image loads and when loading fails.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo))
                .load(bean.productImage).into(holder.riIcon);
        holder.tvTitle.setText(bean.productTitle);
        // State "2" is at index 2 of CODES, so STATES[2] is shown.
        int state = CODES.indexOf(bean.state);
        // A state not in CODES, null included, gives -1 and so an empty label rather than an index
        // outside STATES.
        holder.tvState.setText(state < 0 ? "" : STATES[state]);
        holder.tvContent.setText(bean.content);
        holder.tvTime.setText(bean.createDate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it indexes the current list even after
                    // rows move.
                    listener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView riIcon;
        final TextView tvTitle;
        final TextView tvState;
        final TextView tvContent;
        final TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            riIcon = itemView.findViewById(R.id.riIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvState = itemView.findViewById(R.id.tvState);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
