/*
 * Renders each category's name in an item_left row and reports taps, but never changes which row
 * is checked. For the highlight to move, the listener must set check on the chosen DataListBean,
 * clear it on the others and notify the adapter.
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
 * The categories of the model picker (item_left): each shows its name, the one with check set
 * highlighted. A tap calls OnItemClickListener with the row.
 */
public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private final Context context;
    private final List<DataListBean> list;
    private OnItemClickListener listener;

    public LeftAdapter(Context context, List<DataListBean> list) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_left, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DataListBean bean = list.get(position);
        holder.tvName.setText(bean.name);
        // check drives both colour and background: a checked row gets theme_color text on white,
        // an unchecked one txt_66 text on gray_bg.
        holder.tvName.setTextColor(context.getResources().getColor(bean.check ? R.color.theme_color : R.color.txt_66));
        // Both branches are applied on every bind because rows are recycled; leaving one out would
        // keep the previously bound row's look.
        holder.itemView.setBackgroundResource(bean.check ? R.color.white : R.color.gray_bg);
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
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
