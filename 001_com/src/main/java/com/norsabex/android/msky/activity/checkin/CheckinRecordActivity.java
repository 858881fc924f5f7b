/*
 * Lists the user's seat-selection records. The first onResume sends a getckirecord business
 * request, and the reply goes to resultHandler, a RecordResultHandler built on this activity.
 * Sorting uses seatComparator, the sorted copy is kept in passengers, and a fresh
 * CheckinRecordAdapter is bound. Item clicks go to RecordItemClickListener; passengers and
 * selectedIndex are package-visible so these helper classes can use them.
 */
package com.norsabex.android.msky.activity.checkin;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.user.login.c2s.C2sAddMobile;
import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cCkiRecord;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CheckinRecordActivity extends AbstractActivity {
	ListView recordList;
	CheckinRecordAdapter recordAdapter;
	/**
	 * Starts at -1, before any row has been chosen.
	 */
	int selectedIndex = -1;
	List<PassengerInfoBean> passengers;

	// 按排序规则显示选座记录，无记录时清空列表
	void showRecords(Bundle bundle) {
		try {
			S2cCkiRecord record = (S2cCkiRecord) bundle.getSerializable("data");
			if (record != null && record.getRecords() != null && !record.getRecords().isEmpty()) {
				// Copying the records into an array lets them be sorted without reordering the
				// reply's own list.
				PassengerInfoBean[] records = record.getRecords().toArray(new PassengerInfoBean[0]);
				Arrays.sort(records, seatComparator);
				passengers = new ArrayList<PassengerInfoBean>(Arrays.asList(records));
				// Each non-empty result replaces the previous adapter with a new one.
				recordAdapter = new CheckinRecordAdapter(this, this);
				recordList.setAdapter(recordAdapter);
				recordAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getApplicationContext(), "没有选座记录！", Toast.LENGTH_SHORT).show();
				// With no records, the old list is emptied in place so the bound adapter shows
				// nothing; before any adapter exists only the toast appears.
				if (recordAdapter != null) {
					if (passengers != null) {
						passengers.clear();
					}
					recordAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_record);

		SystemTitle systemTitle = (SystemTitle) this
				.findViewById(R.id.checkin_record_system_title);
		systemTitle.init();

		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();

		systemTitle.requestFocus();
		((TextView) findViewById(R.id.customTitle)).setText("选座记录");

		recordList = (ListView) findViewById(R.id.checkin_record_listview);
		// 查看选座记录
		recordList.setOnItemClickListener(new RecordItemClickListener(this));
	}

	/**
	 * True until the first onResume sends the request, so coming back to this screen does not
	 * fetch the records again.
	 */
	private boolean loaded = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (loaded) {
			C2sAddMobile mobInfo = new C2sAddMobile();
			BusinessRequest bizhxRequest = new BusinessRequest("getckirecord",
					"300601", mobInfo, 3);
			// The callback gets the S2cCkiRecord class name, the type that showRecords casts the
			// data to, and resultHandler as the target for the reply.
			BusinessCallback businessCallback = new BusinessCallback(
					0, null, "com.norsabex.android.msky.checkin.checkin.s2c.S2cCkiRecord",
					resultHandler);
			doBusiness(bizhxRequest, businessCallback);
			loaded = false;
		}
	}

	private Handler resultHandler = new RecordResultHandler(this);
	Comparator<PassengerInfoBean> seatComparator = new RecordComparator(this);
}
