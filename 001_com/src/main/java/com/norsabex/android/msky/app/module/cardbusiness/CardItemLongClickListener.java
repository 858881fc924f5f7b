package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.DialogUtil;

/**
 * A long press on a card asks whether to delete it; only "删除" deletes. The press is consumed, so
 * no click follows it.
 */
class CardItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final FFCCardListNewActivity activity;

    CardItemLongClickListener(FFCCardListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        DialogUtil.showMaterialDialog(activity, null, "您是否要删除该卡片?", "删除", "取消",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        activity.deleteCard(position);
                    }
                }, null);
        return true;
    }
}
