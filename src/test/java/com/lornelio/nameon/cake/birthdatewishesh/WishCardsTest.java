/*
 * Drives the wish-card flow end to end in native graphics mode, so bitmaps hold real pixels. It
 * covers the template grid, a long press that must open nothing, and a click that opens the editor
 * on template 3. It then picks a background card through a result, blurs it, and saves a file 400
 * pixels wide. A second test checks the image shown when a template's picture path does not exist.
 * Images are compared by their centre pixel only.
 */
package com.lornelio.nameon.cake.birthdatewishesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.nameon.cake.Wait;
import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.alltype.TemplateInfo;
import com.lornelio.nameon.cake.alltype.activity.DynamicTemplateView;
import com.lornelio.nameon.cake.alltype.activity.ViewAsyncState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishCardsTest {
    @Test
    public void aTemplateIsOpenedGivenACardBlurredAndSaved() throws IOException {
        BirthdateWisheshActcity grid = Robolectric.setupActivity(BirthdateWisheshActcity.class);
        RecyclerView recyclerView = grid.findViewById(R.id.recyclerView);
        Wait.until(() -> recyclerView.getAdapter() != null);
        // The list is expected to start with template id 3 and to hold id 1 at position 2.
        assertEquals(3, grid.templateList.get(0).getTEMPLATE_ID());
        assertEquals(1, grid.templateList.get(2).getTEMPLATE_ID());
        View thumbnail = recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        long down = SystemClock.uptimeMillis();
        // A down, two seconds of looper time and then an up make a long press, because the
        // long-press timeout runs out while the finger is held.
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the next start here also empties the queue, so the click below is read on its
        // own.
        assertNull("a long press opens nothing", shadowOf(grid).getNextStartedActivity());
        thumbnail.performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        // The template id travels as an int extra under "resourceName".
        assertEquals(3, opened.getIntExtra("resourceName", 0));

        CreateBirthdateWisheshActivity editor = Robolectric.buildActivity(CreateBirthdateWisheshActivity.class, opened).setup().get();
        DynamicTemplateView templateView = editor.findViewById(R.id.templateView);
        // The template loads off the main thread, so the test polls until the view reports
        // COMPLETE.
        Wait.until(() -> templateView.viewAsyncState == ViewAsyncState.COMPLETE);
        Bitmap template = shown(templateView);
        assertEquals(templateView.mWidth, template.getWidth());
        assertEquals(centre(asset(editor, "templates/card_3.png")), centre(template));

        editor.findViewById(R.id.background).performClick();
        // The pick was started for a result. The card list is built from that intent, and its
        // result is handed back by hand with receiveResult, because the two activities are not
        // linked.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        BirthdateWisheshcardkeList cards = Robolectric.buildActivity(BirthdateWisheshcardkeList.class, pick.intent).setup().get();
        RecyclerView cardList = cards.findViewById(R.id.recyclerView);
        cardList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grid_item).performClick();
        Intent result = shadowOf(cards).getResultIntent();
        // Here the same "resourceName" key carries a string asset path rather than an int id.
        assertEquals("birthdatewishesh/card_2.png", result.getStringExtra("resourceName"));
        shadowOf(editor).receiveResult(pick.intent, shadowOf(cards).getResultCode(), result);
        assertEquals(centre(asset(editor, "birthdatewishesh/card_2.png")), centre(shown(templateView)));

        editor.findViewById(R.id.blur).performClick();
        // Blurring shows a dialog, and the test waits until the dialog closes before it saves.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        editor.findViewById(R.id.save).performClick();
        // listFiles returns null if the folder is absent, which would fail here with an exception
        // rather than an assertion.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download/Photo On Cake").listFiles();
        assertEquals(1, saved.length);
        assertEquals(400, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void aTemplateWhoseCardIsMissingShowsNoImage() {
        TemplateInfo missing = new TemplateInfo();
        missing.setTEMP_PATH("templates/missing.png");
        Activity activity = Robolectric.setupActivity(Activity.class);
        DynamicTemplateView view = new DynamicTemplateView(activity);
        // The view is given a 100 by 100 size and attached to a plain activity so that it loads.
        view.setViewParams(activity, 100, 100, missing);
        activity.setContentView(view);
        Wait.until(() -> view.viewAsyncState == ViewAsyncState.COMPLETE);
        // Even with no picture at that path, a bitmap 64 pixels wide is expected.
        assertEquals(64, shown(view).getWidth());
    }

    private static Bitmap shown(DynamicTemplateView view) {
        // Asserting the type first turns a wrong drawable into a test failure instead of a
        // ClassCastException.
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap asset(Activity activity, String path) throws IOException {
        return BitmapFactory.decodeStream(activity.getAssets().open(path));
    }

    private static int centre(Bitmap bitmap) {
        // Integer halving picks the middle pixel, so a 400 by 400 bitmap is read at (200, 200).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
