/*
 * Checks the crop screen under Robolectric with native graphics, using a 400x200 PNG that is
 * written to the cache before each test and handed over through the static
 * VideoEditActivity.picturePath. Each test starts the activity, presses done, full or back, and
 * reads the result code and the file path in the cropUrl extra. The saved image must have the
 * screen's pixel width, and its colours show which part of the picture was kept.
 */
package com.veltefen.CropView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.lornelio.nameon.cake.Wait;
import com.lornelio.nameon.cake.alltype.R;
import com.veltefen.ovz.videogif.main.activity.VideoEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CroperViewActivityTest {
    @Before
    public void picture() throws IOException {
        // 400x200: red at both ends, green over the middle third
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Columns 134 to 265, 132 wide, form a green band centred in the 400.
        for (int x = 134; x < 266; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, Color.GREEN);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each test starts the crop activity after this, so the static already names the new PNG
        // when the activity is created.
        VideoEditActivity.picturePath = file.getPath();
    }

    @Test
    public void doneReturnsTheCropAtTheScreensSize() {
        CroperViewActivity crop = Robolectric.setupActivity(CroperViewActivity.class);
        crop.findViewById(R.id.imgDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("cropUrl"));
        DisplayMetrics screen = crop.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, saved.getWidth());
        assertEquals(screen.heightPixels, saved.getHeight());
        // the screen is taller than wide, so the crop is the middle of the picture: green, then red edges
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // A delta of 40 per channel allows for scaling: the centre needs red at most 40 and green
        // at least 215.
        assertEquals(0, Color.red(middle), 40);
        assertEquals(255, Color.green(middle), 40);
        // If the crop takes the screen's ratio, a 320x470 screen gets 136 of the 400 columns (132
        // to 267) from the centred cut of ImageCropView here. That leaves two red columns beyond
        // the green on each side, about 4.7 pixels wide once scaled by 320/136.
        assertEquals(255, Color.red(saved.getPixel(1, saved.getHeight() / 2)), 40);
    }

    @Test
    public void fullModeSavesTheWholeFrame() {
        CroperViewActivity crop = Robolectric.setupActivity(CroperViewActivity.class);
        crop.findViewById(R.id.btnFull).performClick();
        Wait.until(() -> crop.findViewById(R.id.layoutBlur).getWidth() > 0);
        crop.findViewById(R.id.imgDone).performClick();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("cropUrl"));
        assertEquals(crop.getResources().getDisplayMetrics().widthPixels, saved.getWidth());
        assertEquals(255, Color.green(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)), 40);
    }

    @Test
    public void backCancels() {
        CroperViewActivity crop = Robolectric.setupActivity(CroperViewActivity.class);
        crop.findViewById(R.id.imgBack).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
