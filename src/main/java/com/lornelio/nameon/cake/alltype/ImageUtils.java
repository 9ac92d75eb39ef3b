/*
 * Converts density-independent sizes to pixels and writes finished pictures as PNG files to shared
 * storage.
 */
package com.lornelio.nameon.cake.alltype;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {
    public static float dpToPx(Context context, float dp) {
        // Example: 16 dp on a screen of density 2.0 gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Writes the picture as a PNG into Download/Photo On Cake, the folder that MyWorkActivity
     * lists, and says where in a toast.
     */
    public static void saveToMyWork(Context context, Bitmap bitmap, String prefix) {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Download", "Photo On Cake");
        dir.mkdirs();
        // The prefix cake gives cake_ followed by the current time in milliseconds and .png, so
        // each save gets its own name.
        File file = new File(dir, prefix + "_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored; if opening or writing throws, no
            // toast appears and the error is only printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(context, context.getString(R.string.saved_to, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
