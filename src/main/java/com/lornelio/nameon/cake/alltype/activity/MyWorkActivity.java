/*
 * Shows saved work in two tabs: photos in a RecyclerView and DCIM entries in a GridView. onCreate
 * wires the views, the banner and the buttons, then starts GetFilesAsync to load the photo tab.
 * onClick switches the visible list, the indicator and the label colours, then starts the loader
 * for that tab. Both loaders read storage in doInBackground and change views only in
 * onPostExecute, which runs on the main thread. GetFilesAsync chooses between images and videos
 * through forVideos, which starts as false.
 */
package com.lornelio.nameon.cake.alltype.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.veltefen.ovz.videogif.StatusModel;
import com.veltefen.ovz.videogif.main.adapter.GalleryAdapter;
import com.lornelio.nameon.cake.AdRequestHandler;
import com.lornelio.nameon.cake.StatusBarUtil;
import com.lornelio.nameon.cake.ad_Handler;
import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.alltype.adapter.ViewPhotoAdaper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyWorkActivity extends AppCompatActivity implements View.OnClickListener {
    SimpleFontTextview photoLabel, videoLabel;
    /**
     * Chooses video filtering in GetFilesAsync and decides the flags handed to the adapter and the
     * viewer; false means .png and .jpg images.
     */
    public boolean forVideos = false;
    public TextView no_item;
    public RecyclerView recycler_gallery;
    GridView imageGrid;
    /**
     * Filled by getFromSdcard on a background thread and read by loadDataAsync once that work has
     * finished.
     */
    ArrayList<StatusModel> mediaItems = new ArrayList<>();
    View photoIndicator, videoIndicator;
    private GalleryAdapter myAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        setContentView(R.layout.activity_gallery);
        photoLabel = (SimpleFontTextview) findViewById(R.id.birhdate1);
        videoLabel = (SimpleFontTextview) findViewById(R.id.hindi1);
        photoIndicator = findViewById(R.id.view1);
        videoIndicator = findViewById(R.id.view2);
        findViewById(R.id.photo).setOnClickListener(this);
        findViewById(R.id.video).setOnClickListener(this);
        imageGrid = (GridView) findViewById(R.id.videoGrid);

        ad_Handler.LoadBannerAll(MyWorkActivity.this, ad_Handler.admobBanner);
        StatusBarUtil.setTranslucentForImageView(MyWorkActivity.this, 0, findViewById(R.id.gallery_viewpager));

        no_item = (TextView) findViewById(R.id.no_item);
        recycler_gallery = (RecyclerView) findViewById(R.id.recycler_gallery);

        recycler_gallery.setLayoutManager(new NpaGridLayoutManager(getApplicationContext(), 2));

        // The photo tab is the starting content, so its files load as soon as the activity is
        // created.
        new GetFilesAsync().execute();

        LottieAnimationView animationView = findViewById(R.id.adsClick);
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdRequestHandler.rateUs(getApplicationContext());
            }
        });

        ImageView btn_bckprass = findViewById(R.id.btn_bckprass);
        btn_bckprass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each tab swaps which list is visible, which indicator shows and which label turns black,
        // then reloads that tab's data, so every click reads the folder again.
        switch (v.getId()) {
            case R.id.photo:
                imageGrid.setVisibility(View.GONE);
                recycler_gallery.setVisibility(View.VISIBLE);
                photoIndicator.setVisibility(View.VISIBLE);
                videoIndicator.setVisibility(View.GONE);
                photoLabel.setTextColor(getResources().getColor(R.color.black));
                videoLabel.setTextColor(getResources().getColor(R.color.primary_dark_material_light));
                new GetFilesAsync().execute();

                break;
            case R.id.video:
                imageGrid.setVisibility(View.VISIBLE);
                recycler_gallery.setVisibility(View.GONE);
                photoIndicator.setVisibility(View.GONE);
                videoIndicator.setVisibility(View.VISIBLE);
                photoLabel.setTextColor(getResources().getColor(R.color.primary_dark_material_light));
                videoLabel.setTextColor(getResources().getColor(R.color.black));
                new loadDataAsync().execute();


                break;
        }
    }

    public void getFromSdcard() {
        // Yields no items when the folder is missing, is not a directory or cannot be listed.
        // Every entry inside is listed, whatever its type.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + getResources().getString(R.string.directoryname));
        // A new list is filled and then assigned rather than cleared, so an adapter made earlier
        // keeps its old list and mediaItems never holds a half-filled one.
        ArrayList<StatusModel> items = new ArrayList<>();
        if (file.isDirectory()) {
            File[] files = file.listFiles();

            for (int i = 0; files != null && i < files.length; i++) {
                items.add(new StatusModel(files[i].getAbsolutePath()));
            }
        }
        mediaItems = items;
    }

    /**
     * Loads the video tab: it scans the DCIM folder off the main thread, then updates the
     * empty-state message and the grid.
     */
    class loadDataAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getFromSdcard();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty list shows the no-saved-videos text; otherwise the message is hidden.
            if (mediaItems.size() <= 0) {
                no_item.setText(getResources().getString(R.string.no_saved_videos));
                no_item.setVisibility(View.VISIBLE);
            } else {
                no_item.setVisibility(View.GONE);
            }

            // The adapter is set one second later through a Handler created on the main thread,
            // using whatever list mediaItems holds at that moment. An empty list still gets an
            // adapter, so older entries are replaced.
            new Handler().postDelayed(() -> {

                myAdapter = new GalleryAdapter(MyWorkActivity.this, mediaItems);
                imageGrid.setAdapter(myAdapter);
            }, 1000);
        }
    }

    /**
     * Loads the photo tab: it collects matching files from Download/Photo On Cake and returns
     * their paths with the newest first.
     */
    public class GetFilesAsync extends AsyncTask<String, Void, List<String>> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public List<String> doInBackground(String... strings) {
            List<String> itemPathList = new ArrayList<>();
            // The folder is the external storage root plus Download/Photo On Cake; if the folder
            // is missing, an empty list is returned.
            String root = Environment.getExternalStorageDirectory().toString() + File.separator + "Download";
            File mDirectory = new File(root + "/Photo On Cake");
            if (mDirectory.exists()) {
                File[] files = mDirectory.listFiles();
                // Keyed by last-modified time, so when two files share a timestamp only the one
                // seen last is kept.
                HashMap<Long, Uri> itemSorting = new HashMap<>();
                for (File file : files != null ? files : new File[0]) {
                    if (forVideos) {
                        // Suffix matching is case-sensitive and checks only mp4, m4v or mov; each
                        // candidate must then pass checkforValidFiles.
                        if ((file.getName().endsWith("mp4") || file.getName().endsWith("m4v") || file.getName().endsWith("mov"))) {
                            Uri mPath = Uri.parse("file://" + file.getAbsolutePath());
                            if (checkforValidFiles(mPath.getPath())) {
                                itemSorting.put(file.lastModified(), Uri.parse("file://" + file.getAbsolutePath()));
                            }
                        }

                    } else {
                        // Names must end in lowercase .png or .jpg; names ending in .jpeg or .PNG
                        // are skipped.
                        if ((file.getName().endsWith(".png") || file.getName().endsWith(".jpg"))) {
                            itemSorting.put(file.lastModified(), Uri.parse("file://" + file.getAbsolutePath()));
                        }
                    }
                }
                ArrayList<Long> modifiedTimes = new ArrayList<>(itemSorting.keySet());
                // Sorting ascending and walking backwards gives newest first; for example, times
                // 100, 300 and 200 sort to 100, 200, 300 and are added as 300, 200, 100.
                Collections.sort(modifiedTimes); //display files in recent first
                for (int i = modifiedTimes.size() - 1; i >= 0; i--) {
                    itemPathList.add(itemSorting.get(modifiedTimes.get(i)).getPath());
                }
            }
            return itemPathList;
        }

        /**
         * Returns true only when the retriever reports METADATA_KEY_HAS_VIDEO as "yes"; a null or
         * any other value gives false.
         */
        private boolean checkforValidFiles(String path) {
            boolean hasVideo = false;
            // Any Error or Exception while reading metadata leaves hasVideo false, so an
            // unreadable file is skipped.
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            try {
                metaRetriever.setDataSource(path);
                String dat = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                if (dat != null) {
                    if (dat.equals("yes"))
                        hasVideo = true;
                }
            } catch (Error | Exception err) {

            } finally {
                try {
                    // release is always attempted in finally, and its own exceptions are swallowed
                    // so the result is still returned.
                    metaRetriever.release();
                } catch (Exception err) {
                }
            }
            return hasVideo;
        }

        @Override
        public void onPostExecute(final List<String> itemList) {
            if (itemList != null) {
                try {
                    if (itemList.size() > 0) {
                        no_item.setVisibility(View.GONE);
                        // The adapter receives the path list together with the forVideos flag.
                        ViewPhotoAdaper adapter = new ViewPhotoAdaper(getApplicationContext(), itemList, forVideos);

                        adapter.setOnItemClickListener(new ViewPhotoAdaper.RecyclerItemClickListener() {
                            @Override
                            public void onItemClick(String path, int position) {
                                // Opens the viewer with the item path; fromEditor is false, and
                                // forImages is the opposite of forVideos.
                                Intent intent = new Intent(getApplicationContext(), ViewImageActivity.class);
                                intent.putExtra("uri", path);
                                intent.putExtra("fromEditor", false);
                                intent.putExtra("forImages", !forVideos);
                                startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(String path, int position) {

                            }
                        });
                        recycler_gallery.setAdapter(adapter);
                    } else {
                        // An empty result shows the message for the current mode: no saved videos
                        // or no saved pictures.
                        no_item.setVisibility(View.VISIBLE);
                        if (forVideos)
                            no_item.setText(getResources().getString(R.string.no_saved_videos));
                        else
                            no_item.setText(getResources().getString(R.string.no_saved_pics));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
