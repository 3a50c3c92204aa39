/*
 * Checks that quotes saved from the editor are listed in My quotes and that sharing one sends its
 * media-store row. Two saves from a colour editor give two files and two rows. Back is pressed
 * until the main menu shows, then My quotes must list both, each image at screen width.
 */
package com.fenvibex.quotesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvibex.quotesmaker.fragment.MainMenuFragment;
import com.fenvibex.quotesmaker.fragment.MyQuotesFragment;

import org.junit.Test;

public class MyQuotesTest extends AppTestCase {

    @Test
    public void savedQuotesAreListedAndShared() throws Exception {
        start(false);
        clickItem(list(openBackgroundKind(R.id.bg_color)), 0, R.id.photo);
        click(screen().getView().findViewById(R.id.save));
        click(screen().getView().findViewById(R.id.save));
        // Back pops one container screen per press, in reverse order of opening.
        while (!(screen() instanceof MainMenuFragment)) {
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }

        clickText(screen().getView(), R.string.my_quotes);
        assertTrue(screen() instanceof MyQuotesFragment);
        RecyclerView quotes = list(screen());
        assertEquals(2, quotes.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            ImageView photo = quotes.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.photo);
            waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
            assertEquals(activity.getWidthScreen(), ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        }

        long id;
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, null, null, null)) {
            // The first row of the unordered query is taken to be the quote at list position 0,
            // and its share must send the content Uri built from that _ID.
            rows.moveToFirst();
            id = rows.getLong(0);
        }
        clickItem(quotes, 0, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), stream);
    }
}
