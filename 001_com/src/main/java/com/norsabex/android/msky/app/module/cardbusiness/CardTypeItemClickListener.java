package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.user.card.s2c.S2cFFCType;

/**
 * A card type row of FFCSelectCardTypeActivity (list type 1 frequent flyer, 2 hotel): a type not
 * yet added opens the add page its jump page id maps to, with "FFC_Partner" and "Parameter".
 */
class CardTypeItemClickListener implements AdapterView.OnItemClickListener {
    private final FFCSelectCardTypeActivity activity;
    private final int listType;

    CardTypeItemClickListener(FFCSelectCardTypeActivity activity, int listType) {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        S2cFFCType type = listType == 1 ? activity.ffpAdapter.getTypes().get(position)
                : activity.ffhAdapter.getTypes().get(position);
        String className = UmeRouter.getInstance().getClassName(type.getJumpPageId() + "");
        if (className == null) {
            return;
        }
        if (type.getIsAdded() == 0) {
            Intent intent = new Intent();
            intent.setClassName(activity, className);
            intent.putExtra("FFC_Partner", type.getPartner());
            intent.putExtra("Parameter", type.getPm());
            activity.startActivity(intent);
        }
    }
}
