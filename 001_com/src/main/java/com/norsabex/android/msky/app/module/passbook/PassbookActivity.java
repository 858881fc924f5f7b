/*
 * Shows a boarding pass held in a PassbookBean from the "data" extra. Every text field falls back
 * to "--" when empty. The bean's message goes to a BarcodeThread, which reports the QR result to
 * handler. Depending on the "refresh" extra, readIntent may request a fresh pass from the server
 * with request code "1401002". It may also start a BoardingCardRefresher, which onPause stops and
 * onRestart starts again. onCreate must bind views, then read the intent, then display, because
 * showPassbook needs both the views and the bean.
 */
package com.norsabex.android.msky.app.module.passbook;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.passbook.PassbookParser;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.norsabex.android.msky.checkin.passbook.barcode.BarcodeThread;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPassbook;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;
import com.norsabex.android.msky.app.module.boarding.BoardingCard_ShowActivity;
import com.norsabex.android.msky.app.module.boarding.BoardingCardRefresher;

import java.io.ByteArrayOutputStream;

/**
 * @category 登机牌页面
 * 
 */
public class PassbookActivity extends AppCompatActivity implements View.OnClickListener {
	private TextView departText;
	private TextView arriveText;
	private TextView nameText;
	private TextView seatNumText;
	private TextView cabinText;
	private TextView boardingTimeText;
	private TextView flightDateText;
	private TextView ffpCardText;
	private TextView ffpClassText;
	private TextView flightNumText;
	private TextView flightPortText;
	private TextView watchInfoText;
	private TextView departTerminalText;
	private TextView arriveTerminalText;
	/**
	 * QR image; tapping it opens the full-size view, but only once qrBitmap is non-null.
	 */
	ImageView imageView;
	Bitmap qrBitmap;
	/**
	 * Ticket number and coupon of the shown pass; readIntent and loadPassbook set them, and
	 * buildPassbook reuses them when parsing a server response.
	 */
	String tkNum;
	String coupon;

	/**
	 * Created only when the intent carries a "refresh" key; otherwise it stays null and the
	 * lifecycle hooks skip it.
	 */
	BoardingCardRefresher refresher;
	PassbookBean passbookBean;
	/**
	 * Receives the QR code result from the BarcodeThread started in showPassbook.
	 */
	Handler handler = new PassbookHandler(this);
    @Bind(R.id.qr_code_status)
    ImageView qrCodeStatusIv;

