package com.veltefen.ovz.videogif.main.activity;

/**
 * Picks the animated frame (a GIF) that covers the video, from assets/frame.
 */
public class FrameLayoutActivity extends AssetPickerActivity {
    @Override
    protected String folder() {
        return "frame";
    }

    @Override
    protected void onPicked(String name) {
        UtilsVideo.frameStr = "file:///android_asset/frame/" + name;
        UtilsVideo.frameName = "frame/" + name;
        UtilsVideo.Storenname = name;
    }
}
