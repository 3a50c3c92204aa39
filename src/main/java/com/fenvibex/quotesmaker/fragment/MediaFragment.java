/*
 * Inflates the media layout and adds nothing else.
 */
package com.fenvibex.quotesmaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvibex.quotesmaker.R;

public class MediaFragment extends Fragment {

    /**
     * A fixed tag string for this fragment.
     */
    public static final String TAG = "MediaFragment";

    public static MediaFragment newInstance() {
        return new MediaFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media, container, false);
    }
}
