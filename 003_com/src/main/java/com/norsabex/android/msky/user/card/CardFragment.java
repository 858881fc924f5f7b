/*
 * Fragment showing one card as an image plus number and level text. setCardData only stores the
 * values, and onCreateView inflates the layout and loads the image. updateViews later pushes the
 * stored data into the views, so new data appears only after it is called or a fresh view is
 * created.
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

public class CardFragment extends Fragment{
    private String cardImageUrl;

    ImageView cardImageView;
    TextView levelTextView;
    TextView cardNoTextView;

    private String cardNo;
    private String cardLevel;

    View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        rootView=inflater.inflate(R.layout.fragment_card_detail,null);

        cardImageView=rootView.findViewById(R.id.card_view_iv);
        levelTextView=rootView.findViewById(R.id.card_level_tv);
        cardNoTextView=rootView.findViewById(R.id.card_no_tv);

        ImageLoaderUtil.loadeImage(cardImageUrl,cardImageView,R.drawable.default_card);
        return rootView;
    }

    /**
     * Has no effect until onCreateView has run, because rootView is still null before then.
     */
    public void updateViews(boolean cardHidden){
        if(rootView!=null){
            ImageLoaderUtil.loadeImage(cardImageUrl,cardImageView,R.drawable.default_card);

            // The number is written only when cardHidden is true and cardNo is non-empty;
            // otherwise the text view keeps whatever it showed before.
            if(cardHidden && !TextUtils.isEmpty(cardNo)){
                cardNoTextView.setText(cardNo);
            }

            if(!TextUtils.isEmpty(cardLevel)){
                levelTextView.setText(cardLevel);
            }
        }
    }

    public void setCardData(String cardImageUrl, String cardNo, String cardLevel) {
        this.cardImageUrl = cardImageUrl;
        this.cardNo = cardNo;
        this.cardLevel = cardLevel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
