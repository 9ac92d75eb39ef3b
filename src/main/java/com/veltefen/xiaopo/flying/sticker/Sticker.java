package com.veltefen.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Base class for something drawn on top of a {@link StickerView}.
 * Its position and scale in the view are kept in a matrix.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private String name;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    public void StickerName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    Matrix getMatrix() {
        return matrix;
    }

    /** The sticker's centre in view coordinates. */
    public Postion getMappedCenterPoint() {
        float[] pts = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pts);
        return new Postion(pts[0], pts[1]);
    }

    public float getCurrentWidth() {
        return getWidth() * getCurrentScale();
    }

    public float getCurrentHeight() {
        return getHeight() * getCurrentScale();
    }

    /** Corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        return pts[0] >= 0 && pts[0] <= getWidth() && pts[1] >= 0 && pts[1] <= getHeight();
    }

    private float getCurrentScale() {
        matrix.getValues(values);
        float sx = values[Matrix.MSCALE_X];
        float ky = values[Matrix.MSKEW_Y];
        return (float) Math.sqrt(sx * sx + ky * ky);
    }
}
