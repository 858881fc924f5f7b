/*
 * Lets the user add a trip by entering an order number for a ticket number passed in by the
 * caller. initViews reads the "input" and "tktnum" extras and shows the input text. It also wires
 * the add button and the underlined explain link to listener objects built with this activity.
 * addTripByWeb sends tktnum and ordernum through OkHttpWrapper with an OrdernumWebCallback.
 * onAddTripByWebResult turns the reply into one of two dialogs, and the success dialog reports its
 * buttons to an OrdernumHandler bound to this activity.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTripByWeb;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByWeb;

public class AddTravelByOrdernumActivity extends AbstractActivity{
    private TextView        tktnumText;
    EditText                      ordernumInput;
    private Button     addButton;
    /**
     * Package-private and sent as the order id by addTripByWeb, so it must hold the user's entry
     * before that method runs.
     */
    String        ordernum;
    private TextView explainView;
    /**
     * input is the raw text shown in tktnumText, while tktnum is the value sent to the server.
     */
    private String tktnum,input;
    Context context;
    
    private View.OnClickListener explainClickListener = new OrdernumExplainListener(this);
       
    private Handler handler = new OrdernumHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_by_ordernum_activity_layout);
        initViews();
    }
   
    private void initViews() {
    	context=this;
    	input = this.getIntent().getStringExtra("input");
    	tktnum = this.getIntent().getStringExtra("tktnum");
    	CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("添加行程");
        tktnumText=(TextView)findViewById(R.id.tv_tktnum);
        tktnumText.setText(input);
        ordernumInput =(EditText)findViewById(R.id.et_ordernum);
        
        addButton =(Button)findViewById(R.id.btn_travel_add);
        addButton.setOnClickListener(addClickListener);
        explainView =(TextView)findViewById(R.id.tv_ordernum_explain);
        explainView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        explainView.setOnClickListener(explainClickListener);
    }
    
    final void addTripByWeb(){
    	C2sAddTripByWeb c2s =  new C2sAddTripByWeb();
    	c2s.setTktnum(tktnum);
    	c2s.setOrderid(ordernum);
    	OrdernumWebCallback can = new OrdernumWebCallback(this);
    	OkHttpWrapper http = new OkHttpWrapper(this);
    	http.setCallBack(can);
    	// The reply is parsed into S2cAddTripByWeb and delivered to the OrdernumWebCallback;
    	// "1011004" is the request code string handed to the wrapper.
    	http.request(S2cAddTripByWeb.class, "1011004", true, c2s);
    }
    
   final  void onAddTripByWebResult(S2cAddTripByWeb s2c){
    	// A null reply shows nothing.
    	if(s2c!=null){
    		int status = s2c.getStatus();
    		String msg = s2c.getDesc();
    		StringBuffer desStrings = new StringBuffer();
    		String prefixString = null;
    		try {
    			// Splits the description on single spaces: the first word becomes the dialog title
    			// and each later word a numbered line. For "A B C" the title is "A" and the body
    			// "1.B\n2.C\n"; a single word "A" becomes the body with a null title.
    			if (msg!=null&&!StringUtils.isEmpty(msg)) {
    				String[] msgArray = msg.split(" ");
    				if (msgArray.length == 1) {
    					desStrings.append(msgArray[0]);
    				} else if (msgArray.length > 1) {
    					prefixString = msgArray[0];
    					for (int i = 1; i < msgArray.length; i++) {
    						desStrings.append(i + "." + msgArray[i] + "\n");
    					}
    				}
    			}
    		} catch (Exception ex) {
    			desStrings.append(msg);
    		}

    		// Status 1 shows the progress dialog whose buttons report through handler; status -1
    		// shows the parsed message with one OK button; any other status shows nothing.
    		if(status == 1){
    			DialogUtil.showDialog(context, handler, "行程添加中,请稍后",
    					 "可返回\"添加记录\"列表查看", "返回查看", "继续添加",1);
    		}else if(status == -1){
    			DialogUtil.showDialog(context, null, prefixString, desStrings.toString(),
    					context.getResources().getString(R.string.dialog_ok), null, 1);
    		}
    	}
    }
    
   /**
    * Declared last but still set before onCreate runs, since field initialisers run when the
    * activity object is constructed.
    */
   private View.OnClickListener addClickListener = new OrdernumAddListener(this);
}
