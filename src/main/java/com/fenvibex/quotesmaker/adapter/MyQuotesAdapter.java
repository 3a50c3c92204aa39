/*
 * Shows images from the device's shared image store, identified by MediaStore row IDs, as square
 * thumbnails. Each thumbnail has a share button that hands the image's content URI to an
 * ItemListener. The ID list is fixed at construction. Each bind turns the ID at that position into
 * a URI, stores it on the holder for the button, and lets Picasso load the thumbnail from it.
 */
package com.fenvibex.quotesmaker.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvibex.quotesmaker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyQuotesAdapter extends RecyclerView.Adapter<MyQuotesAdapter.ViewHolder> {

    private ItemListener listener;
    private int width;
    private Context context;
    private List<Long> mediaIds;
    public MyQuotesAdapter(ItemListener listener, List<Long> mediaIds, int width, Context context) {
        this.listener = listener;
        // Copied so that changes to the caller's list after construction do not alter the rows.
        this.mediaIds=new ArrayList<>();
        this.mediaIds.addAll(mediaIds);
        this.width = width;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_listmyquotes,viewGroup,false),listener,width);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,mediaIds.get(i));
        viewHolder.uri=contentUri;
        Picasso.get().load(contentUri).into(viewHolder.photo);
    }

    @Override
    public int getItemCount() {
        return mediaIds.size();
    }

    public interface ItemListener {
        void share(Uri uri);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView photo;
        RelativeLayout container;
        Button share;
        ItemListener listener;
        Uri uri;
        public ViewHolder(@NonNull View itemView, ItemListener listener, int width) {
            super(itemView);
            container=itemView.findViewById(R.id.container);
            photo=itemView.findViewById(R.id.photo);
            share=itemView.findViewById(R.id.share);
            share.setOnClickListener(this);
            this.listener=listener;

            // Sizes the photo, not the container, to a half-width square. The cast requires the
            // photo's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) photo.getLayoutParams();
            layoutParams.width=width/2;
            layoutParams.height=width/2;
        }

        @Override
        public void onClick(View v) {
            if(v==share){
                listener.share(uri);
            }
        }
    }

}
