package com.veltefen.ovz.videogif.main.activity;

/**
 * Picks the layout that covers the video, from assets/layout.
 */
public class LayoutActivity extends AssetPickerActivity {
    @Override
    protected String folder() {
        return "layout";
    }

    @Override
    protected void onPicked(String name) {
        UtilsVideo.layoutFrameName = name;
        UtilsVideo.layoutstr = "file:///android_asset/layout/" + name;
    }
}
