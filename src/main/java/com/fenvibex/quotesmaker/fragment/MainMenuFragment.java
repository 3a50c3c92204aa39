/*
 * Inflates the main menu layout and loads a banner ad into its ad view.
 */
package com.fenvibex.quotesmaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvibex.quotesmaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainMenuFragment extends Fragment {

    /**
     * A fixed tag string for this fragment.
     */
    public static final String TAG = "MainMenuFragment";
    private AdView adView;

    public static MainMenuFragment newInstance() {
        return new MainMenuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mainmenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        adView = view.findViewById(R.id.ad);
        // Every view creation builds a fresh ad request.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
