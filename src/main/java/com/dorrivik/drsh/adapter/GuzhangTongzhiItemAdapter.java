/*
 * Fills an item_guzhangtongzhiitem row for each DataListBean from title, content and createDate,
 * shown as given with no formatting. The list is the caller's own, so the caller must notify the
 * adapter after changing it. The one callback is looked up when a row is tapped, so it may be set
 * before or after the list is shown.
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
 * A device's faults (productFaultList rows): title, content and the date it was reported. A tap
 * calls OnItemClickListener with the row's position.
 */
public class GuzhangTongzhiItemAdapter extends RecyclerView.Adapter<GuzhangTongzhiItemAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private final Context context;
    private final List<DataListBean> list;
    /**
     * Stays null until set; the tap handler checks it, so taps are dropped until then.
     */
    private OnItemClickListener listener;

    public GuzhangTongzhiItemAdapter(Context context, List<DataListBean> list) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guzhangtongzhiitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DataListBean bean = list.get(position);
        holder.title.setText(bean.title);
        holder.content.setText(bean.content);
        holder.time.setText(bean.createDate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the holder's position at tap time, which follows inserts and removals
                    // made after the row was bound.
                    listener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            // View ids differ from the field names: title, content and time are found by tvTitle,
            // tvContent and tvTime.
            title = itemView.findViewById(R.id.tvTitle);
            content = itemView.findViewById(R.id.tvContent);
            time = itemView.findViewById(R.id.tvTime);
        }
    }
}
