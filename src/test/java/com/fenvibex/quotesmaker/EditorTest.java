/*
 * Robolectric tests of the quote editor. Each test gets there as a user does: main menu, Create
 * quote, the colour row, then the first colour. From there the tests drive the background dialog,
 * the text dialog, the text views on the preview, save and share. Only the test that picks a grid
 * image starts the local background server. Dialogs are found by their fragment tags, "bgdialog"
 * and "font", in the editor's child fragment manager. Saved quotes are read back from the "Quotes
 * Maker" folder that Utils.saveImage writes.
 */
package com.fenvibex.quotesmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenvibex.quotesmaker.view.MyTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class EditorTest extends AppTestCase {
    /**
     * Set by openEditor. After the activity is recreated it must be looked up again, since the
     * restored editor is a new instance.
     */
    private Fragment editor;

    /** The editor opened on a colour background, as a user gets there. */
    private void openEditor(boolean serverUp) throws Exception {
        start(serverUp);
        // Position 0 of the colour list is Constant.COLORS[0]; clicking its photo view opens the
        // editor on that colour.
        clickItem(list(openBackgroundKind(R.id.bg_color)), 0, R.id.photo);
        editor = screen();
    }

    /**
     * Returns null when no fragment holds the tag, so a wrong tag fails at first use, not here.
     */
    private DialogFragment openDialog(int button, String tag) {
        click(editor.getView().findViewById(button));
        return (DialogFragment) editor.getChildFragmentManager().findFragmentByTag(tag);
    }

    private ViewGroup preview() {
        return editor.getView().findViewById(R.id.editor_preview);
    }

    /** Types the text into the text dialog and presses done; returns the new view on the preview. */
    private MyTextView addText(DialogFragment dialog, String text) {
        ((EditText) dialog.getView().findViewById(R.id.text)).setText(text);
        // Done must close the dialog, which the next line checks.
        click(dialog.getView().findViewById(R.id.done));
        assertFalse(dialog.isAdded());
        // The text just added is the last child of the preview.
        return (MyTextView) preview().getChildAt(preview().getChildCount() - 1);
    }

    private static String fontOf(TextView view) {
        // The shadow's family name is the asset path that Utils.setFont passed, such as
        // "fonts/DejaVuSerif-Bold.ttf".
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    /**
     * The arguments are downTime, eventTime, action, x, y and metaState. Idling afterwards runs
     * any work the handler posted.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * listFiles gives null when the folder does not exist, so tests call this only after a save.
     */
    private static File[] savedFiles() {
        return new File(Environment.getExternalStorageDirectory(), "Quotes Maker").listFiles();
    }

    /**
     * The dialog's pages are 0 image grid, 2 gallery and 3 colours. Each pick closes the dialog
     * and changes this editor instead of opening another.
     */
    @Test
    public void editorDialogChangesSameEditorsBackground() throws Exception {
        openEditor(true);
        DialogFragment dialog = openDialog(R.id.background, "bgdialog");
        Fragment images = page(dialog, 0);
        // The server's document lists three images, and the grid fills only once the load's
        // broadcast arrives.
        waitUntil(() -> list(images).getAdapter().getItemCount() == 3);
        clickItem(list(images), 2, R.id.photo);
        assertFalse(dialog.isAdded());
        assertSame(editor, screen());
        assertEquals(RED, editorImageColor(editor));

        openDialog(R.id.background, "bgdialog");
        // Position 4 is COLORS[4], "#9C27B0", which is PURPLE.
        clickItem(list(page(dialog, 3)), 4, R.id.photo);
        assertFalse(dialog.isAdded());
        assertEquals(PURPLE, editorColor(editor));

        openDialog(R.id.background, "bgdialog");
        // The gallery answer reaches the editor through MainActivity.onActivityResult while the
        // editor is showing.
        pickGalleryPhoto(page(dialog, 2).getView(), new File("stubs/host/background/image/blue.png"));
        assertFalse(dialog.isAdded());
        assertSame(editor, screen());
        assertEquals(BLUE, editorImageColor(editor));
    }

    /**
     * Page 0 of the text dialog lists colours and page 1 lists fonts. Position 2 is COLORS[2],
     * "#F44336" (RED), and font position 1 is FONTS[1], DejaVuSerif-Bold.ttf.
     */
    @Test
    public void textDialogAddsTextWithPickedColourAndFont() throws Exception {
        openEditor(false);
        DialogFragment dialog = openDialog(R.id.text, "font");
        EditText field = dialog.getView().findViewById(R.id.text);
        clickItem(list(page(dialog, 0)), 2, R.id.photo);
        assertSame(editor, screen());
        assertEquals(RED, field.getCurrentTextColor());

        Fragment fonts = page(dialog, 1);
        // One row per entry of Constant.FONTS.
        assertEquals(5, list(fonts).getAdapter().getItemCount());
        // Each font row shows its sample in its own font.
        TextView sample = list(fonts).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text);
        assertEquals("fonts/DejaVuSerif-Bold.ttf", fontOf(sample));
        clickItem(list(fonts), 1, R.id.text);
        assertEquals("fonts/DejaVuSerif-Bold.ttf", fontOf(field));

        TextView text = addText(dialog, "Carpe diem").findViewById(R.id.text);
        assertEquals("Carpe diem", text.getText().toString());
        assertEquals(RED, text.getCurrentTextColor());
        assertEquals("fonts/DejaVuSerif-Bold.ttf", fontOf(text));
    }

    @Test
    public void textDialogPicksWorkAfterActivityIsRecreated() throws Exception {
        openEditor(false);
        openDialog(R.id.text, "font");
        // recreate destroys and rebuilds the activity. The fragment manager restores the editor
        // and its open dialog, so both are fetched again, and picks made after that must still
        // reach the restored field.
        activity = controller.recreate().get();
        editor = screen();
        DialogFragment dialog = (DialogFragment) editor.getChildFragmentManager().findFragmentByTag("font");
        clickItem(list(page(dialog, 0)), 2, R.id.photo);
        clickItem(list(page(dialog, 1)), 1, R.id.text);
        TextView text = addText(dialog, "Again").findViewById(R.id.text);
        assertSame(editor, screen());
        assertEquals(RED, text.getCurrentTextColor());
        assertEquals("fonts/DejaVuSerif-Bold.ttf", fontOf(text));
    }

    /**
     * Without picks, the text keeps the colour and typeface a plain new TextView has.
     */
    @Test
    public void textWithNoPicksKeepsDefaults() throws Exception {
        openEditor(false);
        TextView text = addText(openDialog(R.id.text, "font"), "Plain").findViewById(R.id.text);
        TextView plain = new TextView(activity);
        assertEquals(plain.getCurrentTextColor(), text.getCurrentTextColor());
        assertEquals(plain.getTypeface(), text.getTypeface());
    }

    @Test
    public void textOnCanvasSelectsMovesResizesRotatesDeletesAndEdits() throws Exception {
        openEditor(false);
        DialogFragment dialog = openDialog(R.id.text, "font");
        clickItem(list(page(dialog, 0)), 2, R.id.photo);
        clickItem(list(page(dialog, 1)), 1, R.id.text);
        MyTextView view = addText(dialog, "Hello");
        View text = view.findViewById(R.id.text), drag = view.findViewById(R.id.drag);

        // Clicking the empty preview deselects the text and hides its drag handle; touching the
        // text selects it again.
        click(preview());
        assertEquals(View.INVISIBLE, drag.getVisibility());
        touch(text, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(View.VISIBLE, drag.getVisibility());

        float x = view.getX(), y = view.getY();
        // A move from (100,100) to (130,150) must shift the view by the same (30,50).
        touch(text, MotionEvent.ACTION_MOVE, 130, 150);
        assertEquals(x + 30, view.getX(), 0.01);
        assertEquals(y + 50, view.getY(), 0.01);

        // Handle gestures measure from the view's centre, in raw coordinates less the top margin.
        float centerX = view.getX() + view.getWidth() / 2;
        float centerY = view.getY() + view.getHeight() / 2 + activity.getResources().getDimensionPixelSize(R.dimen.page_padding);
        // Starting 50 px from the centre and moving to 100 px doubles the distance, giving scale
        // 2. The last move to 3 px must leave the scale at 2. The handle takes the inverse, 0.5,
        // so it keeps its size on screen.
        touch(drag, MotionEvent.ACTION_DOWN, centerX + 50, centerY);
        touch(drag, MotionEvent.ACTION_MOVE, centerX + 100, centerY);
        touch(drag, MotionEvent.ACTION_MOVE, centerX + 3, centerY);
        touch(drag, MotionEvent.ACTION_UP, centerX + 3, centerY);
        assertEquals(2, view.getScaleX(), 0.01);
        assertEquals(0.5, drag.getScaleX(), 0.01);

        View rotate = view.findViewById(R.id.rotate);
        // From (50,0) to (0,50) about the centre is a 90 degree turn; done twice it gives 180.
        touch(rotate, MotionEvent.ACTION_DOWN, centerX + 50, centerY);
        touch(rotate, MotionEvent.ACTION_MOVE, centerX, centerY + 50);
        touch(rotate, MotionEvent.ACTION_UP, centerX, centerY + 50);
        touch(rotate, MotionEvent.ACTION_DOWN, centerX + 50, centerY);
        touch(rotate, MotionEvent.ACTION_MOVE, centerX, centerY + 50);
        assertEquals(180, view.getRotation(), 0.01);

        // An edit dismissed without done keeps the text.
        click(view.findViewById(R.id.edit));
        // The edit dialog uses the same "font" tag as the add dialog.
        DialogFragment edit = (DialogFragment) editor.getChildFragmentManager().findFragmentByTag("font");
        edit.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isAdded());
        assertSame(preview(), view.getParent());

        click(view.findViewById(R.id.edit));
        edit = (DialogFragment) editor.getChildFragmentManager().findFragmentByTag("font");
        // Editing opens a fresh dialog, filled from the text's current text, colour and font.
        assertTrue(edit != dialog && edit.isAdded());
        EditText field = edit.getView().findViewById(R.id.text);
        assertEquals("Hello", field.getText().toString());
        assertEquals(RED, field.getCurrentTextColor());
        assertEquals("fonts/DejaVuSerif-Bold.ttf", fontOf(field));

        MyTextView again = addText(edit, "Hello again");
        // Done on an edit replaces the old view, so the old one is no longer in the preview.
        assertEquals(-1, preview().indexOfChild(view));
        click(again.findViewById(R.id.delete));
        assertEquals(-1, preview().indexOfChild(again));
    }

    /**
     * One save gives one file at screen width, one media row, the "Quotes Saved" toast and the
     * interstitial. Here the interstitial is an AlertDialog whose message is "Ad".
     */
    @Test
    public void saveWritesImageWithMediaRowToastAndInterstitial() throws Exception {
        openEditor(false);
        click(editor.getView().findViewById(R.id.save));
        File[] files = savedFiles();
        assertEquals(1, files.length);
        assertEquals(activity.getWidthScreen(), ImageIO.read(files[0]).getWidth());
        // The row is looked up by the file path stored in the DATA column.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DATA + " = ?", new String[]{files[0].getAbsolutePath()}, null)) {
            assertEquals(1, row.getCount());
        }
        assertEquals("Quotes Saved", ShadowToast.getTextOfLatestToast());
        AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("Ad", shadowOf(ad).getMessage().toString());
    }

    /**
     * Share saves first, so the chooser's wrapped EXTRA_INTENT carries an EXTRA_STREAM whose bytes
     * equal the one saved file.
     */
    @Test
    public void shareFromEditorSendsSavedFile() throws Exception {
        openEditor(false);
        click(editor.getView().findViewById(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(savedFiles()[0].toPath()), in.readAllBytes());
        }
    }
}
