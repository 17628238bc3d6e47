/*
 * Binds each device DataListBean to a row: productImage loaded by Glide with the logo as
 * placeholder and error image, then title and place. The layout is a constructor argument so a
 * subclass can reuse the binding with another row design, as BaoxiuEquipmentAdapter does. Taps
 * report the current position to one optional listener.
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

import java.util.List;

/**
 * Devices: image, name and room; tapping a row calls OnItemClickListener.
 */
public class ServerEquipmentAdapter extends RecyclerView.Adapter<ServerEquipmentAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private final Context context;
    private final List<DataListBean> list;
    /**
     * Any layout given here must contain riIcon, tvTitle and tvRoom, because the ViewHolder looks
     * them up and every bind writes to them.
     */
    private final int layout;
    private OnItemClickListener listener;

    public ServerEquipmentAdapter(Context context, List<DataListBean> list) {
        this(context, list, R.layout.item_serverquipment);
    }

    /**
     * Protected, so only this package and subclasses choose the layout; the public constructor
     * passes item_serverquipment.
     */
    protected ServerEquipmentAdapter(Context context, List<DataListBean> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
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
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo))
                .load(list.get(position).productImage).into(holder.riIcon);
        holder.tvTitle.setText(list.get(position).title);
        // The room line shows the bean's place field.
        holder.tvRoom.setText(list.get(position).place);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it follows rows that moved after
                    // binding; nothing happens while no listener is set.
                    listener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView riIcon;
        final TextView tvTitle;
        final TextView tvRoom;

        ViewHolder(View itemView) {
            super(itemView);
            riIcon = itemView.findViewById(R.id.riIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvRoom = itemView.findViewById(R.id.tvRoom);
        }
    }
}
