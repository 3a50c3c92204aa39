/*
 * Lists every name in Constant.FONTS as a sample TextView rendered in that font and reports the
 * tapped font name to an ItemListener. Binding stores the name in the holder and hands it to
 * Utils.setFont with the app resources, so a click reports whichever font was last bound to that
 * recycled row.
 */
package com.fenvibex.quotesmaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.utils.Constant;
import com.fenvibex.quotesmaker.utils.Utils;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    private ItemListener listener;
    private int width;
    private Context context;
    public FontAdapter(ItemListener listener, int width, Context context) {
        this.listener=listener;
        this.width=width;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemlist_font,viewGroup,false),listener,width);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position indexes straight into the constant array, so getItemCount must stay equal to
        // its length.
        viewHolder.font=Constant.FONTS[i];
        Utils.setFont(context.getResources(),viewHolder.text,viewHolder.font);
    }

    @Override
    public int getItemCount() {
        return Constant.FONTS.length;
    }

    public interface ItemListener{
        void itemClick(String font);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        String font;
        TextView text;
        ItemListener listener;
        public ViewHolder(@NonNull View itemView, ItemListener listener, int width) {
            super(itemView);
            text=itemView.findViewById(R.id.text);
            // Only the text view listens for clicks; taps elsewhere in the row do nothing.
            text.setOnClickListener(this);
            this.listener=listener;
        }

        @Override
        public void onClick(View v) {
            if(v==text){
                listener.itemClick(font);
            }
        }
    }
}
