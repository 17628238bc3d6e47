/*
 * Shows each DataListBean's title in an item_selectsite row and marks the rows whose check is
 * true. The adapter only reads check. The listener must set it on the chosen row, clear it on the
 * others and notify the adapter.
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
 * One level of the address picker: each row's title, with a check mark on the checked row.
 */
public class SiteShengAdapter extends RecyclerView.Adapter<SiteShengAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private final Context context;
    private final List<DataListBean> list;
    /**
     * Null until set; taps before then do nothing.
     */
    private OnItemClickListener listener;

    public SiteShengAdapter(Context context, List<DataListBean> list) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selectsite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvTitle.setText(list.get(position).title);
        // INVISIBLE rather than GONE keeps the mark's space, so titles stay in the same place
        // whether or not a row is checked; it is set on every bind because rows are recycled.
        holder.imXuanzhong.setVisibility(list.get(position).check ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it indexes the current list.
                    listener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final ImageView imXuanzhong;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imXuanzhong = itemView.findViewById(R.id.imXuanzhong);
        }
    }
}
