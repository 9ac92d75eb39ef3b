/*
 * Wraps a drawable as a sticker whose size is fixed at construction from the drawable's intrinsic
 * size. draw applies the sticker's matrix and paints the drawable at that size.
 */
package com.veltefen.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    private static final int DEFAULT_SIZE = 200;

    private final Drawable drawable;
    private final int width;
    private final int height;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1, so if either side is not positive, both
        // fall back to a 200 by 200 square.
        if (w <= 0 || h <= 0) {
            w = DEFAULT_SIZE;
            h = DEFAULT_SIZE;
        }
        this.width = w;
        this.height = h;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep this sticker's matrix from applying to anything drawn after it.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
    }
}
