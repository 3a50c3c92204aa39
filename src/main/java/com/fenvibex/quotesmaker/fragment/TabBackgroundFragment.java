/*
 * Offers two background options, plain color or image/pattern pages. A tap on either asks
 * MainActivity to show the matching fragment. The host activity must be MainActivity.
 */
package com.fenvibex.quotesmaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.activity.MainActivity;

public class TabBackgroundFragment extends Fragment implements View.OnClickListener {

    private LinearLayout imgBGColor;
    private LinearLayout imgBGImage;

    public static TabBackgroundFragment newInstance() {
        return new TabBackgroundFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_background, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgBGColor = view.findViewById(R.id.bg_color);
        imgBGImage = view.findViewById(R.id.bg_image);

        imgBGColor.setOnClickListener(this);
        imgBGImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) getActivity();
        if (v == imgBGColor) {
            // Passing false with no callback means a picked color goes to the editor as a
            // background, not to text.
            activity.showFragment(ColorFragment.newInstance(false, null));
        } else if (v == imgBGImage) {
            // Passes the activity's image and pattern lists as they are at this tap.
            // BackgroundFragment keeps its own copies from its arguments.
            activity.showFragment(BackgroundFragment.newInstance(activity.getImages(), activity.getPattern()));
        }
    }

}
