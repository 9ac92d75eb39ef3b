/*
 * Plays a saved video from the file path in the Url extra as soon as the screen opens, and its
 * share button offers the file to other apps through a chooser.
 */
package com.veltefen.ovz.videogif.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lornelio.nameon.cake.alltype.R;

import java.io.File;

/**
 * Plays the video at the "Url" extra and shares it as video/mp4.
 */
public class ShareAcitivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        final File video = new File(getIntent().getStringExtra("Url"));
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(video.getAbsolutePath());
        videoView.start();
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                // getUriForFile throws IllegalArgumentException unless a FileProvider with the
                // authority packageName.provider is declared and its paths cover this file.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareAcitivity.this, getPackageName() + ".provider", video));
                // The read grant lets the receiving app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
        });
    }
}
