/*
 * An image view that renders a template bitmap on a background task once it is attached to a
 * window, showing a loading animation until then. setViewParams must be called before the view is
 * attached, because onAttachedToWindow starts work only when mTemplateInfo is set. The nested task
 * moves viewAsyncState to ISRUNNING and then COMPLETE. Detaching cancels the task and marks the
 * state CANCELLED, so a later attach renders again, even after an earlier render finished.
 */
package com.lornelio.nameon.cake.alltype.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.alltype.TemplateInfo;

public class DynamicTemplateView extends AppCompatImageView {
    public int mHeight, mWidth;
    public Context mContext;
    public TemplateInfo mTemplateInfo = null;
    AnimationDrawable danim;
    private UpdateViewAsync updateViewAsync = new UpdateViewAsync();
    /**
     * Records where rendering stands; onAttachedToWindow reads it to decide whether a new task may
     * start.
     */
    public ViewAsyncState viewAsyncState = ViewAsyncState.INITIALIZED;

    public DynamicTemplateView(Context context) {
        super(context);
    }

    public DynamicTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicTemplateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewParams(Context context, int width, int height, TemplateInfo templateInfo) {
        mContext = context;
        mWidth = width;
        mHeight = height;
        mTemplateInfo = templateInfo;

    }


    @Override
    public void onDraw(Canvas canvas) {
        // A recycled bitmap cannot be drawn, so drawing is skipped for it instead of being passed
        // to super.onDraw.
        if (getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap().isRecycled()) {
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips when a task is running or has finished, so attaching again does not start a second
        // render.
        if (mTemplateInfo != null && viewAsyncState != ViewAsyncState.ISRUNNING && viewAsyncState != ViewAsyncState.COMPLETE) {
            updateViewAsync = new UpdateViewAsync();
            updateViewAsync.execute();
            // Padding of an eighth of the width shrinks the loading animation; a width of 400
            // gives 50 on each side. onPostExecute sets it back to 0.
            int padd = mWidth / 8;
            setPadding(padd, padd, padd, padd);
            setImageResource(R.drawable.loading_anim);
            // getDrawable must return an AnimationDrawable here, or the cast throws; danim is kept
            // so onPostExecute can stop it.
            danim = (AnimationDrawable) getDrawable();
            danim.start();

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTemplateInfo != null) {
            if (updateViewAsync != null) {

                updateViewAsync.cancel(true);
                // The direct onCancelled call sets DETACHEDFROMWINDOW, which the next statement
                // then replaces with CANCELLED.
                updateViewAsync.onCancelled();
            }
            viewAsyncState = ViewAsyncState.CANCELLED;
        }
    }

    class UpdateViewAsync extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... params) {
            viewAsyncState = ViewAsyncState.ISRUNNING;
            Bitmap viewBitmap = null;
            try {
                TestViewTemplateCanvas templateCanvas = new TestViewTemplateCanvas(mContext, mWidth, mHeight, this);
                viewBitmap = templateCanvas.getTemplateBitmap(mTemplateInfo);

            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                viewBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.no_image);
            }
            return viewBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread: it replaces the loading animation with the result, removes
            // the padding, and then stops danim.
            setImageBitmap(bitmap);
            setPadding(0, 0, 0, 0);
            viewAsyncState = ViewAsyncState.COMPLETE;
            danim.stop();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            viewAsyncState = ViewAsyncState.DETACHEDFROMWINDOW;
        }
    }
}
