/*
 * Renders a list of image strings, each loaded with Glide into an item_post_activity row; any
 * entry containing glide_plus_icon_string counts as the add tile. The tile hides its delete mark
 * and is the only row whose image tap is reported. Every other row reports only through its delete
 * mark. The caller owns the list, adds or removes the tile itself and notifies the adapter.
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
 * The grid of picked photos followed by the add tile (the entry holding glide_plus_icon_string).
 * A photo's delete mark calls OnItemClickListener, the tile calls Onbig; with 6 photos the tile
 * is hidden.
 */
public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.ViewHolder> {
    /**
     * Above this many entries, a trailing tile is left out of the row count.
     */
    private static final int MAX = 6;

    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void Onbig(int position);
    }

    private final Context context;
    private final List<String> list;
    private OnItemClickListener listener;

    public PostArticleImgAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A substring test, so an entry counts as the tile wherever the resource string appears in it,
     * not only when equal to it.
     */
    private boolean isTile(int position) {
        return list.get(position).contains(context.getString(R.string.glide_plus_icon_string));
    }

    @Override
    public int getItemCount() {
        int count = list.size();
        // Six photos plus the tile make seven entries; 7 > 6 and the last is the tile, so 6 rows
        // show. Five photos plus the tile make six entries, which is not above MAX, so all six
        // show, tile included.
        if (count > MAX && isTile(count - 1)) {
            return count - 1;
        }
        return count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position)).into(holder.image);
        // Final so the click handler uses the value worked out for this bind.
        final boolean tile = isTile(position);
        holder.delete.setVisibility(tile ? View.GONE : View.VISIBLE);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tile && listener != null) {
                    listener.Onbig(holder.getAdapterPosition());
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_tag);
            delete = itemView.findViewById(R.id.imShanchu);
        }
    }
}
