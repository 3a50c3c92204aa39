/*
 * Shows a two-column grid of fonts and passes a tapped font to a TextCallback. The callback comes
 * from newInstance, or from the parent fragment when the field is still empty at view creation.
 * The host activity must be MainActivity, which supplies the screen width to the adapter.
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
import com.fenvibex.quotesmaker.adapter.FontAdapter;
import com.fenvibex.quotesmaker.callback.TextCallback;

public class FontFragment extends Fragment implements FontAdapter.ItemListener {

    private RecyclerView list;
    private FontAdapter adapter;

    private TextCallback callback;

    /**
     * No arguments are set. The callback lives only in a field; a recreated instance takes its
     * parent, the text dialog, instead.
     */
    public static FontFragment newInstance(TextCallback callback) {
        FontFragment fragment = new FontFragment();
        fragment.setCallback(callback);

        return fragment;
    }

    public void setCallback(TextCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This reuses the same grid layout as the color and pattern lists.
        return inflater.inflate(R.layout.fragment_backgroundpattern, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // This fallback restores the callback after recreation, since the field is not kept in any
        // Bundle.
        if (callback == null && getParentFragment() instanceof TextCallback)
            callback = (TextCallback) getParentFragment();
        list = view.findViewById(R.id.list);
        adapter = new FontAdapter(this, ((MainActivity) getActivity()).getWidthScreen(), getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
    }

    @Override
    public void itemClick(String font) {
        // If neither newInstance nor a TextCallback parent provided a callback, a tap throws
        // NullPointerException.
        callback.setFont(font);
    }
}
