/*
 * An activity whose onCreate inflates layouts and looks up the gallery view pager. The last
 * setContentView call decides which layout is displayed.
 */
package com.lornelio.nameon.cake.alltype.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelio.nameon.cake.alltype.R;

public class MyAllGallertActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_all_gallert);
        setContentView(R.layout.activity_gallery);
        findViewById(R.id.gallery_viewpager);
    }


}
