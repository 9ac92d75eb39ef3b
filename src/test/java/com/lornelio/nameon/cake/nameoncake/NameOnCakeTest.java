/*
 * Drives the cake editor and its cake list under Robolectric. The editor's pick button starts the
 * list for a result, and the test builds the list from that same intent. It then clicks a cake or
 * the back button and hands the list's result code back to the editor with no data. The chosen
 * cake travels through the static Constants.posterName. Saving writes a PNG under Download/Photo
 * On Cake in external storage, which the tests decode and compare with the cake bitmap pixel by
 * pixel.
 */
package com.lornelio.nameon.cake.nameoncake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.nameon.cake.Wait;
import com.lornelio.nameon.cake.alltype.Constants;
import com.lornelio.nameon.cake.alltype.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;

/**
 * Native graphics mode has Robolectric decode and draw real pixels, which every getPixel
 * comparison here relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameOnCakeTest {
    @Test
    public void thePickedCakeGetsTheNameAndIsSaved() throws IOException {
        BirthdateCackeActivity editor = Robolectric.setupActivity(BirthdateCackeActivity.class);
        editor.findViewById(R.id.pick_cake).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        BirthdateNameOncakelist list = Robolectric.buildActivity(BirthdateNameOncakelist.class, pick.intent).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // Adapter position 1 is the second cake, which the assertion below ties to cake_2.png.
        ImageView second = recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grid_item);
        Wait.until(() -> second.getDrawable() instanceof BitmapDrawable);
        second.performClick();
        assertEquals("cake_2.png", Constants.posterName);
        // No data intent is passed, so the editor has to learn the chosen cake from
        // Constants.posterName, not from result extras.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(list).getResultCode(), null);
        ImageView cake = editor.findViewById(R.id.cake_image);
        Bitmap shown = ((BitmapDrawable) cake.getDrawable()).getBitmap();
        Bitmap cake2 = BitmapFactory.decodeStream(editor.getAssets().open("nameoncake/cake_2.png"));
        // One pixel at (200, 300) stands for the whole image, so both bitmaps must be at least 201
        // wide and 301 tall.
        assertEquals(cake2.getPixel(200, 300), shown.getPixel(200, 300));

        ((EditText) editor.findViewById(R.id.name_edit)).setText("Anna");
        assertEquals("Anna", ((TextView) editor.findViewById(R.id.cake_name)).getText().toString());
        editor.findViewById(R.id.save).performClick();
        // listFiles gives no set order, so saved[0] is the new PNG only while the folder holds
        // that one file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download/Photo On Cake").listFiles();
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(cake2.getWidth(), png.getWidth());
        assertEquals(cake2.getHeight(), png.getHeight());
        // The PNG is the same size as the asset yet has differing pixels, so the name was drawn
        // into the cake image.
        assertTrue(countDiffering(cake2, png) > 0);
    }

    @Test
    public void backingOutOfTheListKeepsTheCake() {
        BirthdateCackeActivity editor = Robolectric.setupActivity(BirthdateCackeActivity.class);
        String before = Constants.posterName;
        editor.findViewById(R.id.pick_cake).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        BirthdateNameOncakelist list = Robolectric.buildActivity(BirthdateNameOncakelist.class, pick.intent).setup().get();
        list.findViewById(R.id.btn_bckprass).performClick();
        assertTrue(list.isFinishing());
        shadowOf(editor).receiveResult(pick.intent, shadowOf(list).getResultCode(), null);
        assertEquals(before, Constants.posterName);
    }

    @Test
    public void aLongNameIsShrunkToFitTheCake() {
        BirthdateCackeActivity editor = Robolectric.setupActivity(BirthdateCackeActivity.class);
        Bitmap cake = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.cake_image)).getDrawable()).getBitmap();
        ((EditText) editor.findViewById(R.id.name_edit)).setText("Alexandrina Konstantinopoulou");
        editor.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download/Photo On Cake").listFiles();
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // the columns that the name changes: none at either edge, and most of those between
        int first = -1;
        int last = -1;
        for (int x = 0; x < cake.getWidth(); x++) {
            for (int y = 0; y < cake.getHeight(); y++) {
                if (cake.getPixel(x, y) != png.getPixel(x, y)) {
                    first = first < 0 ? x : first;
                    last = x;
                }
            }
        }
        assertTrue(first + ".." + last, first > 0 && last < cake.getWidth() - 1);
        // The bound is eight tenths of the width in integer arithmetic: a 1000-pixel cake needs
        // last - first above 800, so the shrunk name still spans most of the cake.
        assertTrue(first + ".." + last, last - first > cake.getWidth() * 8 / 10);
    }

    /**
     * Counts pixels with differing ARGB values over a's size. b must be at least as large, or
     * getPixel throws IllegalArgumentException.
     */
    private static int countDiffering(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) {
                    n++;
                }
            }
        }
        return n;
    }
}
