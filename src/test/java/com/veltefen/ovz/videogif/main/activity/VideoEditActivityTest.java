/*
 * Drives the video editor under Robolectric. Each picker (layout, frame, sticker, GIF) is opened
 * from its button, its first grid item is clicked and its result is handed back by hand; then
 * Create makes a video and the share screen is checked. Choices pass through the static fields
 * VideoEditActivity.picturePath, UtilsVideo.layoutstr and UtilsVideo.frameName, and through the
 * editor's mViews and mGifViews lists. The finished MP4 is read with the host's ffprobe and ffmpeg
 * commands, so both must be on PATH.
 */
package com.veltefen.ovz.videogif.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.nameon.cake.Wait;
import com.lornelio.nameon.cake.alltype.R;
import com.veltefen.xiaopo.flying.sticker.Postion;
import com.veltefen.xiaopo.flying.sticker.Sticker;
import com.veltefen.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    /**
     * Checks that the started intent names the expected picker, builds that picker from it, clicks
     * its first grid item and returns only its result code, with no data. Choices therefore reach
     * the editor another way, as the statics checked after each call show.
     */
    private static void pick(VideoEditActivity editor, int button, Class<? extends Activity> picker) {
        editor.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, request.intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_item).performClick();
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
    }

    private static String picture() throws IOException {
        Bitmap picture = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.CYAN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The press lands on the sticker's mapped centre so the view takes that sticker. Move and
     * release then end at (x, y), with event times of 0, 1 and 2 ms.
     */
    private static void drag(StickerView view, Sticker sticker, float x, float y) {
        Postion from = sticker.getMappedCenterPoint();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from.getX(), from.getY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void assertColour(int expected, byte[] rgb, Postion at) {
        // rgb holds one rgb24 frame 320 pixels wide, row by row at 3 bytes a pixel, so (10, 2)
        // starts at (2*320+10)*3 = 1950. Editor coordinates are cut to ints and used as video
        // pixels directly.
        int i = ((int) at.getY() * 320 + (int) at.getX()) * 3;
        String where = "at " + at.getX() + "," + at.getY();
        assertEquals(where, Color.red(expected), rgb[i] & 0xff, 40);
        assertEquals(where, Color.green(expected), rgb[i + 1] & 0xff, 40);
        assertEquals(where, Color.blue(expected), rgb[i + 2] & 0xff, 40);
    }

    @Test
    public void aPictureWithLayoutFrameStickerAndGifBecomesAVideo() throws Exception {
        VideoEditActivity.picturePath = picture();
        VideoEditActivity editor = Robolectric.setupActivity(VideoEditActivity.class);
        pick(editor, R.id.layoutStk, LayoutActivity.class);
        assertEquals("file:///android_asset/layout/layout_1.png", UtilsVideo.layoutstr);
        pick(editor, R.id.frameSticker, FrameLayoutActivity.class);
        assertEquals("frame/frame_1.gif", UtilsVideo.frameName);
        pick(editor, R.id.sticker, StickerviewActivity.class);
        pick(editor, R.id.GIF, GifViewActivity.class);
        assertEquals("sticker_1.png", editor.mViews.get(0).getName());
        assertEquals("gif_1.gif", editor.mGifViews.get(0).getName());
        // the GIF onto layout_1's band, which covers the bottom eighth of the preview
        Sticker gif = editor.mGifViews.get(0);
        // x 160 is the middle of the 320 width. 95% of the height lies in the bottom eighth, which
        // starts at 87.5%: with a 470 height, that is 446.5 against 411.25.
        drag(editor.stickerView, gif, 160, editor.stickerView.getHeight() * 0.95f);

        // getNextStartedActivity removes each intent, so once the queue is empty the peek below
        // can only see what Create starts.
        while (shadowOf(editor).getNextStartedActivity() != null) {
            // the pickers' intents
        }
        editor.findViewById(R.id.create).performClick();
        // The share screen may start after the click has returned, so the test waits. peek leaves
        // the intent queued for the next line.
        Wait.until(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareAcitivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra("Url"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "NameOnCake"), video.getParentFile());
        // ffprobe prints a line per stream (codec_type, width, height), then the duration, without
        // section names. The reduce ends each line with ';', so the picture stream must read
        // video,320,470;.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration", "-of", "csv=p=0", video.getPath()).start();
        String streams = new BufferedReader(new InputStreamReader(probe.getInputStream())).lines().reduce("", (a, b) -> a + b + ";");
        assertTrue(streams, streams.contains("video,320,470;"));
        assertTrue(streams, streams.contains("audio"));
        // With the duration last, this needs a length from 15 up to, but not including, 16
        // seconds.
        assertTrue(streams, streams.matches(".*;15\\.[0-9]+;"));

        // at 1 s, each sticker's colour where its centre was in the editor, and the GIF on the band
        Process frame = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "1", "-i", video.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = frame.getInputStream().readNBytes(320 * 470 * 3);
        assertColour(Color.rgb(220, 30, 40), rgb, editor.mViews.get(0).getMappedCenterPoint());
        assertColour(Color.rgb(255, 140, 0), rgb, gif.getMappedCenterPoint());
        // x 30 on the GIF's row checks the band's colour near the left edge.
        assertColour(Color.rgb(172, 55, 212), rgb, new Postion(30, gif.getMappedCenterPoint().getY()));

        ShareAcitivity shareScreen = Robolectric.buildActivity(ShareAcitivity.class, share).setup().get();
        shareScreen.findViewById(R.id.share).performClick();
        Intent send = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void aCreateAfterAFailedOneMakesTheVideo() throws Exception {
        // A null picture path makes the first Create fail. The latest dialog is then its progress
        // dialog, which must close with no activity started.
        VideoEditActivity.picturePath = null;
        VideoEditActivity editor = Robolectric.setupActivity(VideoEditActivity.class);
        editor.findViewById(R.id.create).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        Wait.until(() -> !progress.isShowing());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        VideoEditActivity.picturePath = picture();
        editor.findViewById(R.id.create).performClick();
        Wait.until(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertTrue(new File(shadowOf(editor).getNextStartedActivity().getStringExtra("Url")).length() > 0);
    }

    @Test
    public void aStickerDeletedAtItsCornerLeavesTheVideo() {
        VideoEditActivity editor = Robolectric.setupActivity(VideoEditActivity.class);
        pick(editor, R.id.sticker, StickerviewActivity.class);
        assertEquals(1, editor.mViews.size());
        Sticker sticker = editor.stickerView.getCurrentSticker();
        // Centre minus half the current size is the top-left corner only while the sticker is
        // unrotated. One press there must remove it from mViews.
        float x = sticker.getMappedCenterPoint().getX() - sticker.getCurrentWidth() / 2;
        float y = sticker.getMappedCenterPoint().getY() - sticker.getCurrentHeight() / 2;
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(editor.mViews.isEmpty());
    }

    @Test
    public void backAsksBeforeLeaving() {
        VideoEditActivity editor = Robolectric.setupActivity(VideoEditActivity.class);
        // Each back press opens a new dialog, which getLatestDialog returns. Cancel closes it and
        // keeps the editor, rate-us opens a store page for this package, and exit finishes.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rateUs).performClick();
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + editor.getPackageName()));

        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(editor.isFinishing());
    }
}
