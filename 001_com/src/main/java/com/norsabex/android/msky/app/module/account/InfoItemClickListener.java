package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the social card: the nickname (0) opens the nickname editor with the current nickname;
 * gender (1) and occupation (2) open the choice list of that type with the current choice. The
 * answer comes back with the row's request code.
 */
class InfoItemClickListener implements AdapterView.OnItemClickListener {
    private final AccountSocialCardActivity activity;

    InfoItemClickListener(AccountSocialCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (position == 0) {
            intent.setClass(activity, AccountChangeInfoActivity.class);
            intent.putExtra("type", "nickname1");
            intent.putExtra("data", activity.infoItems.get(0).getValue());
        } else if (position == 1 || position == 2) {
            intent.setClass(activity, AccountModifyInfoActivity.class);
            intent.putExtra("type", position);
            if (position == 1) {
                intent.putExtra("curPosId", "女".equals(activity.infoItems.get(1).getValue()) ? 1 : 0);
            } else if (activity.socialCard != null && activity.socialCard.getOccupationItem() != null) {
                intent.putExtra("curPosId", activity.socialCard.getOccupationItem().getId());
            }
        } else {
            return;
        }
        activity.startActivityForResult(intent, position);
    }
}
