/*
 * Puts the main menu in the container on a fresh start, and showFragment swaps each later screen
 * into that same container with a back-stack entry, so Back returns to the screen before. A worker
 * thread fetches the background document once at creation. The results reach the grid screens
 * through the activity's two lists and a sticky broadcast. Background picks from the grids, the
 * colour list and the gallery go to the editor if it is showing; otherwise a new editor opens with
 * that one choice set. The interstitial ad loads at creation and reloads after each showing.
 */
package com.fenvibex.quotesmaker.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.fragment.EditorFragment;
import com.fenvibex.quotesmaker.fragment.ImagePatternFragment;
import com.fenvibex.quotesmaker.fragment.MainMenuFragment;
import com.fenvibex.quotesmaker.fragment.MyQuotesFragment;
import com.fenvibex.quotesmaker.fragment.TabBackgroundFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hosts every screen in one container, holds the background lists loaded at start, and hands
 * background and text picks to the editor.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the gallery pick started by
     * pickPhoto.
     */
    private static final int PICK_PHOTO = 1;

    /**
     * Display width in pixels, read once in onCreate.
     */
    private int widthScreen;
    /**
     * Empty until the background load succeeds, and empty for good if it fails. The getters return
     * these live lists, so a grid built before the load sees the entries once they are added.
     */
    private ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> pattern = new ArrayList<>();
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        widthScreen = getResources().getDisplayMetrics().widthPixels;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Utils.saveImage writes quotes to external storage, so write permission is asked for only
        // when it is not yet granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        // On recreation the fragment manager restores the container's fragment itself, so adding
        // the menu again would put a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MainMenuFragment.newInstance(), MainMenuFragment.TAG)
                    .commit();
        }

        // The network call must not run on the main thread, because Android throws
        // NetworkOnMainThreadException for that.
        new Thread(this::loadBackgrounds).start();
    }

    /**
     * Runs off the main thread. The lists fill on the main thread, and the broadcast tells the
     * grids whether the load worked; it is sticky, so a grid opened after the load hears it too.
     */
    private void loadBackgrounds() {
        ArrayList<String> loadedImages = new ArrayList<>();
        ArrayList<String> loadedPattern = new ArrayList<>();
        boolean success;
        Request request = new Request.Builder().url(getString(R.string.background_url)).build();
        // The try-with-resources closes the response. A network error, a bad document, a missing
        // key or an entry that cannot be read as a string all end in the catch with success false.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            addAll(json.getJSONArray(ImagePatternFragment.IMAGE), loadedImages);
            addAll(json.getJSONArray(ImagePatternFragment.PATTERN), loadedPattern);
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            success = false;
        }

        // The lambda can only capture an effectively final copy of success.
        boolean loaded = success;
        runOnUiThread(() -> {
            // A document that fails part-way leaves both lists empty.
            if (loaded) {
                images.addAll(loadedImages);
                pattern.addAll(loadedPattern);
            }
            // Sent on failure too, with "success" false, so a waiting grid can stop its progress
            // and show its label.
            sendStickyBroadcast(new Intent(ImagePatternFragment.SEND_DATABACKGROUND).putExtra("success", loaded));
        });
    }

    /**
     * Appends the entries in array order. A JSONException part-way leaves the entries before it in
     * list.
     */
    private static void addAll(JSONArray array, ArrayList<String> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
    }

    public int getWidthScreen() {
        return widthScreen;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<String> getPattern() {
        return pattern;
    }

    /**
     * Each call adds one back-stack entry, so one Back press undoes one screen change.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Called through android:onClick in the layouts, which is why it takes the clicked View.
     */
    public void openCreateQuote(View view) {
        showFragment(TabBackgroundFragment.newInstance());
    }

    public void openMyQuotes(View view) {
        showFragment(MyQuotesFragment.newInstance());
    }

    /**
     * The answer comes back to onActivityResult under PICK_PHOTO.
     */
    public void pickPhoto(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
    }

    /**
     * The editor when it is the screen showing, else null.
     */
    private EditorFragment getEditor() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment instanceof EditorFragment ? (EditorFragment) fragment : null;
    }

    /**
     * When the editor is showing (its background dialog is open over it), the same editor changes
     * its photo. From a grid screen, a new editor opens with the url as its only argument.
     */
    public void openEditorBackground(String url) {
        EditorFragment editor = getEditor();
        if (editor != null) {
            editor.updatePhotoBG(url);
        } else {
            showFragment(EditorFragment.newInstance(url, null, null));
        }
    }

    public void openEditorColor(String color) {
        EditorFragment editor = getEditor();
        if (editor != null) {
            editor.updateColorBG(color);
        } else {
            showFragment(EditorFragment.newInstance(null, color, null));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (RESULT_CANCELED with null data) fails this check, so data is never
        // read and the picker screen stays.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            EditorFragment editor = getEditor();
            if (editor != null) {
                editor.updatePhotoBG(data.getData());
            } else {
                // The picked Uri goes in as a string, as the third newInstance argument.
                showFragment(EditorFragment.newInstance(null, null, data.getData().toString()));
            }
        }
    }

    public void addText(String font, String color, String text) {
        getEditor().addText(font, color, text);
    }

    /**
     * Shows only an ad that has finished loading and at once asks for the next one. Before that,
     * the call does nothing.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
