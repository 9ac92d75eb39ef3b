/*
 * Binds each NameOncakeDetail to a card in the grid, loading its image with Picasso from the
 * nameoncake assets folder and sizing the card from the screen metrics. getItemViewType returns 0
 * for every row, so onCreateViewHolder always inflates poster_list_item and onBindViewHolder can
 * cast every holder to ViewHolder. Taps on the image go to the CustomItemClickListener along with
 * the row position.
 */
package com.lornelio.nameon.cake.nameoncake;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.nameon.cake.alltype.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NameOncakeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list rather than a copy, so getItemCount follows rows added to it.
     */
    public ArrayList<NameOncakeDetail> effectList = new ArrayList<>();
    Activity context;
    CustomItemClickListener listener;
    FrameLayout.LayoutParams params;
    FrameLayout.LayoutParams parqm1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE_Facebook = 2;


    public NameOncakeListAdapter(Activity context, ArrayList<NameOncakeDetail> effectList, CustomItemClickListener listener) {
        this.effectList = effectList;
        this.listener = listener;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.poster_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        DisplayMetrics metrics = new DisplayMetrics();
        // Screen metrics are read again on every bind, which is how each card gets its height.
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final ViewHolder viewHolder = (ViewHolder) holder;


            // The placeholder shows while the asset loads, and img_error replaces it if the file
            // cannot be read.
            Picasso.with(context)
                    .load("file:///android_asset/nameoncake/"+effectList.get(position).getName())
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.img_error)
                    .into(viewHolder.imageView);

            ViewGroup.LayoutParams layoutParams = viewHolder.cv_adapter_cardView.getLayoutParams();
            // Card height is half the screen height minus half its width; on a 1080×1920 screen
            // that is 960 − 540 = 420 px.
            layoutParams.height=(metrics.heightPixels/2)-(metrics.widthPixels/2);
            viewHolder.cv_adapter_cardView.setLayoutParams(layoutParams);

            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time, which the activity uses to look
                    // up the row.
                    listener.onItemClick(v,position);
                }
            });
    }

    @Override
    public int getItemCount() {
        return effectList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return MENU_ITEM_VIEW_TYPE;

    }

    public interface CustomItemClickListener {
        public void onItemClick(View v, int position);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        CardView cv_adapter_cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.grid_item);
            cv_adapter_cardView=(CardView) itemView.findViewById(R.id.cv_adapter_cardView);

        }
    }

}
