/*
 * Shows one birthday quote and offers three actions on it: send to WhatsApp, share through any
 * app, or copy to the clipboard. onCreate takes the text from the "message" extra, overwrites the
 * static messageData with it and displays it. Each click handler then reads messageData when it
 * runs.
 */
package com.lornelio.nameon.cake.birthdatemessage;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lornelio.nameon.cake.AdRequestHandler;
import com.lornelio.nameon.cake.StatusBarUtil;
import com.lornelio.nameon.cake.alltype.R;

public class BirthdayQuetespagerActivity extends AppCompatActivity {
    ActionBar actionBar;
    /**
     * The list screen sets this right before starting this activity, which then reads it again
     * from the intent's "message" extra. Because it is static, it holds the last quote shown.
     */
    public static String messageData;
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_quetespager);


        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.top));

        // The extra overrides whatever the static field already held. A missing extra sets it to
        // null.
        messageData = getIntent().getStringExtra("message");
        TextView msg = ((TextView) findViewById(R.id.message));
        // Concatenating with "" turns a null message into the text "null" rather than throwing.
        msg.setText(""+messageData);

        back= (ImageView) findViewById(R.id.btn_bckprass);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        ((LottieAnimationView) findViewById(R.id.adsClick)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdRequestHandler.rateUs(getApplicationContext());
            }
        });


        ((ImageView) findViewById(R.id.whatsapp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // Limiting the intent to the WhatsApp package means startActivity throws
                // ActivityNotFoundException when that app is absent. The catch below ignores it,
                // so the tap does nothing.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT,messageData);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {

                }
            }
        });
        ((ImageView) findViewById(R.id.Share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no package set, Android picks among all apps that accept text/plain.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,messageData);
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {

                }
            }
        });
        ((ImageView) findViewById(R.id.Copy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices below API 11 (HONEYCOMB) only have the text-based
                // android.text.ClipboardManager. Newer ones get a ClipData labelled "Copied Text".
                int sdk = Build.VERSION.SDK_INT;
                if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(messageData);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    android.content.ClipData clip = ClipData.newPlainText("Copied Text", messageData);
                    clipboard.setPrimaryClip(clip);
                }
                // The toast appears after either clipboard branch.
                Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_LONG).show();

            }
        });


    }

    @Override
    public void onBackPressed() {
       finish();
    }

}
