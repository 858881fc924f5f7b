package com.norsabex.android.msky.journey.myjourney;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * A long press on the ticket number copies it to the clipboard; the press is consumed either way.
 */
class TicketLongClickListener implements View.OnLongClickListener {
    private final FlightItineraryFragment fragment;

    TicketLongClickListener(FlightItineraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        String ticketNo = fragment.tktNo;
        if (!TextUtils.isEmpty(ticketNo) && fragment.getActivity() != null) {
            ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(ticketNo);
            Toast.makeText(fragment.getActivity(), "已复制客票号 " + ticketNo, Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
