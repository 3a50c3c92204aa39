package com.fenvibex.quotesmaker.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * Sets the view's typeface from a font file of Constant.FONTS.
     */
    public static void setFont(Resources resources, TextView textView, String font) {
        textView.setTypeface(Typeface.createFromAsset(resources.getAssets(), "fonts/" + font));
    }

    /**
     * Writes the bitmap as a JPEG into the "Quotes Maker" folder of external storage and registers
     * it with the media store, where My quotes finds it.
     */
    public static File saveImage(Bitmap bitmap, Activity activity) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Quotes Maker");
        folder.mkdirs();
        try {
            File file = File.createTempFile("quote_", ".jpg", folder);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return file;
        } catch (IOException e) {
            throw new IllegalStateException("The quote could not be saved", e);
        }
    }
}
