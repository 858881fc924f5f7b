package com.norsabex.android.msky.app.module.ticketbooking;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.activity.util.ShareHelper;
import com.norsabex.android.msky.app.R;

/**
 * The bottom toolbar of TicketInfoAcitivyCivil (it reports the tapped item's icon): booking dials the
 * ticket's booking phone after a confirmation, share offers the channels and shares to the chosen one,
 * the third item opens the airline's page.
 */
class ClickListener implements ToolBardetail.OnItemClickListener {
    private final TicketInfoAcitivyCivil activity;

    ClickListener(TicketInfoAcitivyCivil activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int res) {
        if (res == R.drawable.ticket_info_book_selected) {
            final String tel = activity.flightInfo.getPtel();
            if (TextUtils.isEmpty(tel)) {
                Toast.makeText(activity, "抱歉，暂时没有订票电话！", Toast.LENGTH_SHORT).show();
                return;
            }
            DialogUtils.showDialog(activity, null, tel, "拨打", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                }
            }, null);
        } else if (res == R.drawable.flight_detail_share_selected) {
            new ShareHelper(activity, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    activity.share(msg.what);
                }
            }).showShareMenu(null, activity);
        } else if (res == R.drawable.ticket_info_airport_selected) {
            activity.openAirlineDetail();
        }
    }
}
