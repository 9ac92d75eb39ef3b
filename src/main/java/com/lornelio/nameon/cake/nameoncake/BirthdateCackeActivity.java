/*
 * Runs the name-on-cake screen. The cake picture comes from assets/nameoncake by the file name in
 * Constants.posterName, and a TextView over it mirrors the name typed in the EditText. Picking a
 * cake goes to BirthdateNameOncakelist and reloads the picture on return; saving draws the name
 * into a copy of the cake bitmap and writes it out.
 */
package com.lornelio.nameon.cake.nameoncake;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelio.nameon.cake.alltype.Constants;
import com.lornelio.nameon.cake.alltype.ImageUtils;
import com.lornelio.nameon.cake.alltype.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The name-on-cake editor: shows the cake named by Constants.posterName with the typed name
 * written on it, and blurs or saves it.
 */
public class BirthdateCackeActivity extends AppCompatActivity {
    private static final int PICK_CAKE = 127;
    ImageView cakeImage;
    TextView cakeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthdate_cacke);
        cakeImage = findViewById(R.id.cake_image);
        cakeName = findViewById(R.id.cake_name);
        // The overlay uses the same asset font that cakeWithName later copies into its Paint, so
        // the saved text matches the screen.
        cakeName.setTypeface(Constants.getTextTypeface(this));
        showCake();
        ((EditText) findViewById(R.id.name_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs on every edit, so the overlay tracks the field's current
                // text.
                cakeName.setText(s);
            }
        });
        findViewById(R.id.pick_cake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BirthdateCackeActivity.this, BirthdateNameOncakelist.class), PICK_CAKE);
            }
        });
        findViewById(R.id.blur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the shown bitmap and the ImageView to BlurOperationBirthdateAsync; a new
                // task is made per tap because an AsyncTask can execute only once.
                new BlurOperationBirthdateAsync(BirthdateCackeActivity.this, cakeBitmap(), cakeImage).execute();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.saveToMyWork(BirthdateCackeActivity.this, cakeWithName(), "cake");
            }
        });
    }

    private void showCake() {
        // A missing file only prints the error and leaves the previous picture.
        try (InputStream in = getAssets().open("nameoncake/" + Constants.posterName)) {
            cakeImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Bitmap cakeBitmap() {
        // Expects the ImageView to hold a BitmapDrawable, as set by showCake.
        return ((BitmapDrawable) cakeImage.getDrawable()).getBitmap();
    }

    /**
     * The cake's picture at its own size, with the name written in one line across its middle:
     * at a tenth of the cake's width, or smaller where the whole name needs it to fit that width.
     */
    private Bitmap cakeWithName() {
        // A mutable ARGB_8888 copy is needed because a Canvas cannot draw into an immutable
        // bitmap, and it keeps the text off the shown picture.
        Bitmap bitmap = cakeBitmap().copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(cakeName.getCurrentTextColor());
        paint.setTypeface(cakeName.getTypeface());
        paint.setTextSize(bitmap.getWidth() / 10f);
        // Example: a 1000 px wide cake starts at 100 px text; if the name then measures 1250 px,
        // the factor is 0.8 and the size becomes 80 px. An empty name measures 0, the division
        // gives infinity and min keeps the factor at 1.
        paint.setTextSize(paint.getTextSize() * Math.min(1f, bitmap.getWidth() / paint.measureText(cakeName.getText().toString())));
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment x is the text's middle, and y is its baseline, so the letters sit
        // just above the cake's centre line.
        new Canvas(bitmap).drawText(cakeName.getText().toString(), bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, paint);
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CAKE && resultCode == RESULT_OK) {
            showCake();
        }
    }
}
