/*
 * An immutable pair of floats, which Sticker.getMappedCenterPoint returns for the sticker's centre
 * in view coordinates.
 */
package com.veltefen.xiaopo.flying.sticker;

/**
 * A simple point in view coordinates.
 */
public class Postion {

    private final float x;
    private final float y;

    public Postion(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
