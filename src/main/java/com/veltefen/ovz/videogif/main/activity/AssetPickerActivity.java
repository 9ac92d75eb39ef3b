package com.veltefen.ovz.videogif.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornelio.nameon.cake.alltype.R;

import java.io.IOException;

/**
 * A grid over one folder of the assets. A tap hands the file's name to onPicked, which sets
 * UtilsVideo's fields, and finishes with RESULT_OK.
 */
public abstract class AssetPickerActivity extends AppCompatActivity {
    String[] names = new String[0];

    protected abstract String folder();

    protected abstract void onPicked(String name);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_picker);
        try {
            names = getAssets().list(folder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new AssetAdapter());
    }

    class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poster_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final String name = names[position];
            Glide.with(AssetPickerActivity.this).load("file:///android_asset/" + folder() + "/" + name).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPicked(name);
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.grid_item);
            }
        }
    }
}
