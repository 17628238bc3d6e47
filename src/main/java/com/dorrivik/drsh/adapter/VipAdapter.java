/*
 * Binds a caller-owned list of DataListBean rows to item_vip cards. A tap rewrites every row's
 * check flag and then redraws the whole list. The list is held by reference, so whoever supplied
 * it can read the chosen row from that same list afterward.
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
 * The membership options: title, price and months. Tapping one checks it and unchecks the others.
 */
public class VipAdapter extends RecyclerView.Adapter<VipAdapter.ViewHolder> {

    private final Context context;
    private final List<DataListBean> list;

    public VipAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DataListBean bean = list.get(position);
        holder.tvTitle.setText(bean.title);
        // The price and months fields are joined into the text as they are, so a months value of 6
        // shows as "6个月".
        holder.tvPrice.setText("¥" + bean.price);
        holder.tvDays.setText(bean.months + "个月");
        // The background is set on every bind, so a recycled card always shows the state of the
        // row it now holds, not the row it held before.
        holder.itemView.setBackgroundResource(bean.check ? R.drawable.vip_true : R.drawable.vip_false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from the bound
                // position, because the row may have moved since binding. If the holder has no
                // position (-1), every flag becomes false.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).check = i == holder.getAdapterPosition();
                }
                // A full refresh is needed because the previously checked card, wherever it sits
                // in the list, must switch back to vip_false too.
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvPrice;
        final TextView tvDays;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvDays = itemView.findViewById(R.id.tvDays);
        }
    }
}
