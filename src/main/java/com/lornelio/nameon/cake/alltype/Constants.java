package com.lornelio.nameon.cake.alltype;

import android.content.Context;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Values shared between screens, and the app's animations and text font.
 */
public class Constants {
    public static int currentScreenWidth;
    public static int currentScreenHeight;
    /**
     * The cake picked in BirthdateNameOncakelist, a file name under assets/nameoncake.
     */
    public static String posterName = "cake_1.png";

    public static Animation getAnimUp(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    public static Animation getAnimDown(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }

    public static Typeface getTextTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
    }
}
