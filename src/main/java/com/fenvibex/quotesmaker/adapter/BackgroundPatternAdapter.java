/*
 * Shows a grid of image URLs as square cells and reports the URL of a tapped cell to an
 * ItemListener. The list starts empty and is filled by updateData. Each bind stores the row's URL
 * in its holder and has Picasso load it, so a click reports the URL last bound to that reused
 * holder.
 */
package com.fenvibex.quotesmaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvibex.quotesmaker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BackgroundPatternAdapter extends RecyclerView.Adapter<BackgroundPatternAdapter.ViewHolder> {
    private ItemListener listener;
    private ArrayList<String> photos;
    private int width;
    private Context context;
    public BackgroundPatternAdapter(ItemListener listener, int width, Context context) {
        this.listener=listener;
        this.photos=new ArrayList<>();
        this.width=width;
        this.context=context;
    }

    public void updateData(ArrayList<String> photos){
        // Replaces the contents rather than the reference, so the adapter keeps its own list;
        // notifyDataSetChanged then rebinds every visible row.
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemlist_backgroundpattern,viewGroup,false),listener,width);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.url=photos.get(i);
        Picasso.get().load(viewHolder.url).into(viewHolder.photo);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public interface ItemListener{
        void itemClick(String url);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        String url;
        ImageView photo;
        RelativeLayout container;
        ItemListener listener;
        public ViewHolder(@NonNull View itemView, ItemListener listener, int width) {
            super(itemView);
            photo=itemView.findViewById(R.id.photo);
            container=itemView.findViewById(R.id.container);
            photo.setOnClickListener(this);
            this.listener=listener;

            // The cast requires the container's parent in itemlist_backgroundpattern to be a
            // FrameLayout. The sizes are written into the existing params object, so each cell is
            // a square half the given width: 1080 gives 540 by 540, and integer division drops an
            // odd pixel.
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.width=width/2;
            layoutParams.height=width/2;
        }

        @Override
        public void onClick(View v) {
            if(v==photo){
                listener.itemClick(url);
            }
        }
    }

}
