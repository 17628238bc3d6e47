/*
 * Renders each day bean as an item_timer row, with ck_yixuan when check is true and ck_weixuan
 * otherwise. The adapter never changes check: the listener flips it on the tapped bean and
 * notifies the adapter for the mark to change. The adapter puts no limit on how many rows are
 * checked.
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

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.DataListBean;

import java.util.List;

/**
 * The week days of a timer: each row shows its title and a check mark when check is set. A tap
 * calls OnItemClickListener with the row's position.
 */
public class TimerAdapter extends RecyclerView.Adapter<TimerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private final Context context;
    private final List<DataListBean> list;
    private OnItemClickListener listener;

    public TimerAdapter(Context context, List<DataListBean> list) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DataListBean bean = list.get(position);
        holder.title.setText(bean.title);
        // Set in both cases on every bind, since a recycled row would otherwise keep the previous
        // day's mark.
        holder.check.setImageResource(bean.check ? R.drawable.ck_yixuan : R.drawable.ck_weixuan);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it matches the list even if rows moved
                    // after binding.
                    listener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            // The holder's check is the ImageView with id imXuanzhong, not the bean's boolean of
            // the same name.
            check = itemView.findViewById(R.id.imXuanzhong);
        }
    }
}
