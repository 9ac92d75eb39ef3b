/*
 * A grid layout manager that reports no support for predictive item animations, so the
 * RecyclerView skips the pre-layout pass those animations need.
 */
package com.lornelio.nameon.cake.alltype.activity;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager without predictive item animations.
 */
public class NpaGridLayoutManager extends GridLayoutManager {
    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
