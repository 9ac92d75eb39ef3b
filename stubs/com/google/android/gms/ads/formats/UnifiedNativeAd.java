// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no native ad is ever
// loaded, so nothing creates one.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
