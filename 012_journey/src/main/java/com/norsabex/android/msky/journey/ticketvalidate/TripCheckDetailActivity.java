/*
 * Shows one trip record, taken from the S2cVerifyIntineryRuler passed in the "data" extra by
 * TripCheckActivity. onCreate binds the views first, then fills them in showRuler. The name, trip
 * number, ticket number and print time are copied straight from the record. A price line
 * "fare/acfee/fuelTax" is built from the activity info list. When that list is missing or empty
 * and tktInfo is present, the list is hidden and a text panel shows tktInfo instead. A non-empty
 * list is also shown row by row through CheckTripNoStatusAdapter.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.adapter.CheckTripNoStatusAdapter;

/**
 * 行程单详情页
 */
public class TripCheckDetailActivity extends AbstractActivity
{
    TextView nameText;
    TextView codeText;
    TextView ticketCodeText;
    TextView ticketPriceText;
    TextView printTimeText;
    ListView ticketList;
    TextView tktInfoText;
    FrameLayout tktInfoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.trip_check_detail);
        initViews();
        initTitleBar();
        // showRuler must run last, because it writes into the fields that initViews assigns.
        showRuler();
    }

    private void initViews()
    {
        nameText = (TextView) this.findViewById(R.id.trip_passenger_name);
        codeText = (TextView) this.findViewById(R.id.trip_code);
        ticketCodeText = (TextView) this.findViewById(R.id.trip_ticket_code);
        ticketPriceText = (TextView) this.findViewById(R.id.trip_ticket_price);
        printTimeText = (TextView) this.findViewById(R.id.trip_print_time);
        ticketList = (ListView) this.findViewById(R.id.trip_list);
        tktInfoText = (TextView) this.findViewById(R.id.trip_tktinfo);
        tktInfoLayout = (FrameLayout) this.findViewById(R.id.trip_check_tktinfo_layout);

    }

    private void initTitleBar()
    {
        CommonTitleBar title = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        title.setReturnOrRefreshClick(systemBack);
        title.setReturn(true);
        title.setLogoVisible(false);
        title.setTitle("\u884c\u7a0b\u5355\u4fe1\u606f");
    }

    private void showRuler()
    {
        // The launching intent must carry extras; without any, getExtras() returns null and this
        // line fails.
        S2cVerifyIntineryRuler ruler = (S2cVerifyIntineryRuler) this.getIntent().getExtras().get("data");

        if (ruler != null)
        {
            nameText.setText(ruler.getRname());
            codeText.setText(ruler.getIrno());
            ticketCodeText.setText(ruler.getEtno());

            // The price stays "--" unless the record has a list whose first entry is not null.
            String ticketPrice = "--";
            if (ruler.getActivityInfoList()!=null&&ruler.getActivityInfoList().size()!= 0&&ruler.getActivityInfoList().get(0)!= null) {
            	String fuelTax = "--";
            	String acfee = "--";
            	String tktFare = "--";
                // For each part, the last entry whose value is not null, empty or -- wins.
                // Example: fares 500 then --, acfee 50, no fuelTax gives 500/50/--. Null entries
                // are dropped, for the list too.
                ruler.getActivityInfoList().removeAll(Collections.singleton(null));
                for (int i = 0; (ruler.getActivityInfoList())!=null&&i<ruler.getActivityInfoList().size(); i++) {
                	ActivityInfo activityInfo = ruler.getActivityInfoList().get(i);
                	if (activityInfo.getTktFare()!=null&&!"--".equals(activityInfo.getTktFare())&&!"".equals(activityInfo.getTktFare())) {
						tktFare = activityInfo.getTktFare();
					}
                	if (activityInfo.getAcfee()!=null&&!"--".equals(activityInfo.getAcfee())&&!"".equals(activityInfo.getAcfee())) {
						acfee = activityInfo.getAcfee();
					}
                	if (activityInfo.getFuelTax()!=null&&!"--".equals(activityInfo.getFuelTax())&&!"".equals(activityInfo.getFuelTax())) {
						fuelTax = activityInfo.getFuelTax();
					}
				}
                // The order is always fare, then acfee, then fuel tax, each part defaulting to
                // "--", which gives for example "--/--/--" when no entry has a usable value.
                ticketPrice = new StringBuilder().append(tktFare).append("/").append(acfee).append("/").append(fuelTax).toString();
            }else if (ruler.getTktInfo()!= null) {
            	ticketList.setVisibility(View.GONE);
            	tktInfoText.setText(ruler.getTktInfo());
            	tktInfoLayout.setVisibility(View.VISIBLE);
            }
            ticketPriceText.setText(ticketPrice);
            printTimeText.setText(ruler.getLastactiontime());

            // The adapter receives the same list object, so when the price branch ran, the nulls
            // removed there are gone from the rows too.
            if (ruler.getActivityInfoList()!= null&&ruler.getActivityInfoList().size()!= 0)
            {
            	ticketList.setVisibility(View.VISIBLE);
                CheckTripNoStatusAdapter adapter = new CheckTripNoStatusAdapter(ruler.getActivityInfoList(), getApplicationContext());
                ticketList.setAdapter(adapter);
            }
        }
    }

    public String getPageId()
    {
        return "111207";
    }
}
