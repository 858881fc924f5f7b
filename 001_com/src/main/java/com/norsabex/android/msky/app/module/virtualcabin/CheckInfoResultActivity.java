/*
 * Shows the outcome of a check-in or seat-change request and decides where the back key leads.
 * onCreate binds the views, subscribes to CheckOver events and reads the intent, whose "resource"
 * extra picks one of two network requests; both ask for an S2cCheckInfo. showCheckInResult turns
 * such a response into sections for successful, abnormal and failed passengers, laying names out
 * three to a row through fillNameRows. It also stores the lists, travel info and main passenger
 * that handleBack later uses to post CheckOver events and, unless source is 2, to open the
 * boarding-card page. A CheckOver with status 1, including one this page posts itself, finishes
 * it.
 */
package com.norsabex.android.msky.app.module.virtualcabin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.event.CheckResultEvent.CheckOver;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPaCheckInMessage;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPaCheckIns;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCheckInfo;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCheckInfo.Passenger;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.UmeClass;

import java.util.ArrayList;
import java.util.List;

public class CheckInfoResultActivity extends AbstractActivity {

	@Bind(R.id.common_toolbar)
	CommonTitleBar commonToolbar;
	@Bind(R.id.cki_result_success_normal_container)
	LinearLayout ckiNormalContainer;
	@Bind(R.id.cki_result_success_abnormal_container)
	LinearLayout ckiAbnormalContainer;
	/**
	 * Set to this activity in initToolbar and used for toasts, inflaters, request wrappers and
	 * dialogs, so it stays null until initToolbar has run.
	 */
	Context context;
	@Bind(R.id.cki_result_failure_container)
	LinearLayout ckiResultFailureContainer;
	@Bind(R.id.cki_result_check_tips)
	TextView ckiResultCheckTips;
	@Bind(R.id.cki_result_success_list)
	LinearLayout ckiResultSuccessList;
	@Bind(R.id.cki_result_success_normal)
	LinearLayout ckiResultSuccessNormal;
	@Bind(R.id.cki_result_failure_ll)
	LinearLayout ckiResultFailureLl;
	@Bind(R.id.cki_result_notice_ll)
	LinearLayout ckiResultNoticeLl;

