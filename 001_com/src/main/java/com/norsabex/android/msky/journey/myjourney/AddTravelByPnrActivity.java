/*
 * Adds a trip by order number for a flight, sending ticket number, order id, flight date and
 * flight number together. It reuses the order-number layout, hides the two ticket-number views,
 * and shows an underlined review link next to the explain link. Each link and the add button get
 * listener objects built with this activity. addTripByWeb posts the request with a PnrWebCallback,
 * and onAddTripByWebResult either shows a dialog or opens AddTravelDetailsActivity. The optional
 * flightStatus extra decides which extras that details screen receives.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTripByWeb;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByWeb;

public class AddTravelByPnrActivity extends AbstractActivity {
    private TextView        tktnumText,tktText;
    EditText                      ordernumInput;
    private Button     addButton;
    String        ordernum;
    private TextView explainView,reviewView;
    private String tktnum,flightdate,flightnum;
    Context context;
    /**
     * Null when the launching intent has no "flightStatus" extra; onAddTripByWebResult branches on
     * that.
     */
    S2cSearchFlyByCode flightStatus;

    private View.OnClickListener explainClickListener = new PnrExplainListener(this);
    private View.OnClickListener reviewClickListener = new ReviewListener(this);    
    private Handler handler = new PnrHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the layout of AddTravelByOrdernumActivity, which is why the ticket-number views
        // are hidden below.
        setContentView(R.layout.addtravel_by_ordernum_activity_layout);
        initViews();
    }
   
    private void initViews() {
    	context=this;
    	flightStatus=(S2cSearchFlyByCode) this.getIntent().getSerializableExtra("flightStatus");
    	flightnum = this.getIntent().getStringExtra("flightnum");
    	flightdate = this.getIntent().getStringExtra("flightdate");
    	tktnum = this.getIntent().getStringExtra("tktnum");
    	initTitleBar();
        tktnumText=(TextView)findViewById(R.id.tv_tktnum);
        tktText = (TextView)findViewById(R.id.tv_tkt);
        tktnumText.setVisibility(View.GONE);
        tktText.setVisibility(View.GONE);     
        ordernumInput =(EditText)findViewById(R.id.et_ordernum);        
        addButton =(Button)findViewById(R.id.btn_travel_add);
        addButton.setOnClickListener(addClickListener);
        explainView =(TextView)findViewById(R.id.tv_ordernum_explain);
        explainView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        explainView.setOnClickListener(explainClickListener);
        reviewView =(TextView) findViewById(R.id.tv_addtravel_review);
        reviewView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        reviewView.setVisibility(View.VISIBLE);
        reviewView.setOnClickListener(reviewClickListener);
    }
    
    private View.OnClickListener addClickListener = new PnrAddListener(this);
    
    
    private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(new TitleBackListener(this));
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("添加行程");
    }
    
	final void addTripByWeb(){
    	C2sAddTripByWeb c2s =  new C2sAddTripByWeb();
    	c2s.setTktnum(tktnum);
    	c2s.setOrderid(ordernum);
    	c2s.setFlightdate(flightdate);
    	// Unlike the order-number screen, this request also carries flight date and number, and
    	// uses request code "1011013".
    	c2s.setFlightno(flightnum);
    	PnrWebCallback cb = new PnrWebCallback(this);
    	OkHttpWrapper http = new OkHttpWrapper(this);
    	http.setCallBack(cb);
    	http.request(S2cAddTripByWeb.class, "1011013", true, c2s);
    }

	private void onAddTripByWebResult(S2cAddTripByWeb s2c){
		String msg = null;
		if(null != s2c){
			int status = s2c.getStatus();
			// Any negative status counts as a failure. It shows the server description, or a fixed
			// fallback when that description is empty.
			if(status<0){
				if(StringUtils.isEmpty(s2c.getDesc())){
					msg = "补录失败,请稍后再试";
				}else{
				    msg = s2c.getDesc();
				}
				DialogUtil.showDialog(context, null, "提示", msg, getResources().getString(R.string.dialog_ok), null, 1);
			}else{
				// Status 1 shows the same progress dialog as the order-number screen, with button
				// presses reported to handler. Status 3 opens the details screen, and 0, 2 and
				// other positive values show nothing.
				if(status == 1){
					DialogUtil.showDialog(context, handler, "行程添加中,请稍后",
							 "可返回\"添加记录\"列表查看", "返回查看", "继续添加",1);
				}else if(status == 3){
					if(flightStatus!=null){
						startDetailsWithFlight(flightStatus);
					}else{
				        startDetailsActivity();
					}
				}
			}
		}
	}
	
	/**
	 * Reuses this activity's own intent, so every extra it was started with, including tktnum,
	 * flightnum and flightdate, goes on to AddTravelDetailsActivity; checkflag 1 marks the case
	 * without flight data. The putExtra call also changes the intent this activity itself returns
	 * from getIntent.
	 */
	final void startDetailsActivity(){
		Intent intent =this.getIntent();
		intent.setClass(AddTravelByPnrActivity.this, AddTravelDetailsActivity.class);
		intent.putExtra("checkflag", 1);
		startActivity(intent);
	}
	
	/**
	 * Same as startDetailsActivity but adds the flight status under "data" with checkflag 0.
	 */
	private void startDetailsWithFlight(S2cSearchFlyByCode _flightStatus){
		Intent intent =this.getIntent();
		intent.setClass(AddTravelByPnrActivity.this, AddTravelDetailsActivity.class);
		intent.putExtra("data", _flightStatus);
		intent.putExtra("checkflag", 0);
		startActivity(intent);
	}
}
