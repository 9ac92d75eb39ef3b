package com.lornelio.nameon.cake.alltype.main;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

public class GPUImageFilterTools {
    /**
     * Sets a filter's strength from a percent, 0 to 100.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percent) {
            if (filter instanceof GPUImageGaussianBlurFilter) {
                // 100 gives a blur size of 1, the filter's full default strength.
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(percent / 100.0f);
            }
        }
    }
}
