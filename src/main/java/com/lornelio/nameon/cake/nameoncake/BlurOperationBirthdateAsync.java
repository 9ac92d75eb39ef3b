/*
 * Applies a GPUImage Gaussian blur to a bitmap on a background thread and puts the result into the
 * given ImageView. A wait dialog that the user cannot cancel covers the work from onPreExecute
 * until onPostExecute dismisses it. btmp is overwritten with the blurred copy in doInBackground
 * and read back on the UI thread.
 */
package com.lornelio.nameon.cake.nameoncake;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.alltype.main.GPUImageFilterTools;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

public class BlurOperationBirthdateAsync extends AsyncTask<String, Void, String> {

    private Bitmap btmp;
    private ImageView background_blur;
    private ProgressDialog progressDialog;
    private Activity context;
    public BlurOperationBirthdateAsync(BirthdateCackeActivity maincreate, Bitmap btmp, ImageView background_blur) {
        this.context=maincreate;
        this.btmp=btmp;
        this.background_blur=background_blur;
    }

    @Override
    public void onPreExecute() {
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.plzwait));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    public String doInBackground(String... arg0) {

        btmp=gaussinBlur(context,btmp);
        return "yes";
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        background_blur.setImageBitmap(btmp);


    }
    /**
     * On any exception or out-of-memory error the error is logged and the original bitmap comes
     * back unchanged, so onPostExecute always has an image to set.
     */
    private   Bitmap gaussinBlur(Activity context, Bitmap btmp){

        try {

            GPUImage mGPUImage = new GPUImage(context);
            GPUImageGaussianBlurFilter filter=new GPUImageGaussianBlurFilter();
            mGPUImage.setFilter(filter);
            GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filter);
            // Blur strength is set on the filter through the adjuster before the bitmap is
            // rendered.
            adjuster.adjust(100);
            mGPUImage.requestRender();
            btmp=mGPUImage.getBitmapWithFilterApplied(btmp);

        }

        catch (Exception | OutOfMemoryError e){
            e.printStackTrace();
        }

        return btmp;

    }
}
