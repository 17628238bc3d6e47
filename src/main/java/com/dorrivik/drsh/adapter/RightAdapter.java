/*
 * A two-level list. Each outer item_right row holds one group, and binding it gives the row's
 * inner RecyclerView a three-column grid and a fresh ModelAdapter for that group's models.
 * ModelAdapter is an inner class, so it reads the outer context and listener, and it remembers
 * which group it was built for. A model tap therefore reports two numbers: the model's place in
 * its group and the group's place in the list.
 */
package com.dorrivik.drsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.DataListBean;

import java.util.List;

/**
 * The groups of the chosen category (item_right): each shows its childName over a grid of its
 * models (item_rightitem: modelImage, modelName). Tapping a model calls OnItemClickListener with
 * the model's index in the group and the group's index.
 */
public class RightAdapter extends RecyclerView.Adapter<RightAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * groupPosition indexes the outer list and position indexes that group's modelList; the
         * caller needs both to reach the ModelList.
         */
        void OnItemClickListener(int position, int groupPosition);
    }

    private final Context context;
    private final List<DataListBean.ChildList> list;
    private OnItemClickListener listener;

    public RightAdapter(Context context, List<DataListBean.ChildList> list) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_right, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).childName);
        // A new layout manager and adapter are made on every bind, so a recycled row never shows
        // the previous group's models.
        holder.ryitem.setLayoutManager(new GridLayoutManager(context, 3));
        holder.ryitem.setAdapter(new ModelAdapter(list.get(position).modelList, position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final RecyclerView ryitem;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ryitem = itemView.findViewById(R.id.ryitem);
        }
    }

    private class ModelAdapter extends RecyclerView.Adapter<ModelHolder> {
        private final List<DataListBean.ModelList> models;
        /**
         * The outer position when this adapter was built; if groups move, it stays as it is until
         * the row is bound again.
         */
        private final int group;

        ModelAdapter(List<DataListBean.ModelList> models, int group) {
            this.models = models;
            this.group = group;
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        @NonNull
        @Override
        public ModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ModelHolder(LayoutInflater.from(context).inflate(R.layout.item_rightitem, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ModelHolder holder, int position) {
            holder.tvName.setText(models.get(position).modelName);
            // Loaded with no placeholder or error image.
            Glide.with(context).load(models.get(position).modelImage).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Tapping the third model of the second group reports position 2 and group
                        // 1.
                        listener.OnItemClickListener(holder.getAdapterPosition(), group);
                    }
                }
            });
        }
    }

    static class ModelHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView tvName;

        ModelHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_tag);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
