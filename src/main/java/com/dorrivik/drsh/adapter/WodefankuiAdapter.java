/*
 * Shows feedback rows from item_wodefankui and builds each row's photo strip in code. For each row
 * the strip is emptied, hidden when there are no images, and then filled with one square ImageView
 * per image URL, each loaded through Glide.
 */
package com.dorrivik.drsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.DataListBean;

import java.util.List;

/**
 * The user's feedback: text, photos, date and state ("0" not yet handled).
 */
public class WodefankuiAdapter extends RecyclerView.Adapter<WodefankuiAdapter.ViewHolder> {

    private final Context context;
    private final List<DataListBean> list;

    public WodefankuiAdapter(Context context, List<DataListBean> list) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wodefankui, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataListBean bean = list.get(position);
        holder.tvContent.setText(bean.content);
        holder.tvTime.setText(bean.createDate);
        // Only the exact string "0" reads as 待处理. Any other state, null included, shows 已处理.
        holder.tvState.setText("0".equals(bean.state) ? "待处理" : "已处理");
        // The old image views are cleared first because a recycled holder still carries the
        // previous row's images. Without this, images would pile up across rows.
        holder.llImage.removeAllViews();
        // A null images list counts as zero images, which hides the strip and skips the loop.
        int size = bean.images == null ? 0 : bean.images.size();
        holder.llImage.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        // This converts 60 dp to pixels. At density 3.0 it gives 180 px, and the right margin of
        // side / 6 becomes 30 px.
        int side = (int) (60 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
            params.rightMargin = side / 6;
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.llImage.addView(image, params);
            // Each view is added before its load starts. Glide is bound to the adapter's context.
            Glide.with(context).load(bean.images.get(i)).into(image);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvContent;
        final TextView tvTime;
        final TextView tvState;
        final LinearLayout llImage;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvState = itemView.findViewById(R.id.tvState);
            llImage = itemView.findViewById(R.id.llImage);
        }
    }
}
