/*
 * Shows an exchange order's time and title and collects a mobile number, a name and, for every
 * type except 1, an address. onCreate reads type, orderid, time and title from the launching
 * intent and hides the address row for type 1. onClick handles the dialog's return and submit
 * buttons: both dismiss the dialog, and submit also sends an operation request for type 1 or an
 * object request for any other type. Replies to either request come back to responseHandler.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.skypeas.c2s.C2sExchangeDetailObject;
import cn.hx.msky.mob.p1.c2s.param.C2sExchangeDetailOperation;
import cn.hx.msky.mob.p1.s2c.data.S2cExchangeDetailObject;
import cn.hx.msky.mob.p1.s2c.data.S2cExchangeDetailOperation;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * The activity is its own click listener and is passed to SubmitClickListener in onCreate in both
 * of that constructor's arguments.
 */
public class SkypeasExchangeDetailsActivity extends AbstractActivity implements View.OnClickListener {
    private TextView timeText;
    private TextView titleText;
    private TextView subtitleText;
    
    EditText mobileInput;
    EditText nameInput;
    EditText addressInput; 
    
    private LinearLayout nameRow; 
    private LinearLayout addressRow;
    private Button submitButton;

    /**
     * 1 means the order needs no address. The value comes from the "type" extra, which reads as 0
     * when absent.
     */
    int exchangeType;
    private String timeString;
    private String titleString;
    long orderId;
    
    Dialog dialog;
    
    /**
     * Receives the replies to both requests; the callbacks tag them 0 for the operation request
     * and 1 for the object request.
     */
    private Handler responseHandler = new ResponseHandler(this);
    
    S2cExchangeDetailOperation operationResult;
    S2cExchangeDetailObject objectResult;
    
    
    @Override
    public void onClick(View v) {
	// Both buttons dismiss dialog first, so dialog must be set before either button can be
	// clicked.
	if(v.getId() == R.id.msky_posterror_return_button){
	    dialog.dismiss();
	}else if(v.getId() == R.id.option_window_submit_button){
	    dialog.dismiss();
	    //提交
	    if(exchangeType == 1){
		// Type 1 sends the order id, mobile and name under code 1102011, with every input trimmed.
		final C2sExchangeDetailOperation c2s = new C2sExchangeDetailOperation();
		c2s.setOrderId(orderId);
		c2s.setMobile(mobileInput.getText().toString().trim());
		c2s.setName(nameInput.getText().toString().trim());
		 final BusinessRequest buessinessRequest = new BusinessRequest("query", 
	                "1102011", c2s, 3);
	        final BusinessCallback callback = new BusinessCallback(0, null, S2cExchangeDetailOperation.class.getName(), responseHandler);
	        this.doBusiness(buessinessRequest, callback);
	    }else{
		// Every other type, 0 included, also sends the trimmed address, under code 1102012.
		final C2sExchangeDetailObject c2s = new C2sExchangeDetailObject();
		c2s.setOrderId(orderId);
		c2s.setMobile(mobileInput.getText().toString().trim());
		c2s.setName(nameInput.getText().toString().trim());
		c2s.setAddress(addressInput.getText().toString().trim());
		 final BusinessRequest buessinessRequest = new BusinessRequest("query", 
				 "1102012", c2s, 3);
		 final BusinessCallback callback = new BusinessCallback(1, null, S2cExchangeDetailObject.class.getName(), responseHandler);
		 this.doBusiness(buessinessRequest, callback);
	    }
	}
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.skypeas_exchange_details);
	
	SystemTitle title = (SystemTitle) findViewById(R.id.title);
        title.showBackButton();
        title.setBackListener(new TitleBackListener(SkypeasExchangeDetailsActivity.this));
        title.showRightButton();
        title.requestFocus();
        TextView titleTextView = (TextView)findViewById(R.id.text);
        titleTextView.setText("兑换详情");
        final Button showWebTitle = title.rightButton;
        // INVISIBLE hides the right button but keeps its space in the title bar.
        showWebTitle.setVisibility(View.INVISIBLE);
        // getExtras must be non-null. Missing int and long keys read as 0, and missing strings
        // read as null.
        Bundle bundle = this.getIntent().getExtras();
        exchangeType = bundle.getInt("type");
        orderId = bundle.getLong("orderid");
        timeString = bundle.getString("time");
        titleString = bundle.getString("title");
        
        timeText = (TextView)findViewById(R.id.skypeas_exchange_details_time);
        titleText = (TextView)findViewById(R.id.skypeas_exchange_details_title);
        subtitleText = (TextView)findViewById(R.id.skypeas_exchange_details_address_text_title);
        mobileInput = (EditText)findViewById(R.id.skypeas_exchange_details_mobile);
        nameRow = (LinearLayout)findViewById(R.id.skypeas_exchange_details_name);
        nameInput = (EditText)findViewById(R.id.skypeas_exchange_details_name_input);
        addressRow = (LinearLayout)findViewById(R.id.skypeas_exchange_details_address);
        addressInput = (EditText)findViewById(R.id.skypeas_exchange_details_address_input);
        submitButton = (Button)findViewById(R.id.skypeas_exchange_details_submit);
        
        timeText.setText(timeString);
        titleText.setText(titleString);
        // Types other than 0 and 1 leave the address row's visibility as the layout sets it, yet
        // still submit an address.
        if(exchangeType == 1){
            addressRow.setVisibility(View.GONE);
        }else if(exchangeType == 0){
            addressRow.setVisibility(View.VISIBLE);
        }
        submitButton.setOnClickListener(new SubmitClickListener(this,this));
    }
}
