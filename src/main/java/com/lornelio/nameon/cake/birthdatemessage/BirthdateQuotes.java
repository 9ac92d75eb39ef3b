/*
 * Shows the birthday message categories as a one-column list and lets the user open the quotes of
 * one category. Rows come from CategoryAdapter, which reads the category names and ids from
 * resources itself and starts the quote list screen on a tap. The activity also loads a banner ad,
 * makes the status bar translucent over the top view, and wires the back button and the rate-us
 * animation.
 */
package com.lornelio.nameon.cake.birthdatemessage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lornelio.nameon.cake.AdRequestHandler;
import com.lornelio.nameon.cake.StatusBarUtil;
import com.lornelio.nameon.cake.ad_Handler;
import com.lornelio.nameon.cake.alltype.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BirthdateQuotes extends AppCompatActivity {
    ActionBar actionBar;
    RecyclerView list;
    ArrayList<String> quoteslist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthdate_quotes);
        ad_Handler.LoadBannerAll(this,ad_Handler.admobBanner);
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.top));

        list = (RecyclerView)findViewById(R.id.recyclerView);
        // A span count of 1 puts each category on its own full-width row, like a plain vertical
        // list.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getApplicationContext(), 1);
        list.setLayoutManager(layoutManager);
        quoteslist = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.birhday_categories)));
        list.setAdapter(new CategoryAdapter(this,quoteslist));
        ((ImageView) findViewById(R.id.btn_bckprass)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((LottieAnimationView) findViewById(R.id.adsClick)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdRequestHandler.rateUs(getApplicationContext());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen, returning to whatever activity started it.
        finish();
    }

}
