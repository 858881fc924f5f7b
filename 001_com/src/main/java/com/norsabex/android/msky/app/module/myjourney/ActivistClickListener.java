package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/** "我要维权" of TicketMonitorActivity: the report page in the program's web view, as the journey monitor screen. */
class ActivistClickListener implements View.OnClickListener {
    private final TicketMonitorActivity owner;

    ActivistClickListener(TicketMonitorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("url", "http://www.travel-service.example/weixin/CheatProof/report.html");
        intent.putExtra("title", "我要维权");
        intent.setClassName(owner, UmeClass.WEB_VIEW);
        owner.startActivity(intent);
    }
}
