/*
 * Follows one quote through three screens. A category tap passes its id, and the list screen shows
 * the quote at the picked row. The pager screen shows the quote, copies it to the clipboard with a
 * toast, and shares it as plain text.
 */
package com.lornelio.nameon.cake.birthdatemessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.nameon.cake.alltype.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BirthdateQuotesTest {
    @Test
    public void aCategorysQuoteIsCopiedAndShared() {
        Activity categories = Robolectric.setupActivity(BirthdateQuotes.class);
        RecyclerView list = categories.findViewById(R.id.recyclerView);
        // The second category row is expected to pass "2" as its id.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(categories).getNextStartedActivity();
        assertEquals("2", opened.getStringExtra("cat_id"));

        Activity quotes = Robolectric.buildActivity(BirthdayQuataListAcitivity.class, opened).setup().get();
        // The expected text comes from that category's string array, at the same row index that is
        // clicked below.
        String quote = categories.getResources().getStringArray(R.array.category_2)[1];
        ListView listView = quotes.findViewById(R.id.recyclerView);
        // getView is called directly with no view to reuse, which builds row 1 without a laid-out
        // list. The row should read "2 - " followed by the quote.
        TextView row = (TextView) listView.getAdapter().getView(1, null, listView);
        assertEquals("2 - " + quote, row.getText().toString());
        row.performClick();

        // The pager is built from the row click's intent, so the quote can reach it only through
        // that intent.
        Activity pager = Robolectric.buildActivity(BirthdayQuetespagerActivity.class, shadowOf(quotes).getNextStartedActivity()).setup().get();
        assertEquals(quote, ((TextView) pager.findViewById(R.id.message)).getText().toString());
        pager.findViewById(R.id.Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) pager.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // ShadowToast keeps the latest toast's text, and the copy must have set it to "Copied".
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        pager.findViewById(R.id.Share).performClick();
        Intent share = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(quote, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
