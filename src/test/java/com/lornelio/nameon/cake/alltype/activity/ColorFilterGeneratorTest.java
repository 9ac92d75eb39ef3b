/*
 * Checks hue rotation on ColorMatrix arrays. A 90-degree turn is compared with hand-worked
 * weights, a zero turn must leave a scaled matrix untouched, and a turn of 500 must give the same
 * matrix as 180.
 */
package com.lornelio.nameon.cake.alltype.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.ColorMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorFilterGeneratorTest {
    @Test
    public void aQuarterTurnMovesPureRedTowardsGreen() {
        ColorMatrix cm = new ColorMatrix();
        ColorFilterGenerator.adjustHue(cm, 90);
        float[] m = cm.getArray();
        // the red input's weights in the red, green and blue outputs
        assertEquals(0f, m[0], 1e-5);
        // With cos 90 = 0 and sin 90 = 1, red to red is 0.213 + 0 - 0.213 = 0. Red to green is
        // 0.213 plus 0.143 times the sine, and red to blue is 0.213 minus 0.787 times the sine.
        assertEquals(0.213f + 0.143f, m[5], 1e-5);
        assertEquals(0.213f - 0.787f, m[10], 1e-5);
        // m[18] is alpha's own weight in the 4 by 5 row-major array, and the turn leaves it at 1.
        assertEquals(1f, m[18], 0);
    }

    @Test
    public void noTurnLeavesTheMatrixAndTurnsPastAHalfStopThere() {
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(2, 3, 4, 1);
        float[] before = cm.getArray().clone();
        ColorFilterGenerator.adjustHue(cm, 0);
        assertArrayEquals(before, cm.getArray(), 0);

        ColorMatrix half = new ColorMatrix();
        ColorMatrix beyond = new ColorMatrix();
        ColorFilterGenerator.adjustHue(half, 180);
        // Expected to match 180, so angles above 180 are held at 180 rather than wrapped round.
        ColorFilterGenerator.adjustHue(beyond, 500);
        assertArrayEquals(half.getArray(), beyond.getArray(), 0);
    }
}
