package com.lornelio.nameon.cake.alltype.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the saved picture whose file path comes as the "uri" extra, full screen.
 */
public class ViewImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        Glide.with(this).load(new File(getIntent().getStringExtra("uri"))).into(imageView);
    }
}
