/*
 * Supplies the four tabs of a background picker pager: image and pattern pages from
 * ImagePatternFragment, a MediaFragment page, and a ColorFragment page for every other position.
 * Titles are chosen by the same position checks as the pages, so the two if-chains must stay in
 * step when tabs are added or reordered.
 */
package com.fenvibex.quotesmaker.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvibex.quotesmaker.fragment.ColorFragment;
import com.fenvibex.quotesmaker.fragment.ImagePatternFragment;
import com.fenvibex.quotesmaker.fragment.MediaFragment;

import java.util.ArrayList;

public class BackgroundPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> background,pattern;
    public BackgroundPagerAdapter(FragmentManager childFragmentManager,ArrayList<String> background,ArrayList<String> pattern) {
        super(childFragmentManager);
        // Copies the caller's lists into fresh ArrayLists, so later changes to the caller's lists
        // do not reach this adapter.
        this.background=new ArrayList<>();
        this.pattern=new ArrayList<>();
        this.background.addAll(background);
        this.pattern.addAll(pattern);
    }

    @Override
    public Fragment getItem(int position) {
        if(position==0){
            return ImagePatternFragment.newInstance(ImagePatternFragment.IMAGE);
        }else if(position==1){
            return ImagePatternFragment.newInstance(ImagePatternFragment.PATTERN);
        }else if(position==2){
            return MediaFragment.newInstance();
        }
        return ColorFragment.newInstance(false,null);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(position==0){
            return "Image";
        }else if(position==1){
            return "Pattern";
        }else if(position==2){
            return "Photo";
        }
        return "Color";
    }
}
