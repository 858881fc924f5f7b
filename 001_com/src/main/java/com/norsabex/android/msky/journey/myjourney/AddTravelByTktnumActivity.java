/*
 * Entry screen for adding a trip by a 13-digit electronic ticket number. On creation it sets up
 * the title bar, whose right text opens AddTravelRecordListActivity. It then queries the
 * certificate rule and shows CertResultDialog when either certificate status is 0. Pressing add
 * strips dashes, checks the number and sends it with a DetrCallback; onAddTripByDetrResult then
 * shows a dialog or moves on to the details, order-number or flight-number screen.
 * onEventMainThread records the certificate position and flight time chosen, and the position is
 * forwarded to the details screen.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTripByDetr;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sGetCertTypeRuler;
import com.norsabex.android.msky.journey.myjourney.event.ChangeEvents;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByDetr;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cGetCertTypeRuler;

import org.greenrobot.eventbus.Subscribe;

import java.util.regex.Pattern;

public class AddTravelByTktnumActivity extends AbstractActivity implements View.OnClickListener {
    private Handler         handler = new TktnumHandler(this);
    private EditText        tktnumInput;
    private Button      addButton;
    Context                context;
    private TextView                    explainView;
    private TextView           otherWayView;
    private String input, tktnum;
    /**
     * Stays -1 until a CertSelectedEvent arrives and is passed as is to AddTravelDetailsActivity.
     */
    private int selectedPosition = -1;
    private Long flightTimestamp;
    private CommonTitleBar titleBar;
	private TextView rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_by_tktnum_activity_layout);
        initViews();
        queryCertTypeRuler();
	}

    private void initViews() {
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		rightView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("添加行程");
		titleBar.setRightText("添加记录");
		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(AddTravelByTktnumActivity.this, AddTravelRecordListActivity.class));
			}
		});

		addButton = (Button) findViewById(R.id.btn_travel_add);
		addButton.setOnClickListener(this);
		tktnumInput = (EditText) findViewById(R.id.et_tktnum_input);
		explainView = (TextView) findViewById(R.id.tv_tktnum_explain);
		explainView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		explainView.setOnClickListener(this);
		otherWayView = (TextView) findViewById(R.id.tv_addtravel_otherway);
		otherWayView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		otherWayView.setOnClickListener(this);
		// When started with jump2Record true, the record list is opened on top of this screen at
		// once, so leaving it returns here.
		boolean toRecord = getIntent().getBooleanExtra("jump2Record", false);
		if (toRecord) {
			Intent intent = new Intent(AddTravelByTktnumActivity.this, AddTravelRecordListActivity.class);
			startActivity(intent);
		}
		// Stores false under "addtravelPointFlag" each time this screen is created.
		PreferenceStorage.putBoolean("addtravelPointFlag", false);
	}

    private boolean isNumeric(String str) {
    	// The "*" also matches the empty string, so isValidTktnum relies on its length check to
    	// reject empty input.
    	Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str)
                .matches();
    }

    private boolean isValidTktnum(String tktnum){
		// Needs exactly 13 digits. "123-4567890123" becomes "1234567890123" once the add button
		// removes dashes, and it passes; 12 digits or any letter fails.
		return isNumeric(tktnum) && tktnum.length() == 13;
	}

	/**
     * 根据机票号查询行程
     */
    private void addTripByDetr(){
    	C2sAddTripByDetr c2s = new C2sAddTripByDetr();
    	c2s.setTktNo(tktnum);
    	DetrCallback cb = new DetrCallback(this);
    	OkHttpWrapper http = new OkHttpWrapper(this);
    	http.setCallBack(cb);
    	http.request(S2cAddTripByDetr.class, "1011027", true, c2s);
    }
    
    /**
     * 根据机票号查询行程的回调
     */
    private void onAddTripByDetrResult(S2cAddTripByDetr s2c){
    	if(null != s2c){
    		int status = s2c.getDetrStatus();
    		if (status == -1) {// 检测错误,提示检测结果,不进行下一步操作
    			DialogUtil2.showDialog(this, null, s2c.getDesc(), "确定", null, new DetrErrorListener(this), null);
    		} else if (status == 1 && s2c.isInternational()) {// DETR成功,国际航班,跳转到机票号补录行程详情页,回传DETR数据
    			// An international result with no activity info ends here silently, with no
    			// dialog.
    			if(s2c.getActivityInfoList() == null || s2c.getActivityInfoList().size() ==0) 
    				return;
    			Intent intent =new Intent();
    			// Passes the whole reply, the certificate position (-1 if none was chosen), the
    			// ticket number and the status to the details screen.
    			intent.putExtra("PreDetarData", s2c);
    			intent.putExtra("selectedPosition", selectedPosition);
    			intent.putExtra("tktnum", tktnum);
    			intent.putExtra("detrStatus", status);
    			intent.setClass(AddTravelByTktnumActivity.this, AddTravelDetailsActivity.class);
    			startActivity(intent);
    		} else if (status == 1 && !s2c.isInternational()) {// DETR成功,国内航班,给出成功提示
    			DialogUtil2.showDialog(this, null, "行程添加成功", "确定", null, new DetrSuccessListener(this), null);
    		}else if (status == 2) {// 订单号补录
				Intent intent =new Intent(AddTravelByTktnumActivity.this, AddTravelByOrdernumActivity.class);
				intent.putExtra("input", input);
				intent.putExtra("tktnum", tktnum);
				// Request code 1 is the only one onActivityResult acts on; the flight-number
				// screen below uses 2. Status values other than -1, 1, 2 and 3 show nothing.
				startActivityForResult(intent, 1);
    		} else if (status == 3) {// PNR补录
				Intent intent =new Intent(AddTravelByTktnumActivity.this, AddTravelByFlightnumActivity.class);
				intent.putExtra("input", input);
				intent.putExtra("tktnum", tktnum);
				startActivityForResult(intent, 2);
    		}
    	}
    }

    /**
     * 证件状态与航班时间
     */
    @Subscribe
    public void onEventMainThread(ChangeEvents.CertSelectedEvent event){
    	// Each event overwrites both values, so only the latest selection is kept.
    	flightTimestamp = event.timestamp;
    	selectedPosition = event.position;
    }
    
    private void queryCertTypeRuler() {
    	C2sGetCertTypeRuler c2s = new C2sGetCertTypeRuler();
    	CertRulerCallback can = new CertRulerCallback(this);
    	OkHttpWrapper wrapper = new OkHttpWrapper(this);
    	wrapper.setCallBack(can);
    	wrapper.request(S2cGetCertTypeRuler.class, "1011022", true, c2s);
    }
    
    /**
     * 获取证件状态回调
     */
    private void onCertTypeRulerResult(S2cGetCertTypeRuler s2c){
		if (s2c != null && s2c.getCertResult() != null) {
			// Both "idCardStatus" and "passportStatus" are read through toString and parseInt, so
			// each must be present and hold integer text. "desc" and "title" fall back to empty
			// strings.
			int str1 = Integer.parseInt(s2c.getCertResult().get("idCardStatus").toString());
			int str2 = Integer.parseInt(s2c.getCertResult().get("passportStatus").toString());
			String str3 = "";
			String str4 = "";
			if (s2c.getCertResult().get("desc") != null) {
				str3 = s2c.getCertResult().get("desc").toString();
			}
			if (s2c.getCertResult().get("title") != null) {
				str4 = s2c.getCertResult().get("title").toString();
			}
			// A 0 in either status is enough to show the dialog, with title str4 and text str3.
			if (0 == str1||0 == str2) {
                CertResultDialog certDialog = new CertResultDialog(context, str4, str3);
                certDialog.show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from request 1, the order-number screen, opens the record list. Request 2
		// and any other result leave this screen as it is.
		if (resultCode == RESULT_OK){
			Intent intent = new Intent(AddTravelByTktnumActivity.this, AddTravelRecordListActivity.class);
			if (requestCode == 1)
				startActivity(intent);
		}
	}

    @Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.tv_tktnum_explain) {// 机票号说明
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("url", context.getString(R.string.tkt_number_explain));
			intent.putExtra("title", context.getResources().getString(R.string.ticket_id));
			startActivity(intent);
		} else if (id == R.id.btn_travel_add) {// 查询并判断本地状态,跳转或提示.
			input = tktnumInput.getText().toString();
			// Dashes are removed before validation and before tktnum is sent, while input keeps
			// the raw text that is passed to the next screens.
			tktnum = input.replaceAll("-", "");
			if (isValidTktnum(tktnum)){
				addTripByDetr();
			} else {
				// Invalid input never reaches the server.
				Toast.makeText(context, "请输入正确的电子客票号", Toast.LENGTH_LONG).show();
			}
		} else if (id == R.id.tv_addtravel_otherway) {// 其它方式添加行程
			showOtherWaysDialog();
		}
	}

	private void showOtherWaysDialog() {
		// The dialog closes on a touch outside, and both option listeners receive the dialog
		// instance.
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.add_travel_other_ways_to_add);
		dialog.setCanceledOnTouchOutside(true);
		LinearLayout scan = (LinearLayout) dialog.findViewById(R.id.scan);
		LinearLayout manual = (LinearLayout) dialog.findViewById(R.id.manual);
		scan.setOnClickListener(new ScanListener(this, dialog));
		manual.setOnClickListener(new ManualListener(this, dialog));	
		DialogUtil2.showDialog(context, dialog);
	}
}
