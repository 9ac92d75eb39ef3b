/*
 * Tests the saved-work screen against files placed on Robolectric's external storage. Pictures in
 * a Download folder are listed newest first, and each opens the image viewer. The video tab shows
 * a grid whose cell opens the share screen. Empty messages appear when the folders are empty or
 * cannot be listed. The all-gallery screen is also checked for a visible pager.
 */
package com.lornelio.nameon.cake.alltype.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.nameon.cake.Wait;
import com.lornelio.nameon.cake.alltype.R;
import com.veltefen.ovz.videogif.StatusModel;
import com.veltefen.ovz.videogif.main.activity.ShareAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    /**
     * Creates the parent folders and an empty file, then sets its modified time, which the picture
     * order is checked against.
     */
    private static File file(File dir, String name, long time) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    @Test
    public void picturesNewestFirstAndAVideo() throws IOException {
        File pictures = new File(Environment.getExternalStorageDirectory(), "Download/Photo On Cake");
        File old = file(pictures, "a.png", 1_000_000);
        File newest = file(pictures, "b.jpg", 3_000_000);
        File middle = file(pictures, "c.png", 2_000_000);
        // This file is the newest of all, yet only three pictures are expected, so a name with
        // this upper-case extension is not listed.
        file(pictures, "d.PNG", 4_000_000);
        File video = file(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "NameOnCake"), "x_7.mp4", 1_000_000);

        MyWorkActivity myWork = Robolectric.setupActivity(MyWorkActivity.class);
        RecyclerView recycler = myWork.findViewById(R.id.recycler_gallery);
        // The adapter is set after work off the main thread, so the test runs the looper until the
        // adapter appears.
        Wait.until(() -> recycler.getAdapter() != null);
        assertEquals(3, recycler.getAdapter().getItemCount());
        // Expected order is by modified time, largest first: b at 3,000,000, c at 2,000,000, then
        // a at 1,000,000.
        String[] order = {newest.getPath(), middle.getPath(), old.getPath()};
        for (int i = 0; i < 3; i++) {
            recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.grid_item).performClick();
            // Each click's intent is taken off the queue here, so the next pass reads only its
            // own.
            Intent opened = shadowOf(myWork).getNextStartedActivity();
            assertEquals(ViewImageActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(order[i], opened.getStringExtra("uri"));
        }

        myWork.findViewById(R.id.video).performClick();
        GridView grid = myWork.findViewById(R.id.videoGrid);
        Wait.until(() -> grid.getAdapter() != null);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(video.getPath(), ((StatusModel) grid.getAdapter().getItem(0)).getFilePath());
        // getView is called directly with no view to reuse, so the test gets a fresh cell without
        // depending on the grid's layout.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item).performClick();
        Intent share = shadowOf(myWork).getNextStartedActivity();
        assertEquals(ShareAcitivity.class.getName(), share.getComponent().getClassName());
        assertEquals(video.getPath(), share.getStringExtra("Url"));
    }

    @Test
    public void emptyFoldersSayThereIsNothing() {
        MyWorkActivity myWork = Robolectric.setupActivity(MyWorkActivity.class);
        TextView noItem = myWork.findViewById(R.id.no_item);
        Wait.until(() -> noItem.getVisibility() == View.VISIBLE);
        assertEquals(myWork.getString(R.string.no_saved_pics), noItem.getText().toString());
        myWork.findViewById(R.id.video).performClick();
        // Switching tabs keeps the same empty-state view, so the test only waits for its text to
        // change.
        Wait.until(() -> noItem.getText().toString().equals(myWork.getString(R.string.no_saved_videos)));
    }

    @Test
    public void aPictureFolderThatCannotBeListedSaysThereIsNothing() throws IOException {
        // A plain file stands where the pictures folder should be, so listing that path yields no
        // entries and the screen shows the empty message.
        file(new File(Environment.getExternalStorageDirectory(), "Download"), "Photo On Cake", 1_000_000);
        MyWorkActivity myWork = Robolectric.setupActivity(MyWorkActivity.class);
        TextView noItem = myWork.findViewById(R.id.no_item);
        Wait.until(() -> noItem.getVisibility() == View.VISIBLE);
        assertEquals(myWork.getString(R.string.no_saved_pics), noItem.getText().toString());
    }

    @Test
    public void myAllGallertShowsTheGallery() {
        MyAllGallertActivity gallery = Robolectric.setupActivity(MyAllGallertActivity.class);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_viewpager).getVisibility());
    }
}
