/*
 * Lists the quotes of one category chosen on the category screen. The "cat_id" extra picks a
 * string array named "category_" plus that id, looked up by name in the app package.
 * QuoteListAdapter numbers each quote, and tapping a row's text opens BirthdayQuetespagerActivity.
 * The quote is handed over through both the static messageData field and the "message" extra.
 * onItemClick performs the same hand-off for a given list position.
 */
package com.lornelio.nameon.cake.birthdatemessage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lornelio.nameon.cake.AdRequestHandler;
import com.lornelio.nameon.cake.StatusBarUtil;
import com.lornelio.nameon.cake.ad_Handler;
import com.lornelio.nameon.cake.alltype.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BirthdayQuataListAcitivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ActionBar actionBar;
    public TextView titleView;
    public SharedPreferences preferences;
    public Typeface typeface;
    public ArrayList<String> quotes;
    public ListView listView;
    public ImageView backButton;
    public String categoryId, categoryName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_birthday_quata_list_acitivity);
        ad_Handler.LoadBannerAll(this,ad_Handler.admobBanner);
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.top));
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        listView = (ListView) findViewById(R.id.recyclerView);
        Intent intent = getIntent();
        // The id only forms a resource name, so the category screen must send ids whose
        // "category_<id>" array exists.
        categoryId = intent.getStringExtra("cat_id");
        categoryName = intent.getStringExtra("cat_name");
        // For cat_id "3" this loads the array "category_3". When no such array exists,
        // getIdentifier returns 0 and getStringArray throws Resources.NotFoundException, so
        // onCreate fails. A missing extra gives "category_null", which fails the same way.
        quotes = new ArrayList<String>(
                Arrays.asList(getResources().getStringArray(getResources().getIdentifier("category_" + categoryId, "array", "com.lornelio.nameon.cake.alltype"))));

        listView.setAdapter(new
                QuoteListAdapter(BirthdayQuataListAcitivity.this, quotes));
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
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent i = new Intent(BirthdayQuataListAcitivity.this, BirthdayQuetespagerActivity.class);
        // The quote is passed through a static field and the "message" extra, so it must be set
        // before startActivity. The next activity reads the extra in onCreate.
        BirthdayQuetespagerActivity.messageData = quotes.get(position);
        i.putExtra("message", quotes.get(position));
        Log.e("Data", "" + quotes.get(position));
        startActivity(i);
    }

    /**
     * BaseAdapter over the quote strings for the ListView. Each row shows a 1-based number before
     * the quote and opens the quote on a tap.
     */
    public class QuoteListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList<String> quotes;
        public Context context;

        public QuoteListAdapter(Context context, ArrayList<String> quotes) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.quotes = quotes;
            this.context = context;

        }

        @Override
        public int getCount() {
            return quotes.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed index, not the quote, so callers of getItem get the position back.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Rows are inflated only when the ListView has no recycled view to pass in. Otherwise
            // the old row is reused and only its text and listener are replaced below.
            if (convertView == null)
                vi = inflater.inflate(R.layout.qutes_list_row_birthdaymessage, null);


            TextView content = (TextView) vi
                    .findViewById(R.id.message_content);
            // Java evaluates left to right, so position + 1 is added as numbers before the string
            // joins. Position 0 shows "1 - " followed by the first quote.
            content.setText(position + 1 + " - " + quotes.get(position));
            // A fresh listener is set on every bind, so a recycled row always opens the quote now
            // at its position, not the one it showed before.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(BirthdayQuataListAcitivity.this, BirthdayQuetespagerActivity.class);
                    // Reads the outer activity's list, which is the same list object that was
                    // passed to this adapter.
                    BirthdayQuetespagerActivity.messageData = BirthdayQuataListAcitivity.this.quotes.get(position);
                    i.putExtra("message", BirthdayQuataListAcitivity.this.quotes.get(position));
                    Log.e("Data", "" + BirthdayQuataListAcitivity.this.quotes.get(position));
                    startActivity(i);
                }
            });
            return vi;
        }
    }
}
