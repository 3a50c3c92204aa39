/*
 * Shows a dialog with a banner ad and a tabbed, zoom-animated pager of background choices. The two
 * string lists travel through the fragment arguments: newInstance stores them, and onCreate copies
 * them into fields. onViewCreated, which runs after onCreate, then passes them to
 * BackgroundPagerAdapter.
 */
package com.fenvibex.quotesmaker.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.adapter.BackgroundPagerAdapter;
import com.fenvibex.quotesmaker.utils.ZoomOutPageTransformer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class BackgroundDialog extends DialogFragment {
    private ViewPager pager;
    private TabLayout tab;
    private ArrayList<String> background,pattern;
    private AdView adView;
    public static BackgroundDialog newInstance(ArrayList<String> background, ArrayList<String> pattern){
        BackgroundDialog dialog=new BackgroundDialog();
        Bundle bundle=new Bundle();
        bundle.putStringArrayList("background",background);
        bundle.putStringArrayList("pattern",pattern);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.background=new ArrayList<>();
        this.pattern=new ArrayList<>();
        // When no arguments were set, both lists stay empty rather than null.
        if(getArguments()!=null){
            this.background.addAll(getArguments().getStringArrayList("background"));
            this.pattern.addAll(getArguments().getStringArrayList("pattern"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar. requestFeature has to run before the window's content is added,
        // which is why it sits in onCreateView rather than later.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_background,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        pager=view.findViewById(R.id.pager);
        tab=view.findViewById(R.id.tab);
        adView=view.findViewById(R.id.ad);
        adView.loadAd(new AdRequest.Builder().build());
        // The child fragment manager makes the tab pages nested fragments owned by this dialog.
        pager.setAdapter(new BackgroundPagerAdapter(getChildFragmentManager(),background,pattern));
        pager.setPageTransformer(true,new ZoomOutPageTransformer());
        // Tab labels come from the adapter's getPageTitle, so the adapter must be set before this
        // call.
        tab.setupWithViewPager(pager);
    }
}
