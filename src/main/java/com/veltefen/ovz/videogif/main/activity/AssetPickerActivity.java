/*
 * Shows a three-column grid of the files in one assets folder that a subclass names through
 * folder(). A tap passes the file's bare name to the subclass's onPicked, then sets RESULT_OK and
 * finishes, so the caller gets the result only after the pick is stored.
 */
package com.veltefen.ovz.videogif.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.alltype.adapter.ViewPhotoAdaper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid over one folder of the assets. A tap hands the file's name to onPicked, which sets
 * UtilsVideo's fields, and finishes with RESULT_OK.
 */
public abstract class AssetPickerActivity extends AppCompatActivity {
    protected abstract String folder();

    protected abstract void onPicked(String name);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_picker);
        final List<String> urls = new ArrayList<>();
        try {
            // If listing fails the error is printed and the grid stays empty.
            for (String name : getAssets().list(folder())) {
                // The android_asset URLs let Glide load each picture straight from the app's
                // assets.
                urls.add("file:///android_asset/" + folder() + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ViewPhotoAdaper adapter = new ViewPhotoAdaper(this, urls, false);
        adapter.setOnItemClickListener(new ViewPhotoAdaper.RecyclerItemClickListener() {
            @Override
            public void onItemClick(String path, int position) {
                onPicked(path.substring(path.lastIndexOf('/') + 1));
                setResult(RESULT_OK);
                finish();
            }

            // Long presses are consumed by the adapter but do nothing here.
            @Override
            public void onItemLongClick(String path, int position) {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }
}
