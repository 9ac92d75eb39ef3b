/*
 * Lists the image file names in the birthdatewishesh assets folder and shows them in a two-column
 * grid. The picked image goes back to the activity that started this screen, inside a result
 * Intent. onCreate sets up the banner, the translucent status bar and init; init reads the asset
 * names into PosterbackgroundName and calls listLayout to build the adapter. The click handler in
 * listLayout packs the chosen file path and fixed background settings into a Bundle, sets
 * RESULT_OK and finishes. The native ad path, when run, inserts ad rows into the same list and
 * rebuilds the adapter through listLayout.
 */
package com.lornelio.nameon.cake.birthdatewishesh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lornelio.nameon.cake.AdRequestHandler;
import com.lornelio.nameon.cake.StatusBarUtil;
import com.lornelio.nameon.cake.ad_Handler;
import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.photooncake.PhotoOncakeDetail;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BirthdateWisheshcardkeList extends AppCompatActivity {

    /**
     * Raw asset file names in the order AssetManager.list returned them; the click handler indexes
     * this array by adapter position.
     */
    String[] PosterNameList;
    RecyclerView recyclerView;
    TextView txtheader;
    /**
     * Rows handed to the adapter, one per asset name; ad rows are inserted into this same list, so
     * it can hold more entries than PosterNameList.
     */
    ArrayList<PhotoOncakeDetail> PosterbackgroundName = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares it and loaded ads outlive the activity for
     * the life of the process; only its first element is ever placed into rows.
     */
    public static List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthdate_photo_oncake_list);
        ad_Handler.LoadBannerAll(BirthdateWisheshcardkeList.this, ad_Handler.admobBanner);
        StatusBarUtil.setTranslucentForImageView(BirthdateWisheshcardkeList.this,0,findViewById(R.id.view_need_offset));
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
       // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller can tell
       // a back press from a pick.
       finish();
    }

    public void init() {

        try {
            // On IOException the catch below only logs it, so the grid never gets a layout manager
            // or adapter and the screen stays empty.
            PosterNameList = getImage("birthdatewishesh");
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            txtheader = (TextView) findViewById(R.id.txtheader);
            txtheader.setText("Birthday Card");

            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);

            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);

            for (int i = 0; i < PosterNameList.length; i++) {
                PhotoOncakeDetail nameDetail = new PhotoOncakeDetail();

                nameDetail.setName(PosterNameList[i]);
                PosterbackgroundName.add(i, nameDetail);

            }

            listLayout();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Requests one native ad. On success it is stored in ad_Handler.nativeAd1 and the static list,
     * and ad rows are inserted. On failure the grid is rebuilt from the unchanged list.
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

        // Inserting at i pushes the current row to i+1 and grows size(), which the loop rereads.
        // With 8 names an ad goes in at 0 (size 9), then at 5 (size 10), and the loop stops at
        // i=10, giving 10 rows.
        if (i % 5 == 0) {
            PhotoOncakeDetail nameDetail = new PhotoOncakeDetail();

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
                PhotoOncakeDetail nameDetail = new PhotoOncakeDetail();

                nameDetail.setName("admob");
                // Every ad row gets the same first loaded ad, not a separate one per slot.
                nameDetail.setUnifiedNativeAd(mNativeAds.get(0));

                PosterbackgroundName.add(i, nameDetail);
            }
        }
        listLayout();

    }
    private String[] getImage(String path) throws IOException {

        // Returns bare file names, not paths, so the folder name is prepended wherever a resource
        // path is built.
        return getAssets().list(path);
    }




    public void listLayout(){

        // A new adapter is built on every call, so each ad insertion or failed ad load redraws the
        // whole grid from PosterbackgroundName.
        BirthdateWisheshListAdapter adapter=new BirthdateWisheshListAdapter(BirthdateWisheshcardkeList.this, PosterbackgroundName, new BirthdateWisheshListAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bu=new Bundle();
                // ratio is read from a static field of CreateBirthdateWisheshActivity at click
                // time; the remaining keys carry fixed values for a plain image background with no
                // colour, gradient or radius.
                bu.putString("ratio", CreateBirthdateWisheshActivity.ratio);
                bu.putString("resourceName","birthdatewishesh"+"/"+PosterNameList[position]);
                bu.putString("profile", "Background");
                bu.putString("color","");
                bu.putString("typeGradient","");
                bu.putIntArray("colorArr",null);
                bu.putSerializable("orintation",null);
                bu.putInt("prog_radious",0);
                Intent intent=new Intent();
                intent.putExtras(bu);
                // setResult has to run before finish so the Bundle reaches the caller's
                // onActivityResult.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
