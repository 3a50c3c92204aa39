/*
 * Shows a two-column grid of either background images or patterns, chosen by the "flag" argument.
 * The list comes from MainActivity. While the list is empty a progress bar stays up. Between
 * onStart and onStop a receiver listens for the SEND_DATABACKGROUND broadcast: on success it
 * reloads the list, and otherwise it swaps the progress bar for a label. Tapping an item asks
 * MainActivity to open the editor with that value as background.
 */
package com.fenvibex.quotesmaker.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.activity.MainActivity;
import com.fenvibex.quotesmaker.adapter.BackgroundPatternAdapter;

import java.util.ArrayList;

public class ImagePatternFragment extends Fragment implements BackgroundPatternAdapter.ItemListener {

    /**
     * These are the two accepted flag values that updateData switches on.
     */
    public static final String IMAGE = "image";
    public static final String PATTERN = "pattern";
    /**
     * This is the broadcast action the receiver filters on.
     */
    public static final String SEND_DATABACKGROUND = "com.fenvibex.quotesmaker.senddatabackground";

    private RecyclerView list;
    private TextView label;
    private ProgressBar progress;
    private BackgroundPatternAdapter adapter;

    /**
     * Holds the "success" extra of the last broadcast received.
     */
    private boolean isSuccessLoaddata = false;
    /**
     * The empty default matches neither case, so updateData adds nothing and the progress bar
     * stays.
     */
    private String flag = "";

    public static ImagePatternFragment newInstance(String tag) {
        ImagePatternFragment fragment = new ImagePatternFragment();
        Bundle args = new Bundle();
        args.putString("flag", tag);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            flag = getArguments().getString("flag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_backgroundpattern, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        list = view.findViewById(R.id.list);
        progress = view.findViewById(R.id.progress);
        label = view.findViewById(R.id.label);

        // The progress bar is shown first and is hidden only once a non-empty list reaches the
        // adapter.
        progress.setVisibility(View.VISIBLE);
        adapter = new BackgroundPatternAdapter(this, ((MainActivity) getActivity()).getWidthScreen(), getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
        updateData();
    }

    /**
     * Copies MainActivity's list for the current flag. The adapter and progress bar change only
     * when the copy is non-empty. For example, with flag "pattern" and no patterns yet, nothing
     * changes until a successful broadcast triggers a reload.
     */
    private void updateData() {
        ArrayList<String> images = new ArrayList<>();
        switch (flag) {
            case IMAGE:
                images.addAll(((MainActivity) getActivity()).getImages());
                break;
            case PATTERN:
                images.addAll(((MainActivity) getActivity()).getPattern());
                break;
        }

        if (images.size() > 0) {
            adapter.updateData(images);
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registered on the context and unregistered through the activity in onStop. Errors
            // from either call are printed and not rethrown.
            getContext().registerReceiver(dataReceiver, new IntentFilter(SEND_DATABACKGROUND));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            getActivity().unregisterReceiver(dataReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }

    /**
     * The receiver runs on the main thread, so it can touch the views directly.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as failure.
            isSuccessLoaddata = intent.getBooleanExtra("success", false);
            if (isSuccessLoaddata) {
                updateData();
            } else {
                // On failure the spinner is replaced by the label.
                progress.setVisibility(View.GONE);
                label.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void itemClick(String value) {
        ((MainActivity) getActivity()).openEditorBackground(value);
    }
}
