/*
 * Sends an international check-in built from the "c2scheckin" extra and shows the reply. An error
 * shows an alert that closes the page on OK. Success posts a CloseEvent, builds one passenger list
 * per flight segment inside the container layout, and shows the joined notices. initViews must run
 * before requestCheckIn because the handler writes into container and the tips views. onClick
 * saves favorite passengers for bt_ok and closes the page for bt_ok and bt_cancel.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sInternationalCheckIns;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.SearchNavigator;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.SegmentResultAdapter;
import com.norsabex.android.msky.checkin.boarding.event.PeerDeletedEvent;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationlPaCheckIns;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 选座结果页面
 */
public class InternatinalCkiResultActivity extends AbstractActivity implements
		View.OnClickListener {
	C2sInternationalCheckIns checkIn;
	private S2cInternationlPaCheckIns checkInResult;
	LayoutInflater inflater;
	private Context context;
	private ScrollView tipsScrollView;
	private LinearLayout boardingCardLayout;
	private LinearLayout passbookLayout;
	private TextView boardingTipsView;
	private TextView boardingTitleView;
	private ImageView boardingIconView;
	private ImageView arrowView;
	private ListView resultListView;
	private ListView secondListView;
	private Button addToWalletButton;
	private Button userGuideButton;
	private PopupWindow passengerPopup;
	private LinearLayout passengerPopupLayout;
	private Button popupCancelButton;
	private ListView passengerListView;
	private List<String> notices;
	private Dialog dialog;
	/**
	 * Receives one ListView per segment of the reply.
	 */
	private LinearLayout container;
	private View view1;
	private View view2;
	private TextView tipsTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.international_ci_result);
		context = this;
		initViews();
		requestCheckIn();
	}

	/**
	 * 选座请求
	 */
	private void requestCheckIn() {
		checkIn = (C2sInternationalCheckIns) getIntent().getSerializableExtra(
				"c2scheckin");
		final OkHttpWrapper request = new OkHttpWrapper(this);
		request.setCallBack(new OkHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				handleCheckInResult(result);
			}
		});
		// Request code "1402006"; the reply is parsed as S2cInternationlPaCheckIns.
		request.request(S2cInternationlPaCheckIns.class, "1402006", true, checkIn);
	}

	/**
	 * 处理值机结果
	 */
	private void handleCheckInResult(Object result) {
		checkInResult = (S2cInternationlPaCheckIns) result;
		// A non-zero error code shows the server message in an alert whose OK button finishes the
		// activity.
		if (checkInResult.errCode != 0) {
			DialogUtil2
					.showAlertDialog(this, null, checkInResult.errMsg, "确定", null,
							new DialogOkListener() {
								@Override
								protected void onDialogBtnOkClick() {
									finish();
								}
							}, null);
		} else {
			EventBus.getDefault().post(new PeerDeletedEvent.CloseEvent());
			// For each segment, a fresh mylistview_new layout is inflated. Its ListView gets a
			// SegmentResultAdapter over that segment's passengers and flight number, and is then
			// moved into container.
			for (int k = 0; k < checkInResult.segmentSeatInfoList.size(); k++) {
				inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				View itemLayout = inflater.inflate(R.layout.mylistview_new, null);
				ListView listView = (ListView) itemLayout
						.findViewById(R.id.lv_result_list);
				SegmentResultAdapter segmentResultAdapter = new SegmentResultAdapter(
						context, checkInResult.segmentSeatInfoList.get(k)
						.passengerList);
				segmentResultAdapter.setFlightNo(checkInResult.segmentSeatInfoList.get(
						k).flightNo);
				listView.setAdapter(segmentResultAdapter);
				segmentResultAdapter.notifyDataSetChanged();
				((ViewGroup) listView.getParent()).removeView(listView);
				container.addView(listView);
			}

			if (checkInResult != null) {
				if (checkInResult.errCode != 0) {
					if (!TextUtils.isEmpty(checkInResult.errMsg)) {
						showMessage(checkInResult.errMsg);
					}
				} else {

					// A second CloseEvent is posted here, followed by the boarding-result
					// broadcast.
					EventBus.getDefault().post(new PeerDeletedEvent.CloseEvent());
					context.sendBroadcast(new Intent("com.braranor.boardingResult"));

					notices = checkInResult.notices;
					String notice = "";
					// Each notice ends with a newline, so ["A", "B"] becomes "A\nB\n". An empty
					// list gives an empty string, which hides the tips area.
					for (int i = 0; i < notices.size(); i++) {
						notice += notices.get(i) + "\n";
					}
					if (!TextUtils.isEmpty(notice)) {
						tipsScrollView.setVisibility(View.VISIBLE);
						tipsTextView.setText(notice);
					} else {
						tipsScrollView.setVisibility(View.GONE);
					}
				}

			}
		}

	}

	private void initViews() {
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view2 = inflater.inflate(R.layout.mylistview_new, null);
		view1 = inflater.inflate(R.layout.mylistview_new, null);
		resultListView = (ListView) view1.findViewById(R.id.lv_result_list);
		secondListView = (ListView) view2
				.findViewById(R.id.lv_result_list);

		final CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titlebar.setReturnOrRefreshClick(systemBack);
		titlebar.setReturn(true);
		titlebar.setLogoVisible(false);
		titlebar.setTitle("选座结果");
		container = (LinearLayout) findViewById(R.id.container);
		tipsScrollView = (ScrollView) findViewById(R.id.check_result_tips);
		tipsTextView = (TextView) tipsScrollView
				.findViewById(R.id.tv_check_tips);
		boardingCardLayout = (LinearLayout) findViewById(R.id.check_result_boardindcard);
		// The boarding-card panel starts invisible.
		boardingCardLayout.setVisibility(View.INVISIBLE);
		boardingCardLayout.setOnClickListener(this);
		passbookLayout = (LinearLayout) findViewById(R.id.ll_passbook);
		boardingTipsView = (TextView) findViewById(R.id.tv_boarding_tips);
		boardingTitleView = (TextView) findViewById(R.id.tv_boarding_title);
		boardingIconView = (ImageView) findViewById(R.id.iv_boarding);
		arrowView = (ImageView) findViewById(R.id.iv_arrow);

		userGuideButton = (Button) findViewById(R.id.btn_user_guide);
		addToWalletButton = (Button) findViewById(R.id.btn_addto_wallet);
		userGuideButton.setOnClickListener(this);
		addToWalletButton.setOnClickListener(this);
		// wallet pop
		passengerPopupLayout = (LinearLayout) LinearLayout.inflate(this,
				R.layout.wallet_passenger_list_pop, null);
		passengerPopupLayout.setOnClickListener(this);
		passengerListView = (ListView) passengerPopupLayout
				.findViewById(R.id.lv_wallet_passenger);
		popupCancelButton = (Button) passengerPopupLayout
				.findViewById(R.id.post_detail_cancel);
		popupCancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click closes the passenger popup first if one exists.
		dismissPopup();
		if (v.getId() == R.id.bt_ok) {
			SearchNavigator.addFavoritePassengers(this);
			DialogUtil2.dismissDialog(context, dialog);
			finish();
		} else if (v.getId() == R.id.bt_cancel) {
			DialogUtil2.dismissDialog(context, dialog);
			finish();
		} else if (v.getId() == R.id.check_result_boardindcard) {

		}
	}

	private void dismissPopup() {
		if (passengerPopup != null) {
			passengerPopup.dismiss();
		}
	}

	private void showMessage(String message) {
		DialogUtil2.showMessageDialog(this, message);
	}

}
