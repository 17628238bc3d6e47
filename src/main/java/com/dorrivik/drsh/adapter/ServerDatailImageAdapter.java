/*
 * Loads each string of the caller's list with Glide into an item_serverdetailimage row, with no
 * placeholder or error image, and reports taps on a whole row. The list is referenced, not copied,
 * so the caller notifies the adapter after changing it.
 */
package com.dorrivik.drsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrivik.drsh.R;

import java.util.List;

/**
 * An order's photos; tapping one calls OnItemClickListener with its position.
 */
public class ServerDatailImageAdapter extends RecyclerView.Adapter<ServerDatailImageAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private final Context context;
    private final List<String> list;
    /**
     * Null until setOnItemClickListener is called, so taps before then are ignored; a listener set
     * later still serves rows already shown.
     */
    private OnItemClickListener listener;

    public ServerDatailImageAdapter(Context context, List<String> list) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_serverdetailimage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position comes from the holder at tap time, so it indexes the current
                    // list even after rows move.
                    listener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_tag);
        }
    }
}
