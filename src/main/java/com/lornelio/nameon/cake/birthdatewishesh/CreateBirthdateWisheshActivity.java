/*
 * Runs the card editor screen. onCreate reads the template id and type from the intent, finds the
 * matching row through DatabaseHandler and hands it to the DynamicTemplateView at a square,
 * screen-width size. Background picks start BirthdateWisheshcardkeList for a result and replace
 * the shown picture with the chosen asset; blur and save both work on whatever bitmap the view
 * currently shows.
 */
package com.lornelio.nameon.cake.birthdatewishesh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelio.nameon.cake.alltype.DatabaseHandler;
import com.lornelio.nameon.cake.alltype.ImageUtils;
import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.alltype.TemplateInfo;
import com.lornelio.nameon.cake.alltype.activity.DynamicTemplateView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The card editor: shows the template picked in BirthdateWisheshActcity, lets the user swap in a
 * card background from BirthdateWisheshcardkeList, blur it and save it.
 */
public class CreateBirthdateWisheshActivity extends AppCompatActivity {
    /**
     * The card's aspect, width to height.
     */
    public static String ratio = "1:1";
    /**
     * Request code checked in onActivityResult to tell the card pick apart from other results.
     */
    private static final int PICK_CARD = 126;
    DynamicTemplateView templateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_birthdate_wishesh);
        templateView = findViewById(R.id.templateView);
        // With no extra the id is 0, which no seeded row has, so no template is set.
        int templateId = getIntent().getIntExtra("resourceName", 0);
        // The screen width is used for both sides, giving a square card; a 1080 px wide screen
        // gives 1080×1080.
        int size = getResources().getDisplayMetrics().widthPixels;
        DatabaseHandler db_holder = DatabaseHandler.getDbHandler(this);
        for (TemplateInfo templateInfo : db_holder.getTemplateListDes(getIntent().getStringExtra("Temp_Type"))) {
            if (templateInfo.getTEMPLATE_ID() == templateId) {
                // Ids are unique, so this runs at most once.
                templateView.setViewParams(this, size, size, templateInfo);
            }
        }
        // The helper is closed here since getDbHandler hands out a new one each time.
        db_holder.close();
        findViewById(R.id.background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(CreateBirthdateWisheshActivity.this, BirthdateWisheshcardkeList.class), PICK_CARD);
            }
        });
        findViewById(R.id.blur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap card = cardBitmap();
                // Skipped while the view has no bitmap yet, so taps during rendering do nothing.
                if (card != null) {
                    new BlurOperationBirthdateWisheshAsync(CreateBirthdateWisheshActivity.this, card, templateView).execute();
                }
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap card = cardBitmap();
                if (card != null) {
                    // The card prefix makes the file name card_ plus the time in milliseconds.
                    ImageUtils.saveToMyWork(CreateBirthdateWisheshActivity.this, card, "card");
                }
            }
        });
    }

    /**
     * The card's picture, or null while the template is still rendering.
     */
    private Bitmap cardBitmap() {
        if (templateView.getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) templateView.getDrawable()).getBitmap();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CARD && resultCode == RESULT_OK) {
            // The picker returns an asset path in the resourceName extra; a bad path only prints
            // the error and leaves the view unchanged.
            try (InputStream in = getAssets().open(data.getStringExtra("resourceName"))) {
                templateView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
