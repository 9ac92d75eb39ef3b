// Stand-in for com.arthenica:mobile-ffmpeg, which no registry here serves:
// the callback FFmpeg.executeAsync calls on the main thread when a run ends.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
