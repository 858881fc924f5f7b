/*
 * Shows the result of a ticket verification passed in through the starting intent. onCreate sets
 * the layout, binds the views, fixes the mode to the trip list and applies switchView before
 * bindTicketData, so the visibility choices made in bindTicketData are the ones that last.
 * bindTicketData reads an S2cVerifyEtkRuler from the extras and fills the passenger name, ticket
 * number, a combined price and the use limit. It then shows either a status block with ticket info
 * text, when there are no activity entries, or a list of entries through CheckTripAdapter.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cVerifyEtkRuler;
import com.norsabex.android.msky.journey.ticketvalidate.adapter.CheckTripAdapter;
import com.braranor.android.lib.common.base.AbstractActivity;

public class AirTicketValidateDetailActivity extends AbstractActivity {

    @Bind(R.id.etk_passenger_name)
    TextView etk_passenger_name;
    @Bind(R.id.etk_ticket_code)
    TextView etk_ticket_code;
    @Bind(R.id.etk_ticket_price)
    TextView etk_ticket_price;
    @Bind(R.id.etk_useage_limit)
    TextView etk_useage_limit;
    @Bind(R.id.etk_ticket_info)
    TextView etk_ticket_info;
    @Bind(R.id.etk_ticket_status)
    FrameLayout etk_ticket_status;
    @Bind(R.id.etk_trip_list)
    ListView etk_trip_list;

    /**
     * Set once, to tripMode, in onCreate; infoMode and tripMode are the only values switchView
     * acts on.
     */
    private int currentMode;
    private final int infoMode = 0;
    private final int tripMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.air_ticket_check_detail);
        ButterKnife.bind(this);
        currentMode = tripMode;
        initTitleBar();
        switchView(currentMode);
        bindTicketData();
    }

    private void initTitleBar() {
        CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        common_toolbar.setReturnOrRefreshClick(systemBack);
        common_toolbar.setReturn(true);
        common_toolbar.setLogoVisible(false);
        common_toolbar.setTitle("电子客票信息");
    }

    /**
     * A mode other than infoMode or tripMode leaves both views' visibility unchanged.
     */
    private void switchView(int mode) {
        if (mode == infoMode) {
            etk_ticket_info.setVisibility(View.VISIBLE);
            etk_trip_list.setVisibility(View.GONE);
        } else if (mode == tripMode) {
            etk_ticket_info.setVisibility(View.GONE);
            etk_trip_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定机票信息
     */
    private void bindTicketData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() is null when the intent has no extras, so this activity must be started with
        // a bundle. The "data" entry must be an S2cVerifyEtkRuler or absent.
        S2cVerifyEtkRuler s2cVerifyETKRuler = (S2cVerifyEtkRuler) bundle.get("data");
        if (s2cVerifyETKRuler != null) {
            String pname = s2cVerifyETKRuler.getPname();
            String petknum = s2cVerifyETKRuler.getPetknum();
            // "--" marks a price part with no usable value; each part keeps it unless some entry
            // supplies a non-null, non-empty value other than "--".
            String ticketPricePY = "--";
            String ticketPriceAC = "--";
            String ticketPriceTT = "--";
            // A null list stops the loop before the first pass. When several entries carry a
            // value, the last one wins: fares "800", "--", "900" give "900".
            for (int i = 0; s2cVerifyETKRuler.getActivityInfoList() != null
                    && i < s2cVerifyETKRuler.getActivityInfoList().size(); i++) {
                ActivityInfo activityInfo = s2cVerifyETKRuler.getActivityInfoList().get(i);
                if (activityInfo.getTktFare() != null && !"--".equals(activityInfo.getTktFare())
                        && !"".equals(activityInfo.getTktFare())) {
                    ticketPricePY = activityInfo.getTktFare();
                }
                if (activityInfo.getAcfee() != null && !"--".equals(activityInfo.getAcfee()) && !"".equals(activityInfo.getAcfee())) {
                    ticketPriceAC = activityInfo.getAcfee();
                }
                if (activityInfo.getFuelTax() != null && !"--".equals(activityInfo.getFuelTax())
                        && !"".equals(activityInfo.getFuelTax())) {
                    ticketPriceTT = activityInfo.getFuelTax();
                }
            }
            // Example: fare "800", no airport fee and fuel tax "50" give "800/--/50"; only when
            // all three parts are missing does the text collapse to a single "--".
            String p = ticketPricePY + "/" + ticketPriceAC + "/" + ticketPriceTT;
            if ("--/--/--".equals(p)) {
                p = "--";
            }
            String puselimit = s2cVerifyETKRuler.getPuselimit();
            String tktInfo = s2cVerifyETKRuler.getTktInfo();
            etk_passenger_name.setText(pname);
            etk_ticket_code.setText(petknum);
            etk_ticket_price.setText(p);
            // With no entries, the status block and the ticket info text are shown, and the use
            // limit and price are both set to "--", replacing the price written above.
            if (s2cVerifyETKRuler.getActivityInfoList() == null
                    || s2cVerifyETKRuler.getActivityInfoList().size() == 0) {
                etk_trip_list.setVisibility(View.GONE);
                etk_ticket_status.setVisibility(View.VISIBLE);
                etk_ticket_info.setText(tktInfo);
                etk_ticket_info.setVisibility(View.VISIBLE);
                etk_useage_limit.setText("--");
                etk_ticket_price.setText("--");
            } else {
                etk_ticket_status.setVisibility(View.GONE);
                // A null or empty use limit is shown as "无".
                if (puselimit != null && !"".equals(puselimit)) {
                    etk_useage_limit.setText(puselimit);
                } else {
                    etk_useage_limit.setText("无");
                }
                // The adapter receives the application context rather than this activity.
                CheckTripAdapter activityInfoAdapter = new CheckTripAdapter(s2cVerifyETKRuler.getActivityInfoList(), this.getApplicationContext());
                etk_trip_list.setAdapter(activityInfoAdapter);
                etk_trip_list.setVisibility(View.VISIBLE);
            }
        }
    }
}
