// Stand-in for com.arthenica:mobile-ffmpeg, which no registry here serves:
// runs the machine's own ffmpeg binary (found on PATH) with the given arguments
// on a background thread and reports its exit code on the main thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs a separate ffmpeg program found on PATH, with -nostdin put before the given arguments,
 * where mobile-ffmpeg runs its own bundled ffmpeg inside the app's process.
 */
public class FFmpeg {
    private static final String TAG = "mobile-ffmpeg";
    private static final AtomicLong nextExecutionId = new AtomicLong(1);

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        final long executionId = nextExecutionId.getAndIncrement();
        final List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.add("-nostdin");
        args.addAll(Arrays.asList(arguments));
        Thread thread = new Thread(() -> {
            int code = run(args);
            new Handler(Looper.getMainLooper()).post(() -> callback.apply(executionId, code));
        }, "ffmpeg-" + executionId);
        thread.start();
        return executionId;
    }

    private static int run(List<String> args) {
        try {
            ProcessBuilder builder = new ProcessBuilder(args);
            builder.redirectErrorStream(true);
            Process process = builder.start();
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Log.d(TAG, line);
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            Log.e(TAG, "ffmpeg could not run", e);
            return 1;
        }
    }
}
