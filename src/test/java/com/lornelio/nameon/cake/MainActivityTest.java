/*
 * Checks that each of the main screen's five buttons starts the screen paired with it, and that
 * each started screen can be created from that intent. Also checks that the rate button on the
 * quotes screen opens a view intent for the app's store page.
 */
package com.lornelio.nameon.cake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lornelio.nameon.cake.alltype.R;
import com.lornelio.nameon.cake.alltype.activity.MyWorkActivity;
import com.lornelio.nameon.cake.birthdatemessage.BirthdateQuotes;
import com.lornelio.nameon.cake.birthdatewishesh.BirthdateWisheshActcity;
import com.lornelio.nameon.cake.nameoncake.BirthdateCackeActivity;
import com.veltefen.ovz.videogif.main.activity.VideoEditActivity;


import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonOpensItsScreen() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        // The two lists pair up by index, so an entry added to one needs its partner at the same
        // place in the other.
        int[] buttons = {R.id.quotes, R.id.wishes, R.id.cake, R.id.video, R.id.mywork};
        List<Class<? extends Activity>> screens = Arrays.asList(BirthdateQuotes.class, BirthdateWisheshActcity.class, BirthdateCackeActivity.class, VideoEditActivity.class, MyWorkActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Taking the next started intent removes it, so each pass sees only the start its own
            // click caused.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // Running the target through setup fails the test if that screen cannot be created
            // from the intent it was given.
            Robolectric.buildActivity(screens.get(i), started).setup();
        }
    }

    @Test
    public void rateUsOpensTheStorePage() {
        Activity quotes = Robolectric.setupActivity(BirthdateQuotes.class);
        quotes.findViewById(R.id.adsClick).performClick();
        // Read from the application's shadow, where starts made through the application context
        // are recorded.
        Intent started = shadowOf(quotes.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=com.lornelio.nameon.cake.alltype"), started.getData());
    }
}
