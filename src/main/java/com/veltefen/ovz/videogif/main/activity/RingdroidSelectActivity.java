/*
 * Builds one list of track titles in a plain ListView: first the file names under assets/music,
 * then each audio item MediaStore reports. A parallel list holds the source for each title at the
 * same index; a tap stores that source in VideoEditActivity.audiopath and finishes with RESULT_OK.
 */
package com.veltefen.ovz.videogif.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the bundled tracks of assets/music, then the device's audio files. A tap sets
 * VideoEditActivity.audiopath to the track's asset name, or to the file's path.
 */
public class RingdroidSelectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> titles = new ArrayList<>();
        final ArrayList<String> sources = new ArrayList<>();
        try {
            Collections.addAll(titles, getAssets().list("music"));
            // For a bundled track the title and the source are the same asset file name.
            sources.addAll(titles);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, null);
        // The query can return null, in which case only the bundled tracks are listed.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
                // Column 1 is DATA, the file's path; it is added in the same step as its title so
                // the indexes stay aligned.
                sources.add(cursor.getString(1));
            }
            cursor.close();
        }
        ListView listView = new ListView(this);
        setContentView(listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoEditActivity.audiopath = sources.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
