/*
 * Lists assets/gif and, on a pick, stores the GIF's asset path and bare name in UtilsVideo.
 */
package com.veltefen.ovz.videogif.main.activity;

/**
 * Picks a GIF sticker from assets/gif.
 */
public class GifViewActivity extends AssetPickerActivity {
    @Override
    protected String folder() {
        return "gif";
    }

    @Override
    protected void onPicked(String name) {
        UtilsVideo.tempString = "gif/" + name;
        UtilsVideo.GifName = name;
    }
}
