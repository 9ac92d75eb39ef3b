/*
 * Lists assets/birthdaysticker and, on a pick, stores the sticker's asset path and bare name in
 * UtilsVideo's fields.
 */
package com.veltefen.ovz.videogif.main.activity;

/**
 * Picks a sticker from assets/birthdaysticker.
 */
public class StickerviewActivity extends AssetPickerActivity {
    @Override
    protected String folder() {
        return "birthdaysticker";
    }

    @Override
    protected void onPicked(String name) {
        UtilsVideo.tempString = "birthdaysticker/" + name;
        UtilsVideo.StickerName = name;
    }
}
