/*
 * Shows a three-column grid of colors and routes a tapped color to one of two places. If the
 * fragment was created for text, the color goes to a TextCallback. Otherwise the color goes to
 * MainActivity, which opens the editor with that color as the background. The callback comes from
 * newInstance, or from the parent fragment when the field is empty at view creation. The host
 * activity must be MainActivity.
 */
package com.fenvibex.quotesmaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.activity.MainActivity;
import com.fenvibex.quotesmaker.adapter.ColorAdapter;
import com.fenvibex.quotesmaker.callback.TextCallback;

public class ColorFragment extends Fragment implements ColorAdapter.ItemListener {

    private RecyclerView list;
    private ColorAdapter adapter;
    /**
     * This is read from the "font" argument in onCreateView, so it is set before any click can
     * reach itemClick.
     */
    private boolean isFont;
    private TextCallback callback;

    /**
     * Only isFont is stored in the arguments and kept across recreation. The callback lives only
     * in a field; a recreated instance takes its parent, the text dialog, instead.
     */
    public static ColorFragment newInstance(boolean isFont, @Nullable TextCallback callback) {
        ColorFragment fragment = new ColorFragment();
        Bundle args = new Bundle();
        args.putBoolean("font", isFont);
        fragment.setArguments(args);

        if (callback != null)
            fragment.setCallback(callback);

        return fragment;
    }

    public void setCallback(TextCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The value defaults to false when the key is absent, which sends clicks down the
        // background path.
        isFont = getArguments().getBoolean("font", false);
        return inflater.inflate(R.layout.fragment_backgroundpattern, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // This fallback restores the callback after recreation, since a new instance gets no field
        // value from newInstance.
        if (callback == null && getParentFragment() instanceof TextCallback)
            callback = (TextCallback) getParentFragment();
        list = view.findViewById(R.id.list);
        // The cast requires MainActivity as host. The screen width is passed so the adapter can
        // size the grid cells.
        adapter = new ColorAdapter(this, ((MainActivity) getActivity()).getWidthScreen(), getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(adapter);
    }

    @Override
    public void itemClick(String color) {
        // The color reaches the callback only when isFont is true and a callback exists. For
        // example, with isFont true and callback null, the code falls through and opens the editor
        // with the color as background.
        if (isFont) {
            if (callback != null) {
                callback.setColor(color);
                return;
            }
        }

        ((MainActivity) getActivity()).openEditorColor(color);
    }
}
