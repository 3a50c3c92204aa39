/*
 * Builds a quote image on a square preview. The preview holds a background, which is a URL image,
 * a color or a photo URI, plus any number of movable text views. The starting background comes
 * from the arguments, and later ones come from the background dialog through the update methods,
 * each of which closes that dialog. Text views are added by addText, marked active through
 * setActiveTextView, and replaced after editing through editedTextView. Save and share draw the
 * preview into a bitmap, write it with Utils, and then show an interstitial.
 */
package com.fenvibex.quotesmaker.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.activity.MainActivity;
import com.fenvibex.quotesmaker.dialog.BackgroundDialog;
import com.fenvibex.quotesmaker.dialog.TextDialog;
import com.fenvibex.quotesmaker.utils.Utils;
import com.fenvibex.quotesmaker.view.MyTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class EditorFragment extends Fragment implements View.OnClickListener, MyTextView.OnSelectedListener {

    private RelativeLayout editorPreview;
    private ImageView background;
    private Button backgroundBtn, textBtn, saveBtn, shareBtn;
    /**
     * Only one text view at a time is marked active. setActiveTextView turns the previous one off
     * before switching.
     */
    private MyTextView activeTextView;
    /**
     * Set by onEditText and cleared by the text button and by addText. While it is set, the next
     * addText removes this view before adding its replacement.
     */
    private MyTextView editedTextView;
    private AdView adView;

    /**
     * Each of these three fields is null when newInstance got null for it, because absent keys
     * read back as null.
     */
    private String urlBackground;
    private String colorBackground;
    private String photoBackground;

    private TextDialog textDialog;
    private BackgroundDialog backgroundDialog;

    /**
     * Only non-null values are put in the Bundle, so any subset of the three can be passed.
     */
    public static EditorFragment newInstance(String background, String color, String photo) {
        EditorFragment fragment = new EditorFragment();
        Bundle args = new Bundle();
        if (background != null) {
            args.putString("background", background);
        }
        if (color != null) {
            args.putString("color", color);
        }
        if (photo != null) {
            args.putString("photo", photo);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        urlBackground = getArguments().getString("background");
        colorBackground = getArguments().getString("color");
        photoBackground = getArguments().getString("photo");

        return inflater.inflate(R.layout.fragment_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        editorPreview = view.findViewById(R.id.editor_preview);
        background = view.findViewById(R.id.photo);
        backgroundBtn = view.findViewById(R.id.background);
        textBtn = view.findViewById(R.id.text);
        saveBtn = view.findViewById(R.id.save);
        shareBtn = view.findViewById(R.id.share);
        adView = view.findViewById(R.id.ad);
        adView.loadAd(new AdRequest.Builder().build());

        // The existing params object is changed in place, giving a square preview. A screen width
        // of 1080 yields a 1080 by 1080 preview.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) editorPreview.getLayoutParams();
        param.width = ((MainActivity) getActivity()).getWidthScreen();
        param.height = ((MainActivity) getActivity()).getWidthScreen();

        // Every background that was passed is applied in this order: URL, then color, then photo.
        if (urlBackground != null) {
            updatePhotoBG(urlBackground);
        }

        if (colorBackground != null) {
            updateColorBG(colorBackground);
        }

        if (photoBackground != null) {
            updatePhotoBG(Uri.parse(photoBackground));
        }

        backgroundBtn.setOnClickListener(this);
        textBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        editorPreview.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        // Both dialogs are built once per view. The background dialog gets MainActivity's current
        // image and pattern lists, and the text dialog starts with empty font, color and text.
        backgroundDialog = BackgroundDialog.newInstance(((MainActivity) getActivity()).getImages(),
                ((MainActivity) getActivity()).getPattern());
        textDialog = TextDialog.newInstance("", "", "");
    }

    private void saveImage(boolean isShare) {
        // The bitmap matches the preview's laid-out size, so the preview must have been measured.
        // A zero width or height makes createBitmap throw. RGB_565 stores no alpha.
        Bitmap image = Bitmap.createBitmap(editorPreview.getWidth(), editorPreview.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(image);
        // Drawing the container renders the background and every text view inside it.
        editorPreview.draw(c);
        // The saved file's URI goes to the share intent.
        File imagePath = Utils.saveImage(image, getActivity());
        if (isShare) {
            shareAndroid(Uri.fromFile(imagePath));
        } else {
            Toast.makeText(getActivity(), "Quotes Saved", Toast.LENGTH_SHORT).show();
        }

        ((MainActivity) getActivity()).showInterstitial();
    }

    /**
     * Wraps the send intent in a chooser titled "Share to..." so the user picks the target app.
     */
    private void shareAndroid(Uri uri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "Share to..."));
    }

    /**
     * The white backing color shows around or behind the image, and it also replaces any earlier
     * color background. Picasso loads the URI asynchronously into the ImageView.
     */
    public void updatePhotoBG(Uri uri) {
        if (backgroundDialog != null && backgroundDialog.isVisible())
            backgroundDialog.dismiss();

        background.setBackgroundColor(Color.WHITE);

        Picasso
                .get()
                .load(uri)
                .into(background);

    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on text it can't parse. Clearing the image lets the color show
     * through.
     */
    public void updateColorBG(String color) {
        if (backgroundDialog != null && backgroundDialog.isVisible())
            backgroundDialog.dismiss();

        background.setBackgroundColor(Color.parseColor(color));
        background.setImageBitmap(null);
    }

    /**
     * This is the same as the Uri overload but loads from a URL string.
     */
    public void updatePhotoBG(String url) {
        if (backgroundDialog != null && backgroundDialog.isVisible())
            backgroundDialog.dismiss();

        background.setBackgroundColor(Color.WHITE);

        Picasso
                .get()
                .load(url)
                .into(background);
    }

    /**
     * The new view gets the preview and the page padding, and then becomes the active text. It
     * takes the place of the text view being edited, if any.
     */
    public void addText(String font, String color, String text) {
        // This is the replace step for an edited text view: the old view leaves the preview only
        // once new text is confirmed.
        if (editedTextView != null) {
            editorPreview.removeView(editedTextView);
            editedTextView = null;
        }
        MyTextView myTextView = new MyTextView(
                getActivity(),
                editorPreview,
                getResources().getDimensionPixelSize(R.dimen.page_padding),
                this);
        myTextView.setColor(color);
        myTextView.setText(text);
        myTextView.setFont(font);

        // The new view becomes active, which deactivates whichever view was active before.
        setActiveTextView(myTextView);
    }

    @Override
    public void onClick(View v) {
        if (v == backgroundBtn) {
            backgroundDialog.show(getChildFragmentManager(), "bgdialog");
        } else if (v == textBtn) {
            // Clearing this makes the next addText add a new view rather than replace one.
            editedTextView = null;
            // Shows whichever text dialog instance is stored: the empty one from onViewCreated, or
            // the last one built by onEditText.
            textDialog.show(getChildFragmentManager(), "font");
        } else if (v == saveBtn) {
            saveImage(false);
        } else if (v == shareBtn) {
            saveImage(true);
        } else if (v == editorPreview) {
            // A tap on the empty preview only deactivates the text view. activeTextView still
            // points to it.
            if (activeTextView != null)
                activeTextView.setActive(false);
        }
    }

    @Override
    public void onDelete(MyTextView view) {
        editorPreview.removeView(view);
    }

    @Override
    public void onSelectedText(MyTextView view) {
        setActiveTextView(view);
    }

    @Override
    public void onEditText(String font, String color, String text, MyTextView view) {
        // A fresh dialog is prefilled with this view's font, color and text. The original view
        // stays on the preview until done replaces it, so dismissing the dialog keeps it.
        textDialog = TextDialog.newInstance(font, color, text);
        textDialog.show(getChildFragmentManager(), "font");
        // This remembers which view the dialog's result should replace in addText.
        editedTextView = view;
    }

    /**
     * textView must be non-null, because setActive is called on it directly.
     */
    public void setActiveTextView(MyTextView textView) {
        if (activeTextView != null)
            activeTextView.setActive(false);

        activeTextView = textView;
        activeTextView.setActive(true);
    }
}
