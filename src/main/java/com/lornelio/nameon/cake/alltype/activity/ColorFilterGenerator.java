/*
 * Builds hue-rotation colour matrices for Android colour filters. The one-argument overload starts
 * from an identity ColorMatrix and wraps the result in a ColorMatrixColorFilter. The two-argument
 * overload folds the rotation into a matrix the caller supplies.
 */
package com.lornelio.nameon.cake.alltype.activity;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterGenerator {
    public static ColorFilter adjustHue(float value) {
        ColorMatrix cm = new ColorMatrix();
        adjustHue(cm, value);
        return new ColorMatrixColorFilter(cm);
    }

    public static void adjustHue(ColorMatrix cm, float value) {
        // Degrees are clamped to [-180, 180] and then turned into radians; for example, 90 becomes
        // 90 / 180 * π ≈ 1.571.
        value = cleanValue(value, 180) / 180 * (float) Math.PI;
        // A rotation of zero returns early and leaves cm exactly as it was.
        if (value == 0) {
            return;
        }
        float cosVal = (float) Math.cos(value);
        float sinVal = (float) Math.sin(value);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        float[] mat = new float[]
                {
                        lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                        0f, 0f, 0f, 1f, 0,
                        0f, 0f, 0f, 0f, 1f
                };
        // postConcat applies the rotation after whatever cm already does, so earlier adjustments
        // held in cm are kept.
        cm.postConcat(new ColorMatrix(mat));
    }

    protected static float cleanValue(float p_val, float p_limit) {
        // Clamps p_val to [-p_limit, p_limit]; for example, 250 with a limit of 180 gives 180, and
        // -300 gives -180.
        return Math.min(p_limit, Math.max(-p_limit, p_val));
    }
}
