/*
 * Lets the user type quote text and style it in a dialog, then hands the text, font and color to
 * MainActivity. The dialog implements TextCallback and passes itself to TextPagerAdapter. The
 * color and font pages then call setColor and setFont here, which record the choice and restyle
 * the EditText at once. Starting values arrive through the arguments and are applied once the
 * views exist.
 */
package com.fenvibex.quotesmaker.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvibex.quotesmaker.R;
import com.fenvibex.quotesmaker.activity.MainActivity;
import com.fenvibex.quotesmaker.adapter.TextPagerAdapter;
import com.fenvibex.quotesmaker.callback.TextCallback;
import com.fenvibex.quotesmaker.utils.Utils;
import com.fenvibex.quotesmaker.utils.ZoomOutPageTransformer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class TextDialog extends DialogFragment implements TextCallback, View.OnClickListener {
    private ViewPager pager;
    private TabLayout tabLayout;
    private String text,font,color;
    private ImageButton done;
    private EditText editText;
    private AdView adView;
    public static TextDialog newInstance(String font,String color,String text){
        TextDialog dialog=new TextDialog();
        Bundle bundle=new Bundle();
        bundle.putString("text",text);
        bundle.putString("font",font);
        bundle.putString("color",color);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        font="";
        color="#000000";
        // The argument values replace the defaults above. A missing key yields an empty string,
        // which onViewCreated treats as nothing to apply.
        text=getArguments().getString("text","");
        font=getArguments().getString("font","");
        color=getArguments().getString("color","");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_text,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        pager=view.findViewById(R.id.pager);
        tabLayout=view.findViewById(R.id.tab);
        editText=view.findViewById(R.id.text);
        done=view.findViewById(R.id.done);
        adView=view.findViewById(R.id.ad);
        adView.loadAd(new AdRequest.Builder().build());
        pager.setAdapter(new TextPagerAdapter(getChildFragmentManager(),this));
        pager.setPageTransformer(true,new ZoomOutPageTransformer());
        tabLayout.setupWithViewPager(pager);

        done.setOnClickListener(this);


        // Only non-empty values are applied. append leaves the cursor at the end, and the guards
        // keep an empty color from reaching Color.parseColor, which would throw.
        if(text!=null&&!text.isEmpty()){
            editText.append(text);
        }
        if(font!=null&&!font.isEmpty()){
            setFont(font);
        }
        if(color!=null&&!color.isEmpty()){
            setColor(color);
        }
    }

    @Override
    public void setFont(String font) {
        // Kept in the field so the done button sends the last font picked, not the one first
        // passed in.
        this.font=font;
        Utils.setFont(getResources(),editText,font);
    }

    @Override
    public void setColor(String color) {
        this.color=color;
        // The color string must parse, such as "#000000", or parseColor throws
        // IllegalArgumentException.
        editText.setTextColor(Color.parseColor(color));
    }

    @Override
    public void onClick(View v) {
        if(v==done){
            // Reads the text before clearing the field. The host activity must be a MainActivity,
            // or the cast throws ClassCastException.
            text=editText.getText().toString();
            editText.setText("");
            ((MainActivity)getActivity()).addText(font,color,text);
            dismiss();
        }
    }
}
