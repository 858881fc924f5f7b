package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.util.UmeRouter;
import com.google.gson.Gson;

/**
 * A tap on a card. Opened to pick a card (a "type" extra), the card's airline code and number go
 * back to the caller. Otherwise the page its jump page id maps to opens with "Parameter", the
 * "position" tapped and the whole list as "ffc_list" (JSON); an unmapped id does nothing.
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {
    private final FFCCardListNewActivity activity;

    CardItemClickListener(FFCCardListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        S2cFFCCard card = activity.cardList.get(position);
        if (card == null) {
            return;
        }
        if (activity.getIntent().getStringExtra("type") != null) {
            activity.returnSelectedCard(card.getAirlineCode(), card.getCardNo());
            return;
        }
        String className = UmeRouter.getInstance().getClassName("" + card.getJumpPageId());
        if (className != null) {
            Intent intent = new Intent();
            intent.setClassName(activity, className);
            intent.putExtra("Parameter", card.getPm());
            intent.putExtra("position", position);
            intent.putExtra("ffc_list", new Gson().toJson(activity.cardList));
            activity.startActivity(intent);
        }
    }
}
