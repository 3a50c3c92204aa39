/*
 * Robolectric tests of moving between screens: the start screen, the background kinds under Create
 * quote, grids filled from the background server or labelled when it is down, and the three ways a
 * background opens the editor. Those three are a grid image, a colour and a gallery photo; a
 * cancelled gallery pick changes nothing.
 */
package com.fenvibex.quotesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvibex.quotesmaker.fragment.BackgroundFragment;
import com.fenvibex.quotesmaker.fragment.ColorFragment;
import com.fenvibex.quotesmaker.fragment.EditorFragment;
import com.fenvibex.quotesmaker.fragment.MainMenuFragment;
import com.fenvibex.quotesmaker.fragment.TabBackgroundFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class NavigationTest extends AppTestCase {
    @Test
    public void startShowsMainMenuWithBanner() throws Exception {
        start(false);
        assertTrue(screen() instanceof MainMenuFragment);
        assertEquals("Ad", ((TextView) screen().getView().findViewById(R.id.ad)).getText().toString());
        // onCreate asks for write permission, since it is not granted at start.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void backgroundKindRowsOpenTheirPickers() throws Exception {
        start(false);
        assertTrue(openBackgroundKind(R.id.bg_color) instanceof ColorFragment);
        // Back undoes the replace and returns to the background kinds screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof TabBackgroundFragment);
        click(screen().getView().findViewById(R.id.bg_image));
        assertTrue(screen() instanceof BackgroundFragment);
    }

    @Test
    public void gridsFillFromServerAndPickOpensEditor() throws Exception {
        start(true);
        Fragment backgrounds = openBackgroundKind(R.id.bg_image);
        Fragment images = page(backgrounds, 0);
        // The server's document gives three images, on page 0, and two patterns, on page 1. The
        // progress view hides once the load's broadcast arrives.
        waitUntil(() -> list(images).getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, images.getView().findViewById(R.id.progress).getVisibility());
        assertEquals(2, list(page(backgrounds, 1)).getAdapter().getItemCount());

        clickItem(list(images), 0, R.id.photo);
        assertTrue(screen() instanceof EditorFragment);
        assertEquals(BLUE, editorImageColor(screen()));
    }

    @Test
    public void gridsShowLabelWhenServerIsDown() throws Exception {
        // With no server the load fails, and the broadcast's false "success" shows the label over
        // an empty list.
        start(false);
        Fragment images = page(openBackgroundKind(R.id.bg_image), 0);
        waitUntil(() -> images.getView().findViewById(R.id.label).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, images.getView().findViewById(R.id.progress).getVisibility());
        assertEquals(0, list(images).getAdapter().getItemCount());
    }

    @Test
    public void colourPickOpensEditorWithThatColour() throws Exception {
        start(false);
        Fragment colors = openBackgroundKind(R.id.bg_color);
        // Position 4 is COLORS[4], "#9C27B0", PURPLE.
        clickItem(list(colors), 4, R.id.photo);
        assertTrue(screen() instanceof EditorFragment);
        assertEquals(PURPLE, editorColor(screen()));
    }

    @Test
    public void galleryPhotoOpensEditorWithThatPhoto() throws Exception {
        start(false);
        Fragment backgrounds = openBackgroundKind(R.id.bg_image);
        // Page 2 of the backgrounds pager holds the gallery button.
        pickGalleryPhoto(page(backgrounds, 2).getView(), new File("stubs/host/background/image/red.png"));
        assertTrue(screen() instanceof EditorFragment);
        assertEquals(RED, editorImageColor(screen()));
    }

    @Test
    public void cancelledGalleryPickStaysOnPicker() throws Exception {
        start(false);
        Fragment backgrounds = openBackgroundKind(R.id.bg_image);
        clickText(page(backgrounds, 2).getView(), R.string.pick_photo);
        ShadowActivity shadow = shadowOf(activity);
        // A cancelled result with null data must leave the picker showing.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof BackgroundFragment);
    }
}
