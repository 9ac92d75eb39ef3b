package com.lornelio.nameon.cake.alltype;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One row of the templates table: its id, its thumbnail and its card image (paths under assets).
 * A row named "admob" carries a native ad instead.
 */
public class TemplateInfo {
    private int TEMPLATE_ID;
    private String THUMB_URI;
    private String TEMP_PATH;
    private UnifiedNativeAd unifiedNativeAd;

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public String getTHUMB_URI() {
        return THUMB_URI;
    }

    public void setTHUMB_URI(String THUMB_URI) {
        this.THUMB_URI = THUMB_URI;
    }

    public String getTEMP_PATH() {
        return TEMP_PATH;
    }

    public void setTEMP_PATH(String TEMP_PATH) {
        this.TEMP_PATH = TEMP_PATH;
    }

    public void setUnifiedNativeAdl(UnifiedNativeAd unifiedNativeAd) {
        this.unifiedNativeAd = unifiedNativeAd;
    }
}
