/*
 * Lets the user turn one picture into a window-sized image and returns the saved file path to the
 * caller. There are two modes: cropping the picture to the window's aspect ratio, or showing the
 * whole picture over a blurred copy of itself. onCreate reads the path from
 * VideoEditActivity.picturePath, decodes it into sourceBitmap, sizes layoutBlur to the window
 * ratio and opens in crop mode. The Crop and Full buttons flip cropMode through updateCropMode,
 * and the seek bar re-blurs the background. Done captures the current mode's image, scales it to
 * width by height, writes it as a JPEG into a .temp folder and finishes with RESULT_OK. Back
 * finishes with RESULT_CANCELED.
 */
package com.veltefen.CropView;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.veltefen.ovz.videogif.main.activity.VideoEditActivity;
import com.lornelio.nameon.cake.StatusBarUtil;
import com.lornelio.nameon.cake.alltype.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CroperViewActivity extends AppCompatActivity {
    ActionBar actionBar;
    AppCompatTextView btnCrop;
    AppCompatTextView btnFull;
    /**
     * Parsed from the picture path. Full mode shows it directly through setImageURI, while
     * decoding and crop mode use its string form, kept in filePath.
     */
    private Uri cropImageUri;
    public ImageDataForCropper cropData;
    /**
     * Selects what Done captures: true takes the ImageCropView crop, false draws layoutBlur. It
     * starts true, so the screen opens in crop mode.
     */
    public boolean cropMode = true;
    public Bitmap croppedBitmap;
    private String filePath;
    /**
     * Window height and, below, width in pixels, set in onCreate. They serve both as the crop
     * aspect ratio and as the exact size of the saved bitmap.
     */
    int height;
    ImageView imgBack;
    ImageCropView imgCropView;
    ImageView imgDone;
    ImageView imgView;
    ImageView imgViewBg;
    FrameLayout layoutBlur;
    LinearLayout layoutFull;
    SeekBar mSeekBarBlur;
    ProgressBar progress_crop;
    /**
     * Decoded once in onCreate from filePath. Both the initial full-mode blur and every seek-bar
     * blur start from this bitmap, which is null if the file could not be decoded.
     */
    public Bitmap sourceBitmap;
    private int width;

    /**
     * Re-blurs the background only when the user releases the bar, not on each progress step.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress 0 is raised to 1 because setBlurRadius treats any radius at or below 0 as
            // the maximum of 25. Without this, dragging to 0 would give the strongest blur instead
            // of the lightest.
            int progress = seekBar.getProgress();
            if (progress == 0) {
                progress = 1;
            }
            CropperViewUtil.create(CroperViewActivity.this.getApplicationContext()).setSourceImage(CroperViewActivity.this.sourceBitmap).setBlurRadius(progress).setAsync(true).applyToView(CroperViewActivity.this.imgViewBg);
        }
    }

    /**
     * Full button: switches to full mode, where the whole picture is shown over a blurred
     * background.
     */
    class FullClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CroperViewActivity.this.cropMode = false;
            CroperViewActivity.this.updateCropMode(CroperViewActivity.this.cropMode);
        }
    }

    /**
     * Crop button: returns to crop mode, which reloads the picture into the crop view.
     */
    class CropClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CroperViewActivity.this.cropMode = true;
            CroperViewActivity.this.updateCropMode(CroperViewActivity.this.cropMode);
        }
    }

    /**
     * Routes the back arrow through onBackPressed, so it also reports a cancelled result.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CroperViewActivity.this.onBackPressed();
        }
    }

    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The Done button is hidden and the spinner shown before the capture starts. Neither
            // is restored, because the handler ends by finishing the activity.
            CroperViewActivity.this.imgDone.setVisibility(View.GONE);
            CroperViewActivity.this.progress_crop.setVisibility(View.VISIBLE);
            // Crop mode takes the region selected in ImageCropView; full mode draws the whole
            // layoutBlur container as it is on screen.
            Bitmap cropBitmap = CroperViewActivity.this.cropMode ? CroperViewActivity.this.imgCropView.getCroppedImage() : CroperViewActivity.captureView(CroperViewActivity.this.layoutBlur);
            // Either capture is stretched to the window size, e.g. 1080 by 2280, so the output has
            // the window's pixel dimensions however large the crop was.
            CroperViewActivity.this.croppedBitmap = Bitmap.createScaledBitmap(cropBitmap, CroperViewActivity.this.width, CroperViewActivity.this.height, true);
            // The file name comes from cropData, so every save targets the same file in the temp
            // folder. If saving fails, saveBitmap returns null, and that null is what goes out
            // under cropUrl.
            CroperViewActivity.this.finishWithResult(CroperViewActivity.saveBitmap(CroperViewActivity.this.cropData.getImgName(), CroperViewActivity.this.croppedBitmap, CroperViewActivity.this.getApplicationContext()), false);
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size. It lays the view out again
     * at its present position so the bitmap matches what is on screen. The canvas is shifted by
     * the scroll offsets so that scrolled content lands at the bitmap origin. A view that was
     * never measured has size 0, and Bitmap.createBitmap throws for zero width or height.
     */
    public static Bitmap captureView(View view) {
        // EXACTLY keeps the measured size unchanged.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getMeasuredWidth() + view.getLeft(), view.getMeasuredHeight() + view.getTop());
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return createBitmap;
    }

    /**
     * Absolute path of the app's private files directory.
     */
    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Returns the path of a hidden .temp folder inside the files directory without creating it;
     * saveBitmap creates it with mkdirs before writing.
     */
    public static String getTempDirPath(Context context) {
        File file = new File(getFilesDirPath(context) + File.separator + ".temp");
        if (!file.exists()) {
            logError("Pathh", "Created : " + file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }

    /**
     * Logs at error level under the given tag with "spider" prepended.
     */
    public static void logError(String className, String errorMsg) {
        Log.e("spider" + className, errorMsg);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the temp folder under fileName. Returns the
     * file's absolute path, or null when the file cannot be opened or written.
     */
    public static String saveBitmap(String fileName, Bitmap bitmap, Context context) {
        File tempDirPath = new File(getTempDirPath(context));
        if (!tempDirPath.exists()) {
            tempDirPath.mkdirs();
        }
        File file = new File(tempDirPath, fileName);
        try {
            // Any existing file of that name is deleted first, so the newest save replaces it.
            if (file.exists()) {
                file.delete();
            }
            logError("SaveFileNAme", fileName + " == " + file.getAbsolutePath());
            OutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();
            logError("SaveFileNAme", "Image : " + file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Turns a content, file or document URI into a filesystem path. Plain content URIs are looked
     * up in their _data column, and file URIs return their path. Document URIs are split by
     * provider: an external storage id like "primary:DCIM/a.jpg" becomes a path under external
     * storage; a downloads id is resolved against the public downloads table; a media id like
     * "image:42" queries the matching MediaStore table by _id. Non-primary volumes and other
     * providers give null.
     */
    public static String getPathFromURI(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        } else if (isExternalStorageDocument(uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if (isDownloadsDocument(uri)) {
            // The downloads document id is parsed as a number, and Long.valueOf throws
            // NumberFormatException for an id that is not numeric.
            return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
        } else {
            if (isMediaDocument(uri)) {
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                String type = split2[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split2[1]});
            }
        }
        return null;
    }

    /**
     * Queries only the _data column and returns its value from the first row. Returns null when
     * the query yields no cursor or no rows, and the cursor is closed on both paths.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String _data = "_data";
        Cursor query = context.getContentResolver().query(uri, new String[]{_data}, selection, selectionArgs, null);
        if (query != null && query.moveToFirst()) {
            String string = query.getString(query.getColumnIndexOrThrow(_data));
            query.close();
            return string;
        }
        if (query != null) {
            query.close();
        }
        return null;
    }

    /**
     * Each of these three checks compares the URI's authority with one fixed provider authority; a
     * URI with no authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Passing true reports RESULT_CANCELED with no extras. Passing false reports RESULT_OK with
     * cropUrl under "cropUrl".
     */
    public void finishWithResult(String cropUrl, boolean cancelled) {
        Intent intent = new Intent();
        int resultCode = RESULT_OK;
        if (cancelled) {
            resultCode = RESULT_CANCELED;
        } else {
            intent.putExtra("cropUrl", cropUrl);
        }
        // The intent is passed even when cancelled, so the caller receives a non-null data intent
        // in both cases.
        setResult(resultCode, intent);
        finish();
    }

    public void updateCropMode(boolean mode) {
        // Both buttons are reset to the plain background first, so after this method only the
        // active mode's button has the rounded one.
        this.btnFull.setBackgroundResource(R.drawable.without_round_corner);
        this.btnCrop.setBackgroundResource(R.drawable.without_round_corner);
        if (mode) {
            this.btnCrop.setBackgroundResource(R.drawable.round_corner);
            this.imgCropView.setVisibility(View.VISIBLE);
            this.layoutFull.setVisibility(View.GONE);
            // Crop mode reloads the image from filePath on each switch and passes the stored width
            // and height as the crop aspect ratio.
            this.imgCropView.setImageFilePath(this.filePath);
            this.imgCropView.setAspectRatio(this.cropData.getImgWidth(), this.cropData.getImgHeight());
            return;
        }
        this.btnFull.setBackgroundResource(R.drawable.round_corner);
        this.imgCropView.setVisibility(View.GONE);
        this.layoutFull.setVisibility(View.VISIBLE);
        // Full mode starts with a fixed blur radius of 5, whatever the seek bar shows, and puts
        // the original picture into imgView.
        CropperViewUtil.create(getApplicationContext()).setSourceImage(this.sourceBitmap).setBlurRadius(5.0f).setAsync(true).applyToView(this.imgViewBg);
        this.imgView.setImageURI(this.cropImageUri);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then a cancelled result is set and finish is
        // called.
        super.onBackPressed();
        finishWithResult(null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        setContentView(R.layout.video_activity_crop);
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.rel));
        this.btnCrop = (AppCompatTextView) findViewById(R.id.btnCrop);
        this.btnFull = (AppCompatTextView) findViewById(R.id.btnFull);
        this.imgBack = (ImageView) findViewById(R.id.imgBack);
        this.imgCropView = (ImageCropView) findViewById(R.id.imgCropView);
        this.imgDone = (ImageView) findViewById(R.id.imgDone);
        this.progress_crop = (ProgressBar) findViewById(R.id.progress_crop);
        this.imgView = (ImageView) findViewById(R.id.imgView);
        this.imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        this.layoutBlur = (FrameLayout) findViewById(R.id.layoutBlur);
        this.layoutFull = (LinearLayout) findViewById(R.id.layoutFull);
        this.mSeekBarBlur = (SeekBar) findViewById(R.id.mSeekBarBlur);
        // VideoEditActivity.picturePath must hold the picture's path before this activity starts;
        // an empty or unreadable path leaves sourceBitmap null.
        this.cropImageUri = Uri.parse(VideoEditActivity.picturePath);
        Log.e("PathMain", "" + this.cropImageUri);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.height = displayMetrics.heightPixels;
        this.width = displayMetrics.widthPixels;
        // cropData is built as (height, name, width), matching its constructor's order, so
        // getImgWidth and getImgHeight return the window width and height.
        this.cropData = new ImageDataForCropper(this.height, "image_mainimage.png", this.width);
        this.filePath = this.cropImageUri.toString();
        this.sourceBitmap = BitmapFactory.decodeFile(this.filePath, new BitmapFactory.Options());
        // The cast requires layoutBlur's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.layoutBlur.getLayoutParams();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Fits layoutBlur to the window ratio within the full display. In portrait it spans the
        // width and the height follows: width 1080 with ratio 1080:2280 gives 1080*2280/1080 =
        // 2280. In landscape the height spans and the width follows. Integer division drops any
        // fraction.
        if (screenWidth < screenHeight) {
            params.width = screenWidth;
            params.height = (screenWidth * this.cropData.getImgHeight()) / this.cropData.getImgWidth();
        } else {
            params.width = (screenHeight * this.cropData.getImgWidth()) / this.cropData.getImgHeight();
            params.height = screenHeight;
        }
        this.layoutBlur.setLayoutParams(params);
        // Shows the starting crop mode before the click listeners are attached.
        updateCropMode(this.cropMode);
        this.btnCrop.setOnClickListener(new CropClickListener());
        this.btnFull.setOnClickListener(new FullClickListener());
        this.imgDone.setOnClickListener(new DoneClickListener());
        this.imgBack.setOnClickListener(new BackClickListener());
        // setMin exists only from API 26; on older versions the bar can reach 0, which
        // SeekBarListener raises to 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.mSeekBarBlur.setMin(1);
        }
        // A maximum of 25 matches the blur ceiling in CropperViewUtil. The starting position 10
        // only places the thumb, since full mode first blurs with radius 5.
        this.mSeekBarBlur.setMax(25);
        this.mSeekBarBlur.setProgress(10);
        this.mSeekBarBlur.setOnSeekBarChangeListener(new SeekBarListener());
    }
}
