// Stand-in for com.arthenica:mobile-ffmpeg, which no registry here serves:
// the return codes and the statistics reset the app uses.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    public static void resetStatistics() {
        // This stand-in keeps no statistics, so there is nothing to reset.
    }
}
