/*
 * Shows the user's add-trip records. onCreate sends a query business request whose result class is
 * S2cGetAddRecordList and whose callback gets handler. showRecords takes a bundle that holds that
 * object under "data" and binds its list to the ListView through a new RecordAdapter.
 * getStatusText turns a record's status number into its label.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.MakeInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAddRecordList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

// 添加记录列表
public class AddTravelRecordListActivity extends AbstractActivity {
	Context						context;
	List<MakeInfo>				records;

	RecordAdapter						recordAdapter;
	MakeInfo					selectedRecord;
	ListView					recordListView;
	private Handler handler = new AddRecordHandler(this);

	// 记录状态对应的显示文字
	static String getStatusText(int status) {
		String text;
		switch (status) {
			case 0:
				text = "添加中";
				break;
			case 1:
				text = "已补录";
				break;
			case 2:
				text = "需补充行程信息";
				break;
			case 3:
				text = "审核中";
				break;
			case 4:
				text = "审核失败";
				break;
			default:
				text = "待定";
				break;
		}
		return text;
	}

	/**
	 * 填充数据 显示数据
	 */
	static void showRecords(AddTravelRecordListActivity activity, Bundle bundle) {
		S2cGetAddRecordList data = (S2cGetAddRecordList) bundle.getSerializable("data");
		if (data != null) {
			activity.records = data.getList();
			if (activity.records == null) {
				activity.records = new ArrayList<>();
			}
			// A new adapter is created on every call and replaces the previous one.
			activity.recordAdapter = new RecordAdapter(activity);
			activity.recordListView.setAdapter(activity.recordAdapter);
		}
		else {
			Toast.makeText(activity.getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addrecordlist);
		context = this;
		SystemTitle title = (SystemTitle) findViewById(R.id.title);
		title.init();
		title.setBackListener(new AddRecordTitleListener(this));
		title.init();
		title.requestFocus();
		TextView titleTV = (TextView) findViewById(R.id.titleTV);
		titleTV.setText("添加记录");
		recordListView = (ListView) findViewById(R.id.addRecordListView);
		// The request asks for "query" with code "1011006". The BusinessCallback carries the
		// network-error toast text, the result class name and handler.
		doBusiness(new BusinessRequest("query", "1011006", new AddRecordQueryCallback(this), 3),new BusinessCallback(0, "网络异常请稍后再试", "cn.hx.msky.mob.p1.s2c.data.S2cGetAddRecordList", handler));
	}
}
