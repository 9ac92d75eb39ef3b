/*
 * Lets the user compose a picture with a layout overlay, an optional animated frame, still
 * stickers and GIF stickers over a looping music track, then renders the result with two
 * mobile-ffmpeg runs. Picker buttons stop the audio and start other activities; onActivityResult
 * reads each choice back through static UtilsVideo fields and adds it to the StickerView, and the
 * sticker listener sorts added items into mViews or mGifViews by flag. Create runs CreatteVideo,
 * which copies the chosen assets into a cache folder off the main thread, then CreateVideoCo
 * builds two argument lists. The first run turns picturePath and the audio into a video of
 * duration seconds; the second overlays layout, frame, GIFs and stickers on it and writes the
 * final file to DCIM. Static fields (audiopath, duration, picturePath, activity, mediaPlayer)
 * carry state between screens and are reset after a successful render.
 */
package com.veltefen.ovz.videogif.main.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.veltefen.CropView.CroperViewActivity;
import com.veltefen.xiaopo.flying.sticker.DrawableSticker;
import com.veltefen.xiaopo.flying.sticker.Postion;
import com.veltefen.xiaopo.flying.sticker.Sticker;
import com.veltefen.xiaopo.flying.sticker.StickerView;
import com.bumptech.glide.Glide;
import com.lornelio.nameon.cake.StatusBarUtil;
import com.lornelio.nameon.cake.alltype.R;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;

public class VideoEditActivity extends AppCompatActivity {
    /**
     * Canvas that holds the placed stickers; CreateVideoCo reads each sticker's mapped center and
     * current size from it to position the overlays.
     */
    public StickerView stickerView;
    /**
     * Created in onCreate. Their order is also the order of the ffmpeg inputs and overlays, GIFs
     * first, then stills.
     */
    public ArrayList<Sticker> mViews, mGifViews;
    /**
     * processDialog is built once by initProcessDialog; waitDialog is only created when the
     * countdown in showProcessDialog finishes.
     */
    private Dialog processDialog, waitDialog;
    /**
     * Countdown started by showProcessDialog and cancelled when an ffmpeg run fails or is
     * cancelled.
     */
    CountDownTimer objCount;
    private TextView progressText;
    private ColorfulRingProgressView circleProgressView;
    ActionBar actionBar;
    FrameLayout framelayout;
    StickerView mstickerView;
    File myDir;
    File videoDir;
    ImageView setImage;
    FFmpeg ffmpeg;
    /**
     * Screen size in pixels, filled in onCreate. It is the scale target for the layout, the frame
     * and the first-pass video.
     */
    int width;
    int height;
    /**
     * Set to true by the sticker button and to false by the GIF button, and read when the
     * StickerView reports an added sticker.
     */
    boolean flag;
    public String TAG = "sd";
    /**
     * Scratch string for the argument being added; during the filter stage it accumulates the
     * whole filter graph.
     */
    String command = "";
    /**
     * Arguments of the second ffmpeg run (overlays); cleared at the start of each CreateVideoCo.
     */
    ArrayList<String> commandNew = new ArrayList<>();
    /**
     * Arguments of the first ffmpeg run (picture plus audio into a video); cleared in the first
     * run's callback.
     */
    ArrayList<String> createPhotoImage = new ArrayList<>();
    /**
     * Either a bare name of an asset under music/ or an absolute file path. PlayAudio,
     * CreatteVideo and CreateVideoCo tell the two apart by whether a File with this path exists.
     */
    public static String audiopath = "birthday_music_1.mp3";
    /**
     * Clip length in seconds as text. It goes into -t and every enable='between(t,0,duration)' and
     * is parsed by Integer.parseInt in showProcessDialog, so it must hold a whole number.
     */
    public static String duration = "15";
    private String createdVideoPath = "";
    /**
     * File path of the background picture; replaced by the gallery and crop results and used as
     * the first ffmpeg input.
     */
    public static String picturePath;
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Lets the static PlayAudio reach getAssets(); set in onCreate before the first PlayAudio
     * call.
     */
    static VideoEditActivity activity;
    ImageView frame, frame1;
    /**
     * One player shared by every instance through this static field.
     */
    static MediaPlayer mediaPlayer;
    /**
     * Space-joined copies of the two argument lists. The second one's emptiness decides whether
     * the overlay run happens.
     */
    String firstCommandText = "";
    String secondCommandText = "";

