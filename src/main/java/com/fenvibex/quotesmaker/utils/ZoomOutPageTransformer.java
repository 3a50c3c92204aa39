package com.fenvibex.quotesmaker.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A page shrinks and fades as it slides out of the pager.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen on either side.
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        // Pulls the shrunk page back toward the middle so it stays next to its neighbour.
        float margin = page.getWidth() * (1 - scale) / 2;
        page.setTranslationX(position < 0 ? margin : -margin);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
