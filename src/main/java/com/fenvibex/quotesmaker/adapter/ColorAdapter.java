/*
 * Shows every entry of Constant.COLORS as a square swatch and reports the tapped color string to
 * an ItemListener. It reuses the background pattern item layout and paints the ImageView's
 * background instead of loading an image. It needs no data updates because the count comes
 * straight from the constant array.
 */
package com.fenvibex.quotesmaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.utils.Constant;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    private ItemListener listener;
    private int width;
    private Context context;
    public ColorAdapter(ItemListener listener, int width, Context context) {
        this.listener=listener;
        this.width=width;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemlist_backgroundpattern,viewGroup,false),listener,width);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Each entry must be a string Color.parseColor accepts, such as "#RRGGBB"; anything else
        // makes it throw IllegalArgumentException during binding.
        viewHolder.color=Constant.COLORS[i];
        // Set on every bind, since the holder's view is inflated from the shared pattern layout.
        viewHolder.photo.setVisibility(View.VISIBLE);
        viewHolder.photo.setBackgroundColor(Color.parseColor(viewHolder.color));
    }

    @Override
    public int getItemCount() {
        return Constant.COLORS.length;
    }

    public interface ItemListener{
        void itemClick(String color);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        String color;
        ImageView photo;
        RelativeLayout container;
        ItemListener listener;
        public ViewHolder(@NonNull View itemView, ItemListener listener, int width) {
            super(itemView);
            photo=itemView.findViewById(R.id.photo);
            container=itemView.findViewById(R.id.container);
            photo.setOnClickListener(this);
            this.listener=listener;

            // Three swatches fit across the given width: 1080 gives 360 by 360 cells. The cast
            // assumes the container sits in a FrameLayout.
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.width=width/3;
            layoutParams.height=width/3;
        }

        @Override
        public void onClick(View v) {
            if(v==photo){
                listener.itemClick(color);
            }
        }
    }
}
