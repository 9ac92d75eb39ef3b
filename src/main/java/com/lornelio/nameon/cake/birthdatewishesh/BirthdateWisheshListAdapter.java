/*
 * Binds PhotoOncakeDetail entries into poster cards and loads each image by name from the
 * birthdatewishesh asset folder with Glide. The list and click listener are given only through the
 * constructor, and a tap reports the clicked view together with the position the row was bound at.
 */
package com.lornelio.nameon.cake.birthdatewishesh;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornelio.nameon.cake.alltype.ImageUtils;
import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.photooncake.PhotoOncakeDetail;

import java.util.ArrayList;

public class BirthdateWisheshListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE_Facebook = 2;
    CustomItemClickListener listener;
    Activity context;
    /**
     * The constructor replaces this initial empty list with the caller's list by reference, so the
     * caller's changes show after a notify.
     */
    public ArrayList<PhotoOncakeDetail> effectList = new ArrayList<>();

    FrameLayout.LayoutParams params, parqm1;
    public BirthdateWisheshListAdapter(Activity context, ArrayList<PhotoOncakeDetail> effectList, CustomItemClickListener listener) {
        this.effectList = effectList;
        this.listener = listener;
        this.context = context;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poster_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is copied at bind time so the click listener can capture it. If items move
        // without a rebind, a tap reports the old index.
        final int i = position;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        screenWidth = screenWidth / 3;
        int padding = (int)ImageUtils.dpToPx(context,16);

        // getName is appended to the birthdatewishesh asset folder, so it must be a file name
        // inside that folder.
        Glide.with(context).load("file:///android_asset/birthdatewishesh/" + effectList.get(i).getName()).into(((ViewHolder) holder).imageView);
        ViewGroup.LayoutParams params = ((ViewHolder) holder).cv_adapter_cardView.getLayoutParams();
        // The height is derived from the whole display. For example, a 1080x1920 screen gives 960
        // - 270 = 690px per card.
        params.height = (displaymetrics.heightPixels /2) - (displaymetrics.widthPixels /4);
        ((ViewHolder) holder).cv_adapter_cardView.setLayoutParams(params);
        ((ViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reports the tapped image view and the index captured when the row was bound.
                listener.onItemClick(arg0, i);

            }
        });


    }


    @Override
    public int getItemCount() {
        return effectList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so all rows share the poster_list_item layout.
        return MENU_ITEM_VIEW_TYPE;
    }

    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Static, so it holds no adapter reference. It caches the image and card views that
     * onBindViewHolder reads on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        CardView cv_adapter_cardView;
        public ViewHolder(View itemView) {
            super(itemView);


            imageView = (ImageView) itemView.findViewById(R.id.grid_item);
            cv_adapter_cardView = (CardView) itemView.findViewById(R.id.cv_adapter_cardView);
        }


    }


}