	// 成功列表
	private List<Passenger> successList;
	// 异常列表
	private List<Passenger> abnormalList;
	/**
	 * Filled by showCheckInResult only after a response with error code 0 and an accepted auth
	 * code. handleBack opens the boarding-card page only when both this and mainPassenger are
	 * non-null.
	 */
	private S2cCheckInfo.CheckinTravelInfo travelInfo;
	/**
	 * Taken from the response, or from the intent's "mainPassengerInfo" extra when the response
	 * carries none.
	 */
	private S2cPassengerRecord mainPassenger;
	/**
	 * Read from the intent's "source" extra, defaulting to 1; handleBack treats 2 differently from
	 * every other value.
	 */
	private int source = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_result_magic_layout);
		// Binding must come first, because initToolbar and every later step use the bound fields.
		ButterKnife.bind(this);
		// Unregistered in onDestroy. CheckOver status 1 finishes this page.
		EventBus.getDefault().register(this);
		// initToolbar must run before parseIntent: it assigns context, which parseIntent's toasts
		// and requests rely on.
		initToolbar();
		parseIntent();
	}

	private void initToolbar() {
		context = this;
		commonToolbar.setReturnOrRefreshClick(new BackClickListener(this));
		commonToolbar.setReturn(true);
		commonToolbar.setLogoVisible(false);
		commonToolbar.setTitle(getString(R.string.checkinfo_result_title));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// handleBack runs only on the key release, so one press triggers it once. The event still
		// goes through the default dispatch afterwards, so normal back handling follows as well.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				handleBack();
			}
		}
		return super.dispatchKeyEvent(event);

	}

	/**
	 * 处理返回键
	 */
	final void handleBack() {
		// 有成功的人
		if (successList != null && successList.size() > 0 || (abnormalList != null && abnormalList.size() > 0)) {
			// 直接关闭两个页面
			if (source == 2) {
				// This activity finishes on status 1; status 2 is ignored here.
				EventBus.getDefault().post(new CheckOver(1));
				EventBus.getDefault().post(new CheckOver(2));
			} else { // 关闭页面并且跳转到登机牌页面
				// Reached when source is not 2 and at least one of the success and abnormal lists
				// is non-empty. The status-1 post asks this page to finish before the
				// boarding-card page is started.
				EventBus.getDefault().post(new CheckOver(1));
				// Without an earlier accepted response both values are null, so no boarding-card
				// page opens and only the post above takes effect.
				if (travelInfo != null && mainPassenger != null) {
					C2sBoardingPass c2s = new C2sBoardingPass();
					c2s.setSource(1);
					c2s.setDeptCode(travelInfo.getDeptCode());
					c2s.setDestCode(travelInfo.getDestCode());
					c2s.setFlightDate(travelInfo.getFlightDate());
					c2s.setFlightNo(travelInfo.getFlightNo());
					c2s.setMainPassengerInfo(mainPassenger);
					// The boarding pass is built for the first successful passenger or, when none
					// succeeded, the first abnormal one. For example, an empty success list and an
					// abnormal list [A, B] give A's coupon, name, ticket number and status.
					if (successList != null && successList.size() > 0) {
						Passenger passenger = successList.get(0);
						c2s.setCoupon(passenger.getCoupon());
						c2s.setPassengerName(passenger.getPassengerName());
						c2s.setTktNo(passenger.getTktNo());
						c2s.setTktStatus(passenger.getTktStatus());
					} else if (abnormalList != null && abnormalList.size() > 0) {
						Passenger passenger = abnormalList.get(0);
						c2s.setCoupon(passenger.getCoupon());
						c2s.setPassengerName(passenger.getPassengerName());
						c2s.setTktNo(passenger.getTktNo());
						c2s.setTktStatus(passenger.getTktStatus());
					}

					Intent intent = new Intent();
					// The target page is named by a class-name string from UmeClass, not by a
					// class reference.
					intent.setClassName(context, UmeClass.BOARDING_CARD);
					intent.putExtra("request_data", c2s);
					intent.putExtra("flydate", travelInfo.getFlightDate());
					startActivity(intent);
				}
			}

		} else {
			// Because && binds tighter than ||, the outer test was true when either list was
			// non-empty. This branch acts only when both lists are null, such as after an error
			// response or before any response arrives. Two lists that are non-null but empty post
			// nothing.
			if (successList == null && abnormalList == null) {
				// 既没有成功也没有出错
				if (source == 2) {
					EventBus.getDefault().post(new CheckOver(1));
				} else {
					EventBus.getDefault().post(new CheckOver(1));
				}
			}
		}
	}

	/** 处理传过来的参数 */
	private void parseIntent() {
		Intent intent = getIntent();
		source = intent.getIntExtra("source", 1);

		// Value 1 starts a check-in and 2 a seat change. Any other value sends no request and
		// shows no message.
		int resource = intent.getIntExtra("resource", 1);
		// 值机
		if (resource == 1) {
			C2sPaCheckIns c2s = (C2sPaCheckIns) intent.getSerializableExtra("c2s");
			if (c2s != null) {
				// No auth code or session id is passed on this path, so every message's auth
				// fields are set to null.
				requestCheckIn(c2s, null, null);
			} else {
				AppUtils.showToast(context, getString(R.string.checkinfo_result_choose_faliure));
			}
		} else if (resource == 2) { // 选座
			C2sChangeSeat c2s = (C2sChangeSeat) intent.getSerializableExtra("c2sChangeSeat");
			if (c2s != null) {
				requestChangeSeat(c2s);
			} else {
				AppUtils.showToast(context, getString(R.string.checkinfo_result_change_failure));
			}
		}
	}

	/** 请求换座 */
	private void requestChangeSeat(C2sChangeSeat c2s) {
		ChangeSeatCallback callback = new ChangeSeatCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
		okHttpWrapper.setCallBack(callback);
		// Uses service code "1400018" with the same trailing arguments as the check-in request.
		// The response is parsed as S2cCheckInfo, the type showCheckInResult accepts.
		okHttpWrapper.request(S2cCheckInfo.class, "1400018", true, c2s,
								3, "2.0");
	}

	/** 底层值机 */
	private void requestCheckIn(C2sPaCheckIns c2s, String authCode, String authCodeSessionId) {
		// Overwrites the auth code and session id on every message, with null values included,
		// before the whole batch goes out in one request under code "1400016".
		for (int i = 0; i < c2s.getC2sPaCheckInMessages().length; i++) {
			C2sPaCheckInMessage c2sPaCheckInMessage = c2s.getC2sPaCheckInMessages()[i];
			c2sPaCheckInMessage.setAuthCode(authCode);
			c2sPaCheckInMessage.setAuthCodeSessionId(authCodeSessionId);
		}

		/** 底层值机回调 */
		CheckInCallback callback = new CheckInCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
		okHttpWrapper.setCallBack(callback);
		okHttpWrapper.request(S2cCheckInfo.class, "1400016", true, c2s,
								3, "2.0");
	}

	/**
	 * A non-zero error code only shows the response's message, if it has one. A rejected auth code
	 * shows a fixed message and leaves the stored lists as they were. Otherwise the page sections
	 * are filled and the state that handleBack reads is saved.
	 */
	void showCheckInResult(S2cCheckInfo result) {
		if (result.getErrCode() == 0) {

			if (result.getIsAuthCodeCorrect() != 1) {
				showMessage(getString(R.string.checkinfo_result_authcode_error));
			} else {
				// Sends a "com.braranor.boardingResult" broadcast with no extras once the auth
				// code is accepted, before any list is examined.
				Intent boardingResultIntent = new Intent("com.braranor.boardingResult");
				sendBroadcast(boardingResultIntent);

				// 值机温馨提示
				String checkTips = result.getPaAttention();
				if (!TextUtils.isEmpty(checkTips)) {
					ckiResultNoticeLl.setVisibility(View.VISIBLE);
					ckiResultCheckTips.setText(checkTips);
				} else {
					ckiResultNoticeLl.setVisibility(View.GONE);
				}

				// Kept in fields because handleBack bases its choice on them later.
				successList = result.getSuccessList();
				abnormalList = result.getAbnormalList();

				// 值机成功列表
				if (successList != null || abnormalList != null) {
					ckiResultSuccessList.setVisibility(View.VISIBLE);
				} else {
					ckiResultSuccessList.setVisibility(View.GONE);
				}

				if (successList != null && successList.size() > 0) {
					ckiResultSuccessNormal.setVisibility(View.VISIBLE);
					showSuccessNames(successList);
				} else {
					ckiResultSuccessNormal.setVisibility(View.GONE);
				}

				if (abnormalList != null && abnormalList.size() > 0) {
					ckiAbnormalContainer.setVisibility(View.VISIBLE);
					showAbnormalPassengers(abnormalList);
				} else {
					ckiAbnormalContainer.setVisibility(View.GONE);
				}

				// 值机失败列表
				List<List<Passenger>> failureList = result.getFailureList();
				if (failureList != null && failureList.size() > 0) {
					ckiResultFailureLl.setVisibility(View.VISIBLE);
					showFailureGroups(failureList);
				} else {
					ckiResultFailureLl.setVisibility(View.GONE);
				}

				// Only the value 1 brings up the add-contact prompt.
				if (result.getIsNeedAddFavorite() == 1) {
					askAddFavorite();
				}
				travelInfo = result.getCheckinTravelInfo();
				mainPassenger = result.getMainPassengerInfo();
				if (mainPassenger == null) {
					mainPassenger = (S2cPassengerRecord) getIntent().getSerializableExtra("mainPassengerInfo");
				}
			}

		} else {
			String errMsg = result.getErrMsg();
			// An empty or null error message leaves the page with no notice at all.
			if (!TextUtils.isEmpty(errMsg)) {
				showMessage(errMsg);
			}
		}
	}

	/**
	 * @param successList 值机成功乘客列表
	 */
	private void showSuccessNames(List<Passenger> successList) {
		// 获取所有姓名
		List<String> lists = new ArrayList<String>();
		// Null or empty names are dropped before layout, so they take no cell in the grid.
		for (Passenger passenger : successList) {
			String name = passenger.getPassengerName();
			if (!TextUtils.isEmpty(name)) {
				lists.add(name);
			}
		}

		fillNameRows(lists, ckiNormalContainer);

	}

	private void showAbnormalPassengers(List<Passenger> abnormalList) {
		LayoutInflater inflater = LayoutInflater.from(context);
		for (Passenger passenger : abnormalList) {
			// One row is inflated per abnormal passenger and appended to the container. It is
			// inflated without a parent, so the item root's layout_ attributes are not applied. A
			// missing name or reason leaves the layout's own text in place.
			View view = inflater.inflate(R.layout.cki_result_success_abnormal_item, null);

			TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
			TextView tipsTv = (TextView) view.findViewById(R.id.tips_tv);

			String name = passenger.getPassengerName();
			if (!TextUtils.isEmpty(name)) {
				nameTv.setText(name);
			}
			String reason = passenger.getReason();
			if (!TextUtils.isEmpty(reason)) {
				tipsTv.setText(reason);
			}

			ckiAbnormalContainer.addView(view);
		}
	}

	/**
	 * @param failureList 值机失败列表
	 */
	private void showFailureGroups(List<List<Passenger>> failureList) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Each inner list is one failure group, shown as one card: its names fill the card's grid,
		// and the reason and solution shown come from the group's first passenger.
		for (List<Passenger> passengerList : failureList) {
			// 获取所有姓名
			List<String> lists = new ArrayList<String>();
			for (Passenger passenger : passengerList) {
				String name = passenger.getPassengerName();
				if (!TextUtils.isEmpty(name)) {
					lists.add(name);
				}
			}

			View view = inflater.inflate(R.layout.cki_result_failure_item, null);

			LinearLayout ckiResultFailureNameContainer = (LinearLayout) view
					.findViewById(R.id.cki_result_failure_name_container);
			TextView ckiResultFailureReasonTv = (TextView) view.findViewById(R.id.cki_result_failure_reason_tv);
			TextView ckiResultFailureSolutionTv = (TextView) view.findViewById(R.id.cki_result_failure_solution_tv);

			fillNameRows(lists, ckiResultFailureNameContainer);

			Passenger passenger = passengerList.get(0);
			if (passenger != null) {
				// 失败原因
				String reason = passenger.getReason();
				if (!TextUtils.isEmpty(reason)) {
					ckiResultFailureReasonTv.setText(reason);
				}
				String solution = passenger.getSolution();
				if (!TextUtils.isEmpty(solution)) {
					ckiResultFailureSolutionTv.setText(solution);
				}
			}

			ckiResultFailureContainer.addView(view);
		}
	}

	/**
	 * Lays names out in rows of three equal cells; a row is added to parentLayout when its third
	 * cell is filled. A trailing partial row is added only if count, the index of the last row
	 * started, equals sum / 3. For example, 4 names give count_row 1 and rows started at i 0 and
	 * 3, so count ends at 1 and the one-name row is added. With 3 names, count 0 differs from
	 * count_row 1, so the full row is not added twice; 0 names leave count at -1 and add nothing.
	 */
	private void fillNameRows(List<String> lists, LinearLayout parentLayout) {
		// 总个数
		int sum = lists.size();
		// 行数
		int count_row = sum / 3;
		// 行序号
		int count = -1;
		int margin_bottom = com.braranor.android.lib.common.util.AppUtils.dip2px(context, 13.0F);
		// One LayoutParams instance is shared by every cell. Width 0 with weight 1, against the
		// row's weight sum of 3, gives each cell a third of the row, so cells in a partial row
		// keep that width instead of stretching. The right margin of 5 is in raw pixels, while the
		// bottom margin is 13dp converted to pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
																				LinearLayout.LayoutParams.WRAP_CONTENT,
																				1);
		layoutParams.setMargins(0, 0, 5, margin_bottom);
		LinearLayout favoritePeopleRow = null;
		for (int i = 0; i < sum; i++) {
			// 新建行
			if (i % 3 == 0) {
				count++;
				favoritePeopleRow = new LinearLayout(context);
				favoritePeopleRow.setOrientation(LinearLayout.HORIZONTAL);
				favoritePeopleRow.setWeightSum(3);
			}
			// 添加每行中的文本
			TextView textView = new TextView(context);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			textView.setSingleLine(true);
			textView.setTextColor(getResources().getColor(R.color.cki_result_notice_string));
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setLayoutParams(layoutParams);
			// 添加联系人
			String name = lists.get(i);
			if (!TextUtils.isEmpty(name)) {
				textView.setText(name);
			}
			favoritePeopleRow.addView(textView);
			if ((i + 1) % 3 == 0) {
				parentLayout.addView(favoritePeopleRow);
			}
		}
		if (count == count_row) {
			parentLayout.addView(favoritePeopleRow);
		}

	}

	/** 询问是否保存常用联系人 */
	private void askAddFavorite() {
		// The confirm and cancel callbacks both receive this activity, and no title is passed.
		DialogUtils.showDialog(context, null, getString(R.string.checkinfo_result_add_linkman),
						getString(R.string.dialog_ok), getString(R.string.dialog_cancel), new ConfirmAddCallback(this),
						new CancelAddCallback(this));
	}

	private void showMessage(String returnmsg) {
		DialogUtils.show(this, returnmsg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so events stop reaching a destroyed page.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Statuses other than 1 are ignored. Since handleBack posts CheckOver(1) itself, this page
	 * also finishes from its own post.
	 */
	@Subscribe public void onEventMainThread(CheckOver event) {
		if (event.status == 1) {
			finish();
		}
	}
}
