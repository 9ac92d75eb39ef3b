/*
 * Shows the home layout and turns each of its five buttons into a launcher for one feature screen.
 * open() pairs a view id with an activity class, and each press starts that activity on top of
 * this one.
 */
package com.lornelio.nameon.cake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.alltype.activity.MyWorkActivity;
import com.lornelio.nameon.cake.birthdatemessage.BirthdateQuotes;
import com.lornelio.nameon.cake.birthdatewishesh.BirthdateWisheshActcity;
import com.lornelio.nameon.cake.nameoncake.BirthdateCackeActivity;
import com.veltefen.ovz.videogif.main.activity.VideoEditActivity;

/**
 * The launcher: one button for each feature.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These calls must come after setContentView, since open() looks each button up in
        // activity_main.
        open(R.id.quotes, BirthdateQuotes.class);
        open(R.id.wishes, BirthdateWisheshActcity.class);
        open(R.id.cake, BirthdateCackeActivity.class);
        open(R.id.video, VideoEditActivity.class);
        open(R.id.mywork, MyWorkActivity.class);
    }

    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity.this is needed because plain this here is the click listener, not a
                // Context.
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
