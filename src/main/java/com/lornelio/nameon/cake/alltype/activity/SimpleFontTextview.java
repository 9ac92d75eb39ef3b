/*
 * A text view that sets the app's asset font in both constructors, so it gets the font whether
 * built in code or inflated from XML.
 */
package com.lornelio.nameon.cake.alltype.activity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lornelio.nameon.cake.alltype.Constants;

/**
 * A TextView in the app's text font.
 */
public class SimpleFontTextview extends AppCompatTextView {
    public SimpleFontTextview(Context context) {
        super(context);
        // getTextTypeface reads the font asset anew on each call.
        setTypeface(Constants.getTextTypeface(context));
    }

    public SimpleFontTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Constants.getTextTypeface(context));
    }
}
