/*
 * Shows a tab strip over a paged view of background choices, with a banner ad above or below it.
 * The two string lists travel from newInstance through the argument Bundle and are copied into
 * fields in onCreate. onViewCreated hands both lists to a pager adapter that runs on the child
 * fragment manager, then links the tabs to the pager.
 */
package com.fenvibex.quotesmaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.adapter.BackgroundPagerAdapter;
import com.fenvibex.quotesmaker.utils.ZoomOutPageTransformer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class BackgroundFragment extends Fragment {

    private ViewPager pager;
    private TabLayout tab;
    private AdView adView;

    private ArrayList<String> background;
    private ArrayList<String> pattern;

    public static BackgroundFragment newInstance(ArrayList<String> background, ArrayList<String> pattern) {
        BackgroundFragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        // The keys "background" and "pattern" must match the ones read back in onCreate.
        args.putStringArrayList("background", background);
        args.putStringArrayList("pattern", pattern);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists are created even when there are no arguments, so the adapter gets empty lists
        // rather than null.
        background = new ArrayList<>();
        pattern = new ArrayList<>();

        if (getArguments() != null) {
            background.addAll(getArguments().getStringArrayList("background"));
            pattern.addAll(getArguments().getStringArrayList("pattern"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_background, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        pager = view.findViewById(R.id.pager);
        tab = view.findViewById(R.id.tab);
        adView = view.findViewById(R.id.ad);
        adView.loadAd(new AdRequest.Builder().build());
        // The child fragment manager makes the page fragments nested under this fragment, so they
        // follow its lifecycle.
        pager.setAdapter(new BackgroundPagerAdapter(getChildFragmentManager(), background, pattern));
        // The first argument is reverseDrawingOrder, so pages are drawn in reverse order while the
        // zoom-out transform runs.
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        // This comes after setAdapter, so the tabs are built from the adapter's pages.
        tab.setupWithViewPager(pager);
    }
}
