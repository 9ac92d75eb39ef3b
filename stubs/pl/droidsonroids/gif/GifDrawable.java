// Stand-in for pl.droidsonroids:android-gif-drawable, whose native library cannot
// load under Robolectric (the test host here). It shows the GIF's first frame
// only: there is no animation.
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Bitmap frame;

    public GifDrawable(AssetFileDescriptor afd) throws IOException {
        Bitmap decoded;
        try (InputStream in = afd.createInputStream()) {
            decoded = BitmapFactory.decodeStream(in);
        }
        // BitmapFactory also takes PNG, JPEG and other formats, so data that is not a GIF passes
        // here, where the library's own decoder rejects it with an IOException.
        if (decoded == null) {
            throw new IOException("Cannot decode GIF");
        }
        frame = decoded;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        if (paint.getAlpha() < 255 || frame.hasAlpha()) {
            return PixelFormat.TRANSLUCENT;
        }
        return PixelFormat.OPAQUE;
    }
}
