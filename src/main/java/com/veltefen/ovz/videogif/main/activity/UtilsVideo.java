package com.veltefen.ovz.videogif.main.activity;

/**
 * The video editor's picks, set by the pickers and read (and reset) by VideoEditActivity.
 */
public class UtilsVideo {
    /** The layout's file name under assets/layout. */
    public static String layoutFrameName = "layout_1.png";
    /** The layout's file:///android_asset/ URL. */
    public static String layoutstr = "";
    /** The frame's file:///android_asset/ URL. */
    public static String frameStr = "";
    /** The frame's asset path; empty when no frame is picked. */
    public static String frameName = "";
    /** The file name of the frame's copy. */
    public static String Storenname = "";
    public static String StickerName = "";
    public static String GifName = "";
    /** The asset path of the sticker or GIF just picked. */
    public static String tempString = "";
}
