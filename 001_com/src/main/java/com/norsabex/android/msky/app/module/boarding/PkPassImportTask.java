package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.checkin.passbook.PassbookActivity;
import com.norsabex.android.msky.checkin.passbook.PassbookParser;
import com.norsabex.android.msky.util.storage.PrefWriter;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;

/**
 * The electronic boarding pass fetched by BoardingCardInternationalActivity (1402010): read off the
 * UI thread by the program's pass reader (which keeps it on the phone) for the card's ticket and
 * coupon, then shown in the pass screen; a pass that cannot be read is told.
 */
class PkPassImportTask implements Runnable {
    private final BoardingCardInternationalActivity activity;
    private final S2cGetPkPass pkPass;

    PkPassImportTask(BoardingCardInternationalActivity activity, S2cGetPkPass pkPass) {
        this.activity = activity;
        this.pkPass = pkPass;
    }

    @Override
    public void run() {
        String ticketNo = activity.tktNo == null ? "" : activity.tktNo.replaceAll("-", "");
        String coupon = activity.boardingCard == null ? null : activity.boardingCard.getCoupon();
        String username = PrefWriter.getUserId(activity);
        long stamp = SqliteActivityAdapter.getInstance().getPassbookStamp(username);
        final PassbookBean bean = PassbookParser.parse(username, ticketNo, coupon, stamp, pkPass,
                activity.getApplicationContext());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean == null) {
                    Toast.makeText(activity.getApplicationContext(), "登机牌获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                bundle.putInt("refresh", 1);
                Intent intent = new Intent(activity, PassbookActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }
}
