/*
 * Shows the details of one airport traffic line, in up to two route sections. onCreate reads the
 * "cityCode" and "lineName" extras, binds the views and sends one detail request. showDetail then
 * fills the title, the section-one rows and, when there is data for it, section two. fillRow hides
 * the container of each row whose text is empty. Section two is hidden as a whole when its
 * description, route and time are all empty.
 */
package com.norsabex.android.msky.airport;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.c2s.C2sAirPortTrafficDetail;
import com.norsabex.android.msky.airport.s2c.S2cAirPortTrafficDetail;
import com.norsabex.android.msky.business.StringUtils;

public class AirportTraficDetailActivity extends AbstractActivity{
    private TextView startEndText;
	private TextView expText1;
	private TextView roadDetailText1;
	private TextView timeDetailText1;
	private TextView startEndText2;
	private TextView expText2;
	private TextView roadDetailText2;
	private TextView timeDetailText2;
	private LinearLayout layout1;
	private LinearLayout rout1;
	private LinearLayout timeDetail1;
	private LinearLayout layout2;
	private LinearLayout rout2;
	private LinearLayout timeDetail2;
	/**
	 * The requested line name. The title shown after a response comes from the response's
	 * plinename instead.
	 */
	private String lineName;
	private CommonTitleBar commonTitlebar;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.airport_traffic_detail);
         // Both extras are passed to the request as they are, even when missing.
         String rcode = getIntent().getStringExtra("cityCode");
         lineName = getIntent().getStringExtra("lineName");
         initViews();
         requestDetail(rcode,lineName);
    }
    private void initViews(){
    	commonTitlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
    	commonTitlebar.setReturnOrRefreshClick(systemBack);
    	commonTitlebar.setReturn(true);
    	commonTitlebar.setLogoVisible(false);
    	// This fixed title only shows until showDetail replaces it with the line name from the
    	// response.
    	commonTitlebar.setTitle("机场路线");
    	startEndText = (TextView) findViewById(R.id.airport_traffic_line_start_end);
    	expText1= (TextView) findViewById(R.id.traffic_line_pexp1);
    	roadDetailText1 = (TextView) findViewById(R.id.airport_traffic_road_detail1);
    	timeDetailText1 = (TextView) findViewById(R.id.airport_traffic_time_detail1);
    	startEndText2= (TextView) findViewById(R.id.traffic_line_pbeg2_pend2);
    	expText2= (TextView) findViewById(R.id.traffic_line_pexp2);
    	roadDetailText2 = (TextView) findViewById(R.id.airport_traffic_road_detail2);
    	timeDetailText2 = (TextView) findViewById(R.id.airport_traffic_time_detail2);
    	layout1 = (LinearLayout) findViewById(R.id.airport_tra_detail_price1);
    	rout1 = (LinearLayout) findViewById(R.id.airport_tra_detail_rout1);
    	timeDetail1 = (LinearLayout) findViewById(R.id.airport_tra_detail_time1);
    	layout2 = (LinearLayout) findViewById(R.id.airport_tra_detail_price2);
    	rout2 = (LinearLayout) findViewById(R.id.airport_tra_detail_rout2);
    	timeDetail2= (LinearLayout) findViewById(R.id.airport_tra_detail_time2);
    }
    private void requestDetail(String rcode,String rlineName){
    	C2sAirPortTrafficDetail param = new C2sAirPortTrafficDetail();
    	param.setRcode(rcode);
    	param.setRlinename(rlineName);
    	TrafficDetailCallback callback = new TrafficDetailCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cAirPortTrafficDetail.class,
                "100051", true, param);
    }
    final void showDetail(S2cAirPortTrafficDetail detail){
    		commonTitlebar.setTitle(detail.getPlinename());
    		// Start and end are joined with " - ". For example, begin "A" and end "B" give "A -
    		// B".
    		startEndText.setText(detail.getPbeg1()+ " - "+ detail.getPend1());
    		// The description is trimmed before the emptiness check, so a description of only
    		// spaces counts as empty and hides its row.
    		String expText = detail.getPexp1().trim();
    		fillRow(layout1, expText1, expText);
    		String roadDetailText =detail.getPrunline1();
    		fillRow(rout1, roadDetailText1, roadDetailText);
    		String timeText = detail.getPruntime1();
    		fillRow(timeDetail1, timeDetailText1, timeText);
    		// Section two is shown when any one of its three fields is non-empty. For example, if
    		// only pruntime2 is set, the section's heading shows, and its description and route
    		// rows are hidden by fillRow.
    		boolean isContains2 = !(StringUtils.isEmpty(detail.getPexp2())&&StringUtils.isEmpty(detail.getPrunline2())&&StringUtils.isEmpty(detail.getPruntime2()));
    		if(isContains2){
         	   startEndText2.setText(detail.getPbeg2()+ " - "+ detail.getPend2());
         	   // Unlike pexp1 above, this value is null-checked before trimming, and null goes on
         	   // to fillRow, which hides the row.
         	   String expStr2 = detail.getPexp2() == null ? null : detail.getPexp2().trim();
         	   fillRow(layout2, expText2, expStr2);
         	   String roadStr2 = detail.getPrunline2();
         	   fillRow(rout2, roadDetailText2, roadStr2);
         	   String timeText2 =detail.getPruntime2();
         	   fillRow(timeDetail2, timeDetailText2, timeText2);
    		}else{
    			// The start-end heading is hidden along with the three row containers, so no part
    			// of section two is left on screen.
    			startEndText2.setVisibility(View.GONE);
    			layout2.setVisibility(View.GONE);
    			rout2.setVisibility(View.GONE);
    			timeDetail2.setVisibility(View.GONE);
    		}
    }
    /**
     * fillRow only ever hides the container for empty text. It never makes a row visible, so a
     * row's visibility otherwise comes from the layout.
     */
    private void fillRow(View view,TextView text,String textStr){
		if(StringUtils.isEmpty(textStr)){
			view.setVisibility(View.GONE);
		}else{
			text.setText(textStr);
		}
    }
}
