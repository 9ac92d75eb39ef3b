/*
 * Shows the image names from the nameoncake assets folder in a two-column grid and reports the
 * picked name back to the activity that started it. init lists the assets into
 * PosterbackgroundName and calls listLayout. The click handler in listLayout writes the chosen
 * row's name into the shared Constants.posterName, sets RESULT_OK and finishes. The native ad
 * path, when run, inserts ad rows into the same list and rebuilds the adapter; back navigation
 * finishes without a result.
 */
package com.lornelio.nameon.cake.nameoncake;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lornelio.nameon.cake.AdRequestHandler;
import com.lornelio.nameon.cake.StatusBarUtil;
import com.lornelio.nameon.cake.ad_Handler;
import com.lornelio.nameon.cake.alltype.Constants;
import com.lornelio.nameon.cake.alltype.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BirthdateNameOncakelist extends AppCompatActivity {

    String[] PosterNameList;
    RecyclerView recyclerView;
    /**
     * Passed to the adapter by reference, so rows inserted here appear once a new adapter is set.
     */
    ArrayList<NameOncakeDetail> PosterbackgroundName = new ArrayList<>();
    /**
     * Static and shared across instances; only its first ad is used when filling ad rows.
     */
    public static List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthdate_photo_oncake_list);
        ad_Handler.LoadBannerAll(BirthdateNameOncakelist.this, ad_Handler.admobBanner);
        StatusBarUtil.setTranslucentForImageView(BirthdateNameOncakelist.this,0,findViewById(R.id.view_need_offset));
        init();
        LottieAnimationView adsClick=findViewById(R.id.adsClick);
        adsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdRequestHandler.rateUs(getApplicationContext());
            }
        });

        ImageView btn_bckprass=findViewById(R.id.btn_bckprass);
        btn_bckprass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
       // With no setResult the caller sees RESULT_CANCELED, and Constants.posterName keeps
       // whatever value it had before.
       finish();
    }

    public void init() {

        try {
            // If listing the folder throws, the catch only logs it and no layout manager or
            // adapter is ever set.
            PosterNameList = getImage("nameoncake");
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);

            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);

            for (int i = 0; i < PosterNameList.length; i++) {
                NameOncakeDetail nameDetail = new NameOncakeDetail();

                nameDetail.setName(PosterNameList[i]);
                PosterbackgroundName.add(i, nameDetail);

            }
            listLayout();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * On a loaded ad, it is stored in ad_Handler.nativeAd1 and the static list before ad rows are
     * inserted; on failure the grid is rebuilt without ads.
     */
    private void loadNativeAds() {

            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), ad_Handler.admobNative);
            adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            ad_Handler.nativeAd1 = unifiedNativeAd;
                            mNativeAds.add(unifiedNativeAd);
                            insertAdsInMenuItems();
                        }
                    }).withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            listLayout();
                        }
                    }).build();

            adLoader.loadAd(new AdRequest.Builder().build());

    }

public void insertAdsInWithoutMenuItems() {

    for (int i = 0; i <PosterbackgroundName.size() ; i++) {

        // Each insert shifts later rows right and grows size(). With 3 names, an ad goes in at 0
        // (size 4), the loop ends at i=4, and the list has 4 rows.
        if (i % 5 == 0) {
            NameOncakeDetail nameDetail = new NameOncakeDetail();

            nameDetail.setName("admob");
            nameDetail.setUnifiedNativeAd(ad_Handler.nativeAd1);

            PosterbackgroundName.add(i, nameDetail);
        }
    }
    listLayout();

}

    public void insertAdsInMenuItems() {

        for (int i = 0; i <PosterbackgroundName.size() ; i++) {

            if (i % 5 == 0) {
                NameOncakeDetail nameDetail = new NameOncakeDetail();

                nameDetail.setName("admob");
                // All ad rows share the first ad in the static list.
                nameDetail.setUnifiedNativeAd(mNativeAds.get(0));

                PosterbackgroundName.add(i, nameDetail);
            }
        }
        listLayout();

    }
    /**
     * Returns bare names; the adapter prepends the nameoncake folder when it loads each image.
     */
    private String[] getImage(String path) throws IOException {

        return getAssets().list(path);
    }



    public void listLayout(){

        // A fresh adapter on each call makes the grid redraw from the current contents of
        // PosterbackgroundName.
        NameOncakeListAdapter adapter=new NameOncakeListAdapter(BirthdateNameOncakelist.this, PosterbackgroundName, new NameOncakeListAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // The name is taken from the row list, not the raw array, so it matches the row
                // shown at that position.
                Constants.posterName=PosterbackgroundName.get(position).getName();
                // No Intent is attached because the caller reads Constants.posterName.
                setResult(RESULT_OK);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
