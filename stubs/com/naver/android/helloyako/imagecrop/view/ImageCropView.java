// Stand-in for com.naver.android.helloyako:imagecropview, which no registry here
// serves: shows a picture file and cuts its largest centred region of a given
// aspect ratio.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private String imagePath;
    private int aspectWidth;
    private int aspectHeight;

    public ImageCropView(Context context) {
        super(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageFilePath(String path) {
        imagePath = path;
        setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
    }

    public void setAspectRatio(int width, int height) {
        aspectWidth = width;
        aspectHeight = height;
    }

    /**
     * The library cuts whatever the user has panned and zoomed into its frame. This stub ignores
     * every touch and always returns the centred region, decoded afresh from the file.
     */
    public Bitmap getCroppedImage() {
        if (imagePath == null) {
            return null;
        }
        Bitmap src = BitmapFactory.decodeFile(imagePath);
        if (src == null) {
            return null;
        }
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        if (aspectWidth <= 0 || aspectHeight <= 0) {
            return src;
        }
        long w = srcW;
        long h = srcH;
        if ((long) srcW * aspectHeight > (long) srcH * aspectWidth) {
            w = Math.max(1, (long) srcH * aspectWidth / aspectHeight);
        } else {
            h = Math.max(1, (long) srcW * aspectHeight / aspectWidth);
        }
        int x = (int) ((srcW - w) / 2);
        int y = (int) ((srcH - h) / 2);
        return Bitmap.createBitmap(src, x, y, (int) w, (int) h);
    }
}
