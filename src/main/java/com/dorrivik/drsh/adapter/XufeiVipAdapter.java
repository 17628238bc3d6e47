/*
 * Lists records in item_xufeivip and reports taps to an optional listener. The click handler reads
 * the listener field at tap time, so a listener set after binding still receives clicks.
 */
package com.dorrivik.drsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.DataListBean;

import java.util.List;

/**
 * The renewal records: each paid VIP order's title, price, months and date.
 */
public class XufeiVipAdapter extends RecyclerView.Adapter<XufeiVipAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private final Context context;
    private final List<DataListBean> list;
    /**
     * Stays null until setOnItemClickListener is called. Taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public XufeiVipAdapter(Context context, List<DataListBean> list) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xufeivip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DataListBean bean = list.get(position);
        holder.tvTitle.setText(bean.title);
        holder.tvPrice.setText("¥" + bean.price);
        // The months value is followed by 个月, so 12 shows as "12个月". A null price prints as
        // "¥null".
        holder.tvDays.setText(bean.months + "个月");
        holder.tvTime.setText(bean.createDate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the holder's current adapter position. This can be -1 if the row was
                    // removed before the tap was handled, and -1 is not a valid index into list.
                    listener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvPrice;
        final TextView tvDays;
        final TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvDays = itemView.findViewById(R.id.tvDays);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
