/*
 * Renders a template's card image from assets into a new bitmap of the size given at construction.
 * getTemplateBitmap decodes the asset, then draws it stretched to fill the whole target.
 */
package com.lornelio.nameon.cake.alltype.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.lornelio.nameon.cake.alltype.TemplateInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws a template's card image at the given size. Runs inside the given task, off the UI thread.
 */
public class TestViewTemplateCanvas {
    private final Context context;
    private final int width;
    private final int height;

    public TestViewTemplateCanvas(Context context, int width, int height, AsyncTask task) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public Bitmap getTemplateBitmap(TemplateInfo templateInfo) throws IOException {
        Bitmap card;
        // A missing asset path throws IOException out to the caller; the stream is closed before
        // drawing.
        try (InputStream in = context.getAssets().open(templateInfo.getTEMP_PATH())) {
            card = BitmapFactory.decodeStream(in);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The null source rect takes the whole card and the aspect is not kept, so a 600×400 card
        // drawn at 1080×1080 is stretched taller.
        new Canvas(bitmap).drawBitmap(card, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }
}
