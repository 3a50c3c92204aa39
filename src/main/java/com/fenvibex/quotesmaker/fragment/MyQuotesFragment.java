/*
 * Lists saved quote images. It queries MediaStore for images whose file path contains a "Quotes
 * Maker" folder and collects their row IDs. It then passes them to a two-column grid adapter that
 * is sized from MainActivity's screen width. The adapter calls share with an image URI, which
 * opens a send chooser and then an interstitial.
 */
package com.fenvibex.quotesmaker.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.activity.MainActivity;
import com.fenvibex.quotesmaker.adapter.MyQuotesAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MyQuotesFragment extends Fragment implements MyQuotesAdapter.ItemListener {

    private RecyclerView list;
    private RelativeLayout progress;
    private AdView adView;
    private List<Long> mediaIds;
    private MyQuotesAdapter adapter;

    public static MyQuotesFragment newInstance() {
        return new MyQuotesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh list for each view creation, so IDs from an earlier view are not carried over
        // into the new adapter.
        mediaIds = new ArrayList<>();

        return inflater.inflate(R.layout.fragment_myquotes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        list = view.findViewById(R.id.list);
        adView = view.findViewById(R.id.ad);
        adView.loadAd(new AdRequest.Builder().build());
        progress = view.findViewById(R.id.progress);

        // The query below runs on the calling thread before the adapter is set, so the progress
        // view is hidden straight away.
        progress.setVisibility(View.GONE);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        getFromSdcard();
    }

    public void getFromSdcard() {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        String selectionCriteria = MediaStore.MediaColumns.DATA + " like ? ";
        // The % wildcards match any path that has this folder as a segment, for example
        // ".../Pictures/Quotes Maker/q1.jpg".
        String[] selectionArgs = {"%/Quotes Maker/%"};
        Cursor mQuoteCursor = getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selectionCriteria,
                selectionArgs,
                null);
        // moveToFirst returns false for zero rows, so the adapter is then built with an empty
        // list.
        if (mQuoteCursor.moveToFirst()) {
            do {
                long id = mQuoteCursor.getLong(
                        mQuoteCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                mediaIds.add(id);

            } while (mQuoteCursor.moveToNext());
        }
        mQuoteCursor.close();
        // The adapter is created only after every row ID has been read and the cursor closed.
        adapter = new MyQuotesAdapter(this, mediaIds, ((MainActivity) getActivity()).getWidthScreen(), getContext());
        list.setAdapter(adapter);
    }

    @Override
    public void share(Uri uri) {
        // The image is sent as a stream with the wildcard image MIME type.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "Share image via..."));
        ((MainActivity) getActivity()).showInterstitial();
    }
}
