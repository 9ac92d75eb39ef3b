/*
 * Blurs a bitmap with RenderScript's intrinsic blur and puts the result into an ImageView. Callers
 * build an instance with create, chain setSourceImage, setBlurRadius and setAsync, then call
 * applyToView. applyToView either runs blurBitmap on the calling thread or hands it to an
 * AsyncTask, whose result is set on the main thread. Each instance keeps its own settings, so one
 * chain configures one blur.
 */
package com.veltefen.CropView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class CropperViewUtil {
    private Context context;
    private boolean async = false;
    /**
     * Defaults: radius 8 when setBlurRadius is not called, 25 as the ceiling, and 0.3 as the
     * shrink factor applied before blurring.
     */
    private float blurRadius = 8.0f;
    private float maxBlurRadius = 25.0f;
    private float scale = 0.3f;
    private Bitmap sourceImage;

    /**
     * Holds the ImageView only weakly; a cleared reference or a null blur result leaves the view
     * unchanged.
     */
    private class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        private WeakReference<ImageView> imageRef;
        final CropperViewUtil owner;

        public BlurTask(CropperViewUtil cropperViewUtil, ImageView imageView) {
            this.owner = cropperViewUtil;
            this.imageRef = new WeakReference<>(imageView);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            return blurInBackground(params);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            showResult(result);
        }

        public Bitmap blurInBackground(Void... params) {
            return this.owner.blurBitmap();
        }

        public void showResult(Bitmap resultBitmap) {
            ImageView imageView = this.imageRef.get();
            if (imageView != null && resultBitmap != null) {
                imageView.setImageBitmap(resultBitmap);
            }
        }
    }

    private CropperViewUtil(Context context) {
        this.context = context;
    }

    public static CropperViewUtil create(Context context) {
        return new CropperViewUtil(context);
    }

    /**
     * Shrinks the source to 30% before blurring, e.g. 1080x2280 becomes 324x684, which cuts the
     * work and widens the blur relative to the picture. Returns null when no source image is set.
     * A new RenderScript context is created on each call and destroyed once the result has been
     * copied out.
     */
    public Bitmap blurBitmap() {
        if (this.sourceImage == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(this.sourceImage, Math.round(this.sourceImage.getWidth() * this.scale), Math.round(this.sourceImage.getHeight() * this.scale), false);
        // A separate bitmap of the same size receives the blurred pixels, so the input allocation
        // is only read.
        Bitmap output = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(this.context);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(rs, output);
        script.setRadius(this.blurRadius);
        script.setInput(input);
        script.forEach(outputAllocation);
        outputAllocation.copyTo(output);
        input.destroy();
        outputAllocation.destroy();
        script.destroy();
        rs.destroy();
        return output;
    }

    public CropperViewUtil setBlurRadius(float radius) {
        // Any radius outside (0, 25) becomes 25: 30 gives 25 and 0 gives 25, while 24.9 is kept as
        // is.
        if (radius >= this.maxBlurRadius || radius <= 0.0f) {
            radius = this.maxBlurRadius;
        }
        this.blurRadius = radius;
        return this;
    }

    public CropperViewUtil setSourceImage(Bitmap image) {
        this.sourceImage = image;
        return this;
    }

    public CropperViewUtil setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public void applyToView(ImageView imageView) {
        if (this.async) {
            new BlurTask(this, imageView).execute();
            return;
        }
        // Synchronous mode blurs on the calling thread and only logs a NullPointerException, such
        // as one from a null imageView.
        try {
            imageView.setImageBitmap(blurBitmap());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
