/*
 * Shows one card as an image loaded from a URL, with a default drawable, plus a level text and a
 * card number text. Callers store the data with setCardInfo, and onCreateView builds the view.
 * updateView then copies the stored values into the bound views, but only while rootView exists.
 * onDestroyView clears rootView, so updateView does nothing until the view is created again.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;

/**
 * 常旅卡界面fragment
 */
public class CardFragment extends Fragment {

    private String cardImageUrl;
    private String cardNo;
    private String cardLevel;

    View rootView;

    @Bind(R.id.card_view_iv)
    ImageView cardViewIv;

    @Bind(R.id.card_level_tv)
    TextView cardLevelTv;

    @Bind(R.id.card_no_tv)
    TextView cardNoTv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_card_detail, null);
        ButterKnife.bind(this, rootView);
        // Only the image is loaded here; the level and number texts keep their layout values until
        // updateView runs.
        ServiceInitializer.loadeImage(cardImageUrl, cardViewIv, R.drawable.default_card);


        return rootView;
    }

    public void updateView(boolean showCardNo) {
        if (rootView != null) {
            ServiceInitializer.loadeImage(cardImageUrl, cardViewIv, R.drawable.default_card);
            // With showCardNo false, or an empty cardNo, the number view keeps whatever text it
            // already had rather than being cleared.
            if (showCardNo) {
                if (!TextUtils.isEmpty(cardNo)) {
                    cardNoTv.setText(cardNo);
                }
            }

            if (!TextUtils.isEmpty(cardLevel)) {
                cardLevelTv.setText(cardLevel);
            }
        }
    }

    public void setCardInfo(String url, String cardNo, String level) {
        this.cardImageUrl = url;
        this.cardNo = cardNo;
        this.cardLevel = level;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        rootView = null;
    }
}
