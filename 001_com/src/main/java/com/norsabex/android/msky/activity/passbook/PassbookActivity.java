/*
 * Displays one boarding pass from a PassbookBean passed in the intent extras under "data". Empty
 * fields show "--", and the pass message goes to a BarcodeThread whose output arrives through
 * dataHandler. Unless the extras carry "refresh" equal to 1, onCreate also sends a "1401002" query
 * built from the ticket number and coupon, and the reply goes to pkHandler. The buttons delete the
 * pass after a confirmation dialog, go back, open PassbookBackActivity, or show the image held in
 * cardBitmap full size. A result code 1 from a child activity is passed on to this activity's
 * caller.
 */
package com.norsabex.android.msky.activity.passbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetPassbook;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.boarding.BoardingCard_ShowActivity;
import com.norsabex.android.msky.data.PassbookBean;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.checkin.passbook.barcode.BarcodeThread;

import java.io.ByteArrayOutputStream;

public class PassbookActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private TextView departView;
	private TextView arriveView;
	private TextView flightNumView;
	private TextView gateView;
	private TextView nameView;
	private TextView seatView;
	private TextView cabinView;
	private TextView boardingTimeView;
	private TextView startTimeView;
	private TextView ffpNoView;
	private ImageView detailButton;
	private TextView departTerminalView;
	private TextView arriveTerminalView;
	/**
	 * Bean shown on screen, read from the extras in onCreate; if it is null, fillPassbookData
	 * shows an error toast and closes the activity.
	 */
	PassbookBean passbook;

	Handler dataHandler = new PassbookDataHandler(this);

	private Handler pkHandler = new PassbookDetailHandler(this);
	ImageView boardingCardView;
	/**
	 * Image opened full size when the card view is tapped; recycled and cleared in onDestroy.
	 */
	Bitmap cardBitmap;
	/**
	 * tkNo and coupon are copied from the bean only when the refresh request is sent.
	 */
	String tkNo;
	String coupon;

	final void fillPassbookData() {
		if (passbook == null) {
			Toast.makeText(this.getApplicationContext(), "数据读取错误",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		titleView.setText("示例出行");
		// depart and arrive must not be null, because length() is called on them below.
		String depart = passbook.getDepart();
		String arrive = passbook.getArrive();
		// pad two-character city names
		if (depart.length() == 2) {
			depart = " " + depart + " ";
		}
		if (arrive.length() == 2) {
			arrive = " " + arrive + " ";
		}
		departView.setText(depart);
		arriveView.setText(arrive);
		// A terminal that is empty or contains the text "null" counts as missing, and the view
		// keeps the text from its layout.
		if (!TextUtils.isEmpty(passbook.getDepartTerminal())
				&& !passbook.getDepartTerminal().contains("null")) {
			departTerminalView.setText(passbook.getDepartTerminal());
		}
		if (!TextUtils.isEmpty(passbook.getArriveTerminal())
				&& !passbook.getArriveTerminal().contains("null")) {
			arriveTerminalView.setText(passbook.getArriveTerminal());
		}
		// TextUtils.isEmpty covers both null and "", so either shows "--".
		boardingTimeView
				.setText(!TextUtils.isEmpty(passbook.getBoardingTime()) ? passbook
						.getBoardingTime() : "--");
		flightNumView
				.setText(!TextUtils.isEmpty(passbook.getFlightnum()) ? passbook
						.getFlightnum() : "--");
		gateView.setText(!TextUtils.isEmpty(passbook.getGate()) ? passbook
				.getGate() : "--");
		seatView.setText(!TextUtils.isEmpty(passbook.getSeatnum()) ? passbook
				.getSeatnum() : "--");
		nameView.setText(!TextUtils.isEmpty(passbook.getName()) ? passbook
				.getName() : "--");
		startTimeView
				.setText(!TextUtils.isEmpty(passbook.getStarttime()) ? passbook
						.getStarttime() : "--");
		ffpNoView.setText(!TextUtils.isEmpty(passbook.getFfpNo()) ? passbook
				.getFfpNo() : "--");
		cabinView.setText(!TextUtils.isEmpty(passbook.getCabin()) ? passbook
				.getCabin() : "--");
		// Hands the passbook message to BarcodeThread, which reports back through dataHandler.
		new BarcodeThread(dataHandler, passbook.getMessage(), null).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing result code 1 on with setResult before finish lets this activity's caller react
		// to the same outcome.
		if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("删除");
			builder.setMessage("确定删除?");
			builder.setPositiveButton(getString(R.string.ok),
					new DeleteConfirmListener(this));
			builder.setNegativeButton("取消", null);
			builder.setCancelable(true);
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		case R.id.left_btn:

			finish();
			break;
		// Does nothing until cardBitmap is set. Otherwise the bitmap goes to
		// BoardingCard_ShowActivity as PNG bytes under "bitmap"; PNG is lossless, so the quality
		// value of 100 has no effect.
		case R.id.boarding_card_img: {
			Bitmap bitmap = cardBitmap;
			if (bitmap == null) {
				break;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			Intent intent = new Intent(this, BoardingCard_ShowActivity.class);
			intent.putExtra("bitmap", byteArray);
			startActivity(intent);
			break;
		}
		case R.id.passbook_detail_btn:
			// Started for a result so that onActivityResult sees the detail page's result code;
			// the same bean goes with it under "data".
			Intent intent = new Intent(this, PassbookBackActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", passbook);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_passbook);
		titleView = (TextView) findViewById(R.id.top_bar_title);
		departView = (TextView) findViewById(R.id.depart_city);
		arriveView = (TextView) findViewById(R.id.arrive_city);
		nameView = (TextView) findViewById(R.id.passenger_name);
		seatView = (TextView) findViewById(R.id.seat);
		cabinView = (TextView) findViewById(R.id.cabin);
		boardingTimeView = (TextView) findViewById(R.id.boarding_time_passbook);
		startTimeView = (TextView) findViewById(R.id.start_time);
		ffpNoView = (TextView) findViewById(R.id.ffpno_passbook);
		flightNumView = (TextView) findViewById(R.id.flight_number_passbook);
		gateView = (TextView) findViewById(R.id.gate);
		boardingCardView = (ImageView) findViewById(R.id.boarding_card_img);
		detailButton = (ImageView) findViewById(R.id.passbook_detail_btn);
		departTerminalView = (TextView) findViewById(R.id.depart_terminal);
		arriveTerminalView = (TextView) findViewById(R.id.arrive_terminal);

		ImageButton deleteButton = (ImageButton) findViewById(R.id.right_btn);
		ImageButton backButton = (ImageButton) findViewById(R.id.left_btn);
		findViewById(R.id.share_btn);
		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		boardingCardView.setOnClickListener(this);
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Object obj = bundle.getSerializable("data");
				passbook = (PassbookBean) obj;
				// The refresh request is sent when "refresh" is absent or holds any value other
				// than 1, and only when a bean was found.
				if ((!bundle.containsKey("refresh")) || bundle.getInt("refresh") != 1) {
					if (passbook != null) {
						tkNo = passbook.getTknum();
						coupon = passbook.getCoupon();
						C2sGetPassbook data = new C2sGetPassbook();
						data.setTktNo(tkNo);
						data.setCoupon(coupon);
						data.setSource("AndWallet");
						BusinessRequest request = new BusinessRequest(
								"query", "1401002", data, 3);
						// The reply is parsed as the named response class and delivered to
						// pkHandler.
						BusinessCallback callback = new BusinessCallback(
								220, null,
								"cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass", pkHandler);
						RequestSender executor = new RequestSender(this);
						executor.execute(request, callback, this);
					}
				}
			}
		}
		// Runs whether or not a request was sent, so the screen first fills from the bean in the
		// extras.
		this.fillPassbookData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set to null after recycling, so no later code uses a recycled bitmap.
		if (cardBitmap != null) {
			cardBitmap.recycle();
			cardBitmap = null;
		}
	}

	@Override
	protected void onResume() {
		PageTracker.onResume(this);
		super.onResume();
	}
}
