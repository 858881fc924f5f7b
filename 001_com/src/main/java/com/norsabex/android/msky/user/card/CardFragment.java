/*
 * Shows one loyalty card: its image, its level text and, optionally, its number. setCardInfo only
 * stores the three values, so it must run before onCreateView or updateView for them to appear.
 * onCreateView inflates the layout and loads only the image, with default_card as the placeholder.
 * The texts are filled in later by updateView.
 */
package com.norsabex.android.msky.user.card;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.user.R;

/**
 * 展示常旅卡信息
 */
public class CardFragment extends Fragment {

    private String imageUrl;
    private String cardNo;
    private String levelText;

    ImageView card_view_iv;
    TextView card_level_tv;
    TextView card_no_tv;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_card_detail,null);

        card_view_iv = (ImageView)rootView.findViewById(R.id.card_view_iv);
        card_level_tv = (TextView)rootView.findViewById(R.id.card_level_tv);
        card_no_tv = (TextView)rootView.findViewById(R.id.card_no_tv);

        // Only the image is applied at creation; the number and level TextViews keep their layout
        // text until updateView runs.
        ImageLoaderUtil.loadeImage(imageUrl,card_view_iv,R.drawable.default_card);

        return rootView;
    }

    /**
     * Does nothing before onCreateView has built rootView. Passing false, or an empty cardNo or
     * levelText, leaves the text already shown rather than clearing it.
     */
    public void updateView(boolean isShowCardNo){
        if(rootView!=null){
            ImageLoaderUtil.loadeImage(imageUrl,card_view_iv,R.drawable.default_card);
            if(isShowCardNo) {
                if(!TextUtils.isEmpty(cardNo))
                    card_no_tv.setText(cardNo);
            }

            if(!TextUtils.isEmpty(levelText))
                card_level_tv.setText(levelText);
        }
    }

    /**
     * Only stores the values; nothing on screen changes until onCreateView or updateView reads
     * them.
     */
    public void setCardInfo(String url,String no,String level) {
        imageUrl = url;
        cardNo = no;
        levelText = level;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
