/*
 * Shows a two-column grid of birthday-wish templates read from the local database and opens the
 * editor for the tapped template. onCreate measures the screen, wires the RecyclerView and the
 * dialog views, and then posts a LordDataOperationAsync run. That task refills templateList in the
 * background, and its onPostExecute calls setTemplateRecyclerAdapter when the list is non-empty. A
 * tap goes through isRecyclerClickable, which blocks further taps until onResume resets it, and
 * starts CreateBirthdateWisheshActivity for a result. loadNativeAds and the two insertAds methods
 * add ad entries into the same templateList before rebuilding the adapter.
 */
package com.lornelio.nameon.cake.birthdatewishesh;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lornelio.nameon.cake.AdRequestHandler;
import com.lornelio.nameon.cake.StatusBarUtil;
import com.lornelio.nameon.cake.ad_Handler;
import com.lornelio.nameon.cake.alltype.Constants;
import com.lornelio.nameon.cake.alltype.DatabaseHandler;
import com.lornelio.nameon.cake.alltype.ImageUtils;
import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.alltype.TemplateInfo;
import com.lornelio.nameon.cake.alltype.activity.NpaGridLayoutManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class BirthdateWisheshActcity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this screen and outlives each one. The
     * native-ad listener in loadNativeAds appends to it, and insertAdsInMenuItems always reads
     * element 0.
     */
    public static List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private BirthdateWisheshAdapter templateAdapter;
    private AdLoader adLoader;
    private Animation animSlideDown;
    private Animation animSlideUp;
    /**
     * Chooses the database query in doInBackground and updateAdapter. It is also passed to the
     * adapter and sent as the Temp_Type extra. With the value "BIRTHDATEWISHESH" the background
     * load queries the "BIRTHDATEWISHESH" template type.
     */
    public String catName = "BIRTHDATEWISHESH";
    private TemplateInfo curTemplateInfo = null;
    public RelativeLayout lay_InAppdialog;
    private LinearLayout btn_inApp;
    /**
     * Replaced in onCreate by half of the screen width less 10dp. For example, a 1080px-wide
     * screen at density 3 gives (1080 - 30) / 2 = 525.
     */
    private int heightItemGrid = 50;
    /**
     * A one-shot gate for template taps. The tap handler clears it after the first accepted tap,
     * and onResume sets it again, so repeated taps start the editor only once per visit.
     */
    public boolean isRecyclerClickable = true;
    /**
     * Kept so that onDestroy and the back-key handler can cancel a load that is still running.
     */
    private LordDataOperationAsync loadDataAsync = null;
    private RecyclerView recyclerView;
    private RelativeLayout lay_dialog;
    private float screenHeight;
    private float screenWidth;
    Typeface ttf;
    private TextView ttxt;
    public ArrayList<TemplateInfo> templateList = new ArrayList<>();
    private TextView txt_dialog;
    private TextView txt_inappdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthdate_wishesh_actcity);
        ad_Handler.LoadBannerAll(this, ad_Handler.admobBanner);
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.view_need_offset));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.screenWidth = displaymetrics.widthPixels;
        // The height leaves out 105dp of screen chrome. For example, 1920px at density 3 becomes
        // 1920 - 315 = 1605. Both values are also published to Constants for other screens to
        // read.
        this.screenHeight = displaymetrics.heightPixels - ImageUtils.dpToPx(this, 105.0f);
        Constants.currentScreenWidth = (int) this.screenWidth;
        Constants.currentScreenHeight = (int) this.screenHeight;
        this.heightItemGrid = ((int) (displaymetrics.widthPixels - ImageUtils.dpToPx(this, 10.0f))) / 2;
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two equal columns. The non-zero count of 2 is what makes each cell roughly half the
        // screen width.
        this.recyclerView.setLayoutManager(new NpaGridLayoutManager(this, 2));
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the in-app panel.
                if (BirthdateWisheshActcity.this.lay_InAppdialog.getVisibility() == View.VISIBLE) {
                    BirthdateWisheshActcity.this.lay_InAppdialog.setVisibility(View.GONE);
                }
            }
        });
        this.lay_dialog = (RelativeLayout) findViewById(R.id.lay_dialog);
        this.lay_InAppdialog = (RelativeLayout) findViewById(R.id.lay_InAppdialog);
        this.txt_dialog = (TextView) findViewById(R.id.txt_dialog);
        this.btn_inApp = (LinearLayout) findViewById(R.id.lay_inApp);
        this.animSlideUp = Constants.getAnimUp(this);
        this.animSlideDown = Constants.getAnimDown(this);
        this.ttf = Constants.getTextTypeface(this);
        this.txt_inappdialog = (TextView) findViewById(R.id.txt_inappdialog);
        this.txt_dialog.setTypeface(this.ttf);
        this.txt_inappdialog.setTypeface(this.ttf);
        this.ttxt = (TextView) findViewById(R.id.ttxt);
        this.ttxt.setTypeface(this.ttf);
        PreferenceManager.getDefaultSharedPreferences(this);
        this.btn_inApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Load the templates once the layout has been attached
        this.lay_dialog.post(new Runnable() {
            // Because the task starts from the view's message queue, the load begins only after
            // onCreate has returned and the view has been attached.
            public final void run() {
                (BirthdateWisheshActcity.this.loadDataAsync = new LordDataOperationAsync()).execute(new String[]{""});
            }
        });
        LottieAnimationView adsClick = (LottieAnimationView) findViewById(R.id.adsClick);

        adsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdRequestHandler.rateUs(getApplicationContext());
            }
        });
        ((ImageView) findViewById(R.id.btn_bckprass)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BirthdateWisheshActcity.this.onBackPressed();
            }
        });
    }

    /**
     * Handles the back key in two steps. If the in-app panel is open, it slides the panel down,
     * hides it and consumes the key. Otherwise it cancels any pending load and returns false, so
     * the back action still goes ahead.
     */
    public boolean onDialogKey(View dialog, int keyCode, KeyEvent event) {
        // Keys other than back are not handled.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (this.lay_InAppdialog.getVisibility() == View.VISIBLE) {
            this.lay_InAppdialog.startAnimation(this.animSlideDown);
            this.lay_InAppdialog.setVisibility(View.GONE);
            return true;
        }
        if (this.loadDataAsync == null) {
            return false;
        }
        this.loadDataAsync.cancel(true);
        return false;
    }

    public void onBackPressed() {
        // Finishes without calling super, so nothing else takes part in back navigation from this
        // screen.
        finish();
    }

    public class LordDataOperationAsync extends AsyncTask<String, Void, String> {
        public LordDataOperationAsync() {
        }

        public void onPreExecute() {
        }

        /**
         * Runs off the main thread and writes the activity's templateList field directly.
         */
        public String doInBackground(String... params) {
            try {
                // Cleared first so that, if the query throws, the list stays empty and
                // onPostExecute skips building an adapter. On success the field is replaced by the
                // list the handler returns.
                BirthdateWisheshActcity.this.templateList.clear();
                DatabaseHandler db_holder = DatabaseHandler.getDbHandler(BirthdateWisheshActcity.this);
                if (BirthdateWisheshActcity.this.catName.equals("MY_TEMP")) {
                    BirthdateWisheshActcity.this.templateList = db_holder.getTemplateListDes("USER");
                } else if (BirthdateWisheshActcity.this.catName.equals("BIRTHDATEWISHESH")) {
                    BirthdateWisheshActcity.this.templateList = db_holder.getTemplateListDes("BIRTHDATEWISHESH");
                }
                db_holder.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result string is ignored. onPostExecute decides only from the size of
            // templateList.
            return "yes";
        }

        public void onPostExecute(String result) {
            // An empty list leaves the RecyclerView without any adapter.
            if (BirthdateWisheshActcity.this.templateList.size() != 0) {
                BirthdateWisheshActcity.this.setTemplateRecyclerAdapter();
            }
        }
    }

    public void setTemplateRecyclerAdapter() {
        // A new adapter is built on every call around the current templateList reference. The
        // adapter keeps that list and does not copy it.
        this.templateAdapter = new BirthdateWisheshAdapter(this, this.templateList, this.catName, (int) this.screenWidth, (int) this.screenHeight);
        this.templateAdapter.setClickListeners(new BirthdateWisheshAdapter.OnItemClickListener() {
            public void onImageClick(int position, TemplateInfo templateInfo) {
                // Only the first tap after onResume is passed on. Later taps are dropped until the
                // flag is set again.
                if (BirthdateWisheshActcity.this.isRecyclerClickable) {
                    BirthdateWisheshActcity.this.onItemClick(templateInfo);
                    BirthdateWisheshActcity.this.isRecyclerClickable = false;
                }
            }

            public void onImageLongClick(int position, TemplateInfo templateInfo) {
            }
        });
        // Clears the cached holders from any earlier adapter before the new adapter is attached.
        this.recyclerView.getRecycledViewPool().clear();
        this.recyclerView.setAdapter(this.templateAdapter);
    }

    public void onItemClick(TemplateInfo templateInfo) {
        this.curTemplateInfo = templateInfo;
        Intent intent = new Intent(this, CreateBirthdateWisheshActivity.class);
        // The editor receives the template id as "resourceName", with loadUserFrame set to false.
        // The request code is 125.
        intent.putExtra("resourceName", this.curTemplateInfo.getTEMPLATE_ID());
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Temp_Type", this.catName);
        startActivityForResult(intent, 125);
    }

    public void onResume() {
        super.onResume();
        // Resets the static flag that the adapter's click handler sets when a thumbnail is tapped.
        BirthdateWisheshAdapter.isTemplateLoaded = false;
        if (this.templateAdapter != null) {
            // Rebinds every visible row, which loads the thumbnails again when the user comes back
            // from the editor.
            this.templateAdapter.notifyDataSetChanged();
        }
        this.isRecyclerClickable = true;
    }

    /**
     * Runs the query synchronously on the calling thread. Only "MY_TEMP" and "DESIGN" select a new
     * list. With any other catName the current list is kept and rebound if it is non-empty.
     */
    public void updateAdapter() {
        DatabaseHandler db_holder = DatabaseHandler.getDbHandler(this);
        if (this.catName.equals("MY_TEMP")) {
            this.templateList = db_holder.getTemplateListDes("USER");
        } else if (this.catName.equals("DESIGN")) {
            this.templateList = db_holder.getTemplateListDes("DESIGN");
        }
        db_holder.close();
        if (this.templateList.size() != 0) {
            setTemplateRecyclerAdapter();
        }
        Log.i("testing", "Frame Updated");
    }

    public void updateInstLay(boolean b) {
        if (this.templateList.size() == 0) {
            Log.i("testing", "Frame  LAy Updated");
        }
    }

    /**
     * Cancelling the task makes AsyncTask skip onPostExecute, so no adapter is attached to the
     * destroyed activity.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.loadDataAsync != null) {
                this.loadDataAsync.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each ad that loads is stored in ad_Handler.nativeAd1 and in the static list, and then
     * triggers insertAdsInMenuItems. If the load fails, the grid is built from the templates
     * alone.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), ad_Handler.admobNative);
        this.adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                ad_Handler.nativeAd1 = unifiedNativeAd;
                BirthdateWisheshActcity.mNativeAds.add(unifiedNativeAd);
                BirthdateWisheshActcity.this.insertAdsInMenuItems();
            }
        }).withAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                BirthdateWisheshActcity.this.setTemplateRecyclerAdapter();
            }
        }).build();
        this.adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void insertAdsInWithoutMenuItems() {
        // The size check is re-read on each pass while entries are inserted. For 7 templates, an
        // ad goes in at index 0 (size 8) and at index 5 (size 9), and the loop ends at i = 9.
        for (int i = 0; i < this.templateList.size(); i++) {
            if (i % 5 == 0) {
                TemplateInfo adEntry = new TemplateInfo();
                adEntry.setTEMP_PATH("admob");
                adEntry.setUnifiedNativeAdl(ad_Handler.nativeAd1);
                // Ad entries are marked by the TEMP_PATH value "admob" and carry the ad object.
                this.templateList.add(i, adEntry);
            }
        }
    }

    public void insertAdsInMenuItems() {
        // Same placement as insertAdsInWithoutMenuItems. The difference is that each entry takes
        // the first ad in mNativeAds and the adapter is rebuilt afterwards.
        for (int i = 0; i < this.templateList.size(); i++) {
            if (i % 5 == 0) {
                TemplateInfo adEntry = new TemplateInfo();
                adEntry.setTEMP_PATH("admob");
                adEntry.setUnifiedNativeAdl(mNativeAds.get(0));
                this.templateList.add(i, adEntry);
            }
        }
        setTemplateRecyclerAdapter();
    }
}
