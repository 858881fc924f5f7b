/*
 * Shows an itinerary check reply passed in the "data" extra. onCreate binds the views, sets the
 * title and calls showTripDetail, which fills the passenger name, the itinerary and ticket numbers
 * and the print time. With a usable activity list it builds a fee line and lists the entries; with
 * none it hides the list and shows the ticket info text in its own frame. The reply's list is
 * changed in place, as null entries are removed before use.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.journey.ticketvalidate.adapter.CheckTripNoStatusAdapter;

public class TripCheckDetailActivity extends AbstractActivity {

    @Bind(R.id.trip_passenger_name)
    TextView trip_passenger_name;

    @Bind(R.id.trip_code)
    TextView trip_code;

    @Bind(R.id.trip_ticket_code)
    TextView trip_ticket_code;

    @Bind(R.id.trip_ticket_price)
    TextView trip_ticket_price;

    @Bind(R.id.trip_print_time)
    TextView trip_print_time;

    @Bind(R.id.trip_list)
    ListView trip_list;

    @Bind(R.id.trip_tktinfo)
    TextView trip_tktinof;

    @Bind(R.id.trip_check_tktinfo_layout)
    FrameLayout trip_check_tktinfo_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_check_detail);
        ButterKnife.bind(this);
        initTitleBar();
        showTripDetail();
    }

    private void initTitleBar(){
        CommonTitleBar titleBar = (CommonTitleBar)this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程单信息");
    }


    private void showTripDetail(){
        // The intent must carry extras with "data" of type S2cVerifyIntineryRuler; no extras at
        // all throws here.
        S2cVerifyIntineryRuler data = (S2cVerifyIntineryRuler) this.getIntent().getExtras().get("data");
        if(data != null){
            trip_passenger_name.setText(data.getRname());
            trip_code.setText(data.getIrno());
            trip_ticket_code.setText(data.getEtno());
            // Stays "--" when there is no usable activity list.
            String price = "--";

            // A null list, an empty list or a null first entry all count as no activity data; the
            // ticket info frame is shown only when tktInfo is not null.
            if(data.getActivityInfoList() == null || data.getActivityInfoList().size() == 0 || data.getActivityInfoList().get(0) == null){
                if(data.getTktInfo() != null){
                    trip_list.setVisibility(View.GONE);
                    trip_tktinof.setText(data.getTktInfo());
                    trip_check_tktinfo_layout.setVisibility(View.VISIBLE);
                }
            }else{
                String fuelTax="--";
                String air = "--";
                String tax = "--";
                // Later entries overwrite earlier ones, so the last value that is neither blank
                // nor "--" wins for each fee. For example, fares "--" then "800" give tax "800",
                // and the price might read "800/50/--". Null entries are dropped, for the list too.
                data.getActivityInfoList().removeAll(Collections.singleton(null));
                // The null check in the loop condition guards each pass, not only the first.
                for(int i=0;data.getActivityInfoList() != null && i<data.getActivityInfoList().size();i++){
                    ActivityInfo value = data.getActivityInfoList().get(i);
                    if(value.getTktFare()!=null && !"--".equals(value.getTktFare()) && !"".equals(value.getTktFare()))
                        tax = value.getTktFare();
                    if(value.getAcfee()!=null && !"--".equals(value.getAcfee()) && !"".equals(value.getAcfee()))
                        air = value .getAcfee();
                    if(!"--".equals(value.getFuelTax()) && value.getFuelTax() != null && !"".equals(value.getFuelTax())){
                        fuelTax=value.getFuelTax();
                    }

                }
                // Order is ticket fare, then the fee from getAcfee, then fuel tax, each "--" when
                // no entry gave one.
                price = tax+"/"+air+"/"+fuelTax;
            }
            trip_ticket_price.setText(price);
            trip_print_time.setText(data.getLastactiontime());
            // Runs after the fee part; whenever the list has entries, the list view is shown with
            // an adapter over all of them.
            if(data.getActivityInfoList() != null && data.getActivityInfoList().size() != 0){
                trip_list.setVisibility(View.VISIBLE);
                CheckTripNoStatusAdapter adapter = new CheckTripNoStatusAdapter(data.getActivityInfoList(),getApplicationContext());
                trip_list.setAdapter(adapter);
            }
        }
    }
}
