/*
 * Binds each DataListBean of the caller's list to an item_address row and forwards four kinds of
 * taps to one listener as adapter positions. The list is held, not copied, so the caller changes
 * it and then notifies the adapter. Nothing here edits rows or the default flag. The listener is
 * read at click time, so one set after binding still receives taps from rows already on screen.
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
 * The service addresses: name, phone, the full address and the default mark. The row opens it for
 * editing; the default mark, delete and select controls have their own callbacks.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    /**
     * Each callback receives the row's current adapter position; the listener looks up the
     * DataListBean in its own list with it.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnDelateClickListener(int position);

        void OnMorenClickListener(int position);

        void OnSelectClickListener(int position);
    }

    private final Context context;
    private final List<DataListBean> list;
    /**
     * Null until setOnItemClickListener is called; every click handler checks it, so taps before
     * then are ignored.
     */
    private OnItemClickListener listener;

    public AddressAdapter(Context context, List<DataListBean> list) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DataListBean bean = list.get(position);
        holder.tvName.setText(bean.username);
        holder.tvPhone.setText(bean.phone);
        // Joined with no separators in the order province, city, district, content; a bean with
        // province "P", city "C", district "D" and content "X" shows "PCDX".
        holder.tvSite.setText(bean.province + bean.city + bean.district + bean.content);
        // Only the exact string "1" shows the checked mark; any other state, null included, shows
        // the unchecked one.
        holder.imMoren.setImageResource("1".equals(bean.state) ? R.drawable.ck_yixuan : R.drawable.ck_weixuan);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The holder's position is read at click time rather than the bound position,
                    // so a row shifted by later inserts or removals reports where it is now.
                    listener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnDelateClickListener(holder.getAdapterPosition());
                }
            }
        });
        holder.llMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnMorenClickListener(holder.getAdapterPosition());
                }
            }
        });
        holder.ckSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnSelectClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvPhone;
        final TextView tvSite;
        final ImageView imMoren;
        /**
         * The container of the default mark; taps on it, not on imMoren alone, go to
         * OnMorenClickListener.
         */
        final View llMoren;
        final TextView tvDelate;
        final TextView ckSelect;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvSite = itemView.findViewById(R.id.tvSite);
            imMoren = itemView.findViewById(R.id.imMoren);
            llMoren = itemView.findViewById(R.id.llMoren);
            tvDelate = itemView.findViewById(R.id.tvDelate);
            ckSelect = itemView.findViewById(R.id.ckSelect);
        }
    }
}
