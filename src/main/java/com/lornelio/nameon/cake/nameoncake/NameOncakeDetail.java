/*
 * Holds one row of the name-on-cake grid: an asset file name, or the name "admob" together with
 * the native ad inserted for that row.
 */
package com.lornelio.nameon.cake.nameoncake;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NameOncakeDetail {
    String name;

    UnifiedNativeAd unifiedNativeAd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public void setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        this.unifiedNativeAd = unifiedNativeAd;
    }
}
