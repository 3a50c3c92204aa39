/*
 * Builds the two tabs of the text style pager: a ColorFragment page and a FontFragment page. Both
 * get the same TextCallback, so choices made on either page go back to one receiver.
 */
package com.fenvibex.quotesmaker.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvibex.quotesmaker.callback.TextCallback;
import com.fenvibex.quotesmaker.fragment.ColorFragment;
import com.fenvibex.quotesmaker.fragment.FontFragment;

public class TextPagerAdapter extends FragmentPagerAdapter {
    private TextCallback callback;
    public TextPagerAdapter(FragmentManager childFragmentManager, TextCallback callback) {
        super(childFragmentManager);
        this.callback=callback;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is color; every other position falls through to font, matching the titles
        // below.
        if(position==0){
            return ColorFragment.newInstance(true,callback);
        }
        return FontFragment.newInstance(callback);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(position==0){
            return "Color";
        }
        return "Font";
    }
}
