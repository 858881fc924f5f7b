package com.norsabex.android.msky.app.module.myjourney;

import com.norsabex.android.msky.journey.myjourney.adapter.AbnormalMonitorAdapter;

/** "Don't remind again" on an abnormal row of TicketMonitorActivity: the item type goes to the remind update. */
class AbnormalChildListener implements AbnormalMonitorAdapter.OnRemindClickListener {
    private final TicketMonitorActivity owner;

    AbnormalChildListener(TicketMonitorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onRemindClick(String type) {
        owner.updateRemind(type);
    }
}
