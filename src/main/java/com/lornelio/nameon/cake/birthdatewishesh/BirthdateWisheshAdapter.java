/*
 * Binds TemplateInfo entries into a grid of card thumbnails that Glide loads from the app's asset
 * folder. Every row uses one view type and one layout, and the card height is worked out again
 * from the display metrics on each bind. Taps and long presses on a thumbnail go to the listener
 * installed by setClickListeners, together with the entry at the holder's layout position. The
 * static isTemplateLoaded flag is set on a tap and cleared by the activity's onResume.
 */
package com.lornelio.nameon.cake.birthdatewishesh;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.alltype.TemplateInfo;
import com.lornelio.nameon.cake.alltype.activity.BitmapDataObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

public class BirthdateWisheshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE_Facebook = 2;
    /**
     * Static and shared across adapters. A thumbnail tap sets it to true, and the activity resets
     * it to false in onResume.
     */
    public static boolean isTemplateLoaded = false;
    Activity context;
    /**
     * Must be set through setClickListeners before the first tap. If it is still null, the
     * resulting exception is caught inside the click handler and the adapter is refreshed.
     */
    public OnItemClickListener listener;
    private String catName;
    public List<TemplateInfo> templateInfos;
    private int screenWidth;

    public interface OnItemClickListener {
        void onImageClick(int position, TemplateInfo templateInfo);

        void onImageLongClick(int position, TemplateInfo templateInfo);
    }

    /**
     * Every row reports MENU_ITEM_VIEW_TYPE, so the two ad view-type constants are never returned.
     * Entries marked "admob" are bound as ordinary thumbnails.
     */
    public int getItemViewType(int position) {
        return MENU_ITEM_VIEW_TYPE;
    }

    public BirthdateWisheshAdapter(Activity context, List<TemplateInfo> templateInfos, String catName, int screenWidth, int screenHight) {
        this.context = context;
        this.catName = catName;
        // The list is kept by reference, so changes the activity makes to it appear after the next
        // notify.
        this.templateInfos = templateInfos;
        this.screenWidth = screenWidth;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderViewImage(LayoutInflater.from(parent.getContext()).inflate(R.layout.birthdate_invitaion_item, parent, false));
    }

    public class ViewHolderViewImage extends RecyclerView.ViewHolder {
        CardView frameLayout;
        final ImageView mThumbnail;

        public ViewHolderViewImage(View itemView) {
            super(itemView);
            this.frameLayout = itemView.findViewById(R.id.cv_adapter_cardView);
            this.mThumbnail = itemView.findViewById(com.airbnb.lottie.R.id.image);
            this.mThumbnail.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    try {
                        BirthdateWisheshAdapter.isTemplateLoaded = true;
                        // The layout position is read at tap time, not at bind time. If the index
                        // is stale after the list changes, the catch block refreshes the whole
                        // adapter so that positions line up again.
                        BirthdateWisheshAdapter.this.listener.onImageClick(getLayoutPosition(), BirthdateWisheshAdapter.this.templateInfos.get(getLayoutPosition()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        BirthdateWisheshAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            this.mThumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                public final boolean onLongClick(View v) {
                    try {
                        BirthdateWisheshAdapter.this.listener.onImageLongClick(getLayoutPosition(), BirthdateWisheshAdapter.this.templateInfos.get(getLayoutPosition()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        BirthdateWisheshAdapter.this.notifyDataSetChanged();
                    }
                    // Consuming the long press keeps the platform from also performing a normal
                    // click on release.
                    return true;
                }
            });
        }
    }

    public void setClickListeners(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            ViewHolderViewImage imageHolder = (ViewHolderViewImage) holder;
            ViewGroup.LayoutParams layoutParams = imageHolder.frameLayout.getLayoutParams();
            // The height depends on the whole display, not on the column width. For example, a
            // 1080x1920 screen gives 960 - 360 = 600px.
            layoutParams.height = (displaymetrics.heightPixels / 2) - (displaymetrics.widthPixels / 3);
            imageHolder.frameLayout.setLayoutParams(layoutParams);
            TemplateInfo templateInfo = this.templateInfos.get(position);
            // No frames are added to the placeholder, so the cell stays blank until Glide finishes
            // loading or shows img_error.
            AnimationDrawable placeholder = new AnimationDrawable();
            placeholder.start();
            placeholder.setOneShot(false);
            Log.e("CatName", "file:///android_asset/" + templateInfo.getTHUMB_URI());
            // THUMB_URI is read as a path relative to the assets root. centerCrop fills the
            // fixed-height card, and dontAnimate turns off the crossfade when the image arrives.
            Glide.with(this.context).load("file:///android_asset/" + templateInfo.getTHUMB_URI()).centerCrop().dontAnimate()
                    .placeholder(placeholder).error(R.drawable.img_error).into(imageHolder.mThumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getItemCount() {
        return this.templateInfos.size();
    }

    public void onViewRecycled(ViewHolderViewImage holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Reads one serialized BitmapDataObject from the file at the given path. Any failure,
     * including a missing file or a class mismatch, returns null.
     */
    private BitmapDataObject getBitmapDataObject(String path) {
        try {
            return (BitmapDataObject) new ObjectInputStream(new FileInputStream(new File(path))).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
