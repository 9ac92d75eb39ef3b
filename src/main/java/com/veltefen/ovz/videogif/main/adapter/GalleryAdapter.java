/*
 * Backs a grid of saved videos. Each cell loads its item's file with Glide as the cell image.
 * Tapping the image starts ShareAcitivity with the file path in the "Url" extra. The adapter reads
 * the caller's list directly, so its count and cells follow whatever that list holds when the grid
 * asks.
 */
package com.veltefen.ovz.videogif.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornelio.nameon.cake.alltype.R;
import com.veltefen.ovz.videogif.StatusModel;
import com.veltefen.ovz.videogif.main.activity.ShareAcitivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved videos' grid: each cell shows the video's thumbnail, and a tap opens ShareAcitivity
 * with that file.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, not copied, so getCount and getView read it afresh on each call.
     */
    private final ArrayList<StatusModel> items;

    public GalleryAdapter(Context context, ArrayList<StatusModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item if the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled cell is reused as it is, and a new cell is inflated only when there is none
        // to reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.poster_list_item, parent, false);
        }
        final String path = items.get(position).getFilePath();
        ImageView imageView = view.findViewById(R.id.grid_item);
        Glide.with(context).load(new File(path)).into(imageView);
        // The listener is set again on every bind, so a recycled cell opens its current item's
        // path rather than the one it showed before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShareAcitivity.class);
                intent.putExtra("Url", path);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
