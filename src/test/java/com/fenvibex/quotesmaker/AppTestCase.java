package com.fenvibex.quotesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvibex.quotesmaker.activity.MainActivity;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import host.BackgroundServer;
import host.MediaStoreProvider;

/**
 * Runs the app in Robolectric as a phone would: Picasso's provider and the media-store stand-in
 * set up, and the background server, when asked for, on the address of MainActivity's setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    private HttpServer server;

    protected void start(boolean serverUp) throws IOException {
        if (serverUp) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.background_url);
            server = BackgroundServer.start(Uri.parse(url).getPort(), new File("stubs/host/background"));
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Drives the main looper while other threads (the background load, Picasso) work.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view under root that shows the string; the buttons that call into MainActivity
     * by android:onClick have no id.
     */
    protected static void clickText(View root, int stringId) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, root.getContext().getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        click(views.get(0));
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The page that a pager inside host shows at position, after selecting it.
     */
    protected static Fragment page(Fragment host, int position) {
        ((ViewPager) host.getView().findViewById(R.id.pager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return host.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    protected static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.list);
    }

    protected static void clickItem(RecyclerView list, int position, int id) {
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    protected static final int BLUE = 0xFF2196F3, RED = 0xFFF44336, PURPLE = 0xFF9C27B0;

    /** The colour of the editor's background image, once Picasso has put it there. */
    protected static int editorImageColor(Fragment editor) throws InterruptedException {
        ImageView photo = editor.getView().findViewById(R.id.photo);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap() != null);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(1, 1);
    }

    protected static int editorColor(Fragment editor) {
        ImageView photo = editor.getView().findViewById(R.id.photo);
        assertNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
        return ((ColorDrawable) photo.getBackground()).getColor();
    }

    /** Main menu, Create quote, then one of the background kinds. */
    protected Fragment openBackgroundKind(int row) {
        clickText(screen().getView(), R.string.create_quote);
        click(screen().getView().findViewById(row));
        return screen();
    }

    /** Answers the gallery pick that the Photo page's button asks for with a photo file. */
    protected void pickGalleryPhoto(View photoPage, File photo) {
        clickText(photoPage, R.string.pick_photo);
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo.getAbsoluteFile())));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
