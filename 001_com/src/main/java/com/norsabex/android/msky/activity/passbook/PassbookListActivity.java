/*
 * Lists the signed-in user's stored boarding passes. When AppContextHolder has a user id, passes
 * are read from BoardingPassDao for the id from PrefWriter and bound through PassbookAdapter.
 * Unless the network type is 2, a "getLatestBoardingPassInfo" request goes out in the background,
 * and its reply reaches listHandler. requestPassbookDetail sends a per-pass "1401002" query to the
 * same handler, but only while awaitingDetail is set. With no user id, the list is shown empty.
 */
package com.norsabex.android.msky.activity.passbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;

import com.norsabex.android.msky.checkin.passbook.c2s.C2sGetLatestBoardingPassInfo;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPassbook;
import com.norsabex.android.msky.app.entity.c2s.param.S2cLatestBoardingPass;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.adapter.PassbookAdapter;
import com.norsabex.android.msky.data.PassbookBean;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.locale.BoardingPassDao;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.storage.PrefWriter;

import java.util.ArrayList;
import java.util.List;

public class PassbookListActivity extends Activity {
	PassbookAdapter adapter;
	List<PassbookBean> passbooks;
	/**
	 * onActivityResult removes this position, so it must hold a valid row index whenever a child
	 * returns result code 1.
	 */
	int selectedIndex;

	int countA;
	int countB;

	Handler detailHandler = new ListDataHandler(this);

	Handler listHandler = new ListDetailHandler(this);

	/**
	 * 是否处于等待详情获取状态
	 */
	boolean awaitingDetail;

	volatile int refreshState;

	private String userId;

	long timestamp;

	/**
	 * 最近登机牌详情
	 */
	S2cLatestBoardingPass selectedPass;
	List<S2cLatestBoardingPass> latestPasses;

	private void setupListView() {
		ListView listView = (ListView) this.findViewById(R.id.passbooks_list);
		adapter = new PassbookAdapter(getApplicationContext(), passbooks);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	/**
	 * 下载登机牌详情
	 */
	public final void requestPassbookDetail(S2cLatestBoardingPass pass) {
		// awaitingDetail is set only in onCreate, when the latest-pass request is sent, so
		// otherwise this method sends nothing.
		if (awaitingDetail) {
			// The pass is kept in selectedPass while its detail reply is outstanding.
			selectedPass = pass;
			C2sGetPassbook reqData = new C2sGetPassbook();
			reqData.setTktNo(pass.getTkNo());
			reqData.setCoupon(pass.getCoupon());
			BusinessRequest request = new BusinessRequest(
					"query", "1401002", reqData, 2);
			BusinessCallback callback = new BusinessCallback(
					220, null, "cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass",
					listHandler);
			RequestSender executor = new RequestSender(this);
			executor.executeNoProgress(request, callback);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			// This changes only the list in memory; BoardingPassDao is not touched here.
			passbooks.remove(selectedIndex);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_passbook_list);
		// The session is set up only when it has no data yet, so an existing session is kept.
		UserSession.currentActivity = this;
		if (UserSession.sessionData == null) {
			UserSession.init(this);
		}
		// Must run before getUserId below, which reads from this holder.
		AppContextHolder.init(getApplicationContext());

		// The check uses AppContextHolder's user id, but the passes load under the id stored by
		// PrefWriter.
		if (!CommonUtil.isEmpty(AppContextHolder.getUserId())) {
			userId = PrefWriter.getUserId(this
					.getApplicationContext());
			BoardingPassDao dao = BoardingPassDao
					.getInstance(getApplicationContext());
			passbooks = dao.getPassbooks(userId);
			setupListView();
			String userID = userId;
			int networkType = CommonUtil
					.getNetworkType(getApplicationContext());
			// When getNetworkType returns 2, no request is sent and only the stored passes are
			// shown.
			if (networkType != 2) {
				awaitingDetail = true;
				C2sGetLatestBoardingPassInfo data = new C2sGetLatestBoardingPassInfo();
				// The request carries the latest timestamp stored for this user.
				data.setTimestamp(BoardingPassDao.getInstance(
						this.getApplicationContext()).getLatestTimestamp(userID));
				BusinessRequest request = new BusinessRequest(
						"getLatestBoardingPassInfo", "200357", data, 2);
				BusinessCallback callback = new BusinessCallback(
						357, null,
						"com.norsabex.android.msky.app.entity.c2s.param.S2cLatestBoardingPassInfo", listHandler);
				RequestSender executor = new RequestSender(this);
				executor.executeNoProgress(request, callback);
			}
		} else {
			passbooks = new ArrayList<PassbookBean>();
			setupListView();
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			retVal = super.onKeyDown(keyCode, event);
			break;
		}
		return retVal;
	}
}