	/**
	 * 将Bitmap压缩为PNG字节数组
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	/*
	 * 数据流程 传入参数: 1.refresh，是否支持刷新 2.需要显示的pass book对象
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passbook_activity);
        // Must follow setContentView; readIntent hands qrCodeStatusIv to the refresher, so it has
        // to be bound before that call.
        ButterKnife.bind(this);
		initViews();
		readIntent();// 读数据
		showPassbook();
	}

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark));
    }

    /**
     * Finishes the screen with a toast when no bean was read. Two-character airport codes are
     * padded with one space on each side, so "PE" becomes " PE " and three-character codes are
     * left as they are. A terminal is shown only when it is non-empty and does not contain "null",
     * so "null" and "Tnull" are both skipped. Each call starts a new BarcodeThread, and
     * applyPassbook calls this again after a server refresh.
     */
    private void showPassbook() {
		if (passbookBean == null) {
			Toast.makeText(getApplicationContext(), "数据读取错误", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		String departStr = passbookBean.getDepart();
		String arriveStr = passbookBean.getArrive();
		// 两字符的机场代码两侧补空格
		if (departStr != null && departStr.length() == 2) {
			departStr = " " + departStr + " ";
		}
		if (arriveStr != null && arriveStr.length() == 2) {
			arriveStr = " " + arriveStr + " ";
		}
		departText.setText(departStr);
		arriveText.setText(arriveStr);
		if (!TextUtils.isEmpty(passbookBean.getDepartTerminal())
				&& !passbookBean.getDepartTerminal().contains("null")) {
			departTerminalText.setText(passbookBean.getDeptCodeWithTerminal());
		}
		if (!TextUtils.isEmpty(passbookBean.getArriveTerminal())
				&& !passbookBean.getArriveTerminal().contains("null")) {
			arriveTerminalText.setText(passbookBean.getDestCodeWithTerminal());
		}

		boardingTimeText
				.setText(TextUtils.isEmpty(passbookBean.getBoardingTime()) ? "--"
						: passbookBean.getBoardingTime());// 登机时间
		flightNumText
				.setText(TextUtils.isEmpty(passbookBean.getFlightnum()) ? "--"
						: passbookBean.getFlightnum());// 航班号
		flightPortText.setText(TextUtils.isEmpty(passbookBean.getGate()) ? "--"
				: passbookBean.getGate());// 登机口
		seatNumText.setText(TextUtils.isEmpty(passbookBean.getSeatnum()) ? "--"
				: passbookBean.getSeatnum());// 座位
		nameText.setText(TextUtils.isEmpty(passbookBean.getName()) ? "--"
				: passbookBean.getName());// 姓名
		flightDateText
				.setText(TextUtils.isEmpty(passbookBean.getStarttime()) ? "--"
						: passbookBean.getStarttime());// 出行日期
		ffpCardText
				.setText(TextUtils.isEmpty(passbookBean.getFfpNo()) ? "--"
						: passbookBean.getFfpNo());// 会员卡号
		cabinText.setText(TextUtils.isEmpty(passbookBean.getCabin()) ? "--"
				: passbookBean.getCabin());// 舱等
		ffpClassText
				.setText(TextUtils.isEmpty(passbookBean.getFfpClass()) ? "--"
						: passbookBean.getFfpClass());
		// The QR content is the bean's message encoded as UTF-8; the result reaches handler, not
		// this method.
		new BarcodeThread(handler, passbookBean.getMessage(), "utf-8")
				.start();

	}

	/**
	 * 子页面返回1时，回传结果并关闭本页面
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child returning result 1 closes this page too and passes 1 on, whatever the request
		// code. This lets the back-side page's delete also close the front page.
		if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}
	

	/**
	 * @category 读取数据
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle b = intent.getExtras();
			if (b != null) {
				passbookBean = (PassbookBean) b.getSerializable("data");
				if (b.containsKey("refresh")) {

					if (b.getInt("refresh") != 1) {
						loadPassbook(passbookBean);
					}
					tkNum = passbookBean.getTknum();
					coupon = passbookBean.getCoupon();
					refresher = new BoardingCardRefresher(this, tkNum, coupon,
                            qrCodeStatusIv, passbookBean.getRefreshInterval());
					refresher.start();

				} else {
					loadPassbook(passbookBean);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops periodic refreshing while the screen is not in the foreground.
		if (refresher != null) {
			refresher.stop();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Starts the refresher again when the activity returns from being stopped.
		if (refresher != null) {
			refresher.start();
		}
	}

	/*
	 * load passbook
	 */
	private void loadPassbook(PassbookBean bean) {
		if (bean != null) {
			tkNum = bean.getTknum();
			coupon = bean.getCoupon();
			C2sGetPassbook getPkPass = new C2sGetPassbook();
			getPkPass.setTktNo(tkNum);
			getPkPass.setCoupon(coupon);
			getPkPass.setSource("AndWallet");
			OkHttpWrapper wrapper = new OkHttpWrapper(this);
			wrapper.setCallBack(new PassbookRequestCallback(this, bean));
			wrapper.request(S2cGetPkPass.class, "1401002",true,
					getPkPass);
		}

	}


	private void initViews() {
		departText = (TextView) findViewById(R.id.tv_depart);
		arriveText = (TextView) findViewById(R.id.tv_arrive);
		nameText = (TextView) findViewById(R.id.tv_name);
		seatNumText = (TextView) findViewById(R.id.tv_seatnum);
		cabinText = (TextView) findViewById(R.id.tv_cabin);
		boardingTimeText = (TextView) findViewById(R.id.tv_boardingtime);
		flightDateText = (TextView) findViewById(R.id.tv_flightdate);
		ffpCardText = (TextView) findViewById(R.id.tv_ffp_card);
		ffpClassText = (TextView) findViewById(R.id.tv_ffp_class);
		flightNumText = (TextView) findViewById(R.id.tv_flightNum);
		flightPortText = (TextView) findViewById(R.id.tv_flightPort);
		imageView = (ImageView) findViewById(R.id.iv_image);
		watchInfoText = (TextView) findViewById(R.id.tv_watchinfo);
		departTerminalText = (TextView) findViewById(R.id.tv_departTerminal);
		arriveTerminalText = (TextView) findViewById(R.id.tv_arriveTerminal);
		ImageButton rightButton = (ImageButton) findViewById(R.id.system_title_right);
		ImageButton leftButton = (ImageButton) findViewById(R.id.system_title_left);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		watchInfoText.setOnClickListener(this);
		imageView.setOnClickListener(this);

	}

	/**
	 * 调高屏幕亮度
	 */
	@Override
	protected void onResume() {
		// Raises screen brightness to the value 200 each time the screen is resumed, before the
		// superclass call.
		SystemSettinsUtil.setBrightness(this, 200);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the QR bitmap's memory and clears the field so it cannot be reused.
		if (qrBitmap != null) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
	}

	/**
	 * @category 点击事件回调
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.iv_image:
			if (qrBitmap != null) {
				// The QR image is sent as PNG bytes under the "bitmap" extra.
				byte[] bitamapByte = bitmapToBytes(qrBitmap);
				Intent intent = new Intent(PassbookActivity.this,
						BoardingCard_ShowActivity.class);
				intent.putExtra("bitmap", bitamapByte);
				startActivity(intent);
			}
			break;

		case R.id.system_title_right:
			// Deleting needs confirmation; only the positive button runs DeletePassbookListener,
			// and the dialog can be dismissed.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("删除");
			builder.setMessage("确定删除?");
			builder.setPositiveButton(getString(R.string.dialog_ok),
					new DeletePassbookListener(this));
			builder.setNegativeButton("取消", null);
			builder.setCancelable(true);
			builder.create().show();
			break;

		case R.id.tv_watchinfo:
			Intent intent = new Intent(this, PassbookBackActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", passbookBean);
			intent.putExtras(bundle);
			// Request code 0 routes the back side's result through onActivityResult, so a delete
			// there also closes this page.
			startActivityForResult(intent, 0);
			break;
		case R.id.system_title_left:
			finish();
			break;
		}
	}

	/**
	 * Turns a server pass response into a PassbookBean off the main thread, then shows it on the
	 * main thread.
	 */
	class PassbookLoadTask extends
			AsyncTask<S2cGetPkPass, PassbookBean, PassbookBean> {

		@Override
		protected PassbookBean doInBackground(S2cGetPkPass... params) {
			return buildPassbook(params);
		}

		@Override
		protected void onPostExecute(PassbookBean bean) {
			applyPassbook(bean);
		}

		protected PassbookBean buildPassbook(S2cGetPkPass... params) {
			// Only the first argument is used; at least one response must be passed.
			S2cGetPkPass pkPassResp = params[0];
			// The new bean is stamped from the current user's stored passbook stamp.
			long maxSeq = SqliteActivityAdapter.getInstance().getPassbookStamp(
							UmeSystem.userInfo.getPnickname());
			return PassbookParser
					.parse(UmeSystem.userInfo.getPnickname(), tkNum, coupon, maxSeq,
							pkPassResp, getApplicationContext());
		}

		protected void applyPassbook(PassbookBean bean) {
			// A null result from parsing leaves the pass already on screen unchanged.
			if (bean != null) {
				passbookBean = bean;
				showPassbook();
			}
		}
	}
}
