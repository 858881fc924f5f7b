/*
 * Displays one itinerary record passed in the intent as "s2cGetIntineryDetail". onCreate sets up
 * the title bar, fills four text views with the itinerary number, ticket number, office and last
 * action time, and picks a status image. The extra and its last action time must both be present,
 * since their getters and length are called without a null check.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;
import com.braranor.android.lib.common.base.AbstractActivity;

public class IntineryActivity extends AbstractActivity {
    /**
     * Returns the activity id.
     */
    @Override
    protected int getActivityId() {
        return 0;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("IntineryActivity", "onCreate");

        setContentView(R.layout.intinery);
        LogUtils.log("IntineryActivity", "after setContentView()");
        CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        common_toolbar.setReturnOrRefreshClick(systemBack);
        common_toolbar.setReturn(true);
        common_toolbar.setLogoVisible(false);
        common_toolbar.setTitle("行程单");

        S2cGetIntineryDetail s2cGetIntineryDetail = (S2cGetIntineryDetail) getIntent()
                .getSerializableExtra("s2cGetIntineryDetail");
        TextView intinery_intinery_no = (TextView) findViewById(R.id.intinery_intinery_no);
        TextView intinery_ticket_no = (TextView) findViewById(R.id.intinery_ticket_no);
        TextView intinery_office = (TextView) findViewById(R.id.intinery_office);
        TextView intinery_print_time = (TextView) findViewById(R.id.intinery_print_time);
        intinery_intinery_no.setText(s2cGetIntineryDetail.getIrno());
        intinery_ticket_no.setText(s2cGetIntineryDetail.getEtno());
        intinery_office.setText(s2cGetIntineryDetail.getSysoffice());
        // Longer times are cut to their first 19 characters; a 23-character value, for example,
        // keeps characters 0 through 18.
        if (s2cGetIntineryDetail.getLastactiontime().length() >= 19) {
            intinery_print_time.setText(s2cGetIntineryDetail.getLastactiontime().subSequence(0, 19));
        } else {
            intinery_print_time.setText(s2cGetIntineryDetail.getLastactiontime());
        }
        ImageView intinery_status = (ImageView) findViewById(R.id.intinery_status);
        // Status "1" shows the printed image and "2" the invalid image; any other value leaves the
        // image view as the layout defines it.
        if ("1".equals(s2cGetIntineryDetail.getStatus())) {
            intinery_status.setImageBitmap(BitmapUtil.getBitmap(this, R.drawable.intinery_print));
        } else if ("2".equals(s2cGetIntineryDetail.getStatus())) {
            intinery_status.setImageBitmap(BitmapUtil.getBitmap(this, R.drawable.intinery_invalid));
        }
    }
}
