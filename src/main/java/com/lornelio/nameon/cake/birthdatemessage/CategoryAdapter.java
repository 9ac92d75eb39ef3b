/*
 * RecyclerView adapter for the category screen, with one row per entry in birhday_categories.
 * Tapping a row's label starts BirthdayQuataListAcitivity with "cat_id" and "cat_name" taken from
 * the same index of the id and name arrays. The two arrays are paired only by index, so they must
 * keep the same order. If the id array is shorter, tapping a later row throws
 * ArrayIndexOutOfBoundsException.
 */
package com.lornelio.nameon.cake.birthdatemessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.nameon.cake.alltype.R;

import java.util.ArrayList;

class CategoryAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public Activity activity;
    public String[] categoryNames;
    public String[] categoryIds;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE_Facebook=2;
    Activity context;
    FrameLayout.LayoutParams params;
    FrameLayout.LayoutParams parqm1;
    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    public CategoryAdapter(Activity context, ArrayList<String> quotes) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Names and ids are both read from resources here, so each index in one array lines up
        // with the same index in the other.
        categoryNames = context.getResources().getStringArray(R.array.birhday_categories);
        categoryIds = context.getResources().getStringArray(R.array.birhday_categories_id);
        this.activity=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_item, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // This cast holds because onCreateViewHolder only creates this ViewHolder type.
            CategoryAdapter.ViewHolder holder1 = ((ViewHolder)holder);
            holder1.textView.setText(categoryNames[position]);

            holder1.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(activity, BirthdayQuataListAcitivity.class);
                    // Position is captured at bind time. RecyclerView rebinds rows when they are
                    // reused, so the listener is replaced along with the text.
                    String categoryId = categoryIds[position];
                    String categoryName = categoryNames[position];
                    i.putExtra("cat_id", categoryId);
                    i.putExtra("cat_name", categoryName);
                    activity.startActivity(i);
                }
            });
    }

    @Override
    public int getItemCount() {

        // The count follows the names array only. The ids array is indexed only when a row is
        // tapped.
        return categoryNames.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so all rows share the quotes_item layout.
        return MENU_ITEM_VIEW_TYPE;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CardView cv_adapter_cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            // The label view is looked up once per holder and reused on every bind.
            textView = (TextView) itemView.findViewById(R.id.category_name);

        }
    }


    private int getVideoHeight(int width, int height) {
        // The width is not used. The height scales by 16/11 with integer division, so 110 gives
        // 160 and 100 gives 145.
        return (16 * height) / 11;
    }
}