    /**
     * Plays audiopath on a loop. A path to an existing file is used as the data source directly;
     * otherwise the name is opened from assets under music/ and duration is reset to "15". A
     * player that is playing is stopped, released and replaced, while an idle one is reused. Every
     * exception is printed and swallowed, so a failure leaves the screen silent.
     */
    public static void PlayAudio() {
        if (new File(audiopath).exists()) {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                    }
                } else {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setDataSource(audiopath);
                mediaPlayer.prepare();
                mediaPlayer.setVolume(1f, 1f);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            duration = "15";

            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                    }
                } else {
                    mediaPlayer = new MediaPlayer();
                }

                // Uses the static activity, so onCreate must have set it before this branch can
                // run.
                AssetFileDescriptor afd = activity.getAssets().openFd("music/" + audiopath);
                // An asset opened with openFd is a slice of the APK, so the offset and length are
                // passed to pick out just this file.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.prepare();
                mediaPlayer.setVolume(1f, 1f);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops and releases only a playing player and leaves a new idle one in the field, so the next
     * PlayAudio can set a data source on it. Errors are ignored.
     */
    public void stopAudio() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopAudio();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        View overlay = findViewById(R.id.framelayout);
        activity = this;
        PlayAudio();

        StatusBarUtil.setTranslucentForImageView(VideoEditActivity.this, 0, overlay);

        // The full display size becomes the output resolution of the video.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);


        framelayout = findViewById(R.id.framelayout);
        stickerView = findViewById(R.id.sticker_view);
        LinearLayout StickerButton = findViewById(R.id.sticker);
        frame = findViewById(R.id.frame);
        LinearLayout frameSticker = findViewById(R.id.frameSticker);
        frame1 = findViewById(R.id.frame1);
        try {
            // Working copies of assets and the first-pass video go in this cache folder. The
            // finished video goes in the DCIM folder at videoDir.
            myDir = new File(getCacheDir(), getResources().getString(R.string.directoryname));
            if (!myDir.exists()) {
                myDir.mkdir();
            }
            videoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + getResources().getString(R.string.directoryname));
            if (!videoDir.exists()) {
                videoDir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Previews the current layout image from assets/layout/ in frame1; the same name is copied
        // and overlaid at render time.
        Glide.with(getApplicationContext()).load("file:///android_asset/layout/" + UtilsVideo.layoutFrameName).into(frame1);
        initProcessDialog();
        LinearLayout layoutButton = findViewById(R.id.layoutStk);
        layoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAudio();
                startActivityForResult(new Intent(VideoEditActivity.this, LayoutActivity.class), 892);
            }
        });
        LinearLayout gallery = findViewById(R.id.gallery);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAudio();
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent, RESULT_LOAD_IMAGE);


            }
        });

        frameSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAudio();

                startActivityForResult(new Intent(VideoEditActivity.this, FrameLayoutActivity.class), 555);
            }
        });

        StickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before the picker starts, because onStickerAdded reads it when the
                // chosen sticker comes back.
                flag = true;
                stopAudio();

                startActivityForResult(new Intent(VideoEditActivity.this, StickerviewActivity.class), 3);
            }
        });

        LinearLayout GifButton = findViewById(R.id.GIF);
        GifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false routes the next added sticker to mGifViews.
                flag = false;
                stopAudio();

                startActivityForResult(new Intent(VideoEditActivity.this, GifViewActivity.class), 4);
            }
        });
        LinearLayout Audio = findViewById(R.id.Audio);
        Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAudio();
                startActivityForResult(new Intent(VideoEditActivity.this, RingdroidSelectActivity.class), 5);
            }
        });


        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                // flag is set by the sticker button and cleared by the GIF button before the
                // picker starts. It sends the added item to mViews (still images) or mGifViews
                // (GIFs).
                if (flag) {
                    mViews.add(sticker);
                    sticker.StickerName(UtilsVideo.StickerName);
                } else {
                    mGifViews.add(sticker);
                    sticker.StickerName(UtilsVideo.GifName);

                }

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

                // Membership is tested with the deleted sticker, and the StickerView's current
                // sticker is removed from the matching list.
                if (mViews.contains(sticker)) {
                    mViews.remove(stickerView.getCurrentSticker());
                } else {
                    mGifViews.remove(stickerView.getCurrentSticker());
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });
        // The lists are created after the listener is registered; stickers are only added once a
        // picker returns, so the lists exist by then.
        mViews = new ArrayList<Sticker>();
        mGifViews = new ArrayList<Sticker>();
        setImage = findViewById(R.id.setImage);
        // Shows picturePath as the background preview; the same file feeds the first ffmpeg run.
        setImage.setImageBitmap(BitmapFactory.decodeFile(picturePath));

        getSupportActionBar();
        LinearLayout createbtn = findViewById(R.id.create);
        createbtn.setOnClickListener(new View.OnClickListener() {


            // Each tap starts a new CreatteVideo.
            @Override
            public void onClick(View v) {
                (new CreatteVideo()).execute();

            }
        });
        ImageView create = findViewById(R.id.create1);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (new CreatteVideo()).execute();

            }
        });

    }

    /**
     * Runs onPreExecute on the UI thread to show the progress dialog, copies assets in
     * doInBackground on a worker thread, then calls CreateVideoCo back on the UI thread from
     * onPostExecute.
     */
    class CreatteVideo extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... integers) {
            // A sticker's name is both its asset name under birthdaysticker/ (or gif/ for GIFs)
            // and its file name in the cache folder, which CreateVideoCo uses as the ffmpeg input
            // path.
            for (int i = 0; i < mViews.size(); i++) {
                CopyDataFromAsset(mViews.get(i).getName(), "birthdaysticker/" + mViews.get(i).getName());
            }

            for (int i = 0; i < mGifViews.size(); i++) {
                CopyDataFromAsset(mGifViews.get(i).getName(), "gif/" + mGifViews.get(i).getName());
            }
            if (!UtilsVideo.frameName.isEmpty()) {
                // The frame asset is read from frameName and stored under Storenname, the name
                // CreateVideoCo passes to ffmpeg.
                CopyDataFromAsset(UtilsVideo.Storenname, UtilsVideo.frameName);
            }

            // Only an asset name is copied; an audio path to an existing file is used where it is.
            if (!new File(audiopath).exists()) {
                CopyDataFromAsset(audiopath, "music/" + audiopath);
            }
            // Copies the layout so CreateVideoCo can use it as input 1.
            CopyDataFromAsset(UtilsVideo.layoutFrameName, "layout/" + UtilsVideo.layoutFrameName);

            return "Done";
        }

        @Override
        protected void onProgressUpdate(final Integer... progress) {


        }

        @Override
        protected void onPostExecute(String s) {
            CreateVideoCo();
        }

        @Override
        protected void onPreExecute() {
            showProcessDialog();
        }
    }


    /**
     * Copies the asset at path into the directoryname cache folder under name, in 1 KB chunks
     * through copyFile. If a file with that name already exists nothing is copied, so it keeps its
     * earlier content. For example name "s1.png" and path "birthdaysticker/s1.png" give
     * cache/<directoryname>/s1.png. An IOException is printed and the method returns normally.
     */
    public void CopyDataFromAsset(String name, String path) {
        File dir = new File(getCacheDir(), getResources().getString(R.string.directoryname));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Log.e("PathName", dir + "/" + name);
        if (!new File(dir + "/" + name).exists()) {
            OutputStream out = null;
            InputStream in = null;
            try {
                if (new File(dir + "/" + name).exists()) {
                    new File(dir + "/" + name).delete();
                }
                // FileOutputStream below would create the file anyway; it starts empty either way.
                new File(dir + "/" + name).createNewFile();
                // copy the asset into the cache directory
                in = getAssets().open(path);
                out = new FileOutputStream(new File(dir, name));
                copyFile(in, out);
                in.close();
                in = null;
                if (out != null) {
                    out.flush();
                    out.close();
                    out = null;

                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the file at path, then removes sticker, GIF, frame and layout files by name from the
     * directoryname folder in the cache, where CopyDataFromAsset put them.
     */
    public void deleteFileNa(String path) {
        if (new File(path).exists()) {
            new File(path).delete();
        }
        for (int i = 0; i < mViews.size(); i++) {
            if (new File(myDir + "/" + mViews.get(i).getName()).exists()) {
                new File(myDir + "/" + mViews.get(i).getName()).delete();
            }

        }

        for (int i = 0; i < mGifViews.size(); i++) {
            if (new File(myDir + "/" + mGifViews.get(i).getName()).exists()) {
                new File(myDir + "/" + mGifViews.get(i).getName()).delete();
            }

        }

        if (!UtilsVideo.frameName.isEmpty()) {
            if (new File(myDir + "/" + UtilsVideo.Storenname).exists()) {
                new File(myDir + "/" + UtilsVideo.Storenname).delete();
            }
        }
        if (!new File(audiopath).exists()) {
            File file = new File(audiopath);
            if (!file.exists()) {
                file.delete();

            }
        }
        if (new File(myDir + "/" + UtilsVideo.layoutFrameName).exists()) {
            new File(myDir + "/" + UtilsVideo.layoutFrameName).delete();
        }
    }


    /**
     * Returns the app-specific external folder for the given type, such as
     * Environment.DIRECTORY_MUSIC.
     */
    public String getPathMain(String type) {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getExternalFilesDir(type);
        return directory.getAbsolutePath();

    }


    /**
     * Builds and runs two ffmpeg jobs with a random base name, such as "0042_7315" from two
     * four-digit random numbers. The first writes myDir/0042_7315.mp4 from the picture and audio;
     * the second overlays that into videoDir/0042_7315_7.mp4. Input indexes of the second run are
     * 0 for the first-pass video, 1 for the layout, 2 for the frame when present, then each GIF,
     * then each still sticker; the filter graph below assumes exactly this order.
     */
    public void CreateVideoCo() {
        try {
            Random random = new Random();
            String photoname = String.format("%04d", random.nextInt(10000)) + "_" + String.format("%04d", random.nextInt(10000));

            // Every argument is appended to commandNew, which each Create starts empty. command
            // only holds the current piece, and later holds the filter graph text.
            commandNew.clear();
            command = "-i";
            commandNew.add("-i");

            command = myDir + "/" + photoname + ".mp4";
            commandNew.add(command);

            command = "-i";
            commandNew.add("-i");
            command = myDir + "/" + UtilsVideo.layoutFrameName;
            commandNew.add(command);


            // -ignore_loop 0 makes ffmpeg loop a GIF input without end, so the frame and GIF
            // inputs never run out before the video and audio.
            if (!UtilsVideo.frameName.isEmpty()) {
                command = "-ignore_loop";
                commandNew.add("-ignore_loop");
                command = "0";
                commandNew.add("0");
                command = "-i";
                commandNew.add("-i");

                command = myDir + "/" + UtilsVideo.Storenname;

                commandNew.add(command);
            }


            if (mGifViews.size() > 0) {
                for (int i = 0; i < mGifViews.size(); i++) {
                    command = "-ignore_loop";
                    commandNew.add("-ignore_loop");
                    command = "0";
                    commandNew.add("0");
                    command = "-i";
                    commandNew.add("-i");

                    command = myDir + "/" + mGifViews.get(i).getName();

                    commandNew.add(command);
                }
            }


            if (mViews.size() > 0) {
                for (int i = 0; i < mViews.size(); i++) {

                    command = "-i";
                    commandNew.add("-i");

                    command = myDir + "/" + mViews.get(i).getName();
                    commandNew.add(command);
                }
            }

            command = "-filter_complex";
            commandNew.add("-filter_complex");
            command = "";

            // The layout is stretched to the screen size as [v1].
            command += "[" + 1 + "]scale=" + width + ":" + height + "[v" + 1 + "];";


            // input follows the same sequence as the -i list above. With a frame, one GIF and two
            // stickers the scaled streams are [v1] layout, [v2] frame, [v3] GIF, [v4] and [v5]
            // stickers.
            int input = 1;
            if (!UtilsVideo.frameName.isEmpty()) {
                input = input + 1;
                command += "[" + input + "]scale=" + width + ":" + height + "[v" + input + "];";

            }

            if (mGifViews.size() > 0) {
                for (int i = 0; i < mGifViews.size(); i++) {
                    input = input + 1;
                    // Each GIF is scaled to the size the user gave its sticker on screen.
                    command += "[" + input + "]scale=" + mGifViews.get(i).getCurrentWidth() + ":" + mGifViews.get(i).getCurrentHeight() + "[v" + input + "];";
                }
            }

            if (mViews.size() > 0) {
                for (int i = 0; i < mViews.size(); i++) {

                    input = input + 1;
                    command += "[" + input + "]scale=" + mViews.get(i).getCurrentWidth() + ":" + mViews.get(i).getCurrentHeight() + "[v" + input + "];";


                }

            }


            // Overlays the layout on the first-pass video at the origin; [over1] starts the chain
            // that each later overlay extends.
            command += "[0][v1]overlay=x=0:y=0" + ":" + "enable='between(t,0," + duration + ")'[over1];";
            // over names the newest chain label. It rises in step with input, so [v<over>] is
            // always the scaled stream that belongs at that step.
            int over = 1;
            if (!UtilsVideo.frameName.isEmpty()) {

                command += "[over1][v2]overlay=x=0:y=0" + ":" + "enable='between(t,0," + duration + ")'[over2];";
                over = 2;

            }

            if (mGifViews.size() > 0) {
                for (int i = 0; i < mGifViews.size(); i++) {

                    // Each GIF overlays the previous chain result; shortest=1 ends that overlay
                    // when its shorter input ends.
                    over = over + 1;

                    // The overlay's x and y are its top-left corner: the sticker's mapped center
                    // point less half its current size. These values are in stickerView pixels.
                    Postion center = mGifViews.get(i).getMappedCenterPoint();
                    // Center (300, 400) with width 200 and height 100 gives x=200, y=350.
                    float x = center.getX() - mGifViews.get(i).getCurrentWidth() / 2;
                    float y = center.getY() - mGifViews.get(i).getCurrentHeight() / 2;
                    if (i == 0) {
                        command += "[over" + (over - 1) + "]" + "[v" + over + "]" + "overlay=x=" + x + ":y=" + y + ":shortest=1:" + "enable='between(t,0," + duration + ")'[over" + (over) + "];";
                    } else {
                        command += "[over" + (over - 1) + "]" + "[v" + over + "]" + "overlay=x=" + x + ":y=" + y + ":shortest=1:" + "enable='between(t,0," + duration + ")'[over" + (over) + "];";

                    }


                }

            }

            if (mViews.size() > 0) {
                for (int i = 0; i < mViews.size(); i++) {

                    // Stills continue the same chain after the GIFs, so the last still is drawn on
                    // top.
                    over = over + 1;

                    Postion center = mViews.get(i).getMappedCenterPoint();
                    float x = center.getX() - mViews.get(i).getCurrentWidth() / 2;
                    float y = center.getY() - mViews.get(i).getCurrentHeight() / 2;

                    if (mGifViews.size() > 0) {
                        command += "[over" + (over - 1) + "]" + "[v" + over + "]" + "overlay=x=" + x + ":y=" + y + ":enable='between(t,0," + duration + ")'[over" + over + "];";
                    } else if (i == 0) {
                        command += "[over" + (over - 1) + "]" + "[v" + over + "]" + "overlay=x=" + x + ":y=" + y + ":" + "enable='between(t,0," + duration + ")'[over" + over + "];";
                    } else {
                        command += "[over" + (over - 1) + "]" + "[v" + over + "]" + "overlay=x=" + x + ":y=" + y + ":" + "enable='between(t,0," + duration + ")'[over" + over + "];";
                    }


                }

            }

            if (command.length() > 0) {
                System.out.print("Mycommand" + command);
                // Drops the trailing semicolon left by the last filter. The whole graph is then
                // added as one argument.
                command = command.substring(0, command.length() - 1);
                // The whole graph goes in as one argument after -filter_complex.
                commandNew.add(command);
                command = "-map";
                commandNew.add("-map");
                // The output video is the last label in the chain, [over<over>]; with a frame, one
                // GIF and two stickers that is [over5].
                command = "[over" + over + "]";
                commandNew.add(command);
                command = "-map";
                commandNew.add("-map");
                // Audio is taken from input 0, the first-pass video, which carries the music.
                command = "0:a";
                commandNew.add(command);

                // -shortest ends the output with its shortest stream, the audio of the
                // duration-long first-pass video.
                commandNew.add("-shortest");
                commandNew.add("-preset");
                commandNew.add("ultrafast");

                command = videoDir + "/" + photoname + "_7.mp4";
                commandNew.add(command);
            }


            try {
                if (!new File(audiopath).exists()) {
                    // An asset name is turned into the path where CreatteVideo copied it, so the
                    // first run can read it as a file.
                    audiopath = myDir + "/" + audiopath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // -loop 1 repeats the still picture as a video stream and -t cuts the output to
            // duration seconds.
            createPhotoImage.add("-loop");
            createPhotoImage.add("1");
            createPhotoImage.add("-i");
            createPhotoImage.add(picturePath);
            createPhotoImage.add("-i");
            createPhotoImage.add(audiopath);
            createPhotoImage.add("-c:v");
            createPhotoImage.add("libx264");

            createPhotoImage.add("-t");
            createPhotoImage.add(duration);
            createPhotoImage.add("-pix_fmt");
            createPhotoImage.add("yuv420p");
            createPhotoImage.add("-vf");
            // libx264 with yuv420p needs even dimensions
            if (width % 2 != 0) {
                // A 1081-pixel width becomes 1080; even values are left alone.
                width = width - 1;
            }
            if (height % 2 != 0) {
                height = height - 1;
            }

            createPhotoImage.add("scale=" + width + ":" + height);

            createPhotoImage.add("-preset");
            createPhotoImage.add("ultrafast");
            createPhotoImage.add("-c:a");
            createPhotoImage.add("aac");
            // The first run's output is the second run's input 0.
            createPhotoImage.add(myDir + "/" + photoname + ".mp4");
            // Clears mobile-ffmpeg's run statistics before the new run.
            Config.resetStatistics();
            // The space-joined strings are only logged. executeAsync receives the argument lists,
            // so an argument that contains a space (such as a path) stays one argument.
            for (int i = 0; i < createPhotoImage.size(); i++) {
                if (0 == i) {
                    firstCommandText = createPhotoImage.get(i);
                } else {
                    firstCommandText = firstCommandText + " " + createPhotoImage.get(i);
                }

            }
            for (int i = 0; i < commandNew.size(); i++) {
                if (0 == i) {
                    secondCommandText = commandNew.get(i);
                } else {
                    secondCommandText = secondCommandText + " " + commandNew.get(i);
                }

            }
            Log.e("First", "" + firstCommandText);
            Log.e("Sec", "" + secondCommandText);
            // Runs the first job without blocking; the second job is only started from this
            // callback after a success, so its input 0 file is complete by then.
            FFmpeg.executeAsync(createPhotoImage.toArray(new String[0]), new ExecuteCallback() {
                @Override
                public void apply(final long executionId, final int returnCode) {
                    // The argument lists are instance fields: createPhotoImage is cleared after
                    // use, commandNew at the start of each Create. A second CreatteVideo run
                    // before this point would add to the same lists.
                    createPhotoImage.clear();


                    if (returnCode == Config.RETURN_CODE_SUCCESS) {

                        if (!secondCommandText.isEmpty()) {
                            FFmpeg.executeAsync(commandNew.toArray(new String[0]), new ExecuteCallback() {

                                @Override
                                public void apply(long secondExecutionId, int secondReturnCode) {
                                    if (secondReturnCode == Config.RETURN_CODE_SUCCESS) {
                                        Log.e("FirstVideoOutput", myDir + "/" + photoname + ".mp4");

                                        // Removes the first-pass video and the copied assets, then
                                        // resets the static choices to their defaults so the next
                                        // session starts with the default music, duration and
                                        // layout and no picture, frame or stickers.
                                        deleteFileNa(myDir + "/" + photoname + ".mp4");
                                        commandNew.clear();
                                        audiopath = "birthday_music_1.mp3";
                                        duration="15";
                                        picturePath = "";
                                        UtilsVideo.GifName = "";
                                        UtilsVideo.StickerName = "";
                                        UtilsVideo.tempString = "";
                                        UtilsVideo.frameStr = "";
                                        UtilsVideo.frameName = "";
                                        UtilsVideo.Storenname = "";
                                        UtilsVideo.layoutFrameName = "layout_1.png";

                                        UtilsVideo.layoutstr = "";
                                        processDialog.dismiss();
                                        if (waitDialog != null) {
                                            if (waitDialog.isShowing()) {
                                                waitDialog.dismiss();
                                            }
                                        }
                                        // Opens the share screen with the final DCIM file and
                                        // closes this one.
                                        createdVideoPath = videoDir + "/" + photoname + "_7.mp4";
                                        Intent shareIntent = new Intent(getApplicationContext(), ShareAcitivity.class);
                                        shareIntent.putExtra("Url", createdVideoPath);
                                        startActivity(shareIntent);
                                        finish();

                                    } else if (secondReturnCode == Config.RETURN_CODE_CANCEL) {


                                    } else {
                                        // On failure the dialog and countdown stop and the user
                                        // stays on this screen with all choices kept.
                                        processDialog.dismiss();
                                        objCount.cancel();

                                    }
                                }
                            });

                        } else {
                            processDialog.dismiss();
                            // waitDialog exists only after the countdown has finished, so it
                            // is null before then.
                            waitDialog.dismiss();
                            // Without an overlay run the first-pass file in the cache folder is
                            // what is shared.
                            createdVideoPath = myDir + "/" + photoname + ".mp4";
                            Intent shareIntent = new Intent(getApplicationContext(), ShareAcitivity.class);
                            shareIntent.putExtra("Url", createdVideoPath);
                            startActivity(shareIntent);
                            finish();
                        }


                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        processDialog.dismiss();
                        objCount.cancel();

                    } else {
                        processDialog.dismiss();
                        objCount.cancel();

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show the first process count down dialog....
    public void showProcessDialog() {
        processDialog.show();
        // Throws NumberFormatException if duration is not an integer string.
        int duTemp = Integer.parseInt(duration) + Integer.parseInt(duration);
        final int totalProgressTime = duTemp * 2 * 1000;

        objCount = new CountDownTimer(totalProgressTime, 1000) {

            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // Elapsed share of the total: with 45000 ms left of 60000, (60000-45000)/60000*100
                // = 25.
                int totalvalue = (int) ((float) (totalProgressTime - leftTimeInMilliseconds) / totalProgressTime * 100.0);
                circleProgressView.setPercent(totalvalue);
                progressText.setText(totalvalue + " %");


            }

            @Override
            public void onFinish() {
                if (!activity.isFinishing()) {
                    waitDialog = new Dialog(VideoEditActivity.this);
                    waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    waitDialog.setTitle("Please wait make your video....");
                    waitDialog.show();
                }
            }
        }.start();
    }

    /**
     * Must run before showProcessDialog, because that method shows this dialog and writes to
     * progressText and circleProgressView; onCreate calls it.
     */
    public void initProcessDialog() {
        processDialog = new Dialog(this);
        processDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        processDialog.setContentView(R.layout.dialog_creating_video);
        processDialog.setCancelable(false);
        progressText = (TextView) processDialog.findViewById(R.id.progressText);
        progressText.setText("0%");
        circleProgressView = (ColorfulRingProgressView) processDialog.findViewById(R.id.circleView);
        circleProgressView.setPercent(0);
    }

    /**
     * Copies until read returns -1, writing only the bytes read each time; the caller flushes and
     * closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }

    }


    /**
     * Reads the DATA column of the first row for the given content URI; the cursor is closed in
     * finally even if the query or read throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (resultCode == RESULT_OK && reqCode == 3) {

            if (UtilsVideo.tempString != null) {
                if (UtilsVideo.tempString.length() > 0) {
                    try {
                        PlayAudio();
                        // Loads the still image named by tempString from assets; the listener puts
                        // it in mViews because the sticker button set flag to true.
                        stickerView.addSticker(new DrawableSticker(Drawable.createFromStream(getAssets().open(UtilsVideo.tempString), null)));
                    } catch (Exception e) {
                    }
                }

            }

        }
        if (resultCode == RESULT_OK && reqCode == 555) {
            PlayAudio();
            // Previews the chosen frame as an animated GIF; the render uses the copy named by
            // frameName and Storenname.
            Glide.with(getApplicationContext()).load(UtilsVideo.frameStr).asGif().into(frame);


        }

        if (resultCode == RESULT_OK && reqCode == 892) {
            PlayAudio();
            // Previews the chosen layout in frame1.
            Glide.with(getApplicationContext()).load(UtilsVideo.layoutstr).into(frame1);


        }

        if (resultCode == RESULT_OK && reqCode == 4) {
            try {

                // Decodes the chosen GIF from assets into an animated drawable.
                GifDrawable gifFromAssets = new GifDrawable(getAssets().openFd(UtilsVideo.tempString));


                // The drawable asks its callback to redraw on every animation frame; forwarding
                // each call to stickerView.invalidate() redraws the sticker so the GIF animates
                // inside it.
                gifFromAssets.setCallback(new Drawable.Callback() {
                    @Override
                    public void invalidateDrawable(@NonNull Drawable who) {
                        stickerView.invalidate();
                    }

                    @Override
                    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {

                        stickerView.invalidate();
                    }

                    @Override
                    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                        stickerView.invalidate();

                    }
                });
                stickerView.addSticker(new DrawableSticker(gifFromAssets));
                PlayAudio();
            } catch (IOException e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                }
            }
        }


        // Turns the gallery URI into a file path through the DATA column and sends it to the crop
        // screen with request code 100.
        if (reqCode == RESULT_LOAD_IMAGE &&
                resultCode == RESULT_OK && null != data) {
            // Get the Image from data

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(data.getData(),
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();


            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();

            try {
                Intent cropIntent = new Intent(this, CroperViewActivity.class);
                cropIntent.putExtra("mUrl", picturePath);
                startActivityForResult(cropIntent, 100);
            } catch (Exception e) {
            }
        } else if (reqCode == 100 && resultCode == RESULT_OK) {
            // The crop screen returns a URI string under cropUrl; its path part becomes the new
            // background picture.
            Uri myUri = Uri.parse(data.getStringExtra("cropUrl"));
            if (myUri != null) {
                picturePath = myUri.getPath();
                setImage.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                PlayAudio();
            } else {
                Toast.makeText(this, "Not crop", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the backing bitmap of a BitmapDrawable; any other drawable is drawn into a new
     * ARGB_8888 bitmap of its intrinsic size.
     */
    private Bitmap convertDrawableToBitmap(Drawable d) {
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return bitmap;
        }
    }

    @Override
    public void onBackPressed() {
        final Dialog exitdialog = new Dialog(VideoEditActivity.this);
        exitdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        exitdialog.setContentView(R.layout.exit_dialog);
        ImageView img = (ImageView) exitdialog.findViewById(R.id.logo);
        Glide.with(getApplicationContext())
                .load("file:///android_asset/logo-gif.gif")
                .asGif()
                .centerCrop()
                .into(img);
        exitdialog.setCancelable(false);
        LinearLayout exit = (LinearLayout) exitdialog.findViewById(R.id.exit);
        LinearLayout cancel = (LinearLayout) exitdialog.findViewById(R.id.cancel);
        LinearLayout rateUs = (LinearLayout) exitdialog.findViewById(R.id.rateUs);

        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitdialog.dismiss();
                String url;
                try {
                    // Throws NameNotFoundException when the Play Store app is missing, so the
                    // browser link below is used instead of the market: link.
                    getPackageManager().getPackageInfo("com.android.vending", 0);
                    url = "market://details?id=";
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    url = "https://play.google.com/store/apps/details?id=";
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + getPackageName())));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitdialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitdialog.dismiss();
                finish();
            }
        });
        exitdialog.show();


    }


}
