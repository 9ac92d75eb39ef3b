/*
 * Fills a RecyclerView grid from a list of image paths or URLs, loading each with Glide into a
 * poster_list_item cell. The list is kept as passed, not copied. Clicks reach an optional listener
 * set through setOnItemClickListener; with none set, taps do nothing and long presses are only
 * consumed.
 */
package com.lornelio.nameon.cake.alltype.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornelio.nameon.cake.alltype.R;

import java.util.List;

/**
 * Shows each picture by its file path or URL. Taps and long presses go to the
 * RecyclerItemClickListener with the path.
 */
public class ViewPhotoAdaper extends RecyclerView.Adapter<ViewPhotoAdaper.ViewHolder> {
    private final Context context;
    private final List<String> paths;
    /**
     * May stay null; both click handlers check it.
     */
    private RecyclerItemClickListener listener;

    public interface RecyclerItemClickListener {
        void onItemClick(String path, int position);

        void onItemLongClick(String path, int position);
    }

    public ViewPhotoAdaper(Context context, List<String> paths, boolean forVideos) {
        this.context = context;
        this.paths = paths;
    }

    public void setOnItemClickListener(RecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poster_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String path = paths.get(position);
        // Glide takes both a file path and an android_asset URL as a string.
        Glide.with(context).load(path).into(holder.imageView);
        // Listeners are set again on every bind, so a recycled holder reports the path it now
        // shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so it reflects moves since
                    // binding; it can be NO_POSITION (-1) while the item is being removed.
                    listener.onItemClick(path, holder.getAdapterPosition());
                }
            }
        });
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(path, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no tap fires after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.grid_item);
        }
    }
}
